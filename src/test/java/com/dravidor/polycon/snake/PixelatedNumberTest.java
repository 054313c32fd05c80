/*
 * Checks the block-font grids from PixelatedNumber.getPixelatedGrid: once as text pictures of
 * single digits, once as column slices of a three-digit number.
 */
package com.dravidor.polycon.snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class PixelatedNumberTest {

	/**
	 * The grid [column][row] written as one string a row, '#' for a lit cell.
	 */
	private static String rows(boolean[][] pixels) {

		// Rows in the outer loop and columns in the inner one turn the [column][row] grid into
		// reading order; the row count comes from the first column, so the grid needs at least
		// one.
		StringBuilder text = new StringBuilder();
		for (int j = 0; j < pixels[0].length; j++) {

			for (boolean[] column : pixels) {

				text.append(column[j] ? '#' : '.');

			}
			text.append('\n');

		}
		return text.toString();

	}

	@Test
	public void digitsAreDistinctAndReadable() {

		Set<String> shapes = new HashSet<>();
		for (int digit = 0; digit < 10; digit++) {

			shapes.add(rows(PixelatedNumber.getPixelatedGrid(digit)));

		}
		// Ten distinct strings means no two digits draw the same shape.
		assertEquals(10, shapes.size());
		assertEquals("###\n#.#\n#.#\n#.#\n###\n", rows(PixelatedNumber.getPixelatedGrid(0)));
		assertEquals(".#.\n##.\n.#.\n.#.\n###\n", rows(PixelatedNumber.getPixelatedGrid(1)));

	}

	@Test
	public void digitsStandInReadingOrderWithEmptyColumnBetween() {

		boolean[][] pixels = PixelatedNumber.getPixelatedGrid(225);
		boolean[][] two = PixelatedNumber.getPixelatedGrid(2);
		boolean[][] five = PixelatedNumber.getPixelatedGrid(5);

		// Three digits take 3 × (3 + 1) − 1 = 11 columns; digit d fills columns 4d to 4d + 2, here
		// 0–2, 4–6 and 8–10.
		assertEquals(11, pixels.length);
		for (int i = 0; i < 3; i++) {

			assertArrayEquals(two[i], pixels[i]);
			assertArrayEquals(two[i], pixels[4 + i]);
			assertArrayEquals(five[i], pixels[8 + i]);

		}
		for (int j = 0; j < 5; j++) {

			// Columns 3 and 7 are the gaps between the digits.
			assertFalse(pixels[3][j]);
			assertFalse(pixels[7][j]);

		}

	}

}
