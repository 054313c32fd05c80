package com.dravidor.polycon.snake;

/**
 * Draws numbers in a block font of 3 x 5 cells a digit, e.g. for the score shown on the board.
 */
class PixelatedNumber {

	private static final int DIGIT_WIDTH = 3;
	private static final int DIGIT_HEIGHT = 5;

	/**
	 * One row a line from the top, one bit a column, the leftmost column in the highest bit.
	 */
	private static final int[][] DIGITS = {
			{0b111, 0b101, 0b101, 0b101, 0b111},
			{0b010, 0b110, 0b010, 0b010, 0b111},
			{0b111, 0b001, 0b111, 0b100, 0b111},
			{0b111, 0b001, 0b011, 0b001, 0b111},
			{0b101, 0b101, 0b111, 0b001, 0b001},
			{0b111, 0b100, 0b111, 0b001, 0b111},
			{0b111, 0b100, 0b111, 0b101, 0b111},
			{0b111, 0b001, 0b010, 0b010, 0b010},
			{0b111, 0b101, 0b111, 0b101, 0b111},
			{0b111, 0b101, 0b111, 0b001, 0b111}
	};

	/**
	 * @return The digits of the number side by side, one empty column between two, as a grid
	 * indexed [column][row].
	 */
	static boolean[][] getPixelatedGrid(int number) {

		String digits = String.valueOf(number);
		// Width is four columns a digit less the trailing gap, e.g. 225 gives 3 * 4 - 1 = 11
		// columns.
		boolean[][] pixels = new boolean[digits.length() * (DIGIT_WIDTH + 1) - 1][DIGIT_HEIGHT];

		for (int d = 0; d < digits.length(); d++) {

			// Each character indexes DIGITS, so the number must not be negative: a '-' has no row.
			int[] rows = DIGITS[digits.charAt(d) - '0'];

			for (int i = 0; i < DIGIT_WIDTH; i++) {

				for (int j = 0; j < DIGIT_HEIGHT; j++) {

					// Column i reads bit DIGIT_WIDTH - 1 - i, so i = 0 takes bit 2, the leftmost;
					// d * 4 skips earlier digits and their gaps.
					pixels[d * (DIGIT_WIDTH + 1) + i][j] = (rows[j] >> (DIGIT_WIDTH - 1 - i) & 1) == 1;

				} // end of inner for loop

			} // end of for loop

		} // end of for loop

		return pixels;

	} // end of method getPixelatedGrid()

} // end of class PixelatedNumber
