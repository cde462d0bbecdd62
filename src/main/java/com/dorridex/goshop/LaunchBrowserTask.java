/*
 * Runnable posted by MainActivity that, unless that activity is finishing, opens BrowserActivity
 * on a fixed start url and finishes the splash.
 */
package com.dorridex.goshop;

import android.content.Intent;

class LaunchBrowserTask implements Runnable {

	final MainActivity activity;

	LaunchBrowserTask(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run(){
		if(!activity.isFinishing()){
			Intent intent=new Intent(activity, BrowserActivity.class);
			intent.putExtra("url", "http://203.0.113.10/mobile/");
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
