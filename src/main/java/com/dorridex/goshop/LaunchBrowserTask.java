package com.dorridex.goshop;

import android.content.Intent;
import android.os.Bundle;

class LaunchBrowserTask implements Runnable {

	final MainActivity activity;

	LaunchBrowserTask(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run(){
		// finish() after the start keeps back from returning to the splash.
		if(!activity.isFinishing()){
			Intent intent=new Intent(activity, BrowserActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("url", "http://203.0.113.10/mobile/");
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
