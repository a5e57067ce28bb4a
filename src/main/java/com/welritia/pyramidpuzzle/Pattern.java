package com.welritia.pyramidpuzzle;

/**
 * The grids are always 6 by 10 whatever rows and elements hold. data, x and y are indexed by row,
 * then element.
 */
public class Pattern  {
	
	public int[][] data=new int [6][10];
	public int rows,elements;
	public float[][] x=new float [6][10];
	public float[][] y=new float [6][10];
	Pattern(int rows,int elements)
	{
		this.rows = rows;
		this.elements = elements;
	}

}
