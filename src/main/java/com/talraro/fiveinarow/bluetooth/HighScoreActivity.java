/*
 * Android screen whose creation only runs the base Activity setup, showing no layout of its own.
 */
package com.talraro.fiveinarow.bluetooth;

import android.app.Activity;
import android.os.Bundle;

public class HighScoreActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
   }
}
