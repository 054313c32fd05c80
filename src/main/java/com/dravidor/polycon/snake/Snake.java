package com.dravidor.polycon.snake;

public class Snake {

	private int mDirection;
	private int mMovedDirection;
	private int[][] mBody;

	public Snake(int x, int y, int direction, int length) {

		// Cell 0 is the head; later cells extend behind it, opposite the heading, e.g. (9,7) RIGHT
		// length 5 gives x 9 down to 5.
		this.mBody = new int[length][2];
		int[] vector = Direction.Vectors.getVector(direction);

		for (int i = 0; i < length; i++) {

			this.mBody[i][0] = x - i * vector[0];
			this.mBody[i][1] = y - i * vector[1];

		} // end of for loop

		this.mDirection = direction;
		this.mMovedDirection = direction;

	} // end of constructor Snake()

	public boolean checkOverlaps(int x, int y) {

		for (int[] cell : mBody) {

			int cellX = cell[0];
			int cellY = cell[1];

			if (cellX == x && cellY == y) {

				return true;

			}

		}

		return false;

	} // end of method checkOverlaps()

	/**
	 * Returns the live cell array, so writes go straight into the body.
	 */
	public int[] getCell(int index) {

		return mBody[index];

	} // end of method getCell()

	public int getDirection() {

		return mDirection;

	} // end of method getDirection()

	public int getSize() {

		return mBody.length;

	} // end of method getSize()

	public void moveToCell(int x, int y) {

		this.moveToCell(x, y, false);

	} // end of method moveToCell

	/**
	 * Shifts every cell back by one and puts the new head in front; without growth the last cell
	 * falls off, with growth the tail stays.
	 */
	public void moveToCell(int x, int y, boolean increaseSize) {

		int size = increaseSize
				? mBody.length + 1
				: mBody.length;

		int[][] updatedBody = new int[size][2];
		// Copies row references, so the new body shares cell arrays with the old one; only the new
		// head row is fresh.
		System.arraycopy(mBody, 0, updatedBody, 1, updatedBody.length - 1);

		updatedBody[0][0] = x;
		updatedBody[0][1] = y;

		mBody = updatedBody;
		// The caller moves the head along the current direction.
		mMovedDirection = mDirection;

	} // end of method moveToCell

	public void setDirection(@Direction int direction) {

		// NONE would stop the snake, so it is rejected with an exception rather than ignored.
		if (direction == Direction.NONE) {

			throw new UnsupportedOperationException("Snakes need to be heading somewhere !");

		}

		// Turning back against the last move is ignored, which keeps the snake from reversing into
		// its own body even after several turns within one frame.
		if (direction != -mMovedDirection) {

			mDirection = direction;

		}

	} // end of method setDirection()

}
