/*
 * Hosts a full-screen WebView that opens the url from the launching Intent, with refresh, stop,
 * back and forward buttons and an overlay showing either a spinner or a retry prompt. onCreate
 * builds and configures the views and raises the spinner overlay, and onStart starts the first
 * load. The helper classes each hold this activity and read or change its package-visible fields:
 * the WebView, buttons, progress bar, error layout, the loading and loadError flags, and the
 * pending file callback.
 */
package com.dorridex.goshop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public class BrowserActivity extends Activity implements View.OnClickListener {
	
	WebView webView;
	ImageButton refreshButton;
	ImageButton stopButton;
	ImageButton goBackButton;
	ImageButton goForwardButton;
	ProgressBar progressBar=null;

	private Button retryButton;
	private LinearLayout progressLayout;

	/**
	 * True from onPageStarted to onPageFinished in BrowserWebViewClient; onDestroy reads it to
	 * stop a load still in progress.
	 */
	boolean loading=false;
	/**
	 * Raised by onReceivedError, and cleared when a page starts or the retry button is pressed.
	 */
	boolean loadError=false;

	private String url="";
	private boolean animate=false;

	private static Handler uiHandler=new Handler();

	/**
	 * A missing "url" extra leaves url null; a missing "anim" extra means no exit animation.
	 */
	private void loadIntentExtras(){
		Intent intent=getIntent();
		url=intent.getStringExtra("url");
		animate=intent.getBooleanExtra("anim", false);
	}
	
	private void prepareViews(){

	}

	RelativeLayout errorLayout;
	/**
	 * Makes the overlay visible in both modes: true shows only the progress layout, and false
	 * shows the retry button and the three hint views instead.
	 */
	final void showOverlay(boolean showProgress){
		errorLayout.setVisibility(View.VISIBLE);
		if(showProgress){
			progressLayout.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
			
			findViewById(R.id.browser_temp_face_iv).setVisibility(View.GONE);
			findViewById(R.id.browser_temp_hint_tv).setVisibility(View.GONE);
			findViewById(R.id.browser_temp_hint_tv_1).setVisibility(View.GONE);
		}else{
			progressLayout.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			
			findViewById(R.id.browser_temp_face_iv).setVisibility(View.VISIBLE);
			findViewById(R.id.browser_temp_hint_tv).setVisibility(View.VISIBLE);
			findViewById(R.id.browser_temp_hint_tv_1).setVisibility(View.VISIBLE);
		}
	}
	
	private void bindErrorViews(){
		prepareViews();
		errorLayout=findViewById(R.id.browser_error_layout);
		retryButton=findViewById(R.id.browser_retry_btn);
		progressLayout=findViewById(R.id.browser_layout_progress_layout);
		retryButton.setOnClickListener(new RetryClickListener(this));
	}
	
	private void setupWebView(){
		progressBar=findViewById(R.id.browser_progress_small);
		webView=findViewById(R.id.browser_layout_webview);

		// 启用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setBuiltInZoomControls(true);
	
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		webView.requestFocusFromTouch();

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));

		webView.setDownloadListener(new BrowserDownloadListener(this));
		webView.setOnTouchListener(new WebTouchListener(this));
	}
	
	private void bindNavButtons(){
		//底部的刷新按钮
		refreshButton=findViewById(R.id.browser_refresh_button);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		
		//停止加载按钮
		stopButton=findViewById(R.id.browser_stop_button);
		stopButton.setOnClickListener(new StopClickListener(this));
		
		//后退按钮
		goBackButton=findViewById(R.id.browser_go_back_button);
		goBackButton.setOnClickListener(new BackClickListener(this));
		
		//前进按钮
		goForwardButton=findViewById(R.id.browser_go_foward_button);
		goForwardButton.setOnClickListener(new ForwardClickListener(this));
	}
	
	@Override
	public void onClick(View v) {

	}

	/**
	 * Set by BrowserChromeClient.openFileChooser, then answered and cleared in onActivityResult.
	 */
	ValueCallback filePathCallback;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Request code 1 is the one openFileChooser starts the file chooser with.
			if(requestCode==1){
				if(null!=filePathCallback){
					// A cancelled pick or a result without data hands over null, so the page's
					// file input still gets its answer.
					Uri result=data==null||resultCode!=RESULT_OK?null:data.getData();
					filePathCallback.onReceiveValue(result);
					filePathCallback=null;
				}
			} 
			else if(requestCode==2){
				if(null!=filePathCallback){
					Uri result=data==null||resultCode!=RESULT_OK?null:data.getData();
					filePathCallback.onReceiveValue(result);
					filePathCallback=null;
				}
			}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browser_layout);
		loadIntentExtras();

		// Order matters: the error views must be bound before showOverlay. showOverlay(true)
		// covers the page with the spinner until the first load finishes.
		bindErrorViews();
		setupWebView();
		bindNavButtons();
		showOverlay(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loading){
			webView.stopLoading();
		}
		webView.setVisibility(View.GONE);
		webView.destroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; only when there is no earlier page does the key
		// close the activity.
		if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
			webView.goBack();
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_BACK&&!webView.canGoBack()){
			finish();

			// Uses the alternative exit transition only when the launcher passed anim=true.
			if(animate){
				overridePendingTransition(R.animator.scale_in, R.animator.right_out);
			}
			return true;
		}
		// Other keys return false, marking the event as not handled here.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Loads only while the WebView has no page, so coming back from the background keeps the
		// current page instead of reopening the start url.
		if(webView.getUrl()==null)
			webView.loadUrl(url);
	}
}
