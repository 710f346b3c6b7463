/*
 * Shows the pause menu: a background, three stacked buttons with centred labels and a title bent
 * along a circular arc. Touch handlers only set flags on the buttons: isClicked while a finger is
 * down over one, and buttonReleased when it lifts inside. update() turns a released flag into a
 * screen switch once that button's count is 0, then clears the flag. The resume path touches
 * GameActivity's static players twice: touch_up replaces mediaPlayer with looping menu music, and
 * update then stops it and restores the game player's volume.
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
import android.view.MotionEvent;

import engine.Line;
import engine.Screen;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton;

public class PauseScreen extends Screen{

	public int buttonSound;
	Bitmap pauseScreen,titleBand;
	Paint paint,paintTitle;
	MenuButton resumeButton;
	MenuButton mainMenuButton;
	MenuButton settingsButton;
	String text;
	RectF rect;
	Path textArc;
		public PauseScreen(Activity act) {
		super(act);
		buttonSound = loadSound(R.raw.sound_button_1);
		pauseScreen = getImage(R.drawable.background);
		
		// A 1920 by 1920 oval is a circle of radius 960 centred at (960,960), so -90 degrees is
		// its top point at (960,0), where the title arc is centred.
		rect= new RectF(0,0,1920,1920);
		 textArc = new Path();
		Bitmap mainMenuButtonImage = getImage(R.drawable.new_game_button);
		titleBand = getImage(R.drawable.title_band);
		// Centres the buttons on a 1920-wide layout, shifted 39 px left, using the new-game
		// image's width for all three. getWidth() is an int, so a width of 801 gives (1920-801)/2
		// = 559, then 520.
		float buttonX = (1920-mainMenuButtonImage.getWidth())/2-39; 
		// Buttons sit 200 px apart at y = 500, 700 and 900.
		resumeButton=new MenuButton(activity.getString(R.string.resume_game_button), 60f, getImage(R.drawable.new_game_button), null, MenuButton.buttonType.extendsXY, buttonX , 500, null, null);
		mainMenuButton=new MenuButton(activity.getString(R.string.main_menu_button), 60f, getImage(R.drawable.main_menu_button), null, MenuButton.buttonType.extendsXY, buttonX , 700, null, null);
		settingsButton=new MenuButton(activity.getString(R.string.settings_button), 60f, getImage(R.drawable.settings_button), null, MenuButton.buttonType.extendsXY, buttonX , 900, null, null);
	
		paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.createFromAsset(activity.getAssets(), "texts.ttf"), Typeface.BOLD));
		paint.setAntiAlias(true);
		paint.setTextSize(60f);
		paint.setColor(Color.WHITE);
		// A separate paint because draw() shrinks this one's text size, and the reduced size is
		// kept between frames, leaving the button labels at their own sizes.
		paintTitle = new Paint();
		paintTitle.setTypeface(Typeface.create(Typeface.createFromAsset(activity.getAssets(), "texts.ttf"), Typeface.BOLD));
		paintTitle.setAntiAlias(true);
		paintTitle.setTextSize(60f);
		paintTitle.setColor(Color.WHITE);
	}

	@Override
	public void draw(Canvas g) {
		g.drawBitmap(pauseScreen, 0, 0, null);
		g.drawBitmap(resumeButton.getImage(), resumeButton.getX(), resumeButton.getY(), null);
		g.drawBitmap(mainMenuButton.getImage(), mainMenuButton.getX(), mainMenuButton.getY(), null);
		g.drawBitmap(settingsButton.getImage(), settingsButton.getX(), settingsButton.getY(), null);
		g.drawBitmap(titleBand, (1920-titleBand.getWidth())/2, 100, null);
		float start_x;
		// Labels are centred on x = 960 rather than on each button's x. The baseline is
		// getOriginalY() + 80 + a quarter of the text size, so at size 60 it lands 95 px below
		// that y.
		paint.setTextSize(resumeButton.textSize);
		start_x = 960-paint.measureText(resumeButton.name)/2 ;
		g.drawText(resumeButton.name, start_x, resumeButton.getOriginalY()+80+paint.getTextSize()/4, paint);
		paint.setTextSize(mainMenuButton.textSize);
		start_x = 960-paint.measureText(mainMenuButton.name)/2 ;
		g.drawText(mainMenuButton.name, start_x, mainMenuButton.getOriginalY()+80+paint.getTextSize()/4, paint);
		paint.setTextSize(settingsButton.textSize);
		start_x = 960-paint.measureText(settingsButton.name)/2 ;
		g.drawText(settingsButton.name, start_x, settingsButton.getOriginalY()+80+paint.getTextSize()/4, paint);
		
		text = activity.getString(R.string.pause_screen_title);
		// Shrink the title until its arc angle fits; the sweep uses the last reduced text size
		float titleSize = 0;
		// The angle grows with text width: a 1100 px title gives 1100*66/2200 = 33, which starts
		// the loop. Each pass lowers the size by 1 until the angle is under 33. If no pass runs,
		// titleSize stays 0 and the sweep is 66.
		float degree = ((paintTitle.measureText(text)*66)/2200);
		while( degree >=33 ){
			titleSize = paintTitle.getTextSize()-1;
			paintTitle.setTextSize(titleSize);
			degree =  (paintTitle.measureText(text)*66)/2200;
		}
		 
		textArc.reset();
		// The arc starts degree degrees left of the top. With degree 30 and titleSize 0 it runs
		// from -120 over 66 degrees to -54. The text is drawn 195 px off the path.
		textArc.addArc(rect, -90f + (-1 * degree), 66 + titleSize);
		g.drawTextOnPath(text,textArc, 0, 195, paintTitle);
	}


	@Override
	public void update(float deltaTime) {
			
		resumeButton.update();
		
		// If count is not 0, buttonReleased stays set and the check repeats on the next update.
		if (resumeButton.buttonReleased&&resumeButton.count == 0) {
			this.setScreen("GameScreen");
			resumeButton.buttonReleased = false;
			// Stops the menu music started in touch_up and brings the game music back to the
			// current music volume.
			GameActivity.mediaPlayer.stop();
			GameActivity.mediaPlayerGame.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
		}
		if (mainMenuButton.buttonReleased&&mainMenuButton.count == 0) {
			// Resets GameScreen's static flags so the game is not left with its question removed
			// or in a non-play state when the menu is shown.
			GameScreen.removeQuestion = false;
			this.setScreen("MenuScreen");
			mainMenuButton.buttonReleased = false;
			GameScreen.state =GameScreen.GameState.PlayState;
		}
		if (settingsButton.buttonReleased&&settingsButton.count == 0) {
			this.setScreen("SettingsScreen");
			settingsButton.buttonReleased = false;
		}
		
	}

	@Override
	public void touch_start(float x, float y, MotionEvent event) {
		if(Line.isInside(x, y, resumeButton.getX(), resumeButton.getY(), resumeButton.getWidth(), resumeButton.getHeight())){
			
			resumeButton.isClicked = true;
		}
		if(Line.isInside(x, y, mainMenuButton.getX(), mainMenuButton.getY(), mainMenuButton.getWidth(), mainMenuButton.getHeight())){
			
			mainMenuButton.isClicked = true;
		}
		if(Line.isInside(x, y, settingsButton.getX(), settingsButton.getY(), settingsButton.getWidth(), settingsButton.getHeight())){
	
			settingsButton.isClicked = true;
		}

	}

	@Override
	public void touch_up(float x, float y, MotionEvent event) {
		if(Line.isInside(x, y, resumeButton.getX(), resumeButton.getY(), resumeButton.getWidth(), resumeButton.getHeight())){
			
			resumeButton.buttonReleased = true;
			resumeButton.isClicked = false;
			playSound(buttonSound, 0, GameActivity.soundVolume);
			
			// The old player is stopped and released before the static field is given a new
			// looping menu-music player at the current music volume.
			GameActivity.mediaPlayer.stop();
			GameActivity.mediaPlayer.release();
			
			GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_menu);
			GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
			GameActivity.mediaPlayer.setLooping(true);
			GameActivity.mediaPlayer.start();
			
		}
		if(Line.isInside(x, y, mainMenuButton.getX(), mainMenuButton.getY(), mainMenuButton.getWidth(), mainMenuButton.getHeight())){
			
			mainMenuButton.buttonReleased = true;
			mainMenuButton.isClicked = false;
			playSound(buttonSound, 0, GameActivity.soundVolume);
		}
		if(Line.isInside(x, y, settingsButton.getX(), settingsButton.getY(), settingsButton.getWidth(), settingsButton.getHeight())){
	
			settingsButton.buttonReleased = true;
			settingsButton.isClicked = false;
			playSound(buttonSound, 0, GameActivity.soundVolume);
		}

	}

	@Override
	public void touch_move(float x, float y, MotionEvent event) { 
		// Recomputed on every move, so dragging off a button clears its pressed look. Lifting
		// outside it then leaves buttonReleased unset.
		resumeButton.isClicked = Line.isInside(x, y, resumeButton.getX(), resumeButton.getY(), resumeButton.getWidth(), resumeButton.getHeight());
		mainMenuButton.isClicked = Line.isInside(x, y, mainMenuButton.getX(), mainMenuButton.getY(), mainMenuButton.getWidth(), mainMenuButton.getHeight());
		settingsButton.isClicked = Line.isInside(x, y, settingsButton.getX(), settingsButton.getY(), settingsButton.getWidth(), settingsButton.getHeight());
	}

	@Override
	public void onBackPressed() {
		// Returns to the game without the music swap that the resume button performs.
		this.setScreen("GameScreen");
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

}
