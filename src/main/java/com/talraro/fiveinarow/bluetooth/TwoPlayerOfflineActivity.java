package com.talraro.fiveinarow.bluetooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talraro.fiveinarow.bluetooth.dialog.InfoDialog;
import com.talraro.fiveinarow.bluetooth.sound.SFXManager;
import com.talraro.fiveinarow.bluetooth.util.ConfigManager;
import com.talraro.fiveinarow.bluetooth.util.E;

/**
 * Two players take turns on one phone. The board and the rules serve the Bluetooth game too.
 */
public class TwoPlayerOfflineActivity extends SoundActivity {

	// Marks: X (white) moves first
	protected static final int X = 1;
	protected static final int O = -1;

	// Menu ID
	protected static final int RESET = 1;
	private static final int EXIT = 0;

	protected String[] languageItems;
	protected int turn;
	protected boolean isGameOver;
	private int numberOfMove;
	private BoardView boardView;
	private ConfigManager config;
	private SFXManager sfx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playing);
		findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
		languageItems = E.getLanguage(this);
		config = new ConfigManager(this);
		sfx = new SFXManager(this);
		boardView = new BoardView(this);
		((LinearLayout) findViewById(R.id.content)).addView(boardView);
		newGame();
	}

	protected void newGame() {
		E.initValueArray();
		numberOfMove = 0;
		isGameOver = false;
		turn = X;
		showTurn();
		boardView.invalidate();
	}

	/**
	 * A tap on a cell of the board.
	 */
	protected void onCellTapped(int x, int y) {
		if (!isGameOver)
			placeStone(x, y, turn);
	}

	/**
	 * Places mark on a free cell and passes the turn; five in a row or a full board ends the game.
	 * A taken cell places nothing and returns false.
	 */
	protected boolean placeStone(int x, int y, int mark) {
		if (E.valueArray[x][y] != 0)
			return false;
		E.valueArray[x][y] = mark;
		numberOfMove++;
		if (config.getBoolean(E.ID_SOUND_CLICK, true)) {
			sfx.play("sfx/raw/click1.mp3", 0);
		}
		boardView.invalidate();

		if (isFive(x, y, mark)) {
			gameOver(mark);
		} else if (numberOfMove == E.X_TILE_COUNT * E.Y_TILE_COUNT) {
			gameOver(0);
		} else {
			turn = -mark;
			showTurn();
		}
		return true;
	}

	/**
	 * The text that ends a game: winner is a mark, or 0 for a draw.
	 */
	protected String resultText(int winner) {
		if (winner == X)
			return languageItems[40];
		if (winner == O)
			return languageItems[39];
		return languageItems[41];
	}

	private void gameOver(int winner) {
		isGameOver = true;
		new InfoDialog(this, resultText(winner) + "\n" + languageItems[46]).show();
	}

	private void showTurn() {
		TextView turnView = findViewById(R.id.current);
		turnView.setText(languageItems[turn == X ? 51 : 52]);
		turnView.setCompoundDrawablesWithIntrinsicBounds(turn == X ? R.drawable.white : R.drawable.black, 0, 0, 0);
	}

	// Whether mark has five in a row through (x, y), in any of the four directions
	private boolean isFive(int x, int y, int mark) {
		int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int[] d : directions) {
			int count = 1;
			for (int side = -1; side <= 1; side += 2) {
				for (int i = 1; isMark(x + side * i * d[0], y + side * i * d[1], mark); i++) {
					count++;
				}
			}
			if (count >= 5)
				return true;
		}
		return false;
	}

	private boolean isMark(int x, int y, int mark) {
		return x >= 0 && x < E.X_TILE_COUNT && y >= 0 && y < E.Y_TILE_COUNT && E.valueArray[x][y] == mark;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, RESET, 0, languageItems[49]);
		menu.add(0, EXIT, 0, "EXIT");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case EXIT:
			finish();
			break;
		case RESET:
			newGame();
			break;
		}
		return true;
	}

	/**
	 * The board, larger than the screen: a drag moves it, a tap picks a cell.
	 */
	private class BoardView extends View {
		private GestureDetector gestureScanner;
		private int tileSize;
		private int boardWidth;
		private int boardHeight;
		private float xBoard;
		private float yBoard;
		private Bitmap boardBackground;
		private Bitmap blackBitmap;
		private Bitmap whiteBitmap;
		private Paint paint;

		public BoardView(Context context) {
			super(context);
			tileSize = E.getCaroSize(context);
			boardWidth = tileSize * E.X_TILE_COUNT;
			boardHeight = tileSize * E.Y_TILE_COUNT;
			boardBackground = scaledBitmap(R.drawable.trans, boardWidth, boardHeight);
			blackBitmap = scaledBitmap(R.drawable.black, tileSize, tileSize);
			whiteBitmap = scaledBitmap(R.drawable.white, tileSize, tileSize);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			gestureScanner = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent event) {
					return true;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float xDis, float yDis) {
					moveBoard(xBoard - xDis, yBoard - yDis);
					return true;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent event) {
					int x = (int) Math.floor((event.getX() - xBoard) / tileSize);
					int y = (int) Math.floor((event.getY() - yBoard) / tileSize);
					if (x >= 0 && x < E.X_TILE_COUNT && y >= 0 && y < E.Y_TILE_COUNT)
						onCellTapped(x, y);
					return true;
				}
			});
		}

		private Bitmap scaledBitmap(int id, int width, int height) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
			return Bitmap.createScaledBitmap(bitmap, width, height, true);
		}

		// The board's corner stays within its bounds: no empty space is dragged into view.
		private void moveBoard(float x, float y) {
			xBoard = Math.min(0, Math.max(getWidth() - boardWidth, x));
			yBoard = Math.min(0, Math.max(getHeight() - boardHeight, y));
			invalidate();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The centre cell starts in the middle of the view.
			moveBoard((w - boardWidth) / 2f, (h - boardHeight) / 2f);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return gestureScanner.onTouchEvent(event);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(boardBackground, xBoard, yBoard, paint);
			for (int i = 0; i < E.X_TILE_COUNT; i++) {
				canvas.drawLine(xBoard + i * tileSize, yBoard, xBoard + i * tileSize, yBoard + boardHeight, paint);
			}
			for (int i = 0; i < E.Y_TILE_COUNT; i++) {
				canvas.drawLine(xBoard, yBoard + i * tileSize, xBoard + boardWidth, yBoard + i * tileSize, paint);
			}
			for (int i = 0; i < E.X_TILE_COUNT; i++) {
				for (int j = 0; j < E.Y_TILE_COUNT; j++) {
					if (E.valueArray[i][j] != 0) {
						canvas.drawBitmap(E.valueArray[i][j] == TwoPlayerOfflineActivity.X ? whiteBitmap : blackBitmap, xBoard + i * tileSize,
								yBoard + j * tileSize, paint);
					}
				}
			}
		}
	}
}
