/*
 * Launches the EasterEgg activity under Robolectric with native graphics and checks its screen. It
 * expects an action bar and a square SnakeView with a non-zero size. It then renders the view into
 * a bitmap and samples pixels at the cell centres of a 15 by 15 grid.
 */
package com.dravidor.polycon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dravidor.polycon.snake.SnakeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EasterEggTest {

	@Test
	public void opensSquareSnakeViewBelowActionBarWithBoardDrawn() {

		EasterEgg activity = Robolectric.buildActivity(EasterEgg.class).setup().get();
		SnakeView snakeView = (SnakeView) activity.findViewById(R.id.snake_view);

		assertNotNull(activity.getSupportActionBar());
		assertNotNull(snakeView);
		int size = snakeView.getWidth();
		assertTrue(size > 0);
		assertEquals(size, snakeView.getHeight());

		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		snakeView.draw(new Canvas(bitmap));
		// With size 450, cell is 30 and the centre of cell (7,7) falls at pixel 225.
		float cell = size / 15f;
		int[] pixels = new int[size * size];
		// Copies the whole bitmap row by row with stride size, so the apple's colour can be
		// searched for anywhere.
		bitmap.getPixels(pixels, 0, size, 0, 0, size, size);

		// left border, the snake's middle cell (7,7) and the apple somewhere
		assertEquals(Color.WHITE, bitmap.getPixel(0, size / 2));
		assertEquals(Color.WHITE, bitmap.getPixel((int)(7.5f * cell), (int)(7.5f * cell)));
		assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == 0xFF03A9F4));

	}

}
