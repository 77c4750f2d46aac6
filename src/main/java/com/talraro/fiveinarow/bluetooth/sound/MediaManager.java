package com.talraro.fiveinarow.bluetooth.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the background music from a clip in assets/, looping until it is stopped.
 */
public class MediaManager {
	private Context context;
	private MediaPlayer player;

	public MediaManager(Context context) {
		this.context = context;
	}

	public void setMedia(String assetPath) {
		player = open(context, assetPath);
		if (player != null)
			player.setLooping(true);
	}

	public void playMedia() {
		if (player != null)
			player.start();
	}

	public void stopMedia() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * Returns a prepared player for the clip, or null when the clip can't be read.
	 */
	static MediaPlayer open(Context context, String assetPath) {
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.prepare();
			return player;
		} catch (IOException e) {
			Log.e("MediaManager", "Can not play " + assetPath, e);
			return null;
		}
	}
}
