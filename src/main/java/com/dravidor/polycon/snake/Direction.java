package com.dravidor.polycon.snake;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * For a Snake object, we have to know the whole body position,
 * as well as the direction in which the snake is looking in
 * order to know which cell to add when the snake moves.
 * Opposite directions share the same absolute value, so that
 * a snake can't be turned back onto itself.
 */
@IntDef({
		Direction.LEFT,
		Direction.TOP,
		Direction.RIGHT,
		Direction.BOTTOM,
		Direction.NONE
})
@Retention(RetentionPolicy.SOURCE)
public @interface Direction {

	// Opposite directions are negatives of each other, which Snake.setDirection relies on to refuse
	// a reversal.
	int LEFT = -1;
	int TOP = 2;
	int RIGHT = 1;
	int BOTTOM = -2;
	int NONE = 0;

	class Vectors {

		private static final int[] VECTOR_LEFT = {-1, 0};
		/**
		 * TOP takes 1 from y, which is upward on screen because canvas y grows downward.
		 */
		private static final int[] VECTOR_TOP = {0, -1};
		private static final int[] VECTOR_RIGHT = {1, 0};
		private static final int[] VECTOR_BOTTOM = {0, 1};
		private static final int[] VECTOR_NONE = {0, 0};

		/**
		 * Returns a shared array, so callers must not modify it; unknown values fall back to the
		 * zero vector.
		 */
		public static int[] getVector(@Direction int direction) {

			switch (direction) {

				case Direction.RIGHT:
					return Vectors.VECTOR_RIGHT;
				case Direction.LEFT:
					return Vectors.VECTOR_LEFT;
				case Direction.TOP:
					return Vectors.VECTOR_TOP;
				case Direction.BOTTOM:
					return Vectors.VECTOR_BOTTOM;
				case Direction.NONE:
				default:
					return Vectors.VECTOR_NONE;

			}

		} // end of method getVector()

	} // end of class Vectors()

}
