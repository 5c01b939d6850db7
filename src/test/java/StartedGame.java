import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts BlitzMIDlet once in headless MicroEmulator, as the README's start does in a window, and
 * hands on the canvas that it leaves current.
 */
public final class StartedGame {

    public static PuzzleCanvas canvas;

    public static synchronized PuzzleCanvas canvas() {
        if (canvas == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "BlitzMIDlet"});
            // setCurrent takes effect on the emulator's event thread
            for (int i = 0; i < 50 && display().getCurrent() == null; i++) {
                sleep(100);
            }
            canvas = (PuzzleCanvas) display().getCurrent();
        }
        return canvas;
    }

    public static Display display() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
    }

    //Presses a key as the phone does, on the emulator's event thread, and waits until it is handled
    public static void press(int keyCode) {
        //The display is taken first, since a key such as EXIT can end the MIDlet
        Display display = display();
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        serially(display, () -> {});
    }

    //Runs the task on the emulator's event thread, after the events and repaints already queued,
    //and waits for it
    private static void serially(Display display, Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(() -> {
            task.run();
            done.countDown();
        });
        try {
            done.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    }

    //Paints the canvas off screen on the event thread, as the emulator's own repaints share the
    //font's fields, and returns its pixels
    public static int[] paint() {
        Image image = Image.createImage(canvas.canvasWidth, canvas.canvasHeight);
        Graphics g = image.getGraphics();
        serially(display(), () -> canvas.paint(g));
        int[] rgb = new int[canvas.canvasWidth * canvas.canvasHeight];
        image.getRGB(rgb, 0, canvas.canvasWidth, 0, 0, canvas.canvasWidth, canvas.canvasHeight);
        return rgb;
    }

    //The MIDlet's one music player, null when there is none
    public static Player musicPlayer() throws Exception {
        Field field = BlitzMIDlet.class.getDeclaredField("musicPlayer");
        field.setAccessible(true);
        return (Player) field.get(null);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
