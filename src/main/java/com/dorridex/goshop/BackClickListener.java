/*
 * Back button handler that steps the browser activity's WebView one page back when history allows
 * it.
 */
package com.dorridex.goshop;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BrowserActivity activity;

	BackClickListener(BrowserActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.webView.canGoBack()){
			activity.webView.goBack();
		}
	}
}
