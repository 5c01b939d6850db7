/*
 * Drives the canvas's menu, help, about and puzzle screens with key presses through StartedGame,
 * then reads gameState, menuIndex, the wrapped help lines or the painted pixels. The last two
 * tests cover the canvas being hidden by another screen, during which the clock and music must
 * stop until it is current again.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/**
 * The canvas's screens through its keys: UP -1, DOWN -2, FIRE -5, MENU -6, RESET and Ok -7.
 */
public class PuzzleCanvasTest {

    PuzzleCanvas canvas;

    @Before
    public void menu() {
        canvas = StartedGame.canvas();
        // The canvas is shared by every test in the JVM, so the menu state and selection are reset
        // directly instead of relying on the previous test's last screen.
        canvas.gameState = 0;
        canvas.menuIndex = 0;
    }

    @Test
    public void menuMovesTheSelectionAndOpensEachItem() {
        // UP on the first item does not wrap, so the selection stays at 0.
        StartedGame.press(-1);
        assertEquals(0, canvas.menuIndex);
        StartedGame.press(-2);
        StartedGame.press(-5);
        assertEquals(1, canvas.gameState);
        StartedGame.press(-7);
        assertEquals(0, canvas.gameState);
        StartedGame.press(-2);
        StartedGame.press(-5);
        assertEquals(2, canvas.gameState);
        StartedGame.press(-7);
        // From item 2 three DOWN presses stop at 3, showing the last item is index 3 and the
        // selection does not wrap.
        for (int i = 0; i < 3; i++) {
            StartedGame.press(-2);
        }
        assertEquals(3, canvas.menuIndex);
        for (int i = 0; i < 3; i++) {
            StartedGame.press(-1);
        }
        // The first item opens the puzzle, state 5.
        StartedGame.press(-5);
        assertEquals(5, canvas.gameState);
    }

    @Test
    public void menuLeavesThePuzzleAndPlayGoesBackToTheSameBoard() {
        StartedGame.press(-5);
        StartedGame.press(-7);
        // The board is copied after RESET shuffles it, so returning to the puzzle from the menu
        // can be shown not to reshuffle.
        int[] board = canvas.game.puzzleMatrix.clone();
        StartedGame.press(-6);
        assertEquals(0, canvas.gameState);
        StartedGame.press(-2);
        // DOWN then UP reselects the first item before FIRE.
        StartedGame.press(-1);
        StartedGame.press(-5);
        assertEquals(5, canvas.gameState);
        assertArrayEquals(board, canvas.game.puzzleMatrix);
    }

    @Test
    public void helpWrapsScrollsToItsEndAndBackAndOkReturns() {
        StartedGame.press(-2);
        StartedGame.press(-5);
        String text = "";
        int rows = 0;
        // Every non-null row is at most 15 characters and together the rows rebuild helpText plus
        // one trailing space; more than 11 rows means the text must scroll.
        for (String line : canvas.helpScreen.lines) {
            if (line != null) {
                assertTrue(line, line.length() <= 15);
                text += line;
                rows++;
            }
        }
        assertEquals(canvas.helpText + " ", text);
        assertTrue(rows > 11);
        int[] top = StartedGame.paint();
        StartedGame.press(-2);
        // The pixels differ after one DOWN, which proves the text scrolled.
        assertFalse(Arrays.equals(top, StartedGame.paint()));
        for (int i = 0; i < rows; i++) {
            StartedGame.press(-2);
        }
        int[] end = StartedGame.paint();
        StartedGame.press(-2);
        // After at least as many DOWN presses as rows the view is at its end, and one more changes
        // nothing.
        assertArrayEquals(end, StartedGame.paint());
        for (int i = 0; i < rows; i++) {
            StartedGame.press(-1);
        }
        // The same number of UP presses brings back exactly the top view.
        assertArrayEquals(top, StartedGame.paint());
        StartedGame.press(-2);
        StartedGame.press(-7);
        assertEquals(0, canvas.gameState);
        StartedGame.press(-5);
        // Help reopens at the top although it was left one row down.
        assertArrayEquals(top, StartedGame.paint());
    }

    @Test
    public void aboutOpensWithItsOwnText() {
        StartedGame.press(-2);
        StartedGame.press(-2);
        StartedGame.press(-5);
        assertEquals(2, canvas.gameState);
        String text = "";
        for (String line : canvas.helpScreen.lines) {
            if (line != null) {
                text += line;
            }
        }
        // About fills the same helpScreen, but with aboutText.
        assertEquals(canvas.aboutText + " ", text);
    }

    @Test
    public void coveredTheClockHoldsAndTheMusicStopsUntilTheGameIsBack() throws Exception {
        StartedGame.press(-5);
        StartedGame.press(-7);
        // Making a Form current hides the canvas, much as an incoming call would.
        StartedGame.display().setCurrent(new Form("Call"));
        StartedGame.sleep(1500);
        assertTrue(canvas.paused);
        assertNull(StartedGame.musicPlayer());
        // After 1.5 s hidden, the game is paused, the music player is gone and no second was
        // counted.
        assertEquals(0, canvas.game.elapseTime);
        StartedGame.display().setCurrent(canvas);
        StartedGame.sleep(1000);
        assertFalse(canvas.paused);
        assertEquals(Player.STARTED, StartedGame.musicPlayer().getState());
        // Within a second of being current again the clock has ticked exactly once and the music
        // plays again.
        assertEquals(1, canvas.game.elapseTime);
    }

    @Test
    public void aSecondAfterAResumeThePuzzleRestartsItOnce() {
        StartedGame.press(-5);
        StartedGame.display().setCurrent(new Form("Call"));
        StartedGame.sleep(300);
        StartedGame.display().setCurrent(canvas);
        StartedGame.sleep(300);
        // The pause start is moved 1.5 s into the past with a tick pending, so the next paint
        // finds more than a second since the pause and must end it once.
        canvas.game.pauseStartTime = System.currentTimeMillis() - 1500;
        canvas.game.tickPending = true;
        StartedGame.paint();
        assertFalse(canvas.resumePending);
        assertFalse(canvas.game.tickPending);
        assertFalse(canvas.paused);
    }
}
