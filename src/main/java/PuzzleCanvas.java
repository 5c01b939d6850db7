import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's main canvas. gameState picks the screen: 0 the menu, 1 help, 2 about, 5 the puzzle.
 */
public final class PuzzleCanvas extends Canvas {

    public BlitzMIDlet midlet;
    public PuzzleGame game;
    public HelpScreen helpScreen;

    public int gameState;
    public boolean resumePending;     //Set by showNotify, cleared by the game's paint
    public boolean paused;            //Set while the canvas is hidden, the clock holds

    public int canvasWidth;
    public int canvasHeight;
    public int centerX;
    public int centerY;
    public int softKeyHeight;
    public Font font;
    public BitmapFont bitmapFont = new BitmapFont();
    public Image bg;

    public String[] menuItems = {"PLAY", "HELP", "ABOUT", "EXIT"};
    public int menuIndex;             //Selected menu item, also the gameState of HELP and ABOUT

    public String helpText = "Put the picture back in order. The arrows slide a tile into the blank. "
            + "RESET shuffles the tiles and starts the clock. Press 1 to see the whole picture, "
            + "and FIRE to close it. MENU goes back to the menu. You have 15 minutes, "
            + "and each second left gives ten points.";
    public String aboutText = "A 4x4 sliding puzzle. Slide the 15 tiles home before the time runs out.";

    public PuzzleCanvas(BlitzMIDlet midlet) {
        this.midlet = midlet;
    }

    //Called after setFullScreenMode, so the sizes are those of the whole screen
    public void init() {
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        centerX = canvasWidth / 2;
        centerY = canvasHeight / 2;
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        softKeyHeight = font.getHeight();
        bitmapFont.loadImage();
        try {
            bg = Image.createImage("/bg.png");
        } catch (Exception e) {
        }
        BlitzMIDlet.loadSoundOptions();
        game = new PuzzleGame(this, Display.getDisplay(midlet), null);
    }

    //Called once the canvas is current: shows the menu and returns
    public void run() {
        gameState = 0;
        repaint();
    }

    protected void paint(Graphics g) {
        if (gameState == 5) {
            game.paint(g);
        } else if (gameState == 1) {
            helpScreen.paint(g, "HELP");
        } else if (gameState == 2) {
            helpScreen.paint(g, "ABOUT");
        } else {
            g.drawImage(bg, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
            g.setFont(font);
            for (int i = 0; i < menuItems.length; i++) {
                int y = centerY - 50 + i * 25;
                g.setColor(0, 128, 0);
                // The selected item is drawn light on a green bar, as the soft-key labels are
                if (i == menuIndex) {
                    g.fillRect(0, y, canvasWidth, softKeyHeight);
                    g.setColor(220, 255, 180);
                }
                g.drawString(menuItems[i], centerX, y, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    protected void keyPressed(int keyCode) {
        if (gameState == 5) {
            // onKey reads the soft keys and key 1 as raw codes, the arrows and FIRE as game actions
            if (keyCode == -6 || keyCode == -7 || keyCode == KEY_NUM1) {
                game.onKey(keyCode);
            } else {
                game.onKey(getGameAction(keyCode));
            }
            return;
        }
        int action = getGameAction(keyCode);
        if (gameState != 0) {
            // Help and about: the arrows scroll, the right soft key (Ok) goes back to the menu
            if (action == UP) {
                helpScreen.scrollUp();
            } else if (action == DOWN) {
                helpScreen.scrollDown();
            } else if (keyCode == -7) {
                gameState = 0;
            }
        } else if (action == UP && menuIndex > 0) {
            menuIndex--;
        } else if (action == DOWN && menuIndex < menuItems.length - 1) {
            menuIndex++;
        } else if (action == FIRE) {
            if (menuIndex == 0) {
                gameState = 5;
            } else if (menuIndex == 3) {
                BlitzMIDlet.stopMusic();
                midlet.notifyDestroyed();
                return;
            } else {
                // A new screen each time: its constructor resets the shared scroll counters
                helpScreen = new HelpScreen(this, midlet, menuIndex == 1 ? helpText : aboutText);
                gameState = menuIndex;
            }
        }
        repaint();
    }

    //Another screen covers the game: the clock holds and the music stops
    public void hideNotify() {
        paused = true;
        game.pauseStartTime = System.currentTimeMillis();
        BlitzMIDlet.stopMusic();
    }

    //The game is back: the clock counts again and the music restarts
    public void showNotify() {
        paused = false;
        resumePending = true;
        BlitzMIDlet.startMusic();
    }
}
