/*
 * Retry button handler that reloads the page, brings back the spinner overlay and clears the load
 * error flag.
 */
package com.dorridex.goshop;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final BrowserActivity activity;

	RetryClickListener(BrowserActivity activity) {
		this.activity=activity;
	}
	
@Override
public void onClick(View v) {
	activity.webView.reload();
	activity.showOverlay(true);
	activity.loadError=false;
}}
