/*
 * Forward button handler that moves the activity's WebView one page forward when its history has
 * one.
 */
package com.dorridex.goshop;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	final BrowserActivity activity;

	ForwardClickListener(BrowserActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.webView.canGoForward()){
			activity.webView.goForward();
		}
	}
};
