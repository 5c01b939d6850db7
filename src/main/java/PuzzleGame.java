import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * A 4x4 sliding puzzle. puzzleMatrix[i] holds the tile number in cell i (row i / 4, column i % 4),
 * tile 15 is the blank, and blankIndex is its cell. Solved means every cell holds its own
 * index.
 */
public final class PuzzleGame implements CommandListener {

    public PuzzleCanvas canvas;                      //Canvas reference

    public Image timeUpImage = null;
    public Image gameOverImage = null;
    public Image previewImage = null;

    public int tileHeight;              //Height of a single tile/puzzle piece
    public int tileWidth;               //Width of a single tile
    public int boardWidth;
    public int boardHeight;        //Dimensions of puzzle board

    public String leftLabel = "MENU";
    public String rightLabel = "RESET";

    public long pauseStartTime = 0;
    public boolean tickPending = true;

    public boolean toggleInputOnPause; // Input is disabled when some other screen is active
    public boolean timedOut;           //Stores whether time is up or not
    public boolean previewOpen;
    public long score;

    //Timer params
    public Timer tickTimer;
    public TimerTask tickTask;
    public int second;
    public int minute;
    public int elapseTime;           //Stores total elapsed time

    public int timeAllowed = 900;    //Stores allowed time for aparticular level
    public boolean finished;
    public int[] puzzleMatrix;
    public boolean needsWinCheck;

    public int blankIndex;              //Remembers the position of space tile

    public Player music;
    public Image[] puzzleImages;

    // Canvas parameters
    public int screenWidth;
    public int screenHeight;

    public PuzzleGame(PuzzleCanvas canvas, Display display, Graphics g) {

        this.canvas = canvas;
   
        needsWinCheck = false;
        // Matches the identity layout built at the end of the constructor, where tile 15 sits in
        // cell 15.
        blankIndex = 15;   //By default the space tile is located at the bottom of the puzzle
        minute = 0;
        second = 0;

        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        // The board is the smaller screen side minus 5: a 240x320 screen gives 235.
        boardWidth = screenWidth;

        //To maximize the area that the game takes up on the screen,  depending on the aspect ratio
        
       
        if (screenHeight < boardWidth) {
            boardHeight = screenHeight - 5;
            boardWidth = screenHeight - 5;
        } else {
            boardHeight = boardWidth - 5;
            boardWidth = boardWidth - 5;
        }

        //Loading various images used in the game
        try {

            previewImage = Image.createImage("/preview.png");
            
            gameOverImage = Image.createImage("/gameover.png");

            timeUpImage = Image.createImage("/images1.png");
            
            
            puzzleImages = new Image[16];
            // tileWidth and tileHeight keep the last image's size, so all tiles are assumed equal.
            // A failed load leaves the remaining entries null.
            for (int i = 0; i < 16; i++) {
                puzzleImages[i] = Image.createImage("/" + i + ".png");
                tileHeight = puzzleImages[i].getHeight();
                tileWidth = puzzleImages[i].getWidth();
            }
        } catch (Exception e) {

            System.out.println("ERROR OCCURRED" + e.toString());
        }

        //Playing background midi
        try {
            music = Manager.createPlayer("/desh.mid");
            music.setLoopCount(100);
            music.start();

        } catch (Exception e) {
        }

        //Creating an array and initialising it with tile numbers
        puzzleMatrix = new int[16];
        // The identity order is the solved layout.
        for (int i = 0; i < 16; i++) {
            puzzleMatrix[i] = i;

        }
    }

    //No command actions are handled
    public final void commandAction(Command c, Displayable d) {

    }

    //Main canvas paint function used for animating the game
    public final void paint(Graphics g) {
        long currentTime;

        // Only in state 5, and only once per resume: when more than a second has passed since
        // pauseStartTime, the flags are cleared and pauseStartTime is zeroed.
        if (canvas.gameState == 5) {
            currentTime = System.currentTimeMillis();
            currentTime = currentTime - pauseStartTime;

            if (currentTime > 1000 && pauseStartTime != 0 && canvas.resumePending) {
                if (tickPending == true) {
                    pauseStartTime = 0;

                    canvas.hideNotify();
                    canvas.showNotify();
                    tickPending = false;
                    canvas.resumePending = false;
                }
            }
        }

        // The preview overrides every other screen, including the time-out and win screens.
        if (previewOpen) {
            g.drawImage(previewImage, canvas.centerX, canvas.centerY, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }

        // Time-out is checked before the win, so a puzzle solved at the limit shows the time-out
        // image.
        if (elapseTime >= timeAllowed) {
            timedOut = true;
            g.drawImage(timeUpImage, canvas.centerX, canvas.centerY, Graphics.HCENTER | Graphics.VCENTER);
            canvas.repaint();
            score = 0;
            if (tickTimer != null) {
                tickTimer.cancel();
            }
            return;
        }

        if (finished) {

            g.setColor(0, 0, 0);
            score = 0;
            
            // Ten points per unused second: 300 s used of 900 scores 6000.
            score = (timeAllowed - elapseTime) * 10;
            if (tickTimer != null) {
                tickTimer.cancel();
            }

            g.drawImage(gameOverImage, canvas.centerX, canvas.centerY, Graphics.HCENTER | Graphics.VCENTER);
            g.drawString("" + score, screenWidth / 2 - 40, (screenHeight / 2) - 65, Graphics.BOTTOM | Graphics.HCENTER);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));

            return;
        }
        //To fill the background with light color.
        g.setColor(220, 255, 180);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

        //The X and Y positions of top-left corner of any puzzle piece relative to the board
        int x = 0;
        int y = 0;      //12 is added to blit image below timer

        //To draw the whole matrix
        int position;       //Position of ANY tile in the puzzle matrix
        // Cells are 42 px apart, and the 1-based position ends a row when it is divisible by 4. A
        // 40 px tile is offset by 4 px in x and 18 px in y, leaving the top strip for the timer.
        for (position = 1; position <= 16; position++) {

            g.drawImage(puzzleImages[puzzleMatrix[position - 1]], x + tileHeight / 6 - 2, y + tileWidth / 6 + 12, Graphics.TOP | Graphics.LEFT);
            x += 42;
            if (position % 4 == 0) {
                x = 0;
                y += 42;
            }
        }
        //To display the timer at the top and the soft key labels at the bottom.
        g.setColor(0, 128, 0);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        // Seconds are not zero-padded (65 s shows as 1:5). The 15:00 label is fixed text that
        // matches 900 s but does not follow timeAllowed.
        g.drawString("Time:" + minute + ":" + second, 0, 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("TimeOut:15:00", 80, 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(0, 128, 0);
        g.fillRect(0, (canvas.canvasHeight) - canvas.softKeyHeight, canvas.canvasWidth, canvas.softKeyHeight);
        g.setColor(220, 255, 180);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        // Right-aligned using the width of 'M' per character as an estimate, shifted 10 px right.
        g.drawString(rightLabel, ((canvas.canvasWidth - (rightLabel.length() * canvas.font.charWidth('M'))) + 10), ((canvas.canvasHeight) - canvas.softKeyHeight), Graphics.TOP | Graphics.LEFT);
        g.drawString(leftLabel, 2, (canvas.canvasHeight) - canvas.softKeyHeight + 1, Graphics.TOP | Graphics.LEFT);
    }

    //Key input handling

    public final void onKey(int kc) {

        // kc is tested against MIDP game actions (FIRE, and 1, 2, 5, 6 for UP, LEFT, RIGHT, DOWN)
        // and also against raw key codes. The branches are not exclusive, so one call can run
        // several of them in this order.
        if (previewOpen && kc == Canvas.FIRE) {
            toggleInputOnPause = false;
            previewOpen = false;
            canvas.repaint();

        }


        if (finished && kc == Canvas.FIRE) {

            try {

                elapseTime = 0;
                shuffle();   //Logic to mix the tiles
                blankIndex = findSpacePos(); //Logic to store the space position
                finished = false;
                canvas.repaint();

            } catch (Exception e) {
            }
        }

        if (elapseTime >= timeAllowed && kc == Canvas.FIRE) {
            try {

                shuffle();   //Logic to mix the tiles
                blankIndex = findSpacePos(); //Logic to store the space position
                elapseTime = 0;
                timedOut = false;
                canvas.repaint();

            } catch (Exception e) {
            }
        }

        // -7 reshuffles and sets needsWinCheck. checkWin runs only while needsWinCheck is true, so
        // moves count toward a win only after the first such reshuffle.
        if (kc == -7) {
            if (toggleInputOnPause) {
                return;
            }

            if (finished) {
                return;
            }

            if (timedOut) {
                return;
            }

            try {

                shuffle();   //Logic to mix the tiles
                blankIndex = findSpacePos(); //Logic to store the space position
                needsWinCheck = true;
                canvas.repaint();

            } catch (Exception e) {
            }
        }

        // -6 sets gameState 0. It is ignored during the preview, after a win and after a time-out.
        if (kc == -6) {
            if (toggleInputOnPause) {
                return;
            }

            if (finished) {
                return;
            }


            if (timedOut) {
                return;
            }

            //Open menu
            canvas.gameState = 0;
            canvas.repaint();
        }

        // RIGHT moves the blank one cell left, so the tile on its left slides right. Left-column
        // cells are refused so the blank never wraps to the previous row.
        if (kc == Canvas.RIGHT) {

            if (blankIndex == 0 || blankIndex == 4 || blankIndex == 8 || blankIndex == 12) //Extreme border case chk
            {
                return;
            }

            int temp = puzzleMatrix[blankIndex - 1];
            puzzleMatrix[blankIndex - 1] = puzzleMatrix[blankIndex];
            puzzleMatrix[blankIndex] = temp;
            blankIndex = blankIndex - 1;
            canvas.repaint(); //puzzle board is drawn


        }

        // LEFT moves the blank one cell right. Right-column cells are refused.
        if (kc == Canvas.LEFT) {
            if (blankIndex == 3 || blankIndex == 7 || blankIndex == 11 || blankIndex == 15) {
                return;
            }
            int temp = puzzleMatrix[blankIndex + 1];
            puzzleMatrix[blankIndex + 1] = puzzleMatrix[blankIndex];
            puzzleMatrix[blankIndex] = temp;
            blankIndex = blankIndex + 1;
            canvas.repaint();
        }

        // UP moves the blank one row down, so the tile below slides up. Bottom-row cells are
        // refused to keep blankIndex within 0 to 15.
        if (kc == Canvas.UP) {
            if (blankIndex == 12 || blankIndex == 13 || blankIndex == 14 || blankIndex == 15) {
                return;
            }
            int temp = puzzleMatrix[blankIndex + 4];
            puzzleMatrix[blankIndex + 4] = puzzleMatrix[blankIndex];
            puzzleMatrix[blankIndex] = temp;
            blankIndex = blankIndex + 4;
            canvas.repaint();
        }
        // DOWN moves the blank one row up. Top-row cells are refused.
        if (kc == Canvas.DOWN) {
            if (blankIndex == 0 || blankIndex == 1 || blankIndex == 2 || blankIndex == 3) {
                return;
            }
            int temp = puzzleMatrix[blankIndex - 4];
            puzzleMatrix[blankIndex - 4] = puzzleMatrix[blankIndex];
            puzzleMatrix[blankIndex] = temp;
            blankIndex = blankIndex - 4;
            canvas.repaint();
        }

        // Opens the preview and blocks -6 and -7 until FIRE closes it. The clock does not count
        // while the preview is open.
        if (kc == Canvas.KEY_NUM1) {

            toggleInputOnPause = true;
            previewOpen = true;
            canvas.repaint();
        }


        if (needsWinCheck) {
            checkWin();

        }
    }

    /**
     * Builds a random permutation. Up to 50 draws fill cells in draw order with numbers not yet
     * used, and any cells left over take the unused numbers in ascending order, so each of 0 to 15
     * appears exactly once. If that order cannot be solved by sliding, two tiles other than the
     * blank swap places. The clock is then reset and restarted.
     */
    private void shuffle() throws Exception {

        Random rand = new Random();
        boolean[] used = new boolean[16];

        //Initialisation stage

        for (int i = 0; i < 16; i++) {
            puzzleMatrix[i] = -1;
            used[i] = false;
        }

        //Shuffle logic
        int pos = 0;
        for (int attempt = 0; attempt < 50; attempt++) {

            // The remainder of nextInt() by 16 lies between -15 and 15, so its absolute value is
            // between 0 and 15.
            int randomNum = Math.abs(rand.nextInt() % 16); //Random number between 0 and 15

            if (used[randomNum] == false) {

                //Recording the number at the next free position of the matrix
                puzzleMatrix[pos] = randomNum;
                pos++;
                used[randomNum] = true;
            }
        } //end of shuffling

        //Fill the positions left empty with the unused tile numbers
        for (int x = 0; x < 16; x++) {
            if (puzzleMatrix[x] == -1) {

                for (int y = 0; y < 16; y++) {
                    if (used[y] == false) {
                        puzzleMatrix[x] = y;
                        used[y] = true;
                        break;
                    }
                }
            }
        }

        //Only half of all orders can be solved: those where the pairs in the wrong order and the
        //blank's row and column add up to an even number, as they do when solved
        int wrongPairs = 0;
        for (int x = 0; x < 16; x++) {
            for (int y = x + 1; y < 16; y++) {
                if (puzzleMatrix[x] > puzzleMatrix[y]) {
                    wrongPairs++;
                }
            }
            if (puzzleMatrix[x] == 15) {
                wrongPairs = wrongPairs + x / 4 + x % 4;
            }
        }
        if (wrongPairs % 2 != 0) {
            int x = (puzzleMatrix[0] == 15 || puzzleMatrix[1] == 15) ? 2 : 0;
            int tile = puzzleMatrix[x];
            puzzleMatrix[x] = puzzleMatrix[x + 1];
            puzzleMatrix[x + 1] = tile;
        }

        elapseTime = 0;
        minute = 0;
        second = 0;
        // The old timer is cancelled before a new one is created, so only one task ever counts.
        if (tickTimer != null) {
            tickTimer.cancel();
        }
        tickTimer = null;
        tickTask = new TimerTask() {

            public final void run() {
                // Runs on the Timer's own thread. Counting stops while the preview is open or the
                // canvas is paused.
                if (previewOpen) {
                } else {
                    if (canvas.paused) {
                        return;
                    }

                    tickPending = true;
                    elapseTime++;
                    second = second + 1;
                    System.out.println(" secs-----" + second);
                    if (second >= 60) {
                        second = 0;
                        minute = minute + 1;
                    }
                    canvas.repaint();
                }
            }
        };

        tickTimer = new Timer();
        // The first tick comes after 1 s, then one tick every second.
        tickTimer.schedule(tickTask, 1000, 1000);


    }


    private void checkWin() {

        for (int i = 0; i < 16; i++) {
            if (puzzleMatrix[i] != i) {
                return;
            }
        }
        finished = true;
        canvas.repaint();
        System.out.println("---------Win------------------");
    }

    //To Find the position of vanish block after shuffle
    private int findSpacePos() {

        // Returns -1 only if tile 15 is absent, which a layout built by shuffle never is.
        for (int i = 0; i < 16; i++) {
            if (puzzleMatrix[i] == 15) {
                return i;
            }
        }
        return -1;
    }
}
