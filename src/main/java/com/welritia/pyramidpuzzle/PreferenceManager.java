/*
 * Keeps the game's saved settings and in-progress board in one private SharedPreferences store,
 * which is opened when the Android application starts. onCreate must run before any static
 * accessor, because every getter reads the static preferences field and every setter writes
 * through the shared prefEditor and commits at once. Score and level are kept under a separate
 * pair of keys for each of the two draw modes, chosen by the static gamemode field. The other
 * values (joker, pile counters, board strings, sound and prompt flags) are single keys. onCreate
 * also counts launches and applies the stored mute setting to the music.
 */
package com.welritia.pyramidpuzzle;

import android.app.Application;
import android.content.SharedPreferences;

public class PreferenceManager extends Application{
	/**
	 * Set in onCreate and null until then, so every static getter and setter depends on the
	 * application having started.
	 */
	static SharedPreferences preferences;
	static SharedPreferences.Editor prefEditor;
	/**
	 * Launch count: onCreate reads the stored value (1 when absent), adds one and writes it back,
	 * so the first launch stores 2.
	 */
	static int counter;
	/**
	 * Starts at 0 on each launch and only setGameMode changes it; onCreate does not read the
	 * stored GameMode into it.
	 */
	static int gamemode = 0;
	static Boolean FULL = false;
	static int cardStyle = 1;
	static int background = 3;
	/**
	 * Score shown during play; Pyramid sets it when the score rises or an undo lowers it, and
	 * reads it back when a saved board is continued.
	 */
	public static long tempScore = 0;
	
	Music_Manager mmanager ;
	/**
	 * Time left at level-up, written by Pyramid's sendGameUp and reset to 0 each time a board is
	 * created.
	 */
	public static int remainingtime = 0;
	

	@Override
	public void onCreate() {
		super.onCreate();
		timeString ="";
		preferences = getSharedPreferences("myGamePreferences", MODE_PRIVATE);
		prefEditor = preferences.edit();
		counter = preferences.getInt("Counter", 1);
		counter++;
		prefEditor.putInt("Counter",counter);
		prefEditor.commit();
		
		mmanager = new Music_Manager(this);
		// The stored sound setting holds from the start.
		if (getMute())
			Music_Manager.Mute_Task();
		else
			Music_Manager.sound_Task();
		
	}
	
	//stores the score and the level for the current game mode...
	public static void putScore(long score,int level){
		System.out.println("prefrence level=->"+level);
		// A mode that matches neither constant writes no score or level, but the commit below
		// still runs.
		if(gamemode==C.MODE_ONEDRAW){
			
			prefEditor.putInt("AceasLevel",level);
			prefEditor.putLong("AceasScore", score);
	}else if(gamemode==C.MODE_THREEDRAW){
		prefEditor.putInt("PyramidLevel",level);
			prefEditor.putLong("PyramidScore", score);
	}
		prefEditor.commit();
	}
	
	//returns the score stored for the current game mode..
	public static long getScore(){
		long score=0;
		// Returns 0 when no score is stored or when gamemode matches neither mode.
		if(gamemode == C.MODE_ONEDRAW){
			score = preferences.getLong("AceasScore", 0);
		}else if(gamemode ==C.MODE_THREEDRAW){
			score = preferences.getLong("PyramidScore", 0);
		}
		
		return score;
	}
	
	
	//returns the level for which, the score is stored..
	public static int getLevel() {
		int level =0;
		
		// Returns 0 when nothing is stored; Pyramid adds 1 to this, so a first game starts at
		// level 1.
		if(gamemode==C.MODE_ONEDRAW){
			level = preferences.getInt("AceasLevel", 0);
					
		}else if(gamemode ==C.MODE_THREEDRAW){
			level = preferences.getInt("PyramidLevel", 0);
		}else {
			System.out.println("someproblem is there");
		}
		return level;
	}
	
	
	//sets the mode in which the game is played.....
	public static void setGameMode(int i) {
		// Sets the in-memory mode used to pick score keys and also stores it, so getGameMode can
		// return it on a later launch.
		gamemode =i;
		prefEditor.putInt("GameMode", i);
		prefEditor.commit();
	}
	public static int getGameMode() {
		// Returns one-draw mode when no mode has ever been stored.
		return preferences.getInt("GameMode", C.MODE_ONEDRAW);
	}

	public static void setFull() {
		prefEditor.putBoolean("FULL", true);
		prefEditor.commit();
	}

	/**
	 * The FULL key is written true by setFull and false by disableFull; neither of them touches
	 * the static FULL field.
	 */
	public static Boolean isFull() {
		return preferences.getBoolean("FULL", false);
	}
	public static void putScreenVisit(int count){
		prefEditor.putInt("GiveRate", count);
		prefEditor.commit();
	}
	public static void setNever(boolean set){
		prefEditor.putBoolean("Never", set);
		prefEditor.commit();
	}
	public static boolean getNever(){
		return preferences.getBoolean("Never", false);
	}
	public static int getScreenVisit(){
		return preferences.getInt("GiveRate", 0);
	}
	
	public static void disableFull(){
		prefEditor.putBoolean("FULL", false);
		prefEditor.commit();
	}
	
	public static void putStatusArray(String statusArray){
		prefEditor.putString("Status", statusArray);
		prefEditor.commit();
	}
	public static String getStatusArray(){
		// Returns the string "0" when no board status was saved; getPosArray uses the same
		// default.
		return preferences.getString("Status", "0");
	}
	public static void setStatusStored(boolean sbs){
		prefEditor.putBoolean("isStatus", sbs);
		prefEditor.commit();
	}
	
	public static boolean getStatusStored(){
		return preferences.getBoolean("isStatus", false);
	}
	
	public static void setJokerUsed(boolean ju){
		prefEditor.putBoolean("isJokerUsed", ju);
		prefEditor.commit();
	}
	
	public static boolean getJokerUsed(){
		return preferences.getBoolean("isJokerUsed", false);
	}
	
	public static void setJokerStatus(int js){
		prefEditor.putInt("JokerStatus", js);
		prefEditor.commit();
	}
	public static int getJokerStatus(){
		// Returns -10 when no joker state was saved.
		return preferences.getInt("JokerStatus", -10);
	}
	public static void setPushCardCounter(int sCC){
		prefEditor.putInt("PushCardCounter", sCC);
		prefEditor.commit();
	}
	public static int getPushCardCounter(){
		return preferences.getInt("PushCardCounter", 0);
		
	}
	public static void setFinish(boolean value){
		prefEditor.putBoolean("isFinish", value);
		prefEditor.commit();
	}
	public static boolean getFinish(){
		return preferences.getBoolean("isFinish", false);
	}
	
	public static void putConTime(int tv){
		prefEditor.putInt("ConTime", tv);
		prefEditor.commit();
	}
	public static int getConTime(){
		return preferences.getInt("ConTime", 0);
	}
	public static void setTop(int value){
		prefEditor.putInt("Top", value);
		prefEditor.commit();
	}
	public static int getTop(){
		// getTop and getCurrent both return -11 when nothing was saved.
		return preferences.getInt("Top", -11);
	}
	public static void setCurrent(int i){
		prefEditor.putInt("Current", i);
		prefEditor.commit();
	}
	public static int getCurrent(){
		return preferences.getInt("Current", -11);
	}
	public static void setPatternCode(int i){
		prefEditor.putInt("Pattern", i);
		prefEditor.commit();
	}
	public static int getPatternCode(){
		return preferences.getInt("Pattern", 0);
	}
	
	public static void putPosArray(String posArray){
		prefEditor.putString("Position", posArray);
		prefEditor.commit();
	}
	public static String getPosArray(){
		return preferences.getString("Position", "0");
	}
	
	public static void putTempSprite(String tempSprites){
		prefEditor.putString("Sprite", tempSprites);
		prefEditor.commit();
	}
	public static String getTempSprite(){
		return preferences.getString("Sprite", "");
	}
	public static void setJ(int j) {
		prefEditor.putInt("j", j);
		prefEditor.commit();
	}
	public static int getj() {
		// Holds the pile card index that doUndo leaves on top of the pile.
		return preferences.getInt("j",0);
	}
	
	
	public static void resetGame(){
		// Clears only the saved-board flag; the stored strings and counters remain, but
		// Pyramid.create ignores the stored time and undo floor while the flag is false.
		setStatusStored(false);
	
		
	}
	public static void setConti(boolean value) {
		prefEditor.putBoolean("isCont", value);
		prefEditor.commit();
	}
	public static boolean getConti() {
		return preferences.getBoolean("isCont", false);
	}
	
	
	public static void setMute(boolean value){
		prefEditor.putBoolean("MUTE", value);
		prefEditor.commit();
	}
	
	public static boolean getMute(){
		return preferences.getBoolean("MUTE", false);
	}
	public static String timeString;
	
	/**
	 * Stores a count under the key "ad"; getadcount returns 0 until one is stored.
	 */
	public static void putadcount(int i) {
		prefEditor.putInt("ad", i);
		prefEditor.commit();
	}

	public static int getadcount() {
		return preferences.getInt("ad",0);
	}
}
