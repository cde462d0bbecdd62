/*
 * Checks the splash activity: it is the launcher entry, it swallows the back key, and after a
 * three-second delay on the main looper it starts BrowserActivity once and finishes. Time is
 * advanced by hand with idleFor, so the delays in each test mark the boundaries being checked.
 */
package com.dorridex.goshop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Resolves the app's own launch intent first, so the tests fail if the launcher entry is not
	 * MainActivity.
	 */
	private MainActivity launch(){
		Context context=RuntimeEnvironment.getApplication();
		Intent intent=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).create().get();
	}

	@Test
	public void splashOpensBrowserAfterThreeSeconds(){
		MainActivity activity=launch();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		// At 2999 ms nothing may have started; the final millisecond reaches the delay, which
		// starts the browser and finishes the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent started=shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Starting the browser from that very intent checks that the splash passed on the start
		// URL it loads.
		BrowserActivity browser=Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
		assertEquals("http://203.0.113.10/mobile/", browser.webView.getUrl());
	}

	@Test
	public void rotatedSplashOpensBrowserOnce(){
		// After recreate, the elapsed delay must produce exactly one started activity.
		MainActivity activity=Robolectric.buildActivity(MainActivity.class).create().recreate().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void finishingSplashStartsNothing(){
		MainActivity activity=launch();
		// Finishing before the delay elapses means the timer starts nothing.
		activity.finish();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
