/*
 * Tests the Bluetooth game against Robolectric's shadow adapter, device and sockets. The test
 * holds the competitor's end of each socket: it feeds bytes in to make moves and reads what the
 * game wrote out. A move is two bytes, x then y, and a byte of 255 starts a new game. The
 * connection is made either by choosing a paired device under CONNECT or by a device arriving at
 * the game's server socket. Comparing device names with this phone's name decides who is X and who
 * is refused. Bytes are handled off the main thread, so the tests poll the static board through
 * waitFor.
 */
package com.talraro.fiveinarow.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.talraro.fiveinarow.bluetooth.dialog.InfoDialog;
import com.talraro.fiveinarow.bluetooth.util.E;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerViaBluetoothActivityTest {
	private static final int X = TwoPlayerOfflineActivity.X;
	private static final int O = TwoPlayerOfflineActivity.O;

	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private TwoPlayerViaBluetoothActivity game;

	@Before
	public void startOnThisPhone() {
		Host.decodeClips();
		// The adapter is switched on and named before the game is built, so the game sees both
		// when it starts; competitors' names are compared with this one.
		shadowOf(adapter).setEnabled(true);
		adapter.setName("Mia");
		game = Robolectric.buildActivity(TwoPlayerViaBluetoothActivity.class).setup().get();
	}

	private static BluetoothDevice competitor(String name) {
		// Every competitor gets the same address; only the name differs between tests.
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName(name);
		return device;
	}

	// The bytes of the competitor's end of the connection run on other threads.
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times, 10 ms apart (about five seconds), running main-looper work each
		// time so results posted by the reading threads are applied. The final assert fails the
		// test if the condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	// Menu -> CONNECT -> the paired device; returns the connection's other end.
	private BluetoothSocket connectTo(BluetoothDevice device) throws Exception {
		// With one bonded device, the picker list has a single item, at position 0.
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		Host.chooseMenu(game, "CONNECT");
		AlertDialog devices = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(device.getName(), shadowOf(devices).getItems()[0].toString());
		shadowOf(devices).clickOnItem(0);
		// The socket returned here is used as the other end: its input feeder gives bytes to the
		// game, and its output sink shows what the game sent.
		return device.createRfcommSocketToServiceRecord(UUID.randomUUID());
	}

	private static void competitorPlays(BluetoothSocket socket, int x, int y, int mark) throws Exception {
		shadowOf(socket).getInputStreamFeeder().write(new byte[] { (byte) x, (byte) y });
		// The board changes only once the game has read both bytes on another thread, so this
		// waits for it.
		waitFor(() -> E.valueArray[x][y] == mark);
	}

	@Test
	public void aGameWithAPairedDeviceSendsAndReceivesTheMoves() throws Exception {
		BluetoothSocket socket = connectTo(competitor("Zoe"));
		// Zoe sorts after this phone's name, so this phone is X and moves first; Ann in the next
		// test sorts before it and gets X.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
		assertEquals("You are X\nYour competitor is Zoe", Host.dialogText());
		InputStream sent = shadowOf(socket).getOutputStreamSink();

		Host.tapCell(game, 6, 10);
		assertEquals(X, E.valueArray[6][10]);
		// The tap is sent as two bytes, 6 then 10.
		assertArrayEquals(new byte[] { 6, 10 }, new byte[] { (byte) sent.read(), (byte) sent.read() });
		competitorPlays(socket, 7, 10, O);
		for (int y = 11; y < 14; y++) {
			Host.tapCell(game, 6, y);
			competitorPlays(socket, 7, y, O);
		}
		// X holds (6, 10) to (6, 13) while O answers on row 7, so (6, 14) completes five for this
		// phone.
		Host.tapCell(game, 6, 14);
		assertEquals("You won!\nPress Menu to play new game", Host.dialogText());

		// While connected, CONNECT only shows a message and opens no picker.
		Host.chooseMenu(game, "CONNECT");
		assertEquals(E.ENGLISH[56], ShadowToast.getTextOfLatestToast());
		// Skips the bytes already sent, so the next read is the byte sent for NEW GAME.
		sent.skip(sent.available());
		Host.chooseMenu(game, "NEW GAME");
		assertEquals(255, sent.read());
		assertEquals(0, E.valueArray[6][10]);
	}

	@Test
	public void aCompetitorWhoseNameComesFirstConnectsAndMovesFirst() throws Exception {
		// The test gets the game's private listening socket so it can make a device arrive at it.
		BluetoothServerSocket server = ReflectionHelpers.getField(game, "serverSocket");
		BluetoothSocket socket = shadowOf(server).deviceConnected(competitor("Ann"));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
		assertEquals("You are O\nYour competitor is Ann", Host.dialogText());

		Host.tapCell(game, 6, 10);
		// It is the competitor's move, so the tap is refused and places no stone.
		assertEquals("Now is your competitor turn...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, E.valueArray[6][10]);
		competitorPlays(socket, 7, 10, X);
		Host.tapCell(game, 6, 10);
		assertEquals(O, E.valueArray[6][10]);

		OutputStream competitor = shadowOf(socket).getInputStreamFeeder();
		// A 255 from the competitor clears the board on this side too.
		competitor.write(255);
		waitFor(() -> E.valueArray[6][10] == 0 && E.valueArray[7][10] == 0);
		// Closing the competitor's stream ends the game's reads, and the game reports the lost
		// connection.
		competitor.close();
		waitFor(() -> "Connection lost".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aDeviceWithThisPhonesNameIsRefusedAndTheNextCompetitorAwaited() throws Exception {
		BluetoothServerSocket server = ReflectionHelpers.getField(game, "serverSocket");
		// The arriving device has this phone's own name, so it is refused and no game starts.
		shadowOf(server).deviceConnected(competitor("Mia"));
		waitFor(() -> E.ENGLISH[55].equals(ShadowToast.getTextOfLatestToast()));
		Host.tapCell(game, 6, 10);
		assertEquals("no game", 0, E.valueArray[6][10]);

		// The server socket is still listening after the refusal, so the next device is accepted.
		shadowOf(server).deviceConnected(competitor("Zoe"));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
		assertEquals("You are X\nYour competitor is Zoe", Host.dialogText());
	}

	@Test
	public void withoutBluetoothTheScreenClosesAndWithItOffItAsksToSwitchItOn() {
		// With the adapter off, the game asks to switch it on instead of starting.
		adapter.disable();
		game = Robolectric.buildActivity(TwoPlayerViaBluetoothActivity.class).setup().get();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(game).getNextStartedActivity().getAction());

		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		game = Robolectric.buildActivity(TwoPlayerViaBluetoothActivity.class).setup().get();
		// With no Bluetooth support, the game closes itself.
		assertTrue(game.isFinishing());
	}
}
