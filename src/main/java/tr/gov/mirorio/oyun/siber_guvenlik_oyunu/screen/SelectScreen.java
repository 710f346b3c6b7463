/*
 * Lets the player pick a boy or girl character and then starts a round. draw paints the
 * background, the buttons, a title bent along an arc, and a bobbing hint until a character is
 * chosen. Releasing a character button in touch_up sets isSelectedIcon and GameScreen's standing
 * sprite; only after that do touch_start and touch_up let the start button be pressed. update acts
 * on released buttons: start loads the level image, builds a new QuestionScreen, replaces both
 * music players and switches to GameScreen, while cancel and onBackPressed return to the menu and
 * clear the selection.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;

import engine.Line;
import engine.Screen;

import java.util.Locale;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton.buttonType;

public class SelectScreen extends Screen {

	Bitmap selectScreen;
	MenuButton startButton;
	MenuButton cancelButton;
	MenuButton boyButton;
	MenuButton girlButton;
	
	/**
	 * Set when a character is released; it gates the start button and hides the hint animation.
	 */
	public boolean isSelectedIcon = false;
	
	Bitmap miniBackground;
	Bitmap titleBand;
	Bitmap selectBitmap;
	Bitmap level;
	
	String text;
	/**
	 * Oval the title arc is cut from, covering the whole 1920x1200 drawing area.
	 */
	RectF rect = new RectF(0, 0, 1920, 1200);
	Path textArc;
	
	Paint paint;
	public int buttonSound,boySound,girlSound;
	public SelectScreen(Activity activity) {
		super(activity);
		
		buttonSound = loadSound(R.raw.sound_button_1);	
		
		// The default locale string picks the greeting sounds, for example tr_TR or en_US.
		String language = Locale.getDefault().toString();
		Log.i("dil",""+language);
		if(language.equals("tr_TR")){
			boySound = loadSound(R.raw.sound_boy_merhaba);	
			girlSound = loadSound(R.raw.sound_girl_merhaba);	
		}else if(language.equals("en_GB")||language.equals("en_US")){
			boySound = loadSound(R.raw.sound_boy_hi);	
			girlSound = loadSound(R.raw.sound_girl_hi);		
		}
		
		paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.createFromAsset(activity.getAssets(), "texts.ttf"), Typeface.BOLD));
		paint.setAntiAlias(true);
		paint.setTextSize(60);
		paint.setColor(Color.WHITE);
		
		textArc = new Path();
		
		selectScreen = Screen.getImage(R.drawable.background);
		miniBackground = Screen.getImage(R.drawable.mini_background);
		titleBand = Screen.getImage(R.drawable.title_band);
		selectBitmap = Screen.getImage(R.drawable.select);
		level = Screen.getImage(R.drawable.levelcoins);
		
		startButton = new MenuButton("startButton", 0, Screen.getImage(R.drawable.next_button),  null, buttonType.extendsXY, 1580, 1000, null, null);
		// Cancel sits near the right edge of the centred mini background, and the character
		// buttons are placed relative to its left edge.
		cancelButton = new MenuButton("cancelButton", 0, Screen.getImage(R.drawable.cancel_button),  null, buttonType.extendsXY, (1920+miniBackground.getWidth())/2 - 125, 480, null, null);
		boyButton = new MenuButton("BoyButton", 0, Screen.getImage(R.drawable.boy_button),  null, buttonType.extendsXY, (1920-miniBackground.getWidth())/2+15, 650, null, null);
		girlButton = new MenuButton("GirlButton", 0, Screen.getImage(R.drawable.girl_button),  null, buttonType.extendsXY, (1920-miniBackground.getWidth())/2+360, 600, null, null);
	}

	/**
	 * Frame counter for the hint animation.
	 */
	int say=0;
	
	@Override
	public void draw(Canvas canvas) {
		say +=1;
		canvas.drawBitmap(selectScreen,0,0, null);
		canvas.drawBitmap(miniBackground,(1920-miniBackground.getWidth())/2,500, null);
		if(isSelectedIcon){
			canvas.drawBitmap(startButton.getImage(), startButton.getX(), startButton.getY(), null);
		}
		canvas.drawBitmap(cancelButton.getImage(), cancelButton.getX(), cancelButton.getY(), null);
		canvas.drawBitmap(boyButton.getImage(), boyButton.getX(), boyButton.getY(), null);
		canvas.drawBitmap(girlButton.getImage(), girlButton.getX(), girlButton.getY(), null);
		canvas.drawBitmap(titleBand,(1920 - titleBand.getWidth())/2,100, null);
		
		text = activity.getString(R.string.select_player);
		// shrink the title until it fits on the arc
		float center = (paint.measureText(text)*66/2200);
		float textSize = 0;
		// textSize stays 0 unless the loop ran on this frame.
		while (center>=33) {
			paint.setTextSize(paint.getTextSize()-1);
			textSize = paint.getTextSize();
			center = (paint.measureText(text)*66/2200);
		}
		textArc.reset();
		// The arc starts center degrees before the top of the oval at -90 degrees, for example
		// -119.7 for a 990 px title.
		textArc.addArc(rect, -90+center*-1, 66+textSize);
		// The text is drawn 195 px off the arc.
		canvas.drawTextOnPath(text, textArc, 0, 195,paint);
		if(!isSelectedIcon){
			// The hint steps down from y 300 to 350 to 400 across 60 frames, skipping the frames
			// where the counter is exactly 20, 40 or 60.
			if(say < 20 && say >0){
				canvas.drawBitmap(selectBitmap, (1920-selectBitmap.getWidth())/2,300, null);
			}else if(say < 40 && say >20){
				canvas.drawBitmap(selectBitmap,(1920-selectBitmap.getWidth())/2,350, null);
			}else if(say < 60 && say >40){
				canvas.drawBitmap(selectBitmap,(1920-selectBitmap.getWidth())/2,400, null);
			}else if(say >60){
				say = 0;
			}
		}
		
		if(GameScreen.removeQuestion){
			canvas.drawText("sorular yok artık :))", 960, 1150, paint);
		}
	}

	@Override
	public void update(float delta) {
		startButton.update();
		if(startButton.buttonReleased && startButton.count == 0){

			// A new QuestionScreen starts again from the first question and replaces the shared
			// texture.
			GameActivity.gameScreen.LoadImageLevel(level);
			
			
			GameActivity.questionScreen = new QuestionScreen(activity);
			
			setScreen("GameScreen");
			isSelectedIcon = false;
			boyButton.isClicked = false;
			girlButton.isClicked = false;
			
			// The old player is stopped and released before the question music replaces it; the
			// new one is only prepared and is not started here.
			GameActivity.mediaPlayer.stop();
			GameActivity.mediaPlayer.release();
			GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_question_screen);
			GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
			GameActivity.mediaPlayer.setLooping(true); // uygulamanın sonsuz döngüde çalmasını istiyoruz
			
			// The game music player is released, if one exists, before a new looping one is
			// created and started.
			if (GameActivity.mediaPlayerGame != null) GameActivity.mediaPlayerGame.release();
			GameActivity.mediaPlayerGame = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_game);
			GameActivity.mediaPlayerGame.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
			GameActivity.mediaPlayerGame.setLooping(true); // uygulamanın sonsuz döngüde çalmasını istiyoruz

			GameActivity.mediaPlayerGame.start();

			startButton.buttonReleased = false;
		}
		
		cancelButton.update();
		if(cancelButton.buttonReleased && cancelButton.count == 0){
			setScreen("MenuScreen");
			cancelButton.buttonReleased = false;
			isSelectedIcon = false;
			boyButton.isClicked = false;
			girlButton.isClicked = false;
		}
		
		// After a selection, the boy button is highlighted unless the girl button is, so one of
		// the two stays marked.
		if(isSelectedIcon){
			if(!girlButton.isClicked){
				boyButton.isClicked = true;
			}else{
				boyButton.isClicked = false;
			}
		}
		
		boyButton.update();
		if(boyButton.buttonReleased && boyButton.count == 0){
			GameActivity.gameScreen.sex = true;
			boyButton.buttonReleased = false;
		}
		
		girlButton.update();
		if(girlButton.buttonReleased && girlButton.count == 0){
			GameActivity.gameScreen.sex = false;
			girlButton.buttonReleased = false;
		}
	}

	@Override
	public void touch_start(float x, float y, MotionEvent event) {
		
		// The start button reacts only after a character has been chosen.
		if(Line.isInside(x, y, startButton.getX(), startButton.getY(), startButton.getWidth(), startButton.getHeight())){
			if(isSelectedIcon){
				startButton.isClicked = true;
			}
		}
		if(Line.isInside(x, y, cancelButton.getX(), cancelButton.getY(), cancelButton.getWidth(), cancelButton.getHeight())){
			cancelButton.isClicked = true;
		}
		if(Line.isInside(x, y, boyButton.getX(), boyButton.getY(), boyButton.getWidth(), boyButton.getHeight())){
			boyButton.isClicked = true;
		}
		if(Line.isInside(x, y, girlButton.getX(), girlButton.getY(), girlButton.getWidth(), girlButton.getHeight())){
			girlButton.isClicked = true;
		}
	}

	@Override
	public void touch_up(float x, float y, MotionEvent event) {
		
		if(Line.isInside(x, y, startButton.getX(), startButton.getY(), startButton.getWidth(), startButton.getHeight())){
			if(isSelectedIcon){
				startButton.buttonReleased = true;
				startButton.isClicked = false;
				playSound(buttonSound, 0, GameActivity.soundVolume);
			}
		}
		if(Line.isInside(x, y, cancelButton.getX(), cancelButton.getY(), cancelButton.getWidth(), cancelButton.getHeight())){
			cancelButton.buttonReleased = true;
			cancelButton.isClicked = false;
			playSound(buttonSound, 0, GameActivity.soundVolume);
		}
		
		// Releasing a character plays its greeting, clears the other highlight, enables start and
		// loads that character's standing sprite.
		if(Line.isInside(x, y, boyButton.getX(), boyButton.getY(), boyButton.getWidth(), boyButton.getHeight())){
			boyButton.buttonReleased = true;
			playSound(boySound, 0, GameActivity.soundVolume);
			girlButton.isClicked = false;
			isSelectedIcon = true;
			GameActivity.gameScreen.sex = false;
			// The standing sprite is scaled to 105x130 for GameScreen.
			GameScreen.duran = Bitmap.createScaledBitmap(getImage(R.drawable.boy_player_1), 105, 130, false);
		}
		
		if(Line.isInside(x, y, girlButton.getX(), girlButton.getY(), girlButton.getWidth(), girlButton.getHeight())){
			girlButton.buttonReleased = true;
			playSound(girlSound, 0, GameActivity.soundVolume);
			boyButton.isClicked = false;
			isSelectedIcon = true;
			GameActivity.gameScreen.sex = true;
			GameScreen.duran = Bitmap.createScaledBitmap(getImage(R.drawable.girl_player_1), 105, 130, false);
		}
	}

	@Override
	public void touch_move(float x, float y, MotionEvent event) {
		// Only start and cancel follow the finger while dragging, so a chosen character keeps its
		// highlight.
		startButton.isClicked = Line.isInside(x, y, startButton.getX(), startButton.getY(), startButton.getWidth(), startButton.getHeight());
		cancelButton.isClicked = Line.isInside(x, y, cancelButton.getX(), cancelButton.getY(), cancelButton.getWidth(), cancelButton.getHeight());
	}

	@Override
	public void onBackPressed() {
		// Back acts like cancel: it returns to the menu and clears the selection.
		setScreen("MenuScreen");
		isSelectedIcon = false;
		boyButton.isClicked = false;
		girlButton.isClicked = false;
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}
}
