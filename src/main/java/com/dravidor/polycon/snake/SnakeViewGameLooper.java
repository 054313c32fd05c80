package com.dravidor.polycon.snake;

import android.support.annotation.NonNull;

class SnakeViewGameLooper implements Runnable {

	private static final long DEFAULT_LOOP_DURATION = 300;

	private boolean mIsLooping;
	private long mLoopDuration = SnakeViewGameLooper.DEFAULT_LOOP_DURATION;
	@NonNull
	private SnakeView mSnakeView;

	public SnakeViewGameLooper(@NonNull SnakeView snakeView) {

		this.mSnakeView = snakeView;

	} // end of constructor SnakeViewGameLooper()

	public long getLoopDuration() {

		return mLoopDuration;

	} // end of method getLoopDuration()

	public boolean isLooping() {

		return mIsLooping;

	} // end of method isLooping()

	private void registerForNextFrame() {

		// registers the view to post this runnable instance again in [mLoopDuration] milliseconds
		mSnakeView.postDelayed(this, mLoopDuration);

	} // end of method registerForNextFrame

	@Override
	public void run() {

		// The next frame is scheduled before onFrameStop, so a loss there must remove the already
		// posted callback.
		mSnakeView.onFrameStart();

		this.registerForNextFrame();

		mSnakeView.onFrameStop();

	} // end of method run

	public void startLooping() {

		mIsLooping = true;

		this.registerForNextFrame();

	} // end of method startLooping

	public void stopLooping() {

		mIsLooping = false;

		// Removes the pending frame that run has already scheduled.
		mSnakeView.removeCallbacks(this);

	} // end of method stopLooping

} // end of class SnakeViewGameLooper
