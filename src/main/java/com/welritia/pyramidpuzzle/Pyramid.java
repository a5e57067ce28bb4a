/*
 * Runs one libGDX board of the pyramid card game. create builds the board from the stored score,
 * level and saved state, render draws and animates cards each frame, and touchUp passes taps to
 * the texture manager. Game state lives in the PyramidTextureManager (card statuses, sprites, the
 * pushed-card stack and the score), while the TimeManager counts down the level's time. Results
 * leave as Android Handler messages: time, score, level-up and game-over go to the handler from
 * IGame, and code 11 goes to MainActivit's handler. PreferenceManager must be started before
 * construction, because a field initializer reads it.
 */
package com.welritia.pyramidpuzzle;

import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/**
 ***********************************************************************************************
 * This is the main class for the Pyramid game,
 */public class Pyramid implements ApplicationListener,InputProcessor{
	FPSLogger Logger;
	private SpriteBatch batch;

	private OrthographicCamera camera;

	private Texture background1,background2;
	private TextureRegion rgn;
	private Sprite sprite;
	PyramidTextureManager TextureManager;
	/**
	 * One animation path for each card index from 0 to 51, built in create from the pile start
	 * point to that card's pyramid spot.
	 */
	AnimationHandler[] AnimationManager=new AnimationHandler[52];
	/**
	 * Highest score already reported; SetScores sends a score message only when the score rises
	 * above it.
	 */
	long oldScore = 0;
	/**
	 * Read again in create, because a continued board replaces it with tempScore.
	 */
	long Score = PreferenceManager.getScore();
	IGame iGame;
	
	public TimeManager tManager;
	/**
	 * Last remaining-time value seen; an UPDATETIME message goes out only when rem changes, not on
	 * every frame.
	 */
	int timeCounter = 0;
	int level;
	
	/**
	 * While true, time changes still update timeString but no UPDATETIME message is sent.
	 */
	private boolean gamepaused = false;
	
	/**
	 * Cleared while a card animates down to the pile and set again when it lands, so taps made
	 * during the move are ignored.
	 */
	boolean isTouch = true;
	
	//called when the screen is loaded..loads the resources and returns
	public void create() {
		Score =  PreferenceManager.getScore();
		// A continued board goes on from the score shown when it was saved; the stored score
		// stays the level's starting score, which Retry and a new deal start from.
		if(PreferenceManager.getStatusStored())
			Score = PreferenceManager.tempScore;
		isTouch = true;
		System.out.println("Preference get score is...."+Score);
		// The stored level is the last one finished, so play starts at the next one.
		level = PreferenceManager.getLevel()+1;
		
		TextureManager = new PyramidTextureManager(Score,level);
		
	
		PreferenceManager.remainingtime=0;
				
		tManager  = new TimeManager();
		
		// A continued board resumes with its saved time; a new deal gets 5 per opened card, so 10
		// opened cards give a total of 50.
		if(PreferenceManager.getStatusStored()){
			tManager.total = PreferenceManager.getConTime();
			
		}else{
			System.out.println("yeah...."+TextureManager.OpenedCards);
			tManager.total = TextureManager.OpenedCards * 5;
	}
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();			
		Logger=new FPSLogger();
		Gdx.input.setInputProcessor(this);
		camera = new OrthographicCamera(w,h);
		camera.setToOrtho(false,w,h);
		batch = new SpriteBatch();
		background1 = new Texture(Gdx.files.internal("data/backplay.png"));
		background1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	
		// Takes a 1280x720 region of the backdrop texture and stretches the sprite to the screen
		// size.
		rgn = new TextureRegion(background1, 0, 0, 1280,720);
		sprite = new Sprite(rgn);
		sprite.setSize(w,h);
		sprite.setPosition(0,0);
	
		// Each handler gets the pile start point and card i's target point from the texture
		// manager.
		for(int i=0;i<52;i++){
		AnimationManager[i]=new AnimationHandler(TextureManager.sx,TextureManager.sy,TextureManager.dex[i],TextureManager.dey[i]);
			
		}
		
		// With a restored pile at counter c, the floor is c+1, so undo acts only once the counter
		// exceeds c+1 and never takes it below c+1; on a new deal the floor is 0.
		if(PreferenceManager.getStatusStored()){
			undoFloor = TextureManager.pushCardCounter+1;
		}else{
			undoFloor = 0;
		}
	}
	
	//called when the screen is destroyed..unloads all resources and services before exiting...
	public void dispose() {
		
		batch.dispose();
		if(background1!=null)
		background1.dispose();
		if(TextureManager!=null)
			TextureManager.dispose();
		
	}
	int undoFloor;
	//called when the screen is rendered....
	public void render() {
		
		Gdx.gl.glClearColor(1,1,1,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		sprite.draw(batch);
		// Drawing and game checks stop once time is out, the level is cleared, or the board is
		// lost with the joker already used; the backdrop is still drawn. Because && binds tighter
		// than ||, the joker test applies only to gameOver.
		if(!(tManager.over||TextureManager.levelUp||TextureManager.gameOver && TextureManager.jokerUsed))
		{
			
			drawCards();
			tManager.calculate();
			if(timeCounter != tManager.rem){
				timeCounter = tManager.rem;
				
				PreferenceManager.timeString = "Time: "+tManager.m1+tManager.m2+":"+tManager.s1+tManager.s2;
				
				// A negative s2 from the TimeManager is taken as the time running out.
				if(tManager.s2<0){
					tManager.over = true;
				}
				
				if(tManager.over){
					PreferenceManager.timeString = "00:00";
				}
				if(!gamepaused){
				sendTime();
				}
			}
			
			if(TextureManager.GameUp()){
				sendGameUp();
			}
			
			System.out.println("Time manager->"+tManager.over);
			
			// A board with no moves left ends the game only once the joker is also spent.
			if(tManager.over || (TextureManager.GameOver() && TextureManager.jokerUsed))
			{
				
				sendGameOver();
			}
		}
		batch.end();
		
		
		// Runs even after the board stops, so a last score rise is still reported.
		SetScores();
	
	
	}
	
	//send the game over message to the main activity....
	private void sendGameOver() {
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.GAMEOVER;
		getGameHandler().sendMessage(scoreMessage);
	}
	
	//takes back the last pushed card and restores the previous top card
	void doUndo(){
System.out.println("dondo called");
		System.out.println("card counter is..."+TextureManager.pushCardCounter);
		
		// Undo does nothing while the counter is at or below the floor set in create.
		if(TextureManager.pushCardCounter>undoFloor)
		{
			// Read only here: until the first card reaches the pile the counter is -1.
			System.out.println("left to right is.."+TextureManager.leftToRight[TextureManager.pushCardCounter]);
			
			// Code 11 is sent when the move being undone sits at index 1, and again at the end
			// when the counter reaches the floor.
			if(TextureManager.pushCardCounter==1){
				Message message = new Message();
				message.what = 11;
				
				MainActivit.gameHandler.sendMessage(message);
				
			}
			// There are three cases, by how the top pile card got there: the joker, a card dealt
			// from the stock (leftToRight), or a card taken from the pyramid. Each case acts only
			// if that entry is still marked as top, then steps the counter back and marks the
			// entry before it as top.
			if(TextureManager.isJoker[TextureManager.pushCardCounter]==true){
				
				System.out.println("...11...");
				if(TextureManager.isTop[TextureManager. pushCardCounter]==true)
				{	
					// The joker goes back to its unused state beside the stock.
					TextureManager.drawJoker = false;
					System.out.println("...12...");
					TextureManager.jokerStatus = Engine.JOKER;
					TextureManager.jokerUsed = false;
					
					TextureManager.pushCardCounter-=1;
					TextureManager.isTop[TextureManager.pushCardCounter] = true;

					// 100 is the index drawCards passes to changeTop for the joker, so on 100 the
					// joker is shown as the top again; any other entry makes that card the visible
					// top.
					if(TextureManager.pushCardStack[TextureManager.pushCardCounter]!=100)
					{
						
						
						if(TextureManager.finished)
						{
							TextureManager.finished=false;
						}
						
						TextureManager.top=TextureManager.pos[TextureManager.pushCardStack[TextureManager.pushCardCounter]];
						TextureManager.status[TextureManager.pushCardStack[TextureManager.pushCardCounter]]=Engine.TOP;
						
						
					}
					else
					{
						
						System.out.println("yes");
						
						TextureManager.jokerStatus = Engine.TOP;
						TextureManager.jokerUsed = true;
						TextureManager.drawJoker = true;
					}
				}
			}
			else if(TextureManager.leftToRight[TextureManager.pushCardCounter]){
				if(TextureManager.isTop[TextureManager. pushCardCounter]==true)
				{	
					TextureManager.drawJoker = false;
					System.out.println("...21...");
					// A stock card goes back: current steps back, and the card is closed and
					// returned to the stock position.
					TextureManager.current--;
					TextureManager.status[TextureManager.pushCardStack[TextureManager.pushCardCounter]] = Engine.CLOSED;
					TextureManager.sprites[TextureManager.pushCardStack[TextureManager.pushCardCounter]].setPosition(TextureManager.sx, TextureManager.sy);
					TextureManager.pushCardCounter-=1;
					TextureManager.isTop[TextureManager.pushCardCounter] = true;
					if(TextureManager.pushCardStack[TextureManager.pushCardCounter]!=100)
					{
						if(TextureManager.finished)
						{
							TextureManager.finished=false;
						}
						
						TextureManager.top=TextureManager.pos[TextureManager.pushCardStack[TextureManager.pushCardCounter]];
						TextureManager.status[TextureManager.pushCardStack[TextureManager.pushCardCounter]]=Engine.TOP;
						
						
					}
					else
					{
						System.out.println("yes");
						TextureManager.jokerStatus = Engine.TOP;
						TextureManager.jokerUsed = true;
						TextureManager.drawJoker = true;
					}
				
				
				}
			}else{
				System.out.println("...31...");
				if(TextureManager.isTop[TextureManager. pushCardCounter]==true)
				{
					System.out.println("...32...");
					
					// For a pyramid card, steps=50 makes drawCards skip the fly-in path and place
					// the card straight back at its pyramid spot under TARGETCREATION.
					AnimationManager[TextureManager.pushCardStack[TextureManager.pushCardCounter]].steps=50;
					TextureManager.status[TextureManager.pushCardStack[TextureManager.pushCardCounter]]=Engine.TARGETCREATION;
					TextureManager.pushCardCounter-=1;
					TextureManager.drawJoker = false;
					TextureManager.isTop[TextureManager.pushCardCounter] = true;
					// Each undone pyramid move costs 25. SetScores only reports rises over oldScore,
					// so the drop is sent here directly and oldScore follows it.
					TextureManager.Score = TextureManager.Score - 25;
					PreferenceManager.putScore(TextureManager.Score, PreferenceManager.getLevel());
					PreferenceManager.tempScore = TextureManager.Score;
					oldScore = TextureManager.Score;
					sendScore();
					if(TextureManager.pushCardStack[TextureManager.pushCardCounter]!=100)
					{
						if(TextureManager.finished)
						{
							TextureManager.finished=false;
						}
						
						TextureManager.top=TextureManager.pos[TextureManager.pushCardStack[TextureManager.pushCardCounter]];
						TextureManager.status[TextureManager.pushCardStack[TextureManager.pushCardCounter]]=Engine.TOP;
						
						
					}
					else
					{
						System.out.println("yes");
						TextureManager.jokerStatus = Engine.TOP;
						TextureManager.jokerUsed = true;
						TextureManager.drawJoker = true;
					}
	}

	}
		// The card now on top is the one that a saved board sets moving again.
		PreferenceManager.setJ(TextureManager.pushCardStack[TextureManager.pushCardCounter]);
	}
		// Reaching the floor sends code 11 again; for example, on a new deal with floor 0 it is
		// sent after undoing back to the first pile card.
		if(TextureManager.pushCardCounter==undoFloor){
			
			Message message = new Message();
			message.what = 11;
			
			MainActivit.gameHandler.sendMessage(message);
			
		}
		}
	
	//draws all the cards on the screen and advances their animations according to their status..
	private void drawCards() {
		int k;
		// The first pass draws settled top cards and advances both stock cards moving right and
		// cards flying into the pyramid.
		for(k=0;k<52;k++){
			if(TextureManager.status[k]==Engine.TOP){
				TextureManager.sprites[k].draw(batch);
			}else if(TextureManager.status[k]==Engine.MOVINGLEFTTORIGHT){
				if(TextureManager.sprites[k].getX()<TextureManager.destx){
				// A stock card moves a tenth of a card width per frame; once it reaches destx it
				// snaps there, becomes OPENED and is made the top.
				TextureManager.sprites[k].setX(TextureManager.sprites[k].getX()+TextureManager.width/10.0f);
				}else{
					TextureManager.sprites[k].setX(TextureManager.destx);
					TextureManager.status[k]=Engine.OPENED;
					TextureManager.changeTop(k,true);
				}
				TextureManager.sprites[k].draw(batch);
				
			}else if(TextureManager.status[k]==Engine.TARGETCREATION){
				// Fly-in follows the handler's path for 50 frames, turning 14.4 degrees per frame
				// for 720 degrees in all, which is two full turns.
				if(AnimationManager[k].steps<50){
					TextureManager.sprites[k].setBounds(AnimationManager[k].x[AnimationManager[k].steps],AnimationManager[k].y[AnimationManager[k].steps],TextureManager.width,TextureManager.height);
					TextureManager.sprites[k].rotate(14.4f);
					AnimationManager[k].steps++;
				}else{
					TextureManager.sprites[k].setPosition(TextureManager.dex[k],TextureManager.dey[k]);
				}
				TextureManager.sprites[k].draw(batch);
				}
		}
		// The second pass runs moves to the pile: SELECTEDTOMOVE sets a path from the card's spot
		// to the pile, MOVINGDOWN follows it for 25 frames, then the card becomes the top and taps
		// are accepted again.
		for(k=0;k<52;k++){
			if(TextureManager.status[k]==Engine.SELECTEDTOMOVE){
				TextureManager.isCardPlaced = false;
				isTouch = false;
				
				AnimationManager[k].resetPath(TextureManager.sprites[k].getX(),TextureManager.sprites[k].getY(),TextureManager.destx,TextureManager.sy);
				AnimationManager[k].steps=0;
				TextureManager.status[k]=Engine.MOVINGDOWN;
				
				TextureManager.sprites[k].draw(batch);		
			}else if(TextureManager.status[k]==Engine.MOVINGDOWN){
				if(AnimationManager[k].steps<25){
					TextureManager.isCardPlaced = false;
					TextureManager.sprites[k].setBounds(AnimationManager[k].x[AnimationManager[k].steps],AnimationManager[k].y[AnimationManager[k].steps],TextureManager.width,TextureManager.height);
					AnimationManager[k].steps++;
					TextureManager.sprites[k].draw(batch);
				}else{
					TextureManager.isCardPlaced = true;
					isTouch = true;
					TextureManager.changeTop(k,false);
				}
				
			}
		}
		
		// The stock's face-down card is drawn at the pile start point while cards remain.
		if(!TextureManager.finished){
			TextureManager.topSprite.setPosition(TextureManager.sx,TextureManager.sy);
			TextureManager.topSprite.draw(batch);
		}
		
		if(!TextureManager.jokerUsed){
			if(TextureManager.jokerStatus == Engine.JOKER){
				// The unused joker sits one and a half card widths to the left of the stock.
				TextureManager.joker.setPosition(TextureManager.sx-(float)(TextureManager.width*1.5),TextureManager.sy);
				TextureManager.joker.draw(batch);
				
				
			}else if(TextureManager.jokerStatus == Engine.JOKERMOVING||TextureManager.jokerStatus == Engine.TOP){
				
				float x=TextureManager.joker.getX();
				
				// The joker slides right a tenth of a width per frame until it passes destx; in
				// JOKERMOVING it then snaps to destx and becomes the top through index 100.
				if(x<=TextureManager.destx){
					TextureManager.joker.setBounds(x+TextureManager.width/10.0f,TextureManager.joker.getY(),TextureManager.width,TextureManager.height);
					
				}else if(TextureManager.jokerStatus == Engine.JOKERMOVING){
					TextureManager.joker.setPosition(TextureManager.destx,TextureManager.sy);
					TextureManager.changeTop(100, false);
					
				}
				System.out.println("drawing joker");
				TextureManager.joker.draw(batch);
				
			}
			
		}
		// drawJoker keeps the joker drawn on the pile after it is used; doUndo sets it when the
		// joker is uncovered again.
		if(TextureManager.drawJoker)
		{
			TextureManager.joker.setPosition(TextureManager.destx,TextureManager.sy);
			TextureManager.joker.draw(batch);
		}
		
	}
	
	
	//sends the game up message along with the remaining time
	private void sendGameUp() {
		// Time is recalculated first, so the remaining time stored for the level-up is current.
		tManager.calculate();
		PreferenceManager.remainingtime = tManager.rem;
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.LEVELUP;		
		getGameHandler().sendMessage(scoreMessage);
	}
	
	
	//sends the time message to the main activity for updating the time..
	private void sendTime() {
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.UPDATETIME;		
		getGameHandler().sendMessage(scoreMessage);
	}

	
	
	//sends the score message to the main activity for updating the score in the same...
	private void SetScores() {
		// Only rises are sent from here; doUndo sends the drops it makes itself.
		Score = TextureManager.Score;
		if(Score>oldScore){
			oldScore = Score;
			PreferenceManager.tempScore = Score;
			sendScore();
		}
		
	}

	public void resize(int width, int height) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		//get the position of the touch point
		Vector3 touchpos = new Vector3();
		touchpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Converts screen coordinates, where y grows downward, into the camera's y-up world, so
		// they match the card positions.
		camera.unproject(touchpos);
		//call the handle touch function of the texture manager class to get whether the card has been selected or not.
		if(isTouch){
			TextureManager.handleTouch(touchpos.x,touchpos.y);
		}
		return false;
	}
	private Handler getGameHandler(){
		// iGame must be set through setIGame before any message is sent.
		return iGame.getHandler();
	}

	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	public boolean mouseMoved(int x, int y) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	//called when the game is stopped..
	public void StopGame() {
		
		System.out.println("Game Stopped");

	}
	
	
	public void setIGame(IGame iGame){
		this.iGame = iGame;
	}
	
	//send the score message to the main activity for updating the score in the main activity...
	public void sendScore(){
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.UPDATESCORE;
		getGameHandler().sendMessage(scoreMessage);
	}
	
	//continue the time when the game is resumed...
	public void gameResume(){
		// Guarded because the time manager exists only after create.
		if(tManager!= null){
		tManager.resume();
		}
		gamepaused = false;
	}
	//pause the time when the game is paused..
	public void gamePause(){
		if(tManager!=null){
		tManager.pause();
		}
		gamepaused = true;
	}
}
