/*
 * Stop button handler that halts whatever page the browser activity's WebView is currently
 * loading.
 */
package com.dorridex.goshop;

import android.view.View;

class StopClickListener implements View.OnClickListener{

	final BrowserActivity activity;

	StopClickListener(BrowserActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.stopLoading();
	}
}
