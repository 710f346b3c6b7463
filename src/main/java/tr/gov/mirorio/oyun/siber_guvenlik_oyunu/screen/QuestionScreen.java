/*
 * Shows a quiz question between rounds of the game: three answer buttons under a question panel,
 * and after a wrong or partial answer an alert panel with a next button. The constructor loads the
 * sounds, the images and the question, answer and alert string arrays. touch_start, touch_move and
 * touch_up mark the button under the finger as clicked or released. update acts on a release once
 * that button's count is 0, changing the score and pointer held in GameScreen's static fields. The
 * right answer or the next button calls OpenGameScreen, which moves on to the next question and
 * switches back to GameScreen; showQuestion and showAlert choose what draw renders.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import engine.Line;
import engine.NotificationGame;
import engine.NotificationGame.changeType;
import engine.Screen;
import engine.Texture;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton.buttonType;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.GameScreen.GameState;

public class QuestionScreen extends Screen {

	/**
	 * Read by draw for the coin image.
	 */
	static Texture texture;
	NotificationGame question;
	NotificationGame alert;
	
	MenuButton[] buttons;
	MenuButton nextButton;
	
	Bitmap buttonBitmap,nextButtonBitmap;
	/**
	 * Sizes and spacing are in the 1920x1200 layout that every position on this screen uses.
	 */
	int gap = 20;
	int buttonWidth = 250;
	int buttonHeight = 150;
	Paint paintQuestion = new Paint();
	/**
	 * Index into questionList and alertList; OpenGameScreen cycles it through 0 to 9, so questions
	 * need at least ten entries and alerts at least eleven.
	 */
	int currentQuestion = 0;
	boolean showQuestion = true;
	boolean showAlert = false;
	
	Resources res;
	String[] questionList;
	String[] answerList;
	String[] alertList;
	
	Paint paintOwl;
	public int buttonSound,soundQuestionTrue,soundQuestionFalse;
	/**
	 * While true, touches are ignored and the answer buttons are not drawn; update clears it after
	 * 40 ticks.
	 */
	boolean waiting = false;
	
	int say;
	Bitmap questionScreenImage,alertScreenImage;
	/**
	 * Frame counter for the Z letters drawn beside the closed-eyed owl.
	 */
	int counting = 0;
	
	public QuestionScreen(Activity activity) {
		super(activity);

		// Replaced on every construction, so getTexture returns the texture of the most recently
		// built QuestionScreen.
		texture = new Texture();
		
		buttonSound = loadSound(R.raw.sound_button_1);
		soundQuestionTrue = loadSound(R.raw.sound_question_true);
		soundQuestionFalse = loadSound(R.raw.sound_question_false);
		
		buttonBitmap = Screen.getImage(R.drawable.answer_button);
		nextButtonBitmap = Screen.getImage(R.drawable.next_button);
		// The answer buttons are built from this 250x150 copy; the bitmap is rescaled again only
		// after they exist.
		buttonBitmap = Bitmap.createScaledBitmap(buttonBitmap, buttonWidth, buttonHeight, false);
		
		res = activity.getResources();
		questionList = res.getStringArray(R.array.questions);  
		answerList = res.getStringArray(R.array.answers);
		alertList = res.getStringArray(R.array.alerts);
		
		questionScreenImage = Screen.getImage(R.drawable.question_screen);
		alertScreenImage = Screen.getImage(R.drawable.alert_screen);
		
		paintOwl = new Paint();
		paintOwl.setColor(Color.BLACK);
		paintOwl.setAntiAlias(true);
		paintOwl.setTypeface(Typeface.create(Typeface.createFromAsset(activity.getAssets(), "texts.ttf"), Typeface.BOLD));
		
		paintQuestion.setTypeface(Typeface.create(Typeface.createFromAsset(activity.getAssets(), "texts.ttf"), Typeface.BOLD));
		paintQuestion.setTextSize(50);
		paintQuestion.setAntiAlias(true);
		
		nextButton =  new MenuButton("devam", 30,  nextButtonBitmap,  buttonType.extendsXY, 1920 -(buttonWidth*5/4), 1200 - (buttonHeight*5/4), null,null);
		buttons = new MenuButton[3];
		for(int i = 0; i < buttons.length; i++){
			
			// X centres the row of three: (1920 - (750 + 40)) / 2 = 565, then 835 and 1105 for
			// steps of 270.
			buttons[i] =  new MenuButton(answerList[i], 30,  buttonBitmap,  buttonType.extendsXY, (1920-(buttonWidth * 3+gap*2))/2+(buttonWidth+gap)*i, 900, null,null);
		}
		
		setQuestion(currentQuestion);
		// From here buttonBitmap is 800x600, so this question and every question and alert later
		// built by setQuestion and setAlert get the large image, while the answer buttons keep the
		// 250x150 one.
		buttonBitmap = Bitmap.createScaledBitmap(buttonBitmap, 800, 600, false);
		question.setImage(buttonBitmap);
		
		setAlert(currentQuestion);
	}
	
	private void setQuestion(int i) {	
		question =  new NotificationGame(buttonBitmap, questionList[i]);
	}

	private void setAlert(int i) {
		// Entry 0 of alertList is the heading draw prints above every alert, so alert i comes from
		// entry i+1.
		alert =  new NotificationGame(buttonBitmap, alertList[i+1]);
	}

	public static Texture getTexture() {
		return texture;
	}
	
	@Override
	public void draw(Canvas canvas) {

		counting++;
		
		if(showQuestion){
		canvas.drawBitmap(questionScreenImage, 0, 0, null);
		canvas.drawBitmap(GameScreen.owlClose,530,160,null);
			paintOwl.setTextSize(30);
			// One more Z appears every 15 frames, and after frame 75 the counter restarts, giving
			// a 76-frame cycle.
			if(counting >15)canvas.drawText("Z", 690, 170, paintOwl);
			if(counting >30){
				paintOwl.setTextSize(25);
				canvas.drawText("Z", 710, 160, paintOwl);
			}
			if(counting >45){
				paintOwl.setTextSize(20);
				canvas.drawText("Z", 730, 150, paintOwl);
			}
			if(counting >60){
				paintOwl.setTextSize(15);
				canvas.drawText("Z", 750, 140, paintOwl);
			}
			if(counting >75){
				counting = 0;
			}
		}else{
			canvas.drawBitmap(alertScreenImage, 0, 0, null);
			canvas.drawBitmap(GameScreen.owlOpen,530,160,null);
		}
	
		canvas.drawBitmap(GameScreen.scoreMeter, 1100, 20, null);
		canvas.drawText(""+GameScreen.player.score, 1700 , 110, GameScreen.paint);
		canvas.drawBitmap(GameScreen.pointer,GameScreen.pointerX+1100,60,null);
		canvas.drawBitmap(GameScreen.puzzlePiece,50,25,null);
		canvas.drawBitmap(texture.coin, 50, 150, null);
		canvas.drawText(GameScreen.player.pieces+"", 160 , 110, GameScreen.paint);
		canvas.drawText(GameScreen.player.coins+"", 160 , 235, GameScreen.paint);
		
		if(showQuestion){
			if(!waiting){
			for(MenuButton button : buttons){
				canvas.drawBitmap(button.getImage(), button.getX(), button.getY(), null);

				// Centres the label in the 250 px button; a label wider than 45 px is remeasured
				// at size 45, and that size then stays set for the later labels in this loop.
				float textWidth = paintQuestion.measureText(button.name);
				float middle = (buttonWidth - textWidth)/2;
				if(textWidth > 45){
					paintQuestion.setTextSize(45);
					middle = (buttonWidth - paintQuestion.measureText(button.name))/2;
				}
				// The baseline sits a quarter of the text size below the button's vertical middle.
				canvas.drawText(button.name, button.getOriginalX() + middle,
						button.getOriginalY() + (buttonHeight / 2) +paintQuestion.getTextSize()/4, paintQuestion);
			}
			}
			// Resets the size the labels may have left at 45 before drawing the question panel.
			paintQuestion.setTextSize(50);
			question.paint(canvas, paintQuestion, 560, 350, 0, changeType.openingMiddle, 6, 5);
		}else{
			canvas.drawBitmap(nextButton.getImage(), nextButton.getX() ,nextButton.getY(), null);
		}
		
		if(showAlert){
			alert.paint(canvas, paintQuestion, 560, 350, 0, changeType.openingMiddle, 6, 10);
			// Centres the shared heading horizontally on the 1920-wide screen.
			canvas.drawText(alertList[0],(1920-(int)paintQuestion.measureText(alertList[0]))/2, 450,paintQuestion);
		}
	}

	@Override
	public void update(float delta) {
		if(waiting){
			say +=1;
			if(say == 40){
				waiting = false;
				say = 0;
			}
		}
		
		// Input is handled only while the activity is resumed.
		if(GameActivity.isResumed){
			if(showQuestion){
				for(int i = 0; i < buttons.length; i++){
					buttons[i].update();
					
					if(buttons[i].buttonReleased && buttons[i].count == 0){
						buttons[i].buttonReleased = false;
						// the middle answer is the right one, the last one gives half the points
						if(i==1){
							GameScreen.pointerX += 45;
							GameScreen.player.score += 10;
							OpenGameScreen();
						}
						else if(i==0){
							showAlert = true;
							showQuestion = false;
						}
						else if(i==2){
							// The partial answer gives about half the pointer step and half the
							// score of the right one.
							GameScreen.pointerX += 23;
							GameScreen.player.score += 5;
							showAlert = true;
							showQuestion = false;
						}
					}
				}
				// Returns so the next button is not updated while the question panel shows.
				return;
			}
			
			nextButton.update();
			if(nextButton.buttonReleased && nextButton.count == 0){
				nextButton.buttonReleased = false;
				OpenGameScreen();
			}
		}
	}
	
	private void OpenGameScreen() {
		// Restores the game music volume and stops the question music before handing control back
		// to GameScreen in play state.
		GameActivity.mediaPlayerGame.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
		GameActivity.mediaPlayer.stop();
		GameScreen.state = GameState.PlayState;
		// Wraps after the tenth question, so index 9 goes back to 0.
		if(currentQuestion <9){
			currentQuestion +=1;
		}else{
			currentQuestion = 0;
		}
		// The next question and alert are built now, so they are ready when this screen is shown
		// again.
		setQuestion(currentQuestion);
		setAlert(currentQuestion);
		showQuestion = true;
		showAlert = false;
		setScreen("GameScreen");
	}
	
	@Override
	public void touch_start(float x, float y, MotionEvent event) {
		if(waiting)return;
		if(showQuestion){
			for (MenuButton button : buttons) {
				if(Line.isInside(x, y, button.getX(), button.getY(), button.getWidth(), button.getHeight())){
					button.isClicked = true;
				}
			}
		}
		else if(Line.isInside(x, y, nextButton.getX(), nextButton.getY(), nextButton.getWidth(), nextButton.getHeight())){
			nextButton.isClicked = true;
		}
	}

	@Override
	public void touch_up(float x, float y,MotionEvent event) {
		if(waiting)return;
		if(showQuestion){
			for (MenuButton button : buttons) {
				if(Line.isInside(x, y, button.getX(), button.getY(), button.getWidth(), button.getHeight())){					

					button.buttonReleased = true;
					button.isClicked = false;
					// The labels came from answerList in the constructor, so the first and third
					// buttons play the wrong-answer sound and the middle one the right-answer
					// sound.
					if(button.name == answerList[0] || button.name == answerList[2]){
						playSound(soundQuestionFalse, 0, GameActivity.soundVolume);
					}else{
						playSound(soundQuestionTrue, 0, GameActivity.soundVolume);
					}
				}
			}
		}
		else if(Line.isInside(x, y, nextButton.getX(), nextButton.getY(), nextButton.getWidth(), nextButton.getHeight())){
			nextButton.buttonReleased = true;
			nextButton.isClicked = false;
			playSound(buttonSound, 0, GameActivity.soundVolume);
		}
	}

	@Override
	public void touch_move(float x, float y,MotionEvent event) {
		if(waiting)return;
		if(showQuestion){
			for (MenuButton button : buttons) {
				// The highlight follows the finger, so dragging off a button clears it.
				button.isClicked = Line.isInside(x, y, button.getX(), button.getY(), button.getWidth(), button.getHeight());
			}
		}
		else nextButton.isClicked = Line.isInside(x, y, nextButton.getX(), nextButton.getY(), nextButton.getWidth(), nextButton.getHeight());
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}
}
