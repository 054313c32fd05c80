package com.dravidor.polycon.snake;

import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;

class ColorUtils {

	ColorUtils() {

	} // end of constructor ColorUtils()

	/**
	 *
	 * @param value Value between 0 and 1, determining the position in the gradient between the two colors to use.
	 * @param firstColor Color at the beginning of the gradient.
	 * @param secondColor Color at the end of the gradient.
	 * @return The interpolated color.
	 */
	public static int mix(@FloatRange(from = 0, to = 1) float value, @ColorInt int firstColor, @ColorInt int secondColor) {

		int firstA = (firstColor >> 24 & 0xFF);
		int firstR = (firstColor >> 16 & 0xFF);
		int firstG = (firstColor >> 8 & 0xFF);
		int firstB = (firstColor & 0xFF);

		int secondA = (secondColor >> 24 & 0xFF);
		int secondR = (secondColor >> 16 & 0xFF);
		int secondG = (secondColor >> 8 & 0xFF);
		int secondB = (secondColor & 0xFF);

		// The cast truncates toward zero, so the result only reaches the second color exactly at
		// value 1.
		int a = firstA + (int)((secondA - firstA) * value);
		int r = firstR + (int)((secondR - firstR) * value);
		int g = firstG + (int)((secondG - firstG) * value);
		int b = firstB + (int)((secondB - firstB) * value);

		// Each channel stays within 0..255 when value is in 0..1, so no masking is needed; halfway
		// from alpha 0 to 255 gives 127.
		return a << 24 | r << 16 | g << 8 | b;

	} // end of method mix()

} // end of class ColorUtils
