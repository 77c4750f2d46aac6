package com.talraro.fiveinarow.bluetooth.sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short sounds from clips in assets/.
 */
public class SFXManager {
	private Context context;

	public SFXManager(Context context) {
		this.context = context;
	}

	/**
	 * Plays the clip once and then loop more times (-1: until the player is released).
	 */
	public void play(String assetPath, final int loop) {
		MediaPlayer player = MediaManager.open(context, assetPath);
		if (player == null)
			return;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			private int loopsLeft = loop;

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (loopsLeft-- != 0)
					mp.start();
				else
					mp.release();
			}
		});
		player.start();
	}
}
