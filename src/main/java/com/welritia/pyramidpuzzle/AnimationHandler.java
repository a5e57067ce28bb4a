/*
 * Precomputes straight-line paths as evenly spaced points in fixed 50-slot arrays. The reset
 * methods use 25 or 15 steps and overwrite only those leading slots.
 */
package com.welritia.pyramidpuzzle;

public class AnimationHandler {
	
	float x[]=new float[50];
	float y[]=new float[50]; 
	int index=0;

	int steps=0;
	float sx,sy;
	float error2;
	
	AnimationHandler(float ix,float iy,float fx,float fy)
	{
		sx=fx-ix;
		sy=fy-iy;
		
		// Example: going from x 0 to 100 gives a step of 2, so x[49] is 98 and the end point
		// itself is never stored.
		sx/=50;
		sy/=50;
		
		x[0]=ix;
		y[0]=iy;
		
		for(int i=1;i<50;i++)
		{
			x[i]=x[i-1]+sx;
			y[i]=y[i-1]+sy;
		}
		
	}
	public void resetPath(float rx1,float ry1,float rx2,float ry2)
	{
		sx=rx2-rx1;
		sy=ry2-ry1;
		
		sx/=25;
		sy/=25;
		
		x[0]=rx1;
		y[0]=ry1;
		
		for(int i=1;i<25;i++)
		{
			x[i]=x[i-1]+sx;
			y[i]=y[i-1]+sy;
		}
		
	}
	public void resetPathForUp(float rx1,float ry1,float rx2,float ry2)
	{
		sx=rx2-rx1;
		sy=ry2-ry1;
		
		sx/=15;
		sy/=15;
		
		x[0]=rx1;
		y[0]=ry1;
		
		for(int i=1;i<15;i++)
		{
			x[i]=x[i-1]+sx;
			y[i]=y[i-1]+sy;
		}
		
	}

	
	
}
