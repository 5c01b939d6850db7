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
 * 4x4 sliding puzzle. tiles[i] is the image number in cell i, in row-major order; value 15 is the
 * blank, and the board is solved when tiles[i] == i for every cell.
 */
public final class PuzzleBoard implements CommandListener {
	public PuzzleCanvas canvas;

	public Image timeUpImage = null;

	public Image gameOverImage = null;

	public Image previewImage = null;

	public int tileHeight;

	public int tileWidth;

	public int boardWidth;

	public int boardHeight;

	public String leftLabel = "MENU";

	public String rightLabel = "RESET";

	public boolean paused;

	public boolean timedOut;

	public boolean showingPreview;

	public long score;

	public Timer timer;

	public TimerTask ticker;

	public int seconds;

	public int minutes;

	public int elapsedSeconds;

	/**
	 * 900 seconds, which matches the "TimeOut:15:00" label drawn in paint.
	 */
	public int timeLimit = 60 * 15;

	public boolean solved;

	public int[] tiles;

	public boolean needsWinCheck;

	public int blankIndex;

	public Player music;

	public Image[] tileImages;

	public int screenWidth;

	public int screenHeight;

	public PuzzleBoard(PuzzleCanvas c, Display d, Graphics g) {
		canvas = c;
		needsWinCheck = false;
		// The blank starts at cell 15, matching the identity layout built below.
		blankIndex = 15;
		minutes = 0;
		seconds = 0;
		int i;
		this.screenWidth = c.getWidth();
		this.screenHeight = c.getHeight();
		this.boardWidth = this.screenWidth;
		this.boardHeight = this.screenHeight;
		// The board is a square taken from the shorter side minus 5; for example, 240x320 gives
		// 235x235.
		if (boardWidth < boardHeight) {
			boardHeight = boardWidth - 5;
			boardWidth -= 5;
		} else {
			boardWidth = boardHeight - 5;
			boardHeight -= 5;
		}
		try {
			previewImage = Image.createImage("/preview.png");
			gameOverImage = Image.createImage("/gameover.png");
			timeUpImage = Image.createImage("/images1.png");
			tileImages = new Image[16];
			for (i = 0; i < 16; i++) {
				tileImages[i] = Image.createImage("/" + i + ".png");
				// The tile size comes from the last image loaded, so all tile images are expected
				// to share one size.
				tileHeight = tileImages[i].getHeight();
				tileWidth = tileImages[i].getWidth();
			}
		} catch (Exception e) {
			System.out.println("ERROR OCCURRED" + e.toString());
		}
		// Start Background music
        try {
            this.music = Manager.createPlayer(getClass().getResourceAsStream("/desh.mid"), "audio/midi");
            this.music.setLoopCount(100);
            this.music.start();
        } catch (Exception e) {
        }
		// The board starts in solved order. needsWinCheck stays false until the right soft key
		// shuffles, so this layout is not reported as a win.
		tiles = new int[16];
		for (i = 0; i < 16; i++)
			tiles[i] = i;
	}

	public final void commandAction(Command c, Displayable d) {
	}

	public final void paint(Graphics g) {
		int x;
		int y;
		int tile;
		if (showingPreview) {
			g.drawImage(previewImage, canvas.centerX, canvas.centerY,
					Graphics.VCENTER | Graphics.HCENTER);
			return;
		}
		// Time-up is detected while painting; it zeroes the score and stops the ticker.
		if (elapsedSeconds >= timeLimit) {
			timedOut = true;
			g.drawImage(timeUpImage, canvas.centerX, canvas.centerY,
					Graphics.VCENTER | Graphics.HCENTER);
			canvas.repaint();
			score = 0;
			if (timer != null)
				timer.cancel();
			return;
		}
		if (solved) {
			g.setColor(0, 0, 0);
			score = 0;
			// Each remaining second is worth 10 points; solving at 300 s gives (900 - 300) * 10 =
			// 6000.
			score = (timeLimit - elapsedSeconds) * 10;
			if (timer != null)
				timer.cancel();
			g.drawImage(gameOverImage, canvas.centerX, canvas.centerY,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawString(score + "", screenWidth / 2 - 60, screenHeight / 2
					- 95, Graphics.HCENTER | Graphics.BOTTOM);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
					Font.SIZE_SMALL));
			return;
		}
		g.setColor(220, 255, 180);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		x = 0;
		y = 0;
		// Cells are 57 px apart and a new row starts after every fourth tile.
		for (tile = 1; tile <= 16; tile++) {
			g.drawImage(tileImages[tiles[tile - 1]], x + (tileHeight / 10) + 3,
					y + tileWidth / 4 + 25, Graphics.TOP | Graphics.LEFT);
			x += 57;
			if (tile % 4 == 0) {
				x = 0;
				y += 57;
			}
		}
		g.setColor(0, 128, 0);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		g.drawString("Time: " + minutes + ":" + seconds, 0, 0, Graphics.LEFT
				| Graphics.TOP);
		g.drawString("TimeOut:15:00", 140, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(0, 128, 0);
		g.fillRect(0, canvas.canvasHeight - canvas.softKeyHeight, canvas.canvasWidth, canvas.softKeyHeight);
		g.setColor(220, 255, 180);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		g.drawString(rightLabel, canvas.canvasWidth - rightLabel.length()
				* canvas.font.charWidth('M') + 16, canvas.canvasHeight - canvas.softKeyHeight,
				Graphics.LEFT | Graphics.TOP);

		g.drawString(leftLabel, 2, canvas.canvasHeight - canvas.softKeyHeight + 1,
				Graphics.LEFT | Graphics.TOP);
	}

	
	public final void handleKey(int keyCode) {
		int temp;
		if (showingPreview) {
			if (keyCode == Canvas.FIRE) {
				paused = false;
				showingPreview = false;
				canvas.repaint();
			}
		}
		if (solved) {
			if (keyCode == Canvas.FIRE) {
				try {
					elapsedSeconds = 0;
					shuffle();
					// shuffle can place tile 15 in any cell, so the blank position must be found
					// again.
					this.blankIndex = indexOfLastTile();
					solved = false;
					canvas.repaint();
				} catch (Exception e) {
				}
			}
		}
		if (elapsedSeconds >= timeLimit) {
			if (keyCode == Canvas.FIRE) {
				try {
					shuffle();
					this.blankIndex = indexOfLastTile();
					elapsedSeconds = 0;
					timedOut = false;
					canvas.repaint();
				} catch (Exception e) {
				}
			}
		}
		// right soft key: reshuffle
		if (keyCode == -7) {
			// Soft keys do nothing while the preview is open, after a win or after time-up.
			if (paused) {
				return;
			}
			if (solved) {
				return;
			}
			if (timedOut) {
				return;
			}
			try {
				shuffle();
				this.blankIndex = indexOfLastTile();
				needsWinCheck = true;
				canvas.repaint();
			} catch (Exception e) {
			}
		}
		// left soft key: back to menu
		if (keyCode == -6) {
			if (paused) {
				return;
			}
			if (solved) {
				return;
			}
			if (timedOut) {
				return;
			}

		
	          canvas.gameState=0;
	           
	           canvas.repaint();
		}
		// The blank swaps with its left neighbour, so that tile slides right. Cells 0, 4, 8 and 12
		// form the left column and have no left neighbour.
		if (keyCode == Canvas.RIGHT) // blank moves left
		{
			if ((this.blankIndex == 0) || (this.blankIndex == 4)
					|| (this.blankIndex == 8) || (this.blankIndex == 12)) {
				return;
			}

			temp = tiles[this.blankIndex - 1];// hold previous tile value in
			// temp
			tiles[this.blankIndex - 1] = tiles[this.blankIndex]; // set blank
			// postion to Left and blank position set to temp value
			tiles[this.blankIndex] = temp;
			this.blankIndex--; // decrement blank index;
			canvas.repaint();
		}

		if (keyCode == Canvas.LEFT) // blank moves right
		{
			if ((this.blankIndex == (3)) || (this.blankIndex == (7))
					|| (this.blankIndex == (11)) || (this.blankIndex == 15)) {
				return;
			}
			// set blank postion to Right and blank position set to temp value
			temp = tiles[this.blankIndex + 1]; // hold next tile value in temp
			tiles[this.blankIndex + 1] = tiles[this.blankIndex];
			tiles[this.blankIndex] = temp;
			this.blankIndex++; // increment blank index;
			canvas.repaint();
		}
		if (keyCode == Canvas.UP) // blank moves down
		{
			// Cells 12 to 15 are the bottom row, so there is nothing below the blank.
			if ((this.blankIndex == 12) || (this.blankIndex == 13)
					|| (this.blankIndex == 14) || (this.blankIndex == 15)) {
				return;
			}
			temp = tiles[this.blankIndex + 4]; // hold tile below in temp
			// set blank postion to down and blank position set to temp value
			tiles[this.blankIndex + 4] = tiles[this.blankIndex];
			tiles[this.blankIndex] = temp;

			this.blankIndex += 4; // increment blank index;
			canvas.repaint();
		}
		if (keyCode == Canvas.DOWN) // blank moves up
		{
			if ((this.blankIndex == (0)) || (this.blankIndex == (1))
					|| (this.blankIndex == (2)) || (this.blankIndex == (3))) {
				return;
			}
			temp = tiles[this.blankIndex - 4]; // hold tile above in temp
			// set blank postion to up and blank position set to temp value
			tiles[this.blankIndex - 4] = tiles[this.blankIndex];
			tiles[this.blankIndex] = temp;
			this.blankIndex -= 4; // decrement blank index;
			canvas.repaint();
		}
		// Key 1 opens the preview and pauses, and FIRE closes it again.
		if (keyCode == Canvas.KEY_NUM1) // preview
		{
			paused = true;
			showingPreview = true;
			canvas.repaint();
		}
		// needsWinCheck is set only by the right-soft-key shuffle.
		if (needsWinCheck)
			checkWin();// check for win
	}

	/**
	 * Fifty random draws fill cells in order with values not yet used. Any cells still empty then
	 * take the leftover values in ascending order, so the result is always a permutation of 0 to
	 * 15. If that order cannot be solved by sliding, two tiles other than the blank swap places.
	 */
	private void shuffle() throws Exception {
		Random rand = new Random();
		boolean[] assigned = new boolean[16];
		int pos;
		int index;
		for (int i = 0; i < 16; i++) {
			tiles[i] = -1;
			assigned[i] = false;
		}

		pos = 0;
		for (int i = 0; i < 50; i++) {
			// nextInt() % 16 lies between -15 and 15, so abs keeps the index in 0 to 15.
			index = Math.abs(rand.nextInt() % 16);
			if (!assigned[index]) {
				tiles[pos++] = index;
				assigned[index] = true;
			}
		}
		for (int i = 0; i < 16; i++) {
			if (tiles[i] == -1) {
				for (int j = 0; j < 16; j++) {
					if (!assigned[j]) {
						tiles[i] = j;
						assigned[j] = true;
						break;
					}
				}
			}
		}
		// Only half of all orders can be solved: those where the pairs in the wrong order and the
		// blank's row and column add up to an even number, as they do when solved.
		int wrongPairs = 0;
		for (int i = 0; i < 16; i++) {
			for (int j = i + 1; j < 16; j++)
				if (tiles[i] > tiles[j])
					wrongPairs++;
			if (tiles[i] == 15)
				wrongPairs += i / 4 + i % 4;
		}
		if (wrongPairs % 2 != 0) {
			int i = (tiles[0] == 15 || tiles[1] == 15) ? 2 : 0;
			int tile = tiles[i];
			tiles[i] = tiles[i + 1];
			tiles[i + 1] = tile;
		}
		elapsedSeconds = 0;
		minutes = 0;
		seconds = 0;
		// The old timer is cancelled so that only one ticker counts at a time.
		if (timer != null)
			timer.cancel();
		timer = null;

		ticker = new TimerTask() {

			public final void run() {
				if (!showingPreview) {
					// Ticks are skipped while the preview shows or the canvas is paused.
					if (canvas.paused)
						return;
					elapsedSeconds++;
					seconds++;
					System.out.println(" secs-----" + seconds);
					if (seconds >= 60) {
						seconds = 0;
						minutes++;
					}
					canvas.repaint();
				}
			}
		};
		timer = new Timer();

		// The first tick comes after 1 s and then once a second, on the timer's own thread.
		timer.schedule(ticker, 1000, 1000);
	}

	private void checkWin() {
		for (int i = 0; i < 16; i++) {
			if (tiles[i] != i) {
				return;
			}
		}
		solved = true;
		canvas.repaint();
		System.out.println("---------Win------------------");

	}

	/**
	 * Returns -1 only if no cell holds 15, which shuffle never produces.
	 */
	private int indexOfLastTile() {
		for (int i = 0; i < 16; i++)
			if (tiles[i] == 15) // tile 15 is the blank tile
				return i;
		return -1;
	}
}
