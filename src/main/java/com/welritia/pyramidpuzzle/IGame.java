/*
 * Contract for objects that set up and then hand out an Android Handler.
 */
package com.welritia.pyramidpuzzle;

import android.os.Handler;

public interface IGame {
	
	void initHandler();
	
	Handler getHandler();

}
