/*
 * Turns WebView download requests into an ACTION_VIEW intent for the URL, started from the owning
 * activity; the agent, disposition, type and length are ignored.
 */
package com.dorridex.goshop;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class BrowserDownloadListener implements DownloadListener {
	final BrowserActivity activity;

	BrowserDownloadListener(BrowserActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Hands the file to the system, so that another app fetches it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
