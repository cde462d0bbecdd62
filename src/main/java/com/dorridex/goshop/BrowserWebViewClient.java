package com.dorridex.goshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;
	BrowserWebViewClient(BrowserActivity activity) {
		this.activity=activity;
	}

	/**
	 * Matches a prefix at the start of the url, trying them in the listed order, and returns the text
	 * after it, or null. Example: "tel:12345" gives "12345".
	 */
	private String extractPhoneNumber(String url){
		String prefixes[]= { "wtai://wp/mc;", 
				"callto:", "tel:" };
		for (String prefix : prefixes) {
			int index=url.indexOf(prefix);
			if(index==0){
				return url.substring(index+prefix.length());
			}
		}
		return null;
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loading=false;
		// Hides the overlay only when no error was reported. onReceivedError sets loadError and
		// onPageStarted and RetryClickListener clear it.
		if(activity.errorLayout.getVisibility()==View.VISIBLE&&!activity.loadError){
			activity.errorLayout.setVisibility(View.GONE);
		}

		activity.progressBar.setVisibility(View.GONE);
		activity.stopButton.setVisibility(View.GONE);
		activity.refreshButton.setVisibility(View.VISIBLE);
		
		// History state is rechecked on both start and finish so the buttons track navigation.
		if(activity.webView.canGoBack()){
	    	activity.goBackButton.setEnabled(true);
    	}else{
    		activity.goBackButton.setEnabled(false);
    	}

		if(activity.webView.canGoForward()){
			activity.goForwardButton.setEnabled(true);
		}else{
			activity.goForwardButton.setEnabled(false);
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loading=true;
		activity.loadError=false;
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.stopButton.setVisibility(View.VISIBLE);
		activity.refreshButton.setVisibility(View.GONE);

		if(activity.webView.canGoBack()){
			activity.goBackButton.setEnabled(true);
		}else{
			activity.goBackButton.setEnabled(false);
		}

		if(activity.webView.canGoForward()){
			activity.goForwardButton.setEnabled(true);
		}else{
			activity.goForwardButton.setEnabled(false);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Set before showOverlay so that the later onPageFinished keeps the retry overlay.
		activity.loadError=true;
		activity.showOverlay(false);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String phoneNumber=extractPhoneNumber(url);
		// Phone links are rebuilt as tel: and sent to the dialer. They never load in the WebView,
		// even if the dialer fails to start.
		if(phoneNumber!=null){
			Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
			try{
				activity.startActivity(intent);
			} catch (Exception e){
				e.printStackTrace();
			}
			return true;
		}else{
			return super.shouldOverrideUrlLoading(view, url);
		}
	}


}
