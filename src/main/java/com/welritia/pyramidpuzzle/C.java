/*
 * Holds static state: draw-mode flags and codes, game-over and level-up flags, and the screen
 * width and height.
 */
package com.welritia.pyramidpuzzle;

public class C {
	
	public static boolean ONEDRAW = false;
	public static boolean THREEDRAW = false;

	public static int MODE_ONEDRAW = 1;
	public static int MODE_THREEDRAW = 3;
	
	public static boolean isGameOver = false;
	public static boolean isLevelUp = false;
	
	public static float width;
	public static float height;
	
	

}
