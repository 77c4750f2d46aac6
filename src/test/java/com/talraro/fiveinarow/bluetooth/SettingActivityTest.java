/*
 * Tests the settings screen under Robolectric. One test changes language, board size and both
 * sound boxes, builds a fresh screen to check the choices were stored, then checks that the level
 * dialog and a new game against the computer use them. A second test checks that the feedback and
 * more-games buttons start view intents with store links, or web links when only a browser can
 * open them. A third test stores codes directly through ConfigManager to check how they are read
 * back.
 */
package com.talraro.fiveinarow.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.talraro.fiveinarow.bluetooth.dialog.OnePlayerDialog;
import com.talraro.fiveinarow.bluetooth.util.ConfigManager;
import com.talraro.fiveinarow.bluetooth.util.E;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * JUnit makes a new test object per test, so each test starts from its own freshly set-up
	 * screen.
	 */
	private SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

	/**
	 * Each call takes the next started intent off the shadow's queue, so successive calls see
	 * successive clicks.
	 */
	private String openPage(int button) {
		settings.findViewById(button).performClick();
		Intent page = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		return page.getDataString();
	}

	@Test
	public void settingsAreKeptAndUsedByTheGame() {
		((Spinner) settings.findViewById(R.id.setting_language)).setSelection(E.LAN_VIET);
		((Spinner) settings.findViewById(R.id.setting_size)).setSelection(E.SIZE_L);
		settings.findViewById(R.id.checkBox_soundbg).performClick();
		settings.findViewById(R.id.checkBox_soundclick).performClick();
		// Runs posted work, including the selection and click listeners, before the screen is
		// rebuilt.
		shadowOf(Looper.getMainLooper()).idle();

		// A second screen has no state of its own, so the checks below pass only if the choices
		// were stored.
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(E.LAN_VIET, ((Spinner) settings.findViewById(R.id.setting_language)).getSelectedItemPosition());
		assertEquals(E.SIZE_L, ((Spinner) settings.findViewById(R.id.setting_size)).getSelectedItemPosition());
		// One click turned each box off, so both boxes were checked before it.
		assertFalse(((CheckBox) settings.findViewById(R.id.checkBox_soundbg)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.checkBox_soundclick)).isChecked());

		OnePlayerDialog levels = new OnePlayerDialog(settings);
		assertEquals("Normal", ((Button) levels.findViewById(R.id.dialog_lv2)).getText().toString());

		// The list is read at the end as the record of sounds played; it is taken before the game
		// is built so sounds from start-up count.
		List<DataSource> clips = Host.decodeClips();
		PlayerVsComputerActivity game = Robolectric.buildActivity(PlayerVsComputerActivity.class).setup().get();
		// The game opens a dialog when it starts; it is closed before the board is tapped.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// With 65 px tiles, this point lies on cell (7, 10): x = (320 - 16 * 65) / 2 + 7 * 65 + 5
		Host.tap(game, 100, 200);
		// Either player's mark is non-zero, so this only checks that a stone landed.
		assertFalse(E.valueArray[7][10] == 0);
		assertEquals("no music and no click", 0, clips.size());
	}

	@Test
	public void feedbackAndMoreGamesOpenTheStoreOrTheWebPage() {
		String store = "market://details?id=com.talraro.fiveinarow.bluetooth";
		assertEquals(store, openPage(R.id.feedback));
		assertEquals("market://developer?id=Sample+Developer", openPage(R.id.more));

		// A phone with a browser and no store
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checking on, a started intent that nothing resolves fails, so the store
		// links cannot open. This filter lets the added activity open only http and https views,
		// which makes the buttons fall back to web links.
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("http");
		web.addDataScheme("https");
		web.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);
		assertEquals("http://play.google.com/store/apps/details?id=com.talraro.fiveinarow.bluetooth",
				openPage(R.id.feedback));
		// Feedback falls back to http, but more games falls back to https.
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", openPage(R.id.more));
	}

	@Test
	public void anUnknownStoredCodeFallsBackToEnglishAndTheMediumSize() {
		ConfigManager config = new ConfigManager(settings);
		int[] sizes = { E.SIZE_SMALL, E.SIZE_MEDIUM, E.SIZE_LARGE, 1 };
		// Codes 0, 1 and 2 give small, medium and large; code 3 is none of these and must give 1.
		for (int code = 0; code < sizes.length; code++) {
			config.putInt(E.ID_SIZE, code);
			assertEquals(sizes[code], E.getCaroSize(settings));
		}
		config.putInt(E.ID_LANGUAGE, 2);
		// assertSame requires the exact English array, not an equal copy.
		assertSame(E.ENGLISH, E.getLanguage(settings));
	}
}
