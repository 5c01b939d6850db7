import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

//In a JVM of its own, as surefire runs each test class: after it the MIDlet is gone
public class ExitTest {

    @Test
    public void exitStopsTheMusicAndEndsTheMIDlet() throws Exception {
        PuzzleCanvas canvas = StartedGame.canvas();
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        assertTrue(midlet instanceof BlitzMIDlet);
        BlitzMIDlet.startMusic();
        for (int i = 0; i < 3; i++) {
            StartedGame.press(-2);
        }
        StartedGame.press(-5);
        assertNull(StartedGame.musicPlayer());
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
