/*
 * Touch listener on the WebView that consumes nothing: returning false leaves every touch to the
 * WebView's own handling.
 */
package com.dorridex.goshop;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
	final BrowserActivity activity;

	WebTouchListener(BrowserActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

}
