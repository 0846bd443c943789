/*
 * Short-lived activity that applies the brightness level from the brightness_index extra (default
 * 0) to its own window through BrightnessCommand. It finishes itself about 300 ms later through a
 * delayed handler message.
 */
package com.elvalio.cleanbooster.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvalio.cleanbooster.command.BrightnessCommand;

public class BrightnessChangeActivity extends Activity {
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int index = getIntent().getIntExtra("brightness_index", 0);
		BrightnessCommand.refreshBrightness(getWindow(), index);
		myHandler.sendEmptyMessageDelayed(0, 300);
	}
}
