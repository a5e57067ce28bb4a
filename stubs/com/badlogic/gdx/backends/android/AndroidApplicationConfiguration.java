/*
 * Stand-in for libGDX's Android backend configuration (gdx-backend-android), which can't run
 * under Robolectric: it holds the one field the game sets.
 */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {

	public boolean useGL20;

}
