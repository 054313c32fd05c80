/*
 * Plays the snake game inside the EasterEgg activity under Robolectric. Swipes are dispatched as
 * touch events, and each frame() advances the main looper by 300 ms. The engine behind the view is
 * read by reflection to inspect the snake and move the apple. Losses reach mScores through the
 * game-lost listener, and assertShows checks the rendered board cell by cell. The last test calls
 * SnakeEngine and Snake directly.
 */
package com.dravidor.polycon.snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dravidor.polycon.EasterEgg;
import com.dravidor.polycon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnakeGameTest {

	private SnakeView mSnakeView;
	private final List<Integer> mScores = new ArrayList<>();

	@Before
	public void openScreen() {

		EasterEgg activity = Robolectric.buildActivity(EasterEgg.class).setup().get();
		mSnakeView = (SnakeView) activity.findViewById(R.id.snake_view);
		// Each loss adds its score, so one lost game with the starting snake leaves [5].
		mSnakeView.setOnGameLostListener(mScores::add);

	}

	private void swipe(float dx, float dy) {

		long time = SystemClock.uptimeMillis();
		float x = mSnakeView.getWidth() / 2f;
		float y = mSnakeView.getHeight() / 2f;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};

		for (int step = 0; step < 3; step++) {

			// Down at the centre, a move halfway, then up at the full offset, 10 ms apart; with dx
			// 150 the x positions are centre, +75 and +150 over 20 ms.
			MotionEvent event = MotionEvent.obtain(time, time + step * 10, actions[step], x + step * dx / 2, y + step * dy / 2, 0);
			mSnakeView.dispatchTouchEvent(event);
			event.recycle();

		}

	}

	private void frame() {

		// One call counts as one game step in every test here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

	}

	private SnakeEngine engine() throws ReflectiveOperationException {

		Field field = SnakeView.class.getDeclaredField("mSnakeEngine");
		field.setAccessible(true);
		return (SnakeEngine) field.get(mSnakeView);

	}

	private int[] head() throws ReflectiveOperationException {

		// A copy, so the value asserted is the head as it was when read.
		return engine().getSnake().getCell(0).clone();

	}

	/**
	 * A swipe on a fresh screen starts a game with the apple moved out of the snake's way.
	 */
	private void startGame() throws ReflectiveOperationException {

		swipe(150, 0);
		// The test relies on the returned array being the engine's own storage; (0,14) is the
		// bottom-left corner, off row 7 where the snake travels.
		int[] apple = engine().getAppleCoordinates();
		apple[0] = 0;
		apple[1] = 14;

	}

	private void assertShows(String... rows) {

		int size = mSnakeView.getWidth();
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		mSnakeView.draw(new Canvas(bitmap));
		float cell = size / 15f;
		// Centres the pattern on the 15-cell board: five rows of three give offsetX 6 and offsetY
		// 5.
		int offsetX = (15 - rows[0].length()) / 2;
		int offsetY = (15 - rows.length) / 2;

		for (int j = 0; j < rows.length; j++) {

			for (int i = 0; i < rows[j].length(); i++) {

				int pixel = bitmap.getPixel((int)((offsetX + i + 0.5f) * cell), (int)((offsetY + j + 0.5f) * cell));
				// '?' is a fading cell, whose colour depends on the real time since the last frame
				if (rows[j].charAt(i) != '?') {

					assertEquals("cell " + i + "," + j, rows[j].charAt(i) == '#', pixel == Color.WHITE);

				}

			}

		}

	}

	@Test
	public void swipeStartsGameAndHeadMovesRightEachFrame() throws Exception {

		startGame();
		frame();
		// The head starts at (9,7) and moves one cell right per frame.
		assertArrayEquals(new int[] {10, 7}, head());
		frame();
		assertArrayEquals(new int[] {11, 7}, head());
		assertEquals(5, engine().getSnake().getSize());

	}

	@Test
	public void swipeUpMovesHeadUp() throws Exception {

		startGame();
		frame();
		// The vertical part is larger and negative, so this reads as up.
		swipe(20, -150);
		frame();
		assertArrayEquals(new int[] {10, 6}, head());
		frame();
		assertArrayEquals(new int[] {10, 5}, head());

	}

	@Test
	public void reversalAndNoneAreIgnored() throws Exception {

		startGame();
		frame();
		// Left is the reverse of right and NONE is no direction; neither changes course, so the
		// head goes on to (11,7).
		swipe(-150, 0);
		mSnakeView.onDirectionDetected(Direction.NONE);
		frame();
		assertArrayEquals(new int[] {11, 7}, head());
		// up then left within one frame: left would turn the snake back into its neck
		swipe(20, -150);
		swipe(-150, 0);
		frame();
		assertArrayEquals(new int[] {11, 6}, head());
		assertTrue(mScores.isEmpty());

		// Same rule on a bare Snake: the reverse direction is ignored and NONE throws.
		Snake snake = new Snake(9, 7, Direction.TOP, 5);
		snake.setDirection(Direction.BOTTOM);
		assertEquals(Direction.TOP, snake.getDirection());
		assertThrows(UnsupportedOperationException.class, () -> snake.setDirection(Direction.NONE));

	}

	@Test
	public void snakeGrowsOnAppleAndNewAppleIsOffSnake() throws Exception {

		startGame();
		// The apple sits two cells ahead of the starting head. The size grows only on the third
		// frame, with the tail left at (7,7) behind head (12,7).
		engine().getAppleCoordinates()[0] = 11;
		engine().getAppleCoordinates()[1] = 7;
		frame();
		frame();
		assertEquals(5, engine().getSnake().getSize());
		frame();
		Snake snake = engine().getSnake();
		assertEquals(6, snake.getSize());
		assertArrayEquals(new int[] {12, 7}, head());
		assertArrayEquals(new int[] {7, 7}, snake.getCell(5));
		int[] apple = engine().getAppleCoordinates();
		assertFalse(snake.checkOverlaps(apple[0], apple[1]));

	}

	private void loseAgainstWall() throws Exception {

		startGame();
		// The head goes 10, 11, 12, 13, 14, 15; x 15 is past the last column of a 15-cell board,
		// so the sixth frame loses.
		for (int frames = 0; frames < 6; frames++) {

			frame();

		}

	}

	@Test
	public void hittingWallStopsGameAndShowsScore() throws Exception {

		loseAgainstWall();
		assertEquals(List.of(5), mScores);
		frame();
		assertArrayEquals(new int[] {15, 7}, head());
		// The score 5 in the block font, centred.
		assertShows("###", "#..", "###", "..#", "###");

	}

	@Test
	public void runningIntoOwnBodyEndsGame() throws Exception {

		startGame();
		// Up, left, then down turns the head onto (8,7), a cell of the snake's own body.
		swipe(0, -150);
		frame();
		swipe(-150, 0);
		frame();
		swipe(0, 150);
		frame();
		assertEquals(List.of(5), mScores);
		assertArrayEquals(new int[] {8, 7}, head());

	}

	@Test
	public void swipeRestartsOnlyTwoSecondsAfterLoss() throws Exception {

		loseAgainstWall();
		// Too soon after the loss, so no restart.
		swipe(150, 0);
		frame();
		assertArrayEquals(new int[] {15, 7}, head());

		// Waits real time past the two-second gate.
		Thread.sleep(2100);
		startGame();
		frame();
		assertArrayEquals(new int[] {10, 7}, head());
		// The window is columns 5–9, rows 5–9. The new snake lights columns 7–9 of row 7, column 6
		// is skipped, and the old score no longer shows.
		assertShows(".....", ".....", ".?###", ".....", ".....");

	}

	@Test
	public void lossNeedsHeadOffBoardOrOnBodyOfFiveCells() {

		SnakeEngine engine = new SnakeEngine(15);
		int[][] onBoard = {{0, 0}, {14, 14}};
		int[][] offBoard = {{-1, 7}, {15, 7}, {7, -1}, {7, 15}};

		for (int[] cell : onBoard) {

			// A one-cell snake on the board's corner cells doesn't crash; one cell beyond any edge
			// does.
			engine.setSnake(new Snake(cell[0], cell[1], Direction.RIGHT, 1));
			assertFalse(engine.isSnakeCrashed());

		}

		for (int[] cell : offBoard) {

			engine.setSnake(new Snake(cell[0], cell[1], Direction.RIGHT, 1));
			assertTrue(engine.isSnakeCrashed());

		}

		// With the head moved back along its body, a snake of four isn't reported as overlapping,
		// but one of five is.
		Snake shortSnake = new Snake(9, 7, Direction.RIGHT, 4);
		shortSnake.moveToCell(8, 7);
		engine.setSnake(shortSnake);
		assertFalse(engine.isSnakeOverlapping());

		Snake longSnake = new Snake(9, 7, Direction.RIGHT, 5);
		longSnake.moveToCell(7, 7);
		engine.setSnake(longSnake);
		assertTrue(engine.isSnakeOverlapping());

	}

}
