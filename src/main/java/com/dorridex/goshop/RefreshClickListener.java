/*
 * Refresh button handler that reloads the current page in the browser activity's WebView.
 */
package com.dorridex.goshop;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final BrowserActivity activity;
	RefreshClickListener(BrowserActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
};
