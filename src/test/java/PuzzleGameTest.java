/*
 * Plays the puzzle through key presses: before each test FIRE on the first menu item opens the
 * puzzle and RESET shuffles it. The tests check that a shuffle gives a solvable permutation and
 * restarts the clock, that seconds roll into minutes on a single timer, that the arrows move the
 * blank but stop at each edge, and that winning, time-up and the preview each block the soft keys
 * until FIRE.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The puzzle through the canvas's keys: UP -1, DOWN -2, LEFT -3, RIGHT -4, FIRE -5, MENU -6,
 * RESET -7, key 1 is 49.
 */
public class PuzzleGameTest {

    PuzzleCanvas canvas;
    PuzzleGame game;

    @Before
    public void playAndReset() {
        canvas = StartedGame.canvas();
        game = canvas.game;
        canvas.gameState = 0;
        canvas.menuIndex = 0;
        StartedGame.press(-5);
        StartedGame.press(-7);
    }

    @Test
    public void resetShufflesASolvablePermutationAndRestartsTheClock() {
        // The clock is given non-zero values so that the reset's zeroing can be seen.
        game.elapseTime = 100;
        game.minute = 1;
        game.second = 40;
        StartedGame.press(-7);
        int[] sorted = game.puzzleMatrix.clone();
        // Sorting a copy and finding 0 to 15 proves the board holds each tile exactly once.
        Arrays.sort(sorted);
        for (int i = 0; i < 16; i++) {
            assertEquals(i, sorted[i]);
        }
        assertEquals(15, game.puzzleMatrix[game.blankIndex]);
        assertEquals(0, game.elapseTime);
        assertEquals(0, game.minute);
        assertEquals(0, game.second);
        // A board can be solved when the swaps that sort it and the blank's distance from cell 15
        // are both even or both odd
        for (int round = 0; round < 40; round++) {
            StartedGame.press(-7);
            int[] board = game.puzzleMatrix.clone();
            int swaps = 0;
            for (int i = 0; i < 16; i++) {
                // Each swap sends one tile to its home cell, so the count is the number of swaps
                // that sort the board, and only its parity is used.
                while (board[i] != i) {
                    int tile = board[i];
                    board[i] = board[tile];
                    board[tile] = tile;
                    swaps++;
                }
            }
            // The blank's distance from cell 15 is (3 - row) + (3 - column) = 6 - row - column;
            // for blankIndex 5 that is 4, so the swap count must be even.
            assertEquals(swaps % 2, (6 - game.blankIndex / 4 - game.blankIndex % 4) % 2);
        }
    }

    @Test
    public void theClockCountsSecondsIntoMinutesWithOneTimer() {
        // This second reset must replace the first timer; if both kept running, 1.5 s would count
        // elapseTime 2.
        StartedGame.press(-7);
        game.second = 59;
        StartedGame.sleep(1500);
        assertEquals(1, game.elapseTime);
        assertEquals(1, game.minute);
        assertEquals(0, game.second);
    }

    @Test
    public void arrowsSlideTheBlankAndStopAtEachEdge() {
        for (int i = 0; i < 16; i++) {
            game.puzzleMatrix[i] = i;
        }
        game.blankIndex = 15;
        // With the blank in the bottom-right cell, UP and LEFT have no neighbour to take, so
        // nothing moves.
        StartedGame.press(-1);
        StartedGame.press(-3);
        assertEquals(15, game.blankIndex);
        // RIGHT moves the blank to cell 14 and tile 14 into cell 15.
        StartedGame.press(-4);
        assertEquals(14, game.blankIndex);
        assertEquals(14, game.puzzleMatrix[15]);
        assertEquals(15, game.puzzleMatrix[14]);
        // DOWN moves the blank up a row each time, 14 to 10 to 6 to 2, and the fourth press is
        // refused at the top row; tile 2 ends in cell 6.
        for (int i = 0; i < 4; i++) {
            StartedGame.press(-2);
        }
        assertEquals(2, game.blankIndex);
        assertEquals(2, game.puzzleMatrix[6]);
        for (int i = 0; i < 3; i++) {
            StartedGame.press(-4);
        }
        assertEquals(0, game.blankIndex);
        // These moves never leave the board in order, so no win is reported.
        assertFalse(game.finished);
    }

    @Test
    public void theLastSlideHomeWinsAndScoresTheSecondsLeft() {
        // The timer is cancelled so elapseTime stays at 300 while the score is read.
        game.tickTimer.cancel();
        for (int i = 0; i < 16; i++) {
            game.puzzleMatrix[i] = i;
        }
        // Tiles 14 and 15 are swapped, leaving the board one LEFT press from solved.
        game.puzzleMatrix[14] = 15;
        game.puzzleMatrix[15] = 14;
        game.blankIndex = 14;
        game.elapseTime = 300;
        StartedGame.press(-3);
        assertTrue(game.finished);
        // The score is set by paint, not by the winning key, so a paint is needed before reading
        // it.
        StartedGame.paint();
        assertEquals(6000, game.score);
        // After a win RESET and MENU are ignored, so the puzzle stays on screen.
        StartedGame.press(-7);
        StartedGame.press(-6);
        assertEquals(5, canvas.gameState);
        // FIRE after a win starts a new shuffled game with the clock at 0.
        StartedGame.press(-5);
        assertFalse(game.finished);
        assertEquals(0, game.elapseTime);
        assertEquals(15, game.puzzleMatrix[game.blankIndex]);
    }

    @Test
    public void timeOutRefusesTheSoftKeysAndFireStartsANewGame() {
        game.tickTimer.cancel();
        // Setting elapseTime to the limit lets the next paint detect time-up, which zeroes the
        // score.
        game.elapseTime = game.timeAllowed;
        StartedGame.paint();
        assertTrue(game.timedOut);
        assertEquals(0, game.score);
        int[] board = game.puzzleMatrix.clone();
        // After time-up neither RESET nor MENU changes the board or leaves the puzzle.
        StartedGame.press(-7);
        StartedGame.press(-6);
        assertArrayEquals(board, game.puzzleMatrix);
        assertEquals(5, canvas.gameState);
        StartedGame.press(-5);
        assertFalse(game.timedOut);
        assertEquals(0, game.elapseTime);
        assertEquals(15, game.puzzleMatrix[game.blankIndex]);
    }

    @Test
    public void previewHoldsTheClockAndTheSoftKeysUntilFire() {
        // Key 1 (code 49) opens the preview.
        StartedGame.press(49);
        assertTrue(game.previewOpen);
        int[] board = game.puzzleMatrix.clone();
        StartedGame.press(-7);
        StartedGame.press(-6);
        assertArrayEquals(board, game.puzzleMatrix);
        assertEquals(5, canvas.gameState);
        // While the preview is open 1.5 s passes without a tick.
        StartedGame.sleep(1500);
        assertEquals(0, game.elapseTime);
        StartedGame.press(-5);
        assertFalse(game.previewOpen);
        // Within a second of FIRE closing the preview the clock has counted exactly one second.
        StartedGame.sleep(1000);
        assertEquals(1, game.elapseTime);
    }
}
