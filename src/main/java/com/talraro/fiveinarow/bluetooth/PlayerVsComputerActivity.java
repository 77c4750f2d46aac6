/*
 * Runs a single-player five-in-a-row game against a computer opponent on a board larger than the
 * screen, which the player scrolls by dragging. onCreate reads the display size and the level,
 * then startLevel builds the inner board view, randomly decides who holds mark 1, and shows an
 * intro dialog whose dismissal hands the turn to the player. The player's tap in onSingleTapUp
 * places a mark and clears isPlayerTurn; the GestureDetector's later onSingleTapConfirmed then
 * calls aiMove for the reply. After each move checkIfGameOver sets the view's status, and onDraw
 * shows the result once and updates the win streak kept in ConfigManager under "Best" and "Score".
 */
package com.talraro.fiveinarow.bluetooth;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.talraro.fiveinarow.bluetooth.AIEngine.AI;
import com.talraro.fiveinarow.bluetooth.AIEngine.Move;
import com.talraro.fiveinarow.bluetooth.dialog.InfoDialog;
import com.talraro.fiveinarow.bluetooth.sound.SFXManager;
import com.talraro.fiveinarow.bluetooth.util.ConfigManager;
import com.talraro.fiveinarow.bluetooth.util.E;

import java.util.Random;

public class PlayerVsComputerActivity extends SoundActivity {

	/**
	 * Full display size taken in onCreate and passed to the board view, which uses it to centre
	 * the board and to clamp scrolling.
	 */
	private int displayWidth;
	private int displayHeight;
	private CaroBoardViewForStory caroView;
	private int playerMoveValue; // Player's mark
	private int aiMoveValue; // Computer's mark
	private boolean isPlayerTurn; // Whether the player may place a piece

	/**
	 * Overwritten in onCreate by the "AI_Level" intent extra, which defaults to 4, and passed
	 * unchanged to every computeNewMove call.
	 */
	private int levelOfAI = 1;
	private AI ai;

	// Menu ID
	private static final int RESET = 1;
	/**
	 * Menu item IDs that onOptionsItemSelected switches on, so RESET, EXIT and UNDO must stay
	 * distinct.
	 */
	private static final int EXIT = 0;
	private static final int UNDO = 2;

	/**
	 * Texts are read by fixed index: 41 to 48 for intro and result messages, 49 and 50 for menu
	 * titles, 53 for the refused-undo toast.
	 */
	private String[] languageItems;
	
	/**
	 * Set in startLevel and subtracted from a tap's raw Y, because getRawY is measured from the
	 * top of the screen while the board is laid out below the header.
	 */
	private int headerHeight;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// The tracker needs its context set before the screen view is sent.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().sendView("Player vs Computer");
		setContentView(R.layout.activity_playing);
		
		/**Set menu for user press to open menu*/
		findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
		
		languageItems = E.getLanguage(this);

		// set board and bitmap's size for display
		Display d = getWindowManager().getDefaultDisplay();
		displayWidth = d.getWidth();
		displayHeight = d.getHeight();
		Log.i("PlayerVsComputerActivity.onCreate()", "DAT_ASUS----> " + displayWidth + "/"
				+ displayHeight);

		// Nhay vao vong lap tro choi
		levelOfAI = getIntent().getIntExtra("AI_Level", 4);		
		// Created once per activity and reused by every game that startLevel begins.
		ai = new AI();
		startLevel();
	}

	/**
	 * Reads "Best" and "Score", puts each into its string resource by replacing the "?num"
	 * placeholder, and shakes the current-score view only when isAnim is true.
	 */
	public void updateScoreView(boolean isAnim) {
		ConfigManager config = new ConfigManager(this);
		int best = config.getInt("Best", 0);
		int current = config.getInt("Score", 0);

		final String strBest = getResources().getString(R.string.best).replace("?num",
				"" + best);
		final String strCurrent = getResources().getString(R.string.current).replace(
				"?num", "" + current);

		((TextView) findViewById(R.id.best)).setText(strBest);
		((TextView) findViewById(R.id.current)).setText(strCurrent);

		if (!isAnim) return;

		Animation shakeAnimation;
		
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		
		findViewById(R.id.current).startAnimation(shakeAnimation);
	}

	/**
	 * A win adds one to the streak and raises the best when the streak passes it; anything else
	 * resets the streak to 0. With best 3 and score 3, a win stores score 4 and best 4 and sends
	 * one event, while a loss stores score 0 and keeps best 3.
	 */
	public void updateNewScore(boolean isWin) {
		Log.i("PlayerVsComputerActivity.updateNewScore()", "DAT_ASUS----> update " + isWin);
		ConfigManager config = new ConfigManager(this);
		int best = config.getInt("Best", 0);
		int current = config.getInt("Score", 0);

		if (isWin) {
			current = current + 1;
			if (current > best) {
				best = current;
				EasyTracker.getTracker().sendEvent("update_score", "" + best, "", 1L);
			}
		} else {
			current = 0;
		}

		config.putInt("Best", best);
		config.putInt("Score", current);
	}

	
	/**
	 * Starts a fresh game, used both at creation and by the RESET menu item; the score view is
	 * refreshed without animation.
	 */
	private void startLevel() {
		updateScoreView(false);
		
		E.initValueArray();

		// release memory
		if (caroView!=null) {
			caroView.releaseMemory();
		}
		
		// show view
		caroView = new CaroBoardViewForStory(this, displayWidth, displayHeight);
		headerHeight = (int) getResources().getDimension(
				R.dimen.header_height);
		LinearLayout liner = findViewById(R.id.content);
		// Clearing the container keeps a single board view on screen after each reset.
		liner.removeAllViews();
		liner.addView(caroView);

		// Puts status back to GAME_PLAY and allows the next result dialog.
		caroView.startNewLevel();

		String info = languageItems[42] + "\n";

		Random randomGenerator = new Random();
		// Nguoi choi cam quan Play
		boolean isPlayerMove = randomGenerator.nextBoolean();
		// Mark 1 is drawn white; if the player gets it, the player opens on an empty board,
		// otherwise the player holds -1 and the computer has already opened.
		if (isPlayerMove) {
			playerMoveValue = 1;
			aiMoveValue = -1;
			info += languageItems[43];
		} else // Dien thoai cam quan Play
		{
			playerMoveValue = -1;
			aiMoveValue = 1;
			// The computer opens at the centre cell, with its mark 1 (white). The cell is also
			// recorded as its last move so onDraw highlights it.
			E.valueArray[E.X_DEFAULT][E.Y_DEFAULT] = 1;
			caroView.setLastCXY(E.X_DEFAULT, E.Y_DEFAULT);
			info += languageItems[44];
		}

		InfoDialog info_dialog = new InfoDialog(this, "");
		info_dialog.setContent(info);
		info_dialog.show();
		// Whoever opened, the player moves next, so the turn flag is raised only when the intro
		// dialog is dismissed.
		info_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				isPlayerTurn = true;
				caroView.invalidate();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, RESET, 0, languageItems[49]);
		menu.add(0, UNDO, 0, languageItems[50]);
		menu.add(0, EXIT, 0, "EXIT");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case EXIT:
			// Closing the activity runs onDestroy, which counts the unfinished game as a loss.
			PlayerVsComputerActivity.this.finish();
			break;
		case RESET:
			startLevel();
			break;
		case UNDO:
			// Undo is handled by the board view, which may refuse it with a toast.
			caroView.undoPXY();
			break;
		}

		return true;
	}

	/**********************************************************************/
	private class CaroBoardViewForStory extends View implements GestureDetector.OnGestureListener,
			GestureDetector.OnDoubleTapListener {
		/**
		 * Board view that owns the game state: scroll offset, status, move count and the last
		 * cells played by each side.
		 */
		private final static String TAG = "CaroBoardViewForPvp";

		/**
		 * The two win codes equal the marks 1 and -1, so onDraw can compare status directly with
		 * playerMoveValue and aiMoveValue; GAME_PLAY is 3 so it matches neither mark nor the draw
		 * code 0.
		 */
		private final static int GAME_BLACK_WIN = -1;
		private final static int GAME_WHITE_WIN = 1;
		private final static int GAME_DRAW = 0;
		private final static int GAME_PLAY = 3;
		private int status;

		private SFXManager sfx;

		private ConfigManager config;

		/**********************************************************************/

		// Kiem tra xem da tu dong lui ve vi tri cu khi thoat hay chua
		private boolean isAutoCenter;

		// Bo phat hien su kien tren man hinh
		private GestureDetector gestureScanner;

		private int xTileCount; // So o theo chieu ngang
		private int yTileCount; // So o theo chieu doc
		private int tileSize; // Kich thuoc moi o

		private int boardWidth; // Chieu ngang ban co = xTileCount*tileSize
		private int boardHeight; // Chieu doc ban co = yTileCount*tileSize

		/**
		 * Chosen in the constructor by exact display width, 480 or 320 pixels, with any other
		 * width counted as QVGA; the mode only picks the result text size.
		 */
		private final static int WVGA_MODE = 2;
		private final static int HVGA_MODE = 1;
		private final static int QVGA_MODE = 3;
		private int vgaMode;
		private int displayWidth;
		private int displayHeight;

		/**
		 * Background scaled to the full board size, boardWidth by boardHeight.
		 */
		private Bitmap boardBackground; // Hinh anh ban co sau khi scale
		private Paint linePaint; // Paint de ve duong noi cac o co voi nhau
		private Paint bgPaint; // Paint de ve background cua game
		/**********************************************************************/
		private float xBoard; // Vi tri cua ban co theo truc x
		private float yBoard; // Vi tri cua ban co theo truc y

		/**
		 * The "2" variants are drawn over the computer's last move as its highlight.
		 */
		private Bitmap blackBitmap;
		private Bitmap blackBitmap2;
		private Bitmap whiteBitmap;
		private Bitmap whiteBitmap2;
		
		/**
		 * True after an undo until the player moves again; it blocks a second undo and hides the
		 * last-move highlight.
		 */
		private boolean isUndo = false;
		/**
		 * Board cells of the player's last mark; -1 means none yet. lastCX and lastCY hold the
		 * computer's last mark in the same way.
		 */
		private int lastPX = -1, lastPY = -1;
		private int lastCX = -1, lastCY = -1;

		/**********************************************************************/
		private boolean isZooming = false;

		/**********************************************************************/
		private Bitmap boardScaledBitmap;
		/**
		 * Draws into boardScaledBitmap, which onDraw shows over the board while isZooming is true.
		 */
		private Canvas zoomCanvas;
		private Paint zoomLinePaint;

		/**********************************************************************/
		private int numberOfMove = 0;
		/**
		 * Translucent white, alpha 100 of 255, laid over the whole screen once the game has ended.
		 */
		private Paint gOverPaint;
		private Paint stringPaint;
		/**
		 * Limits the result dialog, score update and vibration to once per game, although onDraw
		 * runs many times after the game ends.
		 */
		private boolean isShowed;

		public CaroBoardViewForStory(Context context, int dWidth, int dHeight) {
			super(context);
			
			sfx = new SFXManager(context);
			status = GAME_PLAY;
			
			config = new ConfigManager(context);
			isAutoCenter = false;
			gestureScanner = new GestureDetector(this);
			// Board size in pixels is tileSize times the cell counts, so the grid, the tap mapping
			// and scroll limits all follow this value.
			tileSize = E.getCaroSize(context);
			xTileCount = E.X_TILE_COUNT;
			yTileCount = E.Y_TILE_COUNT;
			boardWidth = tileSize * xTileCount;
			boardHeight = tileSize * yTileCount;
			System.out.println("-----boardsize:" + boardWidth + "-" + boardHeight);
			displayWidth = dWidth;
			displayHeight = dHeight;
			System.out.println("-----display:" + displayWidth + "-" + displayHeight);
			if (displayWidth == 480) {
				vgaMode = WVGA_MODE;
				System.out.println("----------Display is WVGA");
			} else if (displayWidth == 320) {
				vgaMode = HVGA_MODE;
				System.out.println("----------Display is HVGA");
			} else {
				vgaMode = QVGA_MODE;
				Log.i(TAG, "-------------Display is QVGA");
			}
			// Hinh anh ban dau
			Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.trans);
			boardBackground = Bitmap.createScaledBitmap(originalBitmap, boardWidth,
					boardHeight, true);

			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setColor(Color.BLACK);
			bgPaint = new Paint();
			bgPaint.setAntiAlias(true);

			// Center the board on the display
			xBoard = (-(boardWidth - dWidth)) / 2;
			// Centres the board: a 1000-pixel board on a 480-pixel display gives -(1000-480)/2 =
			// -260, so the board spans -260 to 740 and its middle sits at 240. The division is
			// integer, done before conversion to float.
			yBoard = (-(boardHeight - dHeight)) / 2;

			// Load piece bitmaps scaled to the tile size
			Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_action_rating_important);
			Bitmap.createScaledBitmap(originalBitmap, tileSize,
					tileSize, true);
			tempBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.black);
			// Every piece bitmap is scaled to exactly one tile, so onDraw places it at the cell's
			// top-left corner.
			blackBitmap = Bitmap
					.createScaledBitmap(tempBitmap, tileSize, tileSize, true);
			tempBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.black2);
			blackBitmap2 = Bitmap.createScaledBitmap(tempBitmap, tileSize, tileSize,
					true);

			tempBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.white);
			whiteBitmap = Bitmap.createScaledBitmap(tempBitmap, tileSize, tileSize, true);
			tempBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.white2);
			whiteBitmap2 = Bitmap.createScaledBitmap(tempBitmap, tileSize, tileSize, true);

			// A display-sized copy of the background that serves as the overview's drawing
			// surface.
			boardScaledBitmap = Bitmap.createScaledBitmap(boardBackground, displayWidth,
					displayHeight, true);
			zoomCanvas = new Canvas(boardScaledBitmap);
			zoomLinePaint = new Paint();
			zoomLinePaint.setAntiAlias(true);
			zoomLinePaint.setARGB(255, 0, 0, 0);
			zoomLinePaint.setStrokeWidth(0.0f);

			gOverPaint = new Paint();
			gOverPaint.setAntiAlias(true);
			gOverPaint.setARGB(100, 255, 255, 255);

			stringPaint = new Paint();
			stringPaint.setAntiAlias(true);
			stringPaint.setColor(Color.BLUE);
			stringPaint.setTextAlign(Paint.Align.CENTER);
			// Text size and stroke follow the display mode: 70, 50 or 35.
			if (vgaMode == WVGA_MODE) {
				stringPaint.setStrokeWidth(7.0f);
				stringPaint.setTextSize(70.0f);
			} else if (vgaMode == HVGA_MODE) {
				stringPaint.setStrokeWidth(5.0f);
				stringPaint.setTextSize(50.0f);
			} else {
				stringPaint.setStrokeWidth(4.0f);
				stringPaint.setTextSize(35.0f);
			}

			tempBitmap.recycle();
		}

		/**
		 * Called by startLevel when the computer opens, so onDraw highlights the centre cell.
		 */
		public void setLastCXY(int x, int y) {
			lastCX = x;
			lastCY = y;
		}
		
		/**
		 * Refused with a toast while an undo is already in effect or the game is over. Otherwise
		 * it empties both the computer's and the player's last cells and gives the turn back; if
		 * either side has not moved yet, nothing changes and no toast is shown.
		 */
		public void undoPXY() {
			if (isUndo || status != GAME_PLAY) {
				Toast.makeText(getContext(), languageItems[53], Toast.LENGTH_SHORT).show();
				return;
			}
			
			//Thuc hien undo duoc
			if (lastPX != -1 && lastPY != -1 && lastCX != -1 && lastCY != -1) {
				E.valueArray[lastCX][lastCY] = 0;
				E.valueArray[lastPX][lastPY] = 0;
				isPlayerTurn = true;
				isUndo = true;
				invalidate();
				destroyDrawingCache();
			}
		}

		/**
		 * Resets status to GAME_PLAY and allows a new result dialog before redrawing.
		 */
		public void startNewLevel() {
			isAutoCenter = false;
			status = GAME_PLAY;
			isShowed = false;
			invalidate();
		}

		/**
		 * Paints in a fixed order: background, grid, pieces, last-move highlight, overview, then
		 * the end-of-game overlay, so later layers cover earlier ones.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			// ve ban co
			canvas.drawBitmap(boardBackground, xBoard, yBoard, bgPaint);

			// ve cac duong ngang doc
			for (int i = 0; i < xTileCount; i++) {
				// Lines are drawn at each cell's left and top edges, offset by the current scroll
				// position.
				canvas.drawLine(xBoard + i * tileSize, yBoard, xBoard + i * tileSize,
						yBoard + boardHeight, linePaint);
			}
			for (int i = 0; i < yTileCount; i++) {
				canvas.drawLine(xBoard, yBoard + i * tileSize, xBoard + boardWidth, yBoard
						+ i * tileSize, linePaint);
			}

			// ve cac con co da co trong map
			for (int i = 0; i < xTileCount; i++) {
				for (int j = 0; j < yTileCount; j++) {
					// Cells holding 1 are drawn white and -1 black; any other value is left empty.
					if (E.valueArray[i][j] == 1) // Co trang
					{
						canvas.drawBitmap(whiteBitmap, xBoard + i * tileSize, yBoard + j
								* tileSize, bgPaint);
					} else if (E.valueArray[i][j] == -1) // Co den
					{
						canvas.drawBitmap(blackBitmap, xBoard + i * tileSize, yBoard + j
								* tileSize, bgPaint);
					}
				}
			}
			
			// The highlighted last-move bitmap is hidden after an undo, because that cell has just
			// been cleared, and before the computer's first move.
			if (!isUndo && lastCX != -1) {
				// The highlight uses the computer's own colour, so it shows which piece was the
				// computer's last move.
				if (aiMoveValue == 1) {
					canvas.drawBitmap(whiteBitmap2, xBoard + lastCX * tileSize, yBoard + lastCY * tileSize, bgPaint);
				} else if (aiMoveValue == -1) {
					canvas.drawBitmap(blackBitmap2, xBoard + lastCX * tileSize, yBoard + lastCY * tileSize, bgPaint);
				}
			}

			// ve ban co nho
			if (isZooming) {
				// When shown, the overview fills the screen from the top-left and hides the board
				// underneath.
				canvas.drawBitmap(boardScaledBitmap, 0, 0, bgPaint);
			}

			if (status != GAME_PLAY) {
				canvas.drawRect(0, 0, displayWidth, displayHeight, gOverPaint);

				String temp;
				// A win status equals the winning mark, so it matches the player's or the
				// computer's mark; a draw, 0, matches neither and takes the draw text.
				if (status == playerMoveValue)
					temp = languageItems[47];
				else if (status == aiMoveValue)
					temp = languageItems[48];
				else
					temp = languageItems[41];

				if (!isShowed) {
					InfoDialog dialog2 = new InfoDialog(getContext(), "");
					dialog2.setContent(temp + "\n" + languageItems[46]);
					dialog2.show();
					isShowed = true;

					// Only a player win extends the streak; a loss or a draw resets it.
					if (status == playerMoveValue)
						updateNewScore(true);
					else if (status == aiMoveValue)
						updateNewScore(false);
					else
						updateNewScore(false);

					updateScoreView(true);
					
					// A single vibration of 300 milliseconds marks the end of the game.
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(300);
				}
			}
		}

		/**********************************************************************/
		// Bo lang nghe su kien tren man hinh
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Every touch goes through the GestureDetector, which calls the listener methods
			// below.
			return gestureScanner.onTouchEvent(event);
		}

		// Bat dau cham vao man hinh
		@Override
		public boolean onDown(MotionEvent arg0) {
			Log.i(TAG, "-----------Now is touch down");
			// Returning true on the down event lets the view keep receiving the rest of the
			// gesture, so scroll and tap callbacks can follow.
			return true;
		}

		// Fling
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			Log.i(TAG, "-----------Now is on fling");
			return true;
		}

		// Giu o 1 vi tri lau ko go
		@Override
		public void onLongPress(MotionEvent arg0) {
			Log.i(TAG, "-----------Now is long press");
		}

		// Keo cham tren man hinh
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float xDis, float yDis) {
			// Dich chuyen ban co
			xBoard = xBoard - xDis;
			// Clamps the offset between displayWidth - boardWidth and 0 so no empty space shows
			// beside the board. For example, with a 1000-pixel board on a 480-pixel display at
			// -260, dragging 300 pixels right gives xDis -300, so xBoard becomes 40 and is clamped
			// to 0.
			if (xBoard > 0)
				xBoard = 0;
			if ((xBoard + boardWidth) < displayWidth) {
				xBoard = displayWidth - boardWidth;
			}
			yBoard = yBoard - yDis;
			if (yBoard > 0)
				yBoard = 0;
			if ((yBoard + boardHeight) < displayHeight) {
				yBoard = displayHeight - boardHeight;
			}

			invalidate();
			return true;
		}

		// Press held without moving
		@Override
		public void onShowPress(MotionEvent arg0) {
			Log.i(TAG, "-----------Now is show press");
		}

		// Cham roi nhac ngon tay ra
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// Runs on every tap release, before the GestureDetector knows whether a double tap
			// follows, and places only the player's mark.
			Log.i(TAG, "-----------Now is single tap up");

			if (status != GAME_PLAY)
				return true;

			// Xu ly danh dau o co
			// Neu o bi danh dau roi thi khong danh nua

			if (isZooming) {
				// While the overview is shown, a tap only closes it and places nothing.
				isZooming = false;
				invalidate();
			} else if (isPlayerTurn) {
				// Converts screen coordinates to board coordinates. With tileSize 40 and xBoard
				// -260, a raw X of 100 gives 360, which is column 9.
				float x = event.getRawX() - xBoard;
				float y = event.getRawY() - yBoard - headerHeight;

				int tx = (int) x;
				tx = tx / tileSize;
				int ty = (int) y;
				ty = ty / tileSize;
				// The x >= 0 and y >= 0 checks are needed because the int cast truncates toward
				// zero: x = -10 would otherwise map to column 0.
				if (x >= 0 && y >= 0 && tx < xTileCount && ty < yTileCount && E.valueArray[tx][ty] == 0)// kiem tra xem
															// vi tri
															// cua mang
															// da danh
															// dau chua
				{
					E.valueArray[tx][ty] = playerMoveValue;
					numberOfMove++;
					lastPX = tx;
					lastPY = ty;

					// Result codes map 1 to a white win, 2 to a black win and 3 to a draw; 0
					// leaves status unchanged.
					int checkGameResult = checkIfGameOver(E.valueArray,
							xTileCount, yTileCount);
					if (checkGameResult == 1) {
						status = GAME_WHITE_WIN;
					} else if (checkGameResult == 2) {
						status = GAME_BLACK_WIN;
					} else if (checkGameResult == 3) {
						status = GAME_DRAW;
					}

					if (config.getBoolean(E.ID_SOUND_CLICK, true)) {
						sfx.play("sfx/raw/click1.mp3", 0);
					}

					invalidate();

					// Clearing the turn lets the following onSingleTapConfirmed make the
					// computer's reply, and clearing isUndo makes undo available again.
					isPlayerTurn = false;
					isUndo = false;
				} else {
					// An occupied cell, or a tap beside the board, places nothing and keeps the player's turn.
					return false;
				}
			}
			return true;
		}

		// Double tap
		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			// On a double tap the detector calls this instead of onSingleTapConfirmed, so the
			// computer's reply waits for a later confirmed single tap.
			return true;
		}

		// Bam vao cham thu 2
		@Override
		public boolean onDoubleTapEvent(MotionEvent arg0) {
			Log.i(TAG, "-----------Now is 2 tap even");
			return false;
		}

		// Confirmed single tap: the computer makes its move
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			Log.i(TAG, "-----------Now is single tap confirm");

			if (status != GAME_PLAY)
				return true;

			/**********************************************************************/
			if (!isPlayerTurn) {
				// aiMove records its cell as the highlight and may end the game; the turn then
				// goes back to the player.
				aiMove();
				invalidate();

				isPlayerTurn = true;
			}

			return true;
		}

		/**
		 * Draws the whole board at screen size: a 480-pixel-wide display with 20 columns gives 24
		 * pixels per column, and piece bitmaps are rescaled to that size on each call.
		 */
		private void drawBitmapForZoom(Canvas zoomCanvas) {
			float scaleX = displayWidth / (float) xTileCount;
			float scaleY = displayHeight / (float) yTileCount;
			for (int i = 0; i < xTileCount; i++) {
				zoomCanvas.drawLine(i * scaleX, 0, i * scaleX, displayHeight,
						zoomLinePaint);
			}
			for (int i = 0; i < yTileCount; i++) {
				zoomCanvas.drawLine(0, i * scaleY, displayWidth, i * scaleY,
						zoomLinePaint);
			}
			// load diem danh dau
			Bitmap sWhiteBitmap = Bitmap.createScaledBitmap(whiteBitmap, (int) scaleX,
					(int) scaleY, true);
			Bitmap sBlackBitmap = Bitmap.createScaledBitmap(blackBitmap, (int) scaleX,
					(int) scaleY, true);

			for (int i = 0; i < xTileCount; i++) {
				for (int j = 0; j < yTileCount; j++) {
					if (E.valueArray[i][j] == 1) {
						zoomCanvas.drawBitmap(sWhiteBitmap, i * scaleX, j * scaleY,
								bgPaint);
					} else if (E.valueArray[i][j] == -1) {
						zoomCanvas.drawBitmap(sBlackBitmap, i * scaleX, j * scaleY,
								bgPaint);
					}
				}
			}
		}

		// 0: no result yet, 1: white (1) wins, 2: black (-1) wins, 3: draw
		private int checkIfGameOver(int value[][], int gameWidth, int gameHeight) {
			for (int i = 0; i < gameWidth; i++) {
				for (int j = 0; j < gameHeight; j++) {
					if (value[i][j] == 1) {
						if (checkHorizontal(value, gameWidth, gameHeight, 1, i, j)) // Kiem
																					// tra
																					// chieu
																					// ngang
						{
							return 1;
						}
						if (checkVertical(value, gameWidth, gameHeight, 1, i, j)) // Kiem
																					// tra
																					// chieu
																					// doc
						{
							return 1;
						}
						if (checkCross(value, gameWidth, gameHeight, 1, i, j)) // Kiem
																				// tra
																				// duong
																				// cheo
						{
							return 1;
						}
					} else
					if (value[i][j] == -1) {
						if (checkHorizontal(value, gameWidth, gameHeight, -1, i, j)) {
							return 2;
						}
						if (checkVertical(value, gameWidth, gameHeight, -1, i, j)) {
							return 2;
						}
						if (checkCross(value, gameWidth, gameHeight, -1, i, j)) {
							return 2;
						}
					}
				}
			}

			if (numberOfMove >= xTileCount * yTileCount)
				return 3;
			return 0;
		}

		private boolean checkHorizontal(int[][] value, int gameWidth, int gameHeight,
				int expectedValue, int x, int y) {
			// Checks five cells to the right, starting at x, on row y.
			final int SUCCESS_CASE = 5;
			boolean success = false;

			// A run must fit on the board: with a width of 20, x can be at most 15, covering
			// columns 15 to 19.
			if (x <= gameWidth - 1 - (SUCCESS_CASE - 1)) {
				for (int i = x; i <= x + (SUCCESS_CASE - 1); i++) {
					if (value[i][y] == expectedValue) {
						success = true;
					} else {
						success = false;
						break;
					}
				}

				if (success) {
					return true;
				}
			}

			return false;
		}

		private boolean checkVertical(int[][] value, int gameWidth, int gameHeight,
				int expectedValue, int x, int y) {
			final int SUCCESS_CASE = 5;
			boolean success = false;

			// Same bound on rows: the five cells go down from y.
			if (y <= gameHeight - 1 - (SUCCESS_CASE - 1)) {
				for (int i = y; i <= y + (SUCCESS_CASE - 1); i++) {
					if (value[x][i] == expectedValue) {
						success = true;
					} else {
						success = false;
						break;
					}
				}

				if (success) {
					return true;
				}
			}

			return false;
		}

		private boolean checkCross(int[][] value, int gameWidth, int gameHeight,
				int expectedValue, int x, int y) {
			final int SUCCESS_CASE = 5;
			boolean success = false;

			// Chuong trinh kiem tra tu tren xuong duoi (sang phai)
			if (x <= gameWidth - 1 - (SUCCESS_CASE - 1)
					&& y <= gameHeight - 1 - (SUCCESS_CASE - 1)) {
				for (int i = x, j = y; i <= x + (SUCCESS_CASE - 1); i++, j++) {
					if (value[i][j] == expectedValue) {
						success = true;
					} else {
						success = false;
						break;
					}
				}

				if (success) {
					return true;
				}
			}

			// Chuong trinh kiem tra tu tren xuong duoi (sang trai)
			if (x >= (SUCCESS_CASE - 1) && y <= gameHeight - 1 - (SUCCESS_CASE - 1)) {
				for (int i = x, j = y; i >= x - (SUCCESS_CASE - 1); i--, j++) {
					if (value[i][j] == expectedValue) {
						success = true;
					} else {
						success = false;
						break;
					}
				}

				if (success) {
					return true;
				}
			}

			return false;
		}

		/**
		 * Writes the computer's mark at the returned cell without checking it, so the Move must
		 * name an empty cell inside the board. The cell also becomes the highlighted last move,
		 * and the result check follows as in onSingleTapUp.
		 */
		public void aiMove() {
			isPlayerTurn = false;
			// Let the AI pick its move
			Move aiPoint = ai.computeNewMove(aiMoveValue, levelOfAI);
			int xC = aiPoint.x;
			int yC = aiPoint.y;
			lastCX = xC;
			lastCY = yC;
			E.valueArray[xC][yC] = aiMoveValue;
			numberOfMove++;

			int checkGameResult = checkIfGameOver(E.valueArray, xTileCount,
					yTileCount);
			if (checkGameResult == 1) {
				status = GAME_WHITE_WIN;
			} else if (checkGameResult == 2) {
				status = GAME_BLACK_WIN;
			} else if (checkGameResult == 3) {
				status = GAME_DRAW;
			}
		}


		/**
		 * Release memory such as bitmaps, ...
		 */
		public void releaseMemory() {
			boardBackground.recycle();
			blackBitmap.recycle();
			whiteBitmap.recycle();
			boardScaledBitmap.recycle();
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving the activity counts as a loss and resets the streak; the catch keeps any
		// throwable from skipping super.onDestroy.
		try {
			updateNewScore(false);
			caroView.releaseMemory();
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		} 
		
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so the tracker sees when this screen is visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
