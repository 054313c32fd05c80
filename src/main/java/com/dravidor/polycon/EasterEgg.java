/*
 * Activity that shows the snake game layout and keeps a reference to its SnakeView.
 */
package com.dravidor.polycon;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dravidor.polycon.snake.SnakeView;

public class EasterEgg extends AppCompatActivity {

	private SnakeView mSnakeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the view lookup finds nothing.
		setContentView(R.layout.activity_easter_egg);

		mSnakeView = (SnakeView) findViewById(R.id.snake_view);
	}

}
