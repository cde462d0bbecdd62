/*
 * Drives BrowserActivity under Robolectric, firing WebViewClient and WebChromeClient callbacks by
 * hand and checking view visibility, button state, started intents and the shadow's counters. Each
 * test calls open first, since the helpers read the fields it sets, and the order of callbacks in
 * a test is the sequence being checked.
 */
package com.dorridex.goshop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * The counting shadow replaces the standard one, so the stop and destroy tests can see stopLoading
 * calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows=StopCountingShadowWebView.class)
public class BrowserActivityTest {
	static final String URL="http://shop.test/mobile/";

	ActivityController<BrowserActivity> controller;
	BrowserActivity activity;
	WebView webView;
	StopCountingShadowWebView shadow;
	WebViewClient client;

	/**
	 * Runs create, start and resume with the extras the activity reads, then caches the WebView,
	 * its shadow and the client the activity registered; a second call replaces them all with a
	 * fresh activity.
	 */
	private void open(boolean anim){
		Intent intent=new Intent(Intent.ACTION_VIEW).putExtra("url", URL).putExtra("anim", anim);
		controller=Robolectric.buildActivity(BrowserActivity.class, intent).setup();
		activity=controller.get();
		webView=activity.findViewById(R.id.browser_layout_webview);
		shadow=Shadow.extract(webView);
		client=shadow.getWebViewClient();
	}

	private boolean shown(int id){
		return activity.findViewById(id).getVisibility()==View.VISIBLE;
	}

	/**
	 * The error layout must be up with exactly one face showing: the spinner when spinner is true,
	 * otherwise the retry button, the face image and both hints.
	 */
	private void assertOverlay(boolean spinner){
		assertTrue(shown(R.id.browser_error_layout));
		assertEquals(spinner, shown(R.id.browser_layout_progress_layout));
		for(int id : new int[]{R.id.browser_retry_btn, R.id.browser_temp_face_iv, R.id.browser_temp_hint_tv, R.id.browser_temp_hint_tv_1}){
			assertEquals(!spinner, shown(id));
		}
	}

	private void click(int id){
		activity.findViewById(id).performClick();
	}

	@Test
	public void opensUrlOnceWithSpinnerUntilFirstFinish(){
		open(false);
		assertEquals(URL, shadow.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertOverlay(true);

		// Cycling through restart after loading another URL proves the start URL is not loaded
		// again when the activity returns.
		webView.loadUrl("http://shop.test/other/");
		controller.pause().stop().restart().start().resume();
		assertEquals("http://shop.test/other/", shadow.getLastLoadedUrl());

		client.onPageFinished(webView, URL);
		assertFalse(shown(R.id.browser_error_layout));
	}

	@Test
	public void pageEventsDriveBarAndButtons(){
		open(false);
		client.onPageStarted(webView, URL, null);
		assertTrue(shown(R.id.browser_progress_small));
		assertTrue(shown(R.id.browser_stop_button));
		assertFalse(shown(R.id.browser_refresh_button));
		assertFalse(activity.goBackButton.isEnabled());

		shadow.getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(40, activity.progressBar.getProgress());

		// Three entries leave the index on c; goBack moves it to b, so after the finish both back
		// and forward are enabled.
		shadow.pushEntryToHistory("http://shop.test/a");
		shadow.pushEntryToHistory("http://shop.test/b");
		shadow.pushEntryToHistory("http://shop.test/c");
		webView.goBack();
		client.onPageFinished(webView, URL);
		assertFalse(shown(R.id.browser_error_layout));
		assertFalse(shown(R.id.browser_progress_small));
		assertFalse(shown(R.id.browser_stop_button));
		assertTrue(shown(R.id.browser_refresh_button));
		assertTrue(activity.goBackButton.isEnabled());
		assertTrue(activity.goForwardButton.isEnabled());

		// Back on c nothing lies ahead, and the buttons are updated on page start, so forward
		// turns disabled.
		webView.goForward();
		client.onPageStarted(webView, URL, null);
		assertFalse(activity.goForwardButton.isEnabled());
	}

	@Test
	public void errorShowsRetryWhichReloads(){
		open(false);
		// An error shows the retry face, and the finish that follows a failed load must not clear
		// it.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", URL);
		assertOverlay(false);
		client.onPageFinished(webView, URL);
		assertOverlay(false);

		// Retry reloads once and shows the spinner until the next finish.
		click(R.id.browser_retry_btn);
		assertEquals(1, shadow.getReloadInvocations());
		assertOverlay(true);
		client.onPageFinished(webView, URL);
		assertFalse(shown(R.id.browser_error_layout));

		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", URL);
		client.onPageFinished(webView, URL);
		// A fresh page start clears the earlier error, so the next finish hides the overlay.
		client.onPageStarted(webView, URL, null);
		client.onPageFinished(webView, URL);
		assertFalse(shown(R.id.browser_error_layout));
	}

	@Test
	public void bottomBarNavigates(){
		open(false);
		click(R.id.browser_refresh_button);
		assertEquals(1, shadow.getReloadInvocations());
		click(R.id.browser_stop_button);
		assertEquals(1, shadow.stopLoadingCalls);

		// With empty history neither button may navigate; after two pushes the index is on b, so
		// back reaches a and forward returns to b.
		click(R.id.browser_go_back_button);
		click(R.id.browser_go_foward_button);
		assertEquals(0, shadow.getGoBackInvocations());
		assertEquals(0, shadow.getGoForwardInvocations());

		shadow.pushEntryToHistory("http://shop.test/a");
		shadow.pushEntryToHistory("http://shop.test/b");
		click(R.id.browser_go_back_button);
		assertEquals("http://shop.test/a", webView.getUrl());
		click(R.id.browser_go_foward_button);
		assertEquals("http://shop.test/b", webView.getUrl());
	}

	@Test
	public void backKeyWalksHistoryThenFinishes(){
		open(true);
		KeyEvent back=new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		shadow.pushEntryToHistory("http://shop.test/a");
		shadow.pushEntryToHistory("http://shop.test/b");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("http://shop.test/a", webView.getUrl());
		assertFalse(activity.isFinishing());

		// Nothing lies before a, so the second press finishes, and because anim was true it sets
		// the scale_in and right_out transitions.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(activity.isFinishing());
		assertEquals(R.animator.scale_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.animator.right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

		// Without history or anim the first press finishes and sets no transition, which the
		// shadow reports as -1.
		open(false);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(activity.isFinishing());
		assertEquals(-1, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void phoneLinksOpenDialer(){
		open(false);
		// Each pair is a link and the tel: URI expected in the dial intent; the callto and wtai
		// forms are reduced to the bare number.
		String[][] links={{"tel:123", "tel:123"}, {"callto:456", "tel:456"}, {"wtai://wp/mc;789", "tel:789"}};
		for(String[] link : links){
			assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
			Intent dial=shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals(link[1], dial.getDataString());
		}
		// Web links return false, leaving the WebView to load them, and start nothing.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://shop.test/item"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void destroyStopsLoadAndDestroysWebView(){
		open(false);
		// With no load running, destroy must skip stopLoading yet still hide and destroy the
		// WebView.
		controller.pause().stop().destroy();
		assertEquals(0, shadow.stopLoadingCalls);
		assertEquals(View.GONE, webView.getVisibility());
		assertTrue(shadow.wasDestroyCalled());

		open(false);
		// Once a page has started, destroy stops it exactly once.
		client.onPageStarted(webView, URL, null);
		controller.pause().stop().destroy();
		assertEquals(1, shadow.stopLoadingCalls);
	}

	@Test
	public void downloadIsHandedToSystem(){
		open(false);
		shadow.getDownloadListener().onDownloadStart("http://shop.test/f.pdf", "agent", "attachment", "application/pdf", 10);
		Intent view=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://shop.test/f.pdf", view.getDataString());
	}

	@Test
	public void uploadDeliversPickedFileOnce(){
		open(false);
		List<Uri> received=new ArrayList<>();
		BrowserChromeClient chrome=(BrowserChromeClient)shadow.getWebChromeClient();
		// received::add stands in for the page's upload callback, collecting every value
		// delivered, in order.
		chrome.openFileChooser(received::add, "*/*", "");
		// Peeking keeps the chooser intent for the results below; the get then consumes the same
		// start to check request code 1.
		Intent chooser=shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		Intent pick=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("*/*", pick.getType());
		assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE));

		Uri file=Uri.parse("content://files/1");
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
		chrome.openFileChooser(received::add, "*/*", "");
		// Cancel answers the second chooser with null, and the later OK finds no callback waiting,
		// so the list ends as file then null.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
		assertEquals(java.util.Arrays.asList(file, null), received);
	}
}
