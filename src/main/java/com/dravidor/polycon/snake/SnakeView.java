package com.dravidor.polycon.snake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class SnakeView extends View implements DirectionGestureDetector.OnDirectionDetectedListener {

	@ColorInt
	private static final int COLOR_SNAKE = Color.WHITE;
	@ColorInt
	private static final int COLOR_APPLE = Color.parseColor("#FF03A9F4");
	@ColorInt
	private static final int COLOR_TRANSPARENT = Color.parseColor("#00FFFFFF");

	private Paint mApplePaint;
	private Paint mFieldGridPaint;
	private Paint mSnakePaint;

	private int mScore;
	private boolean mShowScore;
	private SnakeViewGameLooper mGameLooper;
	@Nullable
	private OnGameLostListener mGameLostListener;
	private SnakeEngine mSnakeEngine;

	private GestureDetector mGestureDetector;

	public SnakeView(Context context) {

		super(context);
		init();

	} // end of constructor SnakeView()

	public SnakeView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init();

	} // end of constructor SnakeView()

	public SnakeView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		init();

	} // end of constructor SnakeView()

	private float getMeasuredSize() {

		return Math.min(getMeasuredWidth(), getMeasuredHeight());

	} // end of method getMeasuredSize()

	private void init() {

		mGameLooper = new SnakeViewGameLooper(this);
		mGestureDetector = new GestureDetector(getContext(), new DirectionGestureDetector(this));

		mApplePaint = new Paint();
		mFieldGridPaint = new Paint();
		mSnakePaint = new Paint();

		mApplePaint.setColor(SnakeView.COLOR_APPLE);
		mFieldGridPaint.setColor(SnakeView.COLOR_SNAKE);
		mSnakePaint.setColor(SnakeView.COLOR_SNAKE);

		this.reset();

	} // end of method init()

	@Override
	public void onDirectionDetected(@Direction int direction) {

		// Input steers while the loop runs or within two seconds of the last frame; later input
		// restarts the game.
		if (mGameLooper.isLooping() || System.currentTimeMillis() - 2000 <= mSnakeEngine.getLastFrame()) {

			Snake snake = mSnakeEngine.getSnake();

			// NONE would make setDirection throw, so it is dropped here.
			if (snake == null || direction == Direction.NONE) {

				return;

			}

			snake.setDirection(direction);

		} else {

			// a new game only starts once two seconds have passed
			// since the last frame of the previous one.

			this.reset();
			mGameLooper.startLooping();

		}

	} // end of method onDirectionDetected()

	@Override
	protected void onDraw(Canvas canvas) {

		// every cell is inset by a small margin derived from
		// the cell size, which is also the width of the borders.
		float pixelSize = this.getMeasuredSize() / mSnakeEngine.getGridSize();
		// The margin is a twentieth of a cell, e.g. a 300 px view over 15 cells gives 20 px cells
		// and 1 px margins.
		float pixelSizeAlignedOffset = (pixelSize / 10) / 2;

		// top border
		canvas.drawRect(
				0,
				0,
				this.getMeasuredSize(),
				pixelSizeAlignedOffset,
				mFieldGridPaint
		);

		// bottom border
		canvas.drawRect(
				0,
				this.getMeasuredSize() - pixelSizeAlignedOffset,
				this.getMeasuredSize(),
				this.getMeasuredSize(),
				mFieldGridPaint
		);

		// left border
		canvas.drawRect(
				0,
				0,
				pixelSizeAlignedOffset,
				this.getMeasuredSize(),
				mFieldGridPaint
		);

		// right border
		canvas.drawRect(
				this.getMeasuredSize() - pixelSizeAlignedOffset,
				0,
				this.getMeasuredSize(),
				this.getMeasuredSize(),
				mFieldGridPaint
		);

		if (mShowScore) {

			boolean[][] pixels = PixelatedNumber.getPixelatedGrid(mScore);

			// Centers the score digits on the grid, rounding down when the free space is odd.
			int offsetX = (int)Math.floor((mSnakeEngine.getGridSize() - pixels.length) / 2f);
			int offsetY = (int)Math.floor((mSnakeEngine.getGridSize() - pixels[0].length) / 2f);

			for (int i = 0; i < pixels.length; i++) {

				for (int j = 0; j < pixels[0].length; j++) {

					if (pixels[i][j]) {

						mSnakePaint.setColor(Color.WHITE);
						canvas.drawRect(
								(offsetX + i) * pixelSize + pixelSizeAlignedOffset,
								(offsetY + j) * pixelSize + pixelSizeAlignedOffset,
								(offsetX + i + 1) * pixelSize - pixelSizeAlignedOffset,
								(offsetY + j + 1) * pixelSize - pixelSizeAlignedOffset,
								mSnakePaint
						);

					} // end of if structure

				} // end of inner for loop

			} // end of for loop

			// Requests another draw at once, so the view redraws continuously while shown.
			this.postInvalidate();

		} else {

			// let's draw the apple(s) on the screen first
			int[] coordinates = mSnakeEngine.getAppleCoordinates();
			int x = coordinates[0];
			int y = coordinates[1];
			canvas.drawRect(
					x * pixelSize + pixelSizeAlignedOffset,
					y * pixelSize + pixelSizeAlignedOffset,
					(x + 1) * pixelSize - pixelSizeAlignedOffset,
					(y + 1) * pixelSize - pixelSizeAlignedOffset,
					mApplePaint
			);

			// then let's draw the snake on the screen
			int i = 0;
			while (mSnakeEngine.getSnake() != null && i < mSnakeEngine.getSnake().getSize()) {

				coordinates = mSnakeEngine.getSnake().getCell(i);
				x = coordinates[0];
				y = coordinates[1];

				if (i == 0) {

					// Fraction of the current frame elapsed, clamped to 0..1, used to fade the
					// head in.
					float alpha = (float)(System.currentTimeMillis() - mSnakeEngine.getLastFrame()) / mGameLooper.getLoopDuration();
					alpha = Math.max(0, Math.min(alpha, 1));

					// When the head is on the apple it fades from the apple color into the snake
					// color.
					if (Arrays.equals(mSnakeEngine.getAppleCoordinates(), mSnakeEngine.getSnake().getCell(i))) {

						mSnakePaint.setColor(ColorUtils.mix(alpha, SnakeView.COLOR_APPLE, SnakeView.COLOR_SNAKE));

					} else {

						mSnakePaint.setColor(ColorUtils.mix(alpha, SnakeView.COLOR_TRANSPARENT, SnakeView.COLOR_SNAKE));

					}

				} else if (i == mSnakeEngine.getSnake().getSize() - 1) {

					// The tail fades out unless the snake just ate, since growing keeps the tail
					// in place.
					if (!Arrays.equals(mSnakeEngine.getSnake().getCell(0), mSnakeEngine.getAppleCoordinates())) {

						float alpha = (float)(System.currentTimeMillis() - mSnakeEngine.getLastFrame()) / mGameLooper.getLoopDuration();
						alpha = Math.max(0, Math.min(alpha, 1));
						mSnakePaint.setColor(ColorUtils.mix(alpha, SnakeView.COLOR_SNAKE, SnakeView.COLOR_TRANSPARENT));

					} else {

						mSnakePaint.setColor(SnakeView.COLOR_SNAKE);

					}

				} else {

					mSnakePaint.setColor(SnakeView.COLOR_SNAKE);

				}

				canvas.drawRect(
						x * pixelSize + pixelSizeAlignedOffset,
						y * pixelSize + pixelSizeAlignedOffset,
						(x + 1) * pixelSize - pixelSizeAlignedOffset,
						(y + 1) * pixelSize - pixelSizeAlignedOffset,
						mSnakePaint
				);

				i++;

			} // end of while loop

			this.postInvalidate();

		}

	} // end of method onDraw()

	/**
	 * Moves the head one step; if the apple lies anywhere on the body the snake grows and a new
	 * apple is placed off the snake.
	 */
	public void onFrameStart() {

		Snake snake = mSnakeEngine.getSnake();
		if (snake != null) {

			int[] cell = snake.getCell(0);
			int[] vector = Direction.Vectors.getVector(snake.getDirection());
			int[] apple = mSnakeEngine.getAppleCoordinates();
			boolean increaseSize = snake.checkOverlaps(apple[0], apple[1]);
			snake.moveToCell(cell[0] + vector[0], cell[1] + vector[1], increaseSize);

			if (increaseSize) {

				mSnakeEngine.createApple(false);

			}

		} // end of if structure

	} // end of method onFrameStart()

	/**
	 * Records the frame time before the loss check, which the two-second restart delay and the
	 * fade are based on.
	 */
	public void onFrameStop() {

		mSnakeEngine.setLastFrame(System.currentTimeMillis());

		if (mSnakeEngine.isSnakeCrashed() || mSnakeEngine.isSnakeOverlapping()) {

			mGameLooper.stopLooping();

			Snake snake = mSnakeEngine.getSnake();
			mScore = snake != null ? snake.getSize() : 0;
			mShowScore = true;

			if (mGameLostListener != null) {

				mGameLostListener.onGameLost(snake != null ? snake.getSize() : 0);

			} // end of if structure

		} // end of if structure

	} // end of method onFrameStop()

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Forces a square view using the smaller of the two offered sizes.
		int ratioModeWidth = MeasureSpec.makeMeasureSpec(Math.min(width, height), MeasureSpec.EXACTLY);

		this.setMeasuredDimension(ratioModeWidth, ratioModeWidth);

	} // end of method onMeasure()

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		mGestureDetector.onTouchEvent(event);
		// Claims every touch so the gesture detector receives the full sequence.
		return true;

	} // end of method onTouchEvent

	public void reset() {

		mShowScore = false;

		// The grid is 15 cells here instead of the engine default, and the snake starts heading
		// right with five cells.
		mSnakeEngine = new SnakeEngine(15);
		Snake snake = new Snake(9, 7, Direction.RIGHT, 5);
		mSnakeEngine.setSnake(snake);
		// The engine placed its first apple before it had a snake, so it is placed again off the snake.
		mSnakeEngine.createApple(false);

	} // end of method reset()

	public void setOnGameLostListener(@Nullable OnGameLostListener listener) {

		mGameLostListener = listener;

	} // end of method setOnGameLostListener()

}
