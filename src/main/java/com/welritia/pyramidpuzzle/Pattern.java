package com.welritia.pyramidpuzzle;

/**
 * The grids are always 6 by 10 whatever raws and elements hold. data, x and y are indexed by row,
 * then element.
 */
public class Pattern  {
	
	public int[][] data=new int [6][10];
	public int raws,elements;
	public float[][] x=new float [6][10];
	public float[][] y=new float [6][10];
	Pattern(int raws,int elements)
	{
		this.raws = raws;
		this.elements = elements;
	}

}
