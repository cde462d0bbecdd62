/*
 * Replaces WebView.stopLoading with a per-instance counter, so tests can assert how often the
 * activity stopped a page load.
 */
package com.dorridex.goshop;

import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView records no stopLoading; this shadow counts it. */
@Implements(WebView.class)
public class StopCountingShadowWebView extends ShadowWebView {
	int stopLoadingCalls;

	@Implementation
	protected void stopLoading(){
		stopLoadingCalls++;
	}
}
