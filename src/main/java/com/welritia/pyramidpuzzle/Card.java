/*
 * Wraps one card sprite with its color and value bytes, an Engine status code that starts as
 * CLOSED, and integer copies of its position that setPosition keeps in step with the sprite.
 */
package com.welritia.pyramidpuzzle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Card {
	int status = Engine.CLOSED;
	int x = 0;
	int y = 0;

	int xEnd = 0;
	int yEnd = 0;

	float cardWidth = 0;
	float cardHeight = 0;

	Byte Color= 0;
	Byte Value = -1;

	public Sprite image;

	Card(TextureRegion img, float width, float height, Byte Col, Byte Val) {
		image = new Sprite(img);
		image.setSize(width, height);
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		cardWidth = width;
		cardHeight = height;
		Color = Col;
		Value = Val;

	}
	
	public void setPosition(float x,float y)
	{
		image.setBounds(x, y, cardWidth, cardHeight);
		// The casts truncate toward zero, so a position of 10.9 reads back as 10 from getx.
		this.x=(int)x;
		this.y=(int)y;
	}
	 
	public void setSprite(TextureRegion img)
	{
		 // A new Sprite takes the region's own size at position zero, so call setSize and
		 // setPosition afterwards or the card draws at the wrong size and place.
		 image =new Sprite(img);
		 image.setOrigin(image.getWidth()/2, image.getHeight()/2);
	}
	
	public void setSize(float width,float height)
	{
	  image.setSize(width, height);
	  cardWidth = width;
	  cardHeight = height;
	}
	
	public float getHeight()
	{
		return cardHeight;
	}
	public float getwidth()
	{
		return cardWidth;
	}

	public void draw(SpriteBatch spb)
	{
		image.draw(spb);
	}
	
	public int getx(){
		return x;
	}
	public int gety(){
		return y;
	}
	 
}
