/*
 * Deals, lays out and tracks the cards of a pyramid solitaire round drawn with libGDX. It cuts
 * four suit strips into 52 regions, then either shuffles a new deal or restores one from
 * PreferenceManager, and places the pyramid from a pattern grid. Touches on the pyramid, the deck
 * and the joker change per-slot status codes and post a message to the activity's handler.
 * changeTop keeps a history of cards put on the pile, and GameUp and GameOver read the same status
 * array to end a level. Slots below OpenedCards are pyramid cards; later slots are the deck.
 */
package com.welritia.pyramidpuzzle;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;
import java.util.StringTokenizer;

public class PyramidTextureManager {
	
	Texture kali;
	Texture chirkut;
	Texture lal;
	Texture fuli;
	
	public float x,y;
	TextureRegion kaliR[]=new TextureRegion[13];
	TextureRegion chirkutR[]=new TextureRegion[13];
	TextureRegion lalR[]=new TextureRegion[13];
	TextureRegion fuliR[]=new TextureRegion[13];
	
	
	/**
	 * All 52 card faces, grouped 13 per strip in the order kali, lal, chirkut, fuli, as filled by
	 * loadRegions.
	 */
	TextureRegion [] totalR=new TextureRegion[52];
	Card card[]=new Card[56];
	
	/**
	 * Bounding box of the pyramid card positions. Min starts at 2000 and max at 0 so the first
	 * card sets both; handleTouch uses the box as a quick first hit test.
	 */
	public float inc=0,minx=2000,miny=2000,maxx=0,maxy=0;
	int texheight;
	int current=0,temp=0,level=0;
	
	Boolean finished=false,levelUp=false,gameOver=false,jokerUsed=false;
	Sprite sprites[]=new Sprite[56];
	long Score=0;
	/**
	 * One Engine state code per slot; restored games overwrite it from a comma-separated string of
	 * up to 56 values.
	 */
	int[] status=new int[56];
	int jokerStatus=Engine.JOKER;
	/**
	 * Initialised to the pile position for every slot, then overwritten for pyramid slots by
	 * setSprites.
	 */
	int[] dex=new int[52];
	int[] dey=new int[52];
	/**
	 * Region index shown by each slot; it is persisted so a restored game shows the same deal.
	 */
	int[] tempSprite=new int[52];
	
	
	/**
	 * Rank 1..13 of each slot's card, as set by loadSprites in a fresh game.
	 */
	int pos[]=new int[52];
	int posx[]=new int[40];
	int posy[]=new int[40];
	/**
	 * Pile history indexed by pushCardCounter; an entry of 100 with isJoker set records the joker.
	 */
	int[] pushCardStack=new int[60];
	boolean[] leftToRight=new boolean[60];
	boolean[] isJoker=new boolean[60];
	boolean[] isTop=new boolean[60];
	
	boolean drawJoker=false;
	boolean isCardPlaced=false;
	/**
	 * -1 means the history is empty; changeTop increments before writing, so the first entry lands
	 * at index 0.
	 */
	int pushCardCounter=-1;
	
	public float height,width;
	public float sx, sy;
	
	Texture topCard,jokerTexture;
	TextureRegion topRegion,jokerregion;
	Sprite topSprite,joker;
	Random rand;
	public PatternManager Manager;
	
	public float destx;
	
	int rows,OpenedCards;
	public float partWidth;
	int top;//this is top card
	/**
	 * height is a sixth of the screen height, and width keeps a 100:136 card aspect; for example,
	 * a 1280-pixel-high screen gives 213 and about 156.6.
	 */
	PyramidTextureManager(long Score1, int level1)
	{
		
		System.out.println("pyramid tex man.............................." + PreferenceManager.getStatusStored());
		height=Gdx.graphics.getHeight()/6;
	
		
		width=(height*100)/136;
		
		Score=Score1;
		level=level1;
		// The deck is centred horizontally at 13% of the screen height.
		sx=Gdx.graphics.getWidth()/2 - width/2;
	    sy = Gdx.graphics.getHeight()* 13/100;
	    
	    
		
		topCard=new Texture("data/backSide.png");
		topCard.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		topRegion=new TextureRegion(topCard,0,0,114,139);
		topSprite=new Sprite(topRegion);
		topSprite.setSize(width,height);
		topSprite.setOrigin(topSprite.getWidth()/2,topSprite.getHeight()/2);
		topSprite.setPosition(sx, sy);
		
		jokerTexture=new Texture("data/joker.png");
		jokerTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		jokerregion=new TextureRegion(jokerTexture,0,0,117,142);
		joker=new Sprite(jokerregion);
		joker.setSize(width,height);
		joker.setOrigin(joker.getWidth()/2,joker.getHeight()/2);
		// The joker sits 1.5 card widths left of the deck, and destx below puts the pile 1.5
		// widths right of it.
		joker.setPosition(sx-(float)(width*1.50), sy);
		rand=new Random();
		
		// In a fresh game, levels 0..19 use their own pattern; from level 20 on, a random pattern
		// 20..49 is chosen.
		if (PreferenceManager.getStatusStored() == false)
		{
			if(level>=20)
			{
				int temp = rand.nextInt(50);
				
				// Redrawing while the value is below 20 leaves each of 20..49 equally likely.
				while (temp < 20) {
					temp = rand.nextInt(50);
				}
				Engine.PATTERNCODE=temp;
				PreferenceManager.setPatternCode(temp);
			}
			else
			{
				
				
				Engine.PATTERNCODE=level;
				PreferenceManager.setPatternCode(level);
				System.out.println("pattern is ..." + level);
				System.out.println("Pattern from prefe is..." + PreferenceManager.getPatternCode());
			}
		}
		Manager=new PatternManager();
		destx=(float)(sx + width*1.50);
		// loadTextures must run first, since loadRegions reads the textures and texheight.
		loadTextures();
		loadRegions();
		

		if(PreferenceManager.getStatusStored())
		{
			pos=new int[52];
			String posArray = PreferenceManager.getPosArray();
			System.out.println("get pos..array is..." + posArray);
			StringTokenizer stPos = new StringTokenizer(posArray, ",");
			// If the saved string has fewer than 52 tokens, the remaining slots stay 0; a
			// non-numeric token throws NumberFormatException.
			for (int i = 0; i < 52; i++)
			{
				if(stPos.hasMoreTokens())
				pos[i] = Integer.parseInt(stPos.nextToken());
				else
				{
					System.out.println("Next token not found");
					break;
				}
			}
		}
		// Runs after pos is restored, because in a fresh game loadSprites fills pos itself.
		loadSprites();

		for (int i = 0; i < 52; i++)
		{
			dex[i] = (int) destx;
			dey[i] =(int) sy;
		}
		rows=Manager.rows[Engine.PATTERNCODE];
		OpenedCards=Manager.ele[Engine.PATTERNCODE];
		// Slot OpenedCards is the first deck card, sent to the pile straight away, so drawing from
		// the deck starts one slot later.
		current=OpenedCards+1;
		


			partWidth = width / 2;
			if(!PreferenceManager.getStatusStored())
			{
				System.out.println("flllllllllllllllafg.");
			// A fresh game starts with that card moving to the pile, and its rank becomes the top
			// to match.
			status[OpenedCards] = Engine.MOVINGLEFTTORIGHT;			
			top = pos[OpenedCards];
			}
		
		if (PreferenceManager.getStatusStored())
		{
			String statusString = PreferenceManager.getStatusArray();
			StringTokenizer st = new StringTokenizer(statusString, ",");
			System.out.println("get status string is..,,,," + statusString);
			status=new int[56];
			for (int i = 0; i < 56; i++)
			{
				if(st.hasMoreTokens())
				{
					status[i] = Integer.parseInt(st.nextToken());
					System.out.println("get status is..." + i + ",,,," + status[i]);
				}
				else
				{
					System.out.println("Next token not found");
					break;
				}
				
			}

			jokerUsed = PreferenceManager.getJokerUsed();
			jokerStatus = PreferenceManager.getJokerStatus();
			System.out.println("Get joker status is..." + jokerStatus);
			pushCardCounter = PreferenceManager.getPushCardCounter();
		
			finished = PreferenceManager.getFinish();

			current = PreferenceManager.getCurrent();
			top = PreferenceManager.getTop();
			System.out.println("get j is.." + PreferenceManager.getj());
			// The saved top is put back into a moving state, either the joker or the card at the
			// saved index, rather than being marked TOP directly.
			if (jokerStatus == Engine.TOP)
			{
				jokerStatus = Engine.JOKERMOVING;
			}
			else
			{
				status[PreferenceManager.getj()] = Engine.MOVINGLEFTTORIGHT;
			}
				System.out.println("top status is..7:...." + status[pushCardStack[pushCardCounter]]);
				Engine.PATTERNCODE = PreferenceManager.getPatternCode();
				System.out.println("finally stored pattern is ..." + PreferenceManager.getPatternCode());
				System.out.println("get top is.." + top);

			}

		
		// Runs last because the layout needs rows, partWidth and, in a fresh game, the status
		// array set above.
		setSprites();
		
	}

	/**
	 * Walks the pattern grid row by row. Each row sits 60% of a card height lower than the one
	 * above, so rows overlap. An empty cell before the row's first card shifts x by half a card,
	 * which makes the stagger; an empty cell after it shifts x by a full card plus a 1/20 gap. For
	 * example, with width 100, a row starting 0,0,1 places its first card 100 past the start. Any
	 * cell value of 1 or more is a card.
	 */
	private void setSprites()
	{

		Music_Manager.play_swap();
		y = (Gdx.graphics.getHeight()*80)/100;
		float decY = (height*60) / 100;
		
		 int f = 0;

		for (int i = 0; i < Manager.rows[Engine.PATTERNCODE]; i++)
		{
			boolean flag1 = false;
			y = y - decY;
			float incRow;
			// The starting x centres 9.5 card widths when the widest row holds 8 or 9 cards, and
			// 10.5 otherwise.
			if (getMaxElePerRow() ==9 || getMaxElePerRow()==8)
			{
				incRow = (float) (1 + (Gdx.graphics.getWidth() - (width * 9.5)) / 2); // this line is very important for base width.

			}
			else
			{
				incRow = (float) (1 + (Gdx.graphics.getWidth() - (width * 10.5)) / 2); // this line is very important for base width.
			}
			
			for (int j = 0; j < 10; j++)
			{
				if (Manager.Pat[Engine.PATTERNCODE].data[i][j] < 1)
				{
					if (flag1 == false) // means not a single card is present in
										// this row till yet
						incRow = incRow + partWidth; // this line is important to
														// give X cord to card
														// to be placed.
					else
						// means already a card of this row has been placed.
						incRow = incRow + width + width / 20; // this line is very important to give X cord to card
																	// to be placed.
				}
				else
				{
					flag1 = true;
					// f counts filled cells in row-major order, so it must match the pyramid
					// sprite indices used by findCardAt and findifOpen.
					dex[f] = (int) incRow;
					dey[f] = (int) y;
					posx[f] = (int) incRow;
					posy[f] = (int) y;

					if (maxx < posx[f])
						maxx = posx[f];
					if (maxy < posy[f])
						maxy = posy[f];
					if (minx > posx[f])
						minx = posx[f];
					if (miny > posy[f])
						miny = posy[f];// this calculation is done for filling the placecard even after touching
												// the card from any region of it.
					
					if(PreferenceManager.getStatusStored() == false)
					{
						status[f] = Engine.TARGETCREATION;
					}
					incRow = incRow + width + width / 20;
					f++;
				}
			} // inner for
		} // outer for
	}

	/**
	 * Counts only cells exactly equal to 1 in each row and returns the largest count.
	 */
	int getMaxElePerRow() 
	{
		
		int max=0;
		int temp=0;
		
		for(int i=0;i<Manager.rows[Engine.PATTERNCODE];i++)
		{
			for(int j=0;j<10;j++)
			{
				if(Manager.Pat[Engine.PATTERNCODE].data[i][j]==1)
					temp++;
			}
			if(temp>max)
				max=temp;
			temp=0;
		}
		return max;
	}

	/**
	 * A fresh game builds a random permutation of 0..51: each slot redraws until it gets an unused
	 * region index. A restored game reads the saved indices instead. Every slot starts CLOSED at
	 * the deck position; the constructor later overwrites status for restored games.
	 */
	private void loadSprites()
	{
		   boolean   allocated[]=new boolean[52];
		
		
		 if (PreferenceManager.getStatusStored() == false)
	      {
			for (int i = 0; i < 52; i++) 
			{
				allocated[i] = false;
			} 


			for (int i = 0; i < 52; i++)
			{

				temp = rand.nextInt(52);
				while (allocated[temp])
				{
					temp = rand.nextInt(52);
				}
				
				
				tempSprite[i]=temp;
				System.out.println("......."+i+"is..."+temp);
				System.out.println("temp.."+i+"..is.." + tempSprite[i] );
				sprites[i] = new Sprite(totalR[temp]);
				sprites[i].setSize(width,height);
				sprites[i].setOrigin(sprites[i].getWidth()/2,sprites[i].getHeight()/2);
				sprites[i].setPosition(sx,sy);
				status[i]=Engine.CLOSED;
				// Region 0 of each strip is rank 13 and region 12 is rank 1; for example, temp 13
				// gives 13 and temp 25 gives 1.
				pos[i]=13-(temp%13);
			
				allocated[temp] = true ;
			}
			  }
		 else
		 {
			 String tempSpriteString = PreferenceManager.getTempSprite();
			 System.out.println("get temp is..." + tempSpriteString);
			 StringTokenizer st = new StringTokenizer(tempSpriteString, ",");
			 for (int i = 0; i < 52; i++)
			 {
				 if(st.hasMoreTokens())
				 tempSprite[i] = Integer.parseInt(st.nextToken());
				 else
				 {
					 System.out.println("Next token not found");
					 break;
				 }
			 }
			
			 for (int i = 0; i < 52; i++)
			 {
				 
				 System.out.println("get temp is..." + i+ "..is.." +  tempSprite[i] );
				 sprites[i] = new Sprite(totalR[tempSprite[i]]);
				 sprites[i].setSize(width, height);
				 sprites[i].setOrigin(sprites[i].getWidth() / 2, sprites[i].getHeight() / 2);
				 sprites[i].setPosition(sx, sy);
				 status[i] = Engine.CLOSED;

			 }

		 }	
	}

	/**
	 * Each strip stacks 13 faces vertically, each 117 wide and texheight tall, so face f starts at
	 * y = texheight*f.
	 */
	private void loadRegions()
	{
		
        for(int i=0;i<13;i++)
        {
        	totalR[i] = new TextureRegion(kali,0,texheight*i,117, texheight);
        }
        
        for(int i=13,f=0;i<26;i++,f++)
        {
        	totalR[i] = new TextureRegion(lal,0,texheight*f,117, texheight);
        	
        	
           }
        
        for(int i=26,f=0;i<39;i++,f++)
        {
        	totalR[i] = new TextureRegion(chirkut,0,texheight*f,117, texheight);
        }
        
        for(int i=39,f=0;i<52;i++,f++)
        {
        	totalR[i] = new TextureRegion(fuli,0,texheight*f,117, texheight);
                	
        }
      
       
	}


	private void loadTextures()
	{
		
			kali=new Texture(Gdx.files.internal("data/kali1.png"));
			chirkut=new Texture(Gdx.files.internal("data/chirkut1.png"));
			fuli=new Texture(Gdx.files.internal("data/fuli1.png"));
			lal=new Texture(Gdx.files.internal("data/lal1.png"));
	        
			texheight = 142;
	        kali.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	        chirkut.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	        fuli.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	        lal.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	     

	}
	
	/**
	 * The regions and sprites share these textures, so nothing may be drawn after this call.
	 */
	public void dispose()
	{
		kali.dispose();
		chirkut.dispose();
		fuli.dispose();
		lal.dispose();
		topCard.dispose();
		jokerTexture.dispose();
	}

	/**
	 * Three hit areas are checked: the pyramid box, then the deck as an alternative, and the joker
	 * independently of both.
	 */
	public void handleTouch(float touchX, float touchY)
	{
     
    	System.out.println("texture manager.....handletouch....");
 		if (touchX > minx && touchX < (maxx+width)&&touchY > miny&& touchY < (maxy+height)) 
        {
 			int touched = findCardAt(touchX, touchY);
 			// A card is playable if its rank is one above or one below the top card, wrapping
 			// between 1 and 13, or if the joker is on top. A card already on its way to the pile is
 			// not selected again.
 			if (touched != -1 && status[touched] == Engine.TARGETCREATION && ((((pos[touched]-1) == top)||(pos[touched]+1) == top) || ((pos[touched] == 1) && (top == 13)) || ((pos[touched] == 13) && (top == 1)) || jokerStatus==Engine.TOP))
 			{
 				// The touched card is blocked if any later slot up to OpenedCards overlaps it
 				// horizontally and has its top edge inside the card's height. For example, with
 				// width 100 and height 136, a card at 200,500 is blocked by one at 250,420, since
 				// 250 lies in 200..300 and 556 lies in 500..636.
 				float sourcex = sprites[touched].getX();
 				float sourcey = sprites[touched].getY();
 				float maxSX = sourcex + width;
 				float maxy = sourcey + height;
 				boolean go = false;
 				for (int i = touched + 1; i <= OpenedCards; i++)
 				{
 					float destx = sprites[i].getX();
 					float maxDX = destx + width;
 					float desty = sprites[i].getY();
 	
 					if ((((destx> sourcex && destx < maxSX)) || ((maxDX > sourcex && maxDX < maxSX))) && (desty + height > sourcey && desty + height < maxy))
 					{
 						go = true; 
 						System.out.println("go true");
 						break;
 					}
 					else
 						go = false ;
 				}
 				if (!go)
 				{
 					drawJoker=false;
 					sendMessage();
 					System.out.println("go false");
 					status[touched] = Engine.SELECTEDTOMOVE;
 					// Each pyramid card sent to the pile adds 25 points.
 					Score = Score + 25;
 				}
 			}
 		} 
 		else if((touchY > sy&&touchY < sy+height)&&(touchX > sx&& touchX < (sx+width)))
 		{
 			Music_Manager.play_Tap();
 		 	// Each tap moves the next deck slot to the pile; once current reaches 52, finished is
 		 	// set so GameOver can judge the round.
 		 	if(current<52)
 			{
 			System.out.println("texture manager....lefttoright....."+"if.... "+current);
 			sendMessage();
 			drawJoker=false;
 			status[current]=Engine.MOVINGLEFTTORIGHT;
 			current++;
 			}
 			else
 			{
 				finished=true;
 			}
 			if(current==52)
 			{
 				System.out.println("current... "+current);
 				finished=true;
 			}
 		}
 		if((touchX>=joker.getX() && (touchX<=joker.getX() + width) && touchY>=joker.getY() && (touchY<=joker.getY() + height)))
			{
				Music_Manager.play_Tap();
				// The joker can start moving only while it is still in its JOKER state and has not
				// been used.
				if (jokerUsed == false && jokerStatus == Engine.JOKER)
				{
					sendMessage();
					jokerStatus = Engine.JOKERMOVING;
				}
			}
 			
 		   

    }
	
	/**
	 * A message with what set to 10 is posted to the activity's handler; every accepted pyramid,
	 * deck or joker move in handleTouch posts one.
	 */
	void sendMessage() {
		Message message = new Message();
		message.what = 10;
		MainActivit.gameHandler.sendMessage(message);
	}

	/**
	 * Scans pyramid slots in ascending order and keeps the last hit, so where cards overlap the
	 * later, lower row wins; status is checked by the caller, not here.
	 */
	private int findCardAt(float touchX, float touchY) 
	{
		int temp = -1;
		for (int i = 0; i < OpenedCards; i++)
		{
			if (touchX >= sprites[i].getX() && touchX <= sprites[i].getX() + width)
			{
				if (touchY >= sprites[i].getY() && touchY <= sprites[i].getY() + height)
				{
						temp = i;
						Music_Manager.play_Tap();
				}
			}
		}

		return temp;
	}

	/**
	 * Sets the first slot found in TOP back to CLOSED and marks a joker on top as used. It then
	 * pushes the new top onto the history; i equal to 100 means the joker is placed instead of a
	 * card.
	 */
	public void changeTop(int i, boolean is_left_right)
	{

		for (int k = 0; k < 52; k++)
		{
			if (status[k] == Engine.TOP)
			{
				System.out.println("...i is..." + k);
				status[k] = Engine.CLOSED;
				System.out.println("ptm counter is..." + pushCardCounter);
				break;
			}
		}
		if (jokerStatus==Engine.TOP)
		{
			jokerStatus = Engine.CLOSED;
			jokerUsed = true;
			System.out.println("ptm counter is..." + pushCardCounter);
		}
		if (i != 100)
		{
			System.out.println("...j is..." + i);
			status[i] = Engine.TOP;
			top = pos[i];
			PreferenceManager.setJ(i);
			System.out.println("set j is.." + i);
			System.out.println(".........top...........//" + top);
			System.out.println("!100 FROM IS..." + top);
			sprites[i].setPosition(destx, sy);
			pushCardCounter++;
			System.out.println("ptm counter is..." + pushCardCounter);
			leftToRight[pushCardCounter] = is_left_right;
			pushCardStack[pushCardCounter] = i;
			isTop[pushCardCounter] = true;
			isJoker[pushCardCounter] = false;
		}
		else
		{
			pushCardCounter++;
			System.out.println("ptm counter is..." + pushCardCounter);
			leftToRight[pushCardCounter] = is_left_right;
			pushCardStack[pushCardCounter] = i;
			isTop[pushCardCounter] = true;
			isJoker[pushCardCounter] = true;
			jokerStatus = Engine.TOP;
		}
	}
	
	public boolean GameUp() //game up i.e all opened cards are removed
	{
		// With no pyramid slots the loop is skipped and the level counts as cleared.
		for(int i=0;i<OpenedCards;i++)
		{
			if(status[i]==Engine.TARGETCREATION||isCardPlaced==false)
			{
				return false;
			}
		}
		levelUp=true;
	   
		return true;
	}
	
	/**
	 * Only checked once the deck is finished. over stays true unless some remaining pyramid card
	 * is uncovered and rank-adjacent to the top card, or the joker is on top.
	 */
	public boolean GameOver() //game over i.e deck finished and no opened card can be played
	{
		if(finished==true)
		{
			boolean over=true;
		      // Cards already selected or moving down still count as playable, alongside those
		      // waiting in the pyramid.
		      for(int i=0;i<OpenedCards;i++)
		      {
		    	  
		        if((status[i]==Engine.TARGETCREATION||status[i]==Engine.SELECTEDTOMOVE||status[i]==Engine.MOVINGDOWN)
		        	&&	(((pos[i]-1) == top||(pos[i]+1) == top) || ((pos[i] == 1) && (top == 13)) || ((pos[i] == 13) && (top == 1)) || jokerStatus==Engine.TOP))
		        { 
		            if(findifOpen(i))
		            {
		              over=false;
		              break;
		            }
		            else
		              over=true;
		         }
		
		    }
		    gameOver=over;
		    return gameOver;
		}
		else
			return false;
	
	}

	/**
	 * Uses the same overlap test as handleTouch, but only slots still waiting in the pyramid can
	 * block, and only those below OpenedCards.
	 */
	private boolean findifOpen(int i) 
	{
		float sourcex = sprites[i].getX();
		float sourcey = sprites[i].getY();
		float maxSX = sourcex + width;
		float maxy = sourcey + height;
		for(int j=i+1; j<OpenedCards; j++)
		{
			if(status[j]==Engine.TARGETCREATION)
			{
				float destx = sprites[j].getX();
				float maxDX = destx + width;
				float desty = sprites[j].getY();
				float maxdy = desty + height;
		
		if((((destx > sourcex && destx < maxSX )) || ((maxDX > sourcex && maxDX < maxSX))) && maxdy>sourcey&&maxdy<maxy)
		{
			return false;
		}
		
		 } 
		
		
		}
		return true;
		
	}
	
}
