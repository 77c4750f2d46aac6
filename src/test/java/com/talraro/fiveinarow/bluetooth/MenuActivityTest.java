package com.talraro.fiveinarow.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.talraro.fiveinarow.bluetooth.util.ConfigManager;
import com.talraro.fiveinarow.bluetooth.util.E;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private final ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
	private final MenuActivity menu = controller.get();

	private String label(int id) {
		return ((Button) menu.findViewById(id)).getText().toString();
	}

	// Taps a button of the menu, then one of the dialog that it opens; returns the screen started.
	private Intent choose(int menuButton, int dialogButton) {
		menu.findViewById(menuButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(dialogButton).performClick();
		assertEquals(false, dialog.isShowing());
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void theMenuOpensEachGameAndTheSettings() {
		assertEquals("One Player", label(R.id.menu_one_player));
		assertEquals("Two Player", label(R.id.menu_two_player));
		assertEquals("Settings", label(R.id.menu_setting));

		for (int level = 1; level <= 3; level++) {
			int button = new int[] { R.id.dialog_lv1, R.id.dialog_lv2, R.id.dialog_lv3 }[level - 1];
			Intent game = choose(R.id.menu_one_player, button);
			assertEquals(PlayerVsComputerActivity.class.getName(), game.getComponent().getClassName());
			assertEquals(level, game.getIntExtra("AI_Level", 0));
		}
		assertEquals(TwoPlayerOfflineActivity.class.getName(),
				choose(R.id.menu_two_player, R.id.dialog_this_phone).getComponent().getClassName());
		assertEquals(TwoPlayerViaBluetoothActivity.class.getName(),
				choose(R.id.menu_two_player, R.id.dialog_bluetooth).getComponent().getClassName());

		menu.findViewById(R.id.menu_setting).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLabelsFollowTheLanguageChosenInSettings() {
		controller.pause().stop();
		new ConfigManager(menu).putInt(E.ID_LANGUAGE, E.LAN_VIET);
		controller.restart().resume();
		assertEquals("Player vs Computer", label(R.id.menu_one_player));
		assertEquals("Multiplayer", label(R.id.menu_two_player));
		assertEquals("Setting", label(R.id.menu_setting));
		// The info and high score labels stand at the same index as in English.
		assertEquals("MY INFO", E.getLanguage(menu)[60]);
		assertEquals("High Score", E.getLanguage(menu)[63]);
	}
}
