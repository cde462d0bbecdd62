/*
 * Splash screen that hands over to the in-app browser after a fixed delay and cannot be left with
 * the back key.
 */
package com.dorridex.goshop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

public class MainActivity extends Activity {
	private static Handler handler=new Handler();
	private LaunchBrowserTask launchTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// Opens the browser after 3000 ms, unless this activity is already finishing or destroyed.
		launchTask=new LaunchBrowserTask(MainActivity.this);
		handler.postDelayed(launchTask, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending task keeps it from running after this activity is gone.
		handler.removeCallbacks(launchTask);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the splash cannot be dismissed before the browser opens.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return true;
		}
		return false;
	}
	
}
