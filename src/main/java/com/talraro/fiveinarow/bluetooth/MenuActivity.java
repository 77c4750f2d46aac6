package com.talraro.fiveinarow.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talraro.fiveinarow.bluetooth.dialog.OnePlayerDialog;
import com.talraro.fiveinarow.bluetooth.dialog.TwoPlayerDialog;
import com.talraro.fiveinarow.bluetooth.util.E;

/**
 * The launcher: one button each for the game against the computer, the two-player games and the
 * settings.
 */
public class MenuActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		findViewById(R.id.menu_one_player).setOnClickListener(this);
		findViewById(R.id.menu_two_player).setOnClickListener(this);
		findViewById(R.id.menu_setting).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Labelled here, so that a language changed in Settings shows on coming back.
		String[] languageItems = E.getLanguage(this);
		((Button) findViewById(R.id.menu_one_player)).setText(languageItems[0]);
		((Button) findViewById(R.id.menu_two_player)).setText(languageItems[9]);
		((Button) findViewById(R.id.menu_setting)).setText(languageItems[15]);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_one_player:
			new OnePlayerDialog(this).show();
			break;
		case R.id.menu_two_player:
			new TwoPlayerDialog(this).show();
			break;
		case R.id.menu_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}
}
