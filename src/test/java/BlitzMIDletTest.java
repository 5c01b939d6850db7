import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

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
}
