package com.dravidor.polycon.snake;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a swipe (fling) on the screen into the Direction it heads: the longer axis of the swipe
 * decides.
 */
public class DirectionGestureDetector extends GestureDetector.SimpleOnGestureListener {

	private OnDirectionDetectedListener mListener;

	public DirectionGestureDetector(OnDirectionDetectedListener listener) {

		this.mListener = listener;

	} // end of constructor DirectionGestureDetector()

	/**
	 * The longer axis decides, and when both speeds are equal the vertical axis wins.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Screen y grows downward, so a negative y velocity is a swipe up.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {

			mListener.onDirectionDetected(velocityX > 0 ? Direction.RIGHT : Direction.LEFT);

		} else {

			mListener.onDirectionDetected(velocityY > 0 ? Direction.BOTTOM : Direction.TOP);

		}

		// Returning true reports the fling as consumed.
		return true;

	} // end of method onFling()

	public interface OnDirectionDetectedListener {

		void onDirectionDetected(@Direction int direction);

	}

} // end of class DirectionGestureDetector
