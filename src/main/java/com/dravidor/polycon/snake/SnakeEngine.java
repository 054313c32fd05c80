package com.dravidor.polycon.snake;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import java.util.Random;

public class SnakeEngine {

	private static final int DEFAULT_GRID_SIZE = 16;

	private long mLastFrame;
	private float mProgress;
	private int mGridSize;
	private int[] mAppleCoordinates;

	@Nullable
	private Snake mSnake;

	public SnakeEngine() {

		this(SnakeEngine.DEFAULT_GRID_SIZE);

	}

	public SnakeEngine(int gridSize) {

		mGridSize = gridSize;
		// The snake is still null here, so the first apple can land anywhere.
		mAppleCoordinates = generateRandomCoordinates(false);

	} // end of constructor SnakeEngine()

	public void createApple(boolean overSnake) {

		this.mAppleCoordinates = generateRandomCoordinates(overSnake);

	} // end of method createApple

	public boolean isSnakeCrashed() {

		if (mSnake == null) {

			return false;

		}

		int x = mSnake.getCell(0)[0];
		int y = mSnake.getCell(0)[1];

		// Valid cells are 0 to gridSize - 1 on both axes.
		boolean xIsValid = x > -1 && x < mGridSize;
		boolean yIsValid = y > -1 && y < mGridSize;

		return !xIsValid || !yIsValid;

	} // end of method isSnakeCrashed()

	/**
	 * @return true if the head of the snake is overlapping the body of the snake.
	 */
	public boolean isSnakeOverlapping() {

		// A snake shorter than five cells cannot turn back onto itself, so the scan is skipped.
		if (mSnake == null || mSnake.getSize() < 5) {

			return false;

		}

		int x = mSnake.getCell(0)[0];
		int y = mSnake.getCell(0)[1];

		for (int i = 1; i < mSnake.getSize(); i++) {

			int bodyX = mSnake.getCell(i)[0];
			int bodyY = mSnake.getCell(i)[1];

			if (x == bodyX && y == bodyY) {

				return true;

			}

		}

		return false;

	} // end of method isSnakeOverlapping

	/**
	 * Retries until a free cell is found unless overSnake allows any cell; if the snake filled the
	 * grid this would never end.
	 */
	private int[] generateRandomCoordinates(boolean overSnake) {

		int x, y;
		boolean ok;
		Random random = new Random();
		int[] coordinates = new int[2];

		do {

			x = random.nextInt(mGridSize);
			y = random.nextInt(mGridSize);

			ok = overSnake || mSnake == null || !mSnake.checkOverlaps(x, y);

			if (ok) {

				coordinates[0] = x;
				coordinates[1] = y;

			}

		} while (!ok);

		return coordinates;

	} // end of method generateRandomCoordinates()

	public int[] getAppleCoordinates() {

		return mAppleCoordinates;

	} // end of method getAppleCoordinates()

	public int getGridSize() {

		return mGridSize;

	} // end of method getGridSize

	public long getLastFrame() {

		return mLastFrame;

	} // end of method getLastFrame()

	/**
	 * Progress is stored for callers and is not read anywhere in this engine.
	 */
	@FloatRange(from = 0, fromInclusive = true, to = 1, toInclusive = false)
	public float getProgress() {

		return mProgress;

	} // end of method getProgress()

	@Nullable
	public Snake getSnake() {

		return mSnake;

	} // end of method getSnake()

	public void setLastFrame(long lastFrame) {

		this.mLastFrame = lastFrame;

	} // end of method setLastFrame()

	public void setProgress(@FloatRange(from = 0, fromInclusive = true, to = 1, toInclusive = false) float progress) {

		this.mProgress = progress;

	} // end of method setProgress()

	public void setSnake(@Nullable Snake snake) {

		this.mSnake = snake;

	} // end of method setSnake()

}
