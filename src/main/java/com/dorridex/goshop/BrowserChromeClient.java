/*
 * Chrome client for BrowserActivity's WebView that passes page load progress to the activity's
 * progress bar and answers a page's file input by opening a system file chooser; JavaScript
 * dialogs and the title are left to the default WebChromeClient behaviour.
 */
package com.dorridex.goshop;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	final BrowserActivity activity;
	BrowserChromeClient(BrowserActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}
	
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// newProgress is the load percentage, from 0 to 100.
		activity.progressBar.setProgress(newProgress);//当前加载的进度
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	/**
	 * Called by the WebView of Android 4.1 to 4.3 for a page's file input; hidden in the SDK, so
	 * no @Override. BrowserActivity.onActivityResult hands the picked file to uploadMsg.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// Stored on the activity because the chosen file only arrives later, in its
		// onActivityResult.
		activity.filePathCallback=uploadMsg;
		Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// acceptType and capture are not used, so any file type can be picked.
		intent.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(intent, null), 1);
	}
}
