/*
 * Base activity that plays a background track while it is in the foreground, only when the
 * background-sound setting is on, and stops it in onPause.
 */
package com.talraro.fiveinarow.bluetooth;

import android.app.Activity;
import android.os.Bundle;

import com.talraro.fiveinarow.bluetooth.sound.MediaManager;
import com.talraro.fiveinarow.bluetooth.util.ConfigManager;
import com.talraro.fiveinarow.bluetooth.util.E;

public class SoundActivity extends Activity {
	private ConfigManager config;
	private MediaManager mediaManager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config = new ConfigManager(this);
	}

	protected void onResume() {
		super.onResume();
		/*
		 * 在onResume中, activity重新启动后还可以播放音乐
		 */
		if (config.getBoolean(E.ID_SOUND_BG, true)) {
			// A new player is built on every resume; the null check in onPause covers the case
			// where the setting was off.
			mediaManager = new MediaManager(this);
			mediaManager.setMedia("sfx/raw/bg6.mp3");
			mediaManager.playMedia();
		}

	}

	protected void onPause() {
		if (mediaManager != null)
			mediaManager.stopMedia();
		super.onPause();
	}


}
