package com.talraro.fiveinarow.bluetooth;

import android.graphics.Bitmap;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start example, run by `mvn test -Dtest=StartGame`: Robolectric is the host (the phone). It
 * launches the launcher activity, prints the menu's button labels and saves a picture of the
 * screen as target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		for (int id : new int[] { R.id.menu_one_player, R.id.menu_two_player, R.id.menu_setting }) {
			System.out.println(((Button) menu.findViewById(id)).getText());
		}
		try (FileOutputStream file = new FileOutputStream("target/menu.png")) {
			Host.drawFrame(menu).compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		System.out.println("Saved target/menu.png");
	}
}
