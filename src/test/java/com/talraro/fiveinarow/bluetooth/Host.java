package com.talraro.fiveinarow.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talraro.fiveinarow.bluetooth.util.E;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part in the tests and the start example: the phone's decoder, its touch screen, its
 * frames and the player's menu key.
 */
final class Host {

	/** Every clip plays for a second; the list collects the clips that the app sets, in order. */
	static List<DataSource> decodeClips() {
		final List<DataSource> clips = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider((DataSource clip) -> {
			clips.add(clip);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		return clips;
	}

	/** A finger's tap at a point of the screen, then the time in which a second tap would come. */
	static void tap(Activity activity, float x, float y) {
		View screen = activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** A tap on a cell of the two-player board, which starts with its centre in the middle. */
	static void tapCell(Activity activity, int x, int y) {
		View board = ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
		int tile = E.getCaroSize(activity);
		int[] corner = new int[2];
		board.getLocationOnScreen(corner);
		tap(activity, corner[0] + (board.getWidth() - 16 * tile) / 2f + x * tile + tile / 2f,
				corner[1] + (board.getHeight() - 24 * tile) / 2f + y * tile + tile / 2f);
	}

	/** Draws the activity's screen as the phone does for each frame. */
	static Bitmap drawFrame(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(frame));
		shadowOf(Looper.getMainLooper()).idle();
		return frame;
	}

	/** Opens the game's menu with the header's button and picks the item with this title. */
	static void chooseMenu(Activity activity, String title) {
		activity.findViewById(R.id.menu).performClick();
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("No menu item " + title);
	}

	/** The text of the newest info dialog (start, result and roles). */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.start_content)).getText().toString();
	}
}
