/*
 * SnakeView calls this when a game ends, passing the snake's length as score.
 */
package com.dravidor.polycon.snake;

public interface OnGameLostListener {

	void onGameLost(int score);

}
