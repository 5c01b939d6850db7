/*
 * Checks the game that StartedGame starts once in headless MicroEmulator: the MIDlet leaves the
 * menu canvas current at 176x220 with a game that points back to it, its music calls keep at most
 * one player, and sound options are read from the "sndOpt" record store. All three tests share
 * that one started MIDlet, so a record or player one leaves behind is seen by the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BlitzMIDletTest {

    @Test
    public void startLeavesTheMenuCurrentOnTheFullScreen() {
        PuzzleCanvas canvas = StartedGame.canvas();
        assertNotNull(canvas);
        assertSame(canvas, StartedGame.display().getCurrent());
        assertEquals(176, canvas.canvasWidth);
        assertEquals(220, canvas.canvasHeight);
        assertEquals(0, canvas.gameState);
        assertNotNull(canvas.game);
        assertSame(canvas, canvas.game.canvas);
    }

    @Test
    public void musicKeepsOnePlayerRunningUntilStopped() throws Exception {
        StartedGame.canvas();
        BlitzMIDlet.startMusic();
        Player player = StartedGame.musicPlayer();
        assertEquals(Player.STARTED, player.getState());
        // A second startMusic while one is playing must keep the same player rather than open
        // another.
        BlitzMIDlet.startMusic();
        assertSame(player, StartedGame.musicPlayer());
        BlitzMIDlet.stopMusic();
        assertNull(StartedGame.musicPlayer());
        // stopMusic both closes the player and clears the static field that musicPlayer reads by
        // reflection.
        assertEquals(Player.CLOSED, player.getState());
    }

    @Test
    public void soundOptionsAreReadFromTheStoreWhenThereIsOne() throws Exception {
        StartedGame.canvas();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped so the printed exception name can be checked, and the finally
        // block puts it back even when an assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            // StartedGame starts the emulator with an in-memory record store, so on first use
            // there is no "sndOpt" store and the load reports false after printing the not-found
            // exception.
            assertFalse(BlitzMIDlet.loadSoundOptions());
            assertTrue(printed.toString().contains("RecordStoreNotFoundException"));
            RecordStore store = RecordStore.openRecordStore("sndOpt", true);
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            new DataOutputStream(record).writeUTF("on");
            store.addRecord(record.toByteArray(), 0, record.size());
            store.closeRecordStore();
            printed.reset();
            // With a record written by writeUTF the result is still false here, so the test only
            // proves the record is read without an exception being printed.
            assertFalse(BlitzMIDlet.loadSoundOptions());
            assertFalse(printed.toString().contains("Exception"));
        } finally {
            System.setOut(out);
        }
    }
}
