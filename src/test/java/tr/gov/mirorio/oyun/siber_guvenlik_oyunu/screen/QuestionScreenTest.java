/*
 * Plays a level with four stations on the map and checks the question screen they open. Touches
 * are ignored for its first 40 updates, a wrong answer shows an alert that must be closed, and
 * each answer changes the score and pointer before the game resumes. toNextStation runs frames
 * until the quiz is current, then 41 more so it takes touches.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;

public class QuestionScreenTest extends GameTestBase {

    QuestionScreen quiz;

    void toNextStation() {
        for (int i = 0; i < 200 && screen() != quiz; i++) {
            frame();
        }
        assertSame(quiz, screen());
        frames(41);
    }

    void assertBackInTheGame(int score, float pointerX, int nextQuestion) {
        assertSame(GameActivity.gameScreen, screen());
        assertEquals(score, GameScreen.player.score);
        assertEquals(pointerX, GameScreen.pointerX, 0f);
        assertEquals(nextQuestion, quiz.currentQuestion);
        assertEquals(GameScreen.GameState.PlayState, GameScreen.state);
        assertEquals(GameActivity.musicVolume, gameMusic().getLeftVolume(), 0f);
    }

    @Test
    public void eachAnswerScoresAndLeadsOnAndTheQuestionsFollowInOrder() throws Exception {
        startLevel(675);
        loadMap(6, STATION, 10, STATION, 14, STATION, 18, STATION);
        quiz = GameActivity.questionScreen;
        assertEquals(10, quiz.questionList.length);
        assertEquals(11, quiz.alertList.length);

        for (int i = 0; i < 200 && screen() != quiz; i++) {
            frame();
        }
        tap(960, 975);
        frames(41);
        assertSame("touches wait for 40 updates", quiz, screen());
        assertEquals(0, GameScreen.player.score);

        press(690, 975);
        assertSame(quiz, screen());
        assertTrue(quiz.showAlert);
        assertFalse(quiz.showQuestion);
        assertTrue(soundPlayed(R.raw.sound_question_false));
        assertEquals(0, GameScreen.player.score);
        press(1683, 1088);
        // The first wrong answer adds no points and leaves pointerX at 50, and the next question
        // is 1.
        assertBackInTheGame(0, 50, 1);

        toNextStation();
        clearSounds();
        press(1230, 975);
        assertTrue(quiz.showAlert);
        assertTrue(soundPlayed(R.raw.sound_question_false));
        press(1683, 1088);
        // Scores build up across stations, from 0 to 5, 15 and 25, while pointerX rises by 23 and
        // then by 45 each time.
        assertBackInTheGame(5, 50 + 23, 2);

        toNextStation();
        press(960, 975);
        assertTrue(soundPlayed(R.raw.sound_question_true));
        assertBackInTheGame(15, 50 + 23 + 45, 3);

        // Question 9 is the last of the ten, and after it currentQuestion wraps back to 0.
        quiz.currentQuestion = 9;
        toNextStation();
        press(960, 975);
        assertBackInTheGame(25, 50 + 23 + 45 + 45, 0);
    }
}
