/*
 * Shows a settings screen that loads the saved language, board size and two sound flags from
 * ConfigManager, fills two spinners and two check boxes with them, then attaches listeners that
 * write each change straight back under the same keys. Nothing is saved on exit; every write
 * happens inside a listener as the user changes a control. Two buttons open store pages, first
 * through the market: scheme and, if no app handles it, through a web URL.
 */
package com.talraro.fiveinarow.bluetooth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.talraro.fiveinarow.bluetooth.util.ConfigManager;
import com.talraro.fiveinarow.bluetooth.util.E;

public class SettingActivity extends Activity {
	private Spinner languageSpin, sizeSpin;
	private Button feedback,moregame;
	private String[] languageItem;
	private CheckBox checkBG, checkCk;
	private boolean isBGSound, isClickSound;
	private ConfigManager config;
	private int language, size;
	protected void onCreate(Bundle savedInstandState) {
		super.onCreate(savedInstandState);
		setContentView(R.layout.activity_setting);
		config = new ConfigManager(this);

		languageSpin = findViewById(R.id.setting_language);
		sizeSpin = findViewById(R.id.setting_size);
		checkBG = findViewById(R.id.checkBox_soundbg);
		checkCk = findViewById(R.id.checkBox_soundclick);
		feedback = findViewById(R.id.feedback);
		moregame = findViewById(R.id.more);
		// Stored values are read before the widgets are filled so the initial selections and
		// checks match what was saved; missing keys fall back to E.LAN_ENG, E.SIZE_M and sound on.
		language = config.getInt(E.ID_LANGUAGE, E.LAN_ENG);
		size = config.getInt(E.ID_SIZE, E.SIZE_M);
		isBGSound = config.getBoolean(E.ID_SOUND_BG, true);
		isClickSound = config.getBoolean(E.ID_SOUND_CLICK, true);

		languageItem = E.getLanguage(this);
		// The language list has two entries and the size list three, so only stored values 0–1 and
		// 0–2 respectively line up with a list position.
		String[] listLanguage = { languageItem[17], languageItem[18] };
		ArrayAdapter<String>adapterLanguage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listLanguage), 
				adapterSize = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
						new String[]{languageItem[23],languageItem[24],languageItem[25]});
		
		adapterLanguage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		languageSpin.setAdapter(adapterLanguage); sizeSpin.setAdapter(adapterSize);
		// Stored ints are used directly as list positions, so reordering the adapter entries
		// changes what each saved value means.
		languageSpin.setSelection(language);sizeSpin.setSelection(size);
		checkBG.setText(languageItem[26]); checkCk.setText(languageItem[27]);
		// Checks are restored before the change listeners are attached below, so restoring them
		// writes nothing back.
		checkBG.setChecked(isBGSound); checkCk.setChecked(isClickSound);
		
		
		languageSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int index, long arg3) {
				// The position itself is persisted; picking the second entry stores 1, which
				// setSelection reads back as the same entry next time.
				config.putInt(E.ID_LANGUAGE, index);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		sizeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int index, long arg3) {
				config.putInt(E.ID_SIZE, index);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			
		});
		checkBG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				config.putBoolean(E.ID_SOUND_BG, arg1);
			}
			
		});
		checkCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				config.putBoolean(E.ID_SOUND_CLICK, arg1);
			}
			
		});
		feedback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The package name selects this app's own store listing.
				String devName = getPackageName();
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ devName)));
				} catch (ActivityNotFoundException anfe) {
					// With no app for the market: scheme the first start throws, so the same page
					// is opened as a web URL; this second start has no catch of its own.
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ devName)));
				}
			}
			
		});
		moregame.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Same two-step fallback as the feedback button, but aimed at a developer page
				// rather than this app.
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,Uri.parse("market://developer?id=Sample+Developer")));
					} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
					}
			}
			
		});
	}
}
