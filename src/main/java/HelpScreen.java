import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Word-wraps a help or about text and shows a scrolling window of rows from startLine up to, but
 * not including, endLine.
 */
public final class HelpScreen {

    private PuzzleCanvas canvas;              //Canvas reference

    /**
     * startLine, visibleLines and totalLines are static, so all instances share them and each
     * constructor resets them.
     */
    private static int startLine;         //keeps track of first line need to be displayed on the screen
    private int endLine;                  //keeps track of last line that is to be displayed
    public String[] lines;                //Long string is broken and stored in an arry of string
    private static int visibleLines;      //maximum number of lines that can be displayed on screen
    private int margin;                   //Margin is the size of the area that can be left blank on both sides
    private int textLength, lineStart, lineIndex = -1, lastSpacePos;
    private String str;                   //Stores the string content of the help and about screen
    private String currentLine;           //The line being filled
    private static int totalLines;
    private Image bg,pointerUp,pointerDown;

    //Constructor that will be called when this class is instantiated
    public HelpScreen(PuzzleCanvas canvas, BlitzMIDlet midlet, String str) {

        this.canvas = canvas;
        this.str = str;
        
         try {
            
            bg = Image.createImage("/bg.png");
            pointerDown = Image.createImage("/pointerDown.PNG");
            pointerUp = Image.createImage("/pointerUp.PNG");
            
        } catch (Exception e) {
        }

        //Initializing different variables involved in the process of breaking the string into lines
        startLine = 0;
        visibleLines = 0;
        endLine = 0;
        totalLines = 0;

        // Rows are 11 px high and 9 rows are reserved. A 320 px canvas gives 29 - 9 = 20 visible
        // lines.
        visibleLines = (canvas.canvasHeight / 11);

        // rows left free for the title and the footer
        visibleLines -= (9);

        // Wrap width is canvasWidth - 65 at 7 px per character. A 240 px canvas gives 175 px,
        // which is 25 characters.
        margin = 65;

        //begins the breaking of string into lines
        wrapText();

    }

    private void wrapText() {

        // Fixed capacity: text that wraps to more than 200 lines overflows this array.
        lines = new String[200];
        str = str + " ";               //Trailing space so that the last word is processed
        textLength = str.length();
        lineStart = 0;
        lastSpacePos = -1;
        lineIndex = -1;

        currentLine = "";              //String to hold the line
        lineIndex++;
        lines[lineIndex] = "";

        for (int i = 0; i < textLength; i++) {

            // lastSpacePos starts at -1 and is raised before use, so it always equals i.
            // substring(lineStart, i + 1) is therefore the chunk ending with the current
            // delimiter.
            lastSpacePos++;
            // Lines break only after a space, comma, period, newline or '?'. A run without any of
            // these is never split, however long.
            if (str.charAt(i) == ' ' || str.charAt(i) == ',' || str.charAt(i) == '.' || str.charAt(i) == '\n' || str.charAt(i) == '?') {

                //Check is added before adding the space which checks whether the word will overflow the boundary or not.
                if ((currentLine + (str.substring(lineStart, lastSpacePos + 1))).length() * 7 > (canvas.canvasWidth - margin)) {

                    // The chunk would overflow, so the current line is closed and the chunk opens
                    // the next one.
                    lines[lineIndex] = currentLine;
                    currentLine = str.substring(lineStart, lastSpacePos + 1);
                    lineIndex++;

                } else {
                    // A newline ends the line, and the '\n' stays at the end of the stored string.
                    if (str.charAt(i) == '\n') {

                        lines[lineIndex] = currentLine + (str.substring(lineStart, lastSpacePos + 1));
                        currentLine = "";
                        lineIndex++;
                    } else {
                        //Append the word up to this delimiter to the current line
                        currentLine = currentLine + (str.substring(lineStart, lastSpacePos + 1));
                    }
                }
                lineStart = lastSpacePos + 1;
            }
        }
        lines[lineIndex] = currentLine;    //Left off string is now stored in the last line
        // lineIndex is the last filled row, so the count is one more.
        totalLines = lineIndex + 1;

        //Checks whether all lines fit on the screen or not
        if (totalLines <= visibleLines) {
            // endLine is exclusive: the first window shows rows 0 to endLine - 1.
            endLine = totalLines;
        } else {
            endLine = visibleLines;
        }
    }

    //returns the X position of the left end of the string to align them in cener of the screen
    private int centerX(String in) {

        int len = in.length();
        len *= 7;
        // Centres by the 7 px advance. A 10-character line on a 240 px canvas starts at (240 - 70)
        // / 2 = 85.
        len = (canvas.canvasWidth - len) / 2;
        return len;
    }

    //Paints the string to the screen using glyphs from the BitmapFont class.
    public final void paint(Graphics g, String title) {
     
        g.drawImage(bg,canvas.centerX,canvas.centerY, Graphics.HCENTER|Graphics.VCENTER);
   
        // The first row sits at y 70, and later rows are 11 px apart to match visibleLines.
        int linePos = 70;

        for (int i = startLine; i < endLine; i++) {

            if (title.equals("ABOUT")) {
                canvas.bitmapFont.drawString(g, "ABOUT", 80, 45);
            }
             else{
                canvas.bitmapFont.drawString(g, "HELP", 80, 45);
            }

            canvas.bitmapFont.drawString(g, lines[i], centerX(lines[i]) + 10, linePos);


            linePos += 11;       //increasing the vertical position
        }

        //indication for scrollability
        if (totalLines > visibleLines) {
        
            // Only the down arrow shows at the top, only the up arrow at the bottom, and both in
            // between.
            if (endLine == visibleLines) {
                g.drawImage(pointerDown, canvas.canvasWidth/2-5, canvas.canvasHeight-35, Graphics.TOP | Graphics.LEFT);
            } else if (endLine == totalLines) {
                g.drawImage(pointerUp, canvas.canvasWidth/2+5, canvas.canvasHeight-35, Graphics.TOP | Graphics.LEFT);
            } else {
            
                g.drawImage(pointerUp, canvas.canvasWidth/2+5, canvas.canvasHeight-35, Graphics.TOP | Graphics.LEFT);
                g.drawImage(pointerDown, canvas.canvasWidth/2-5, canvas.canvasHeight-35, Graphics.TOP | Graphics.LEFT);
                
            }
        }
        int textStart = canvas.canvasWidth - 16;
        
        canvas.bitmapFont.drawString(g, "Ok", textStart,canvas.canvasHeight - 10);
    }

    //keeps check on the lines moving down is within the prescribed range.
    public final void scrollDown() {

        // Scrolling stops when the window reaches the last line, and a repaint happens only if it
        // moved.
        if (totalLines > visibleLines) {
            if (endLine != totalLines) {
                startLine++;
                endLine++;
                //Repaint the screen after scrolling is complete
                canvas.repaint();
            }
        }
    }

    //keeps check on the lines moving up is within the prescribed range
    public final void scrollUp() {

        if (totalLines > visibleLines) {
            // At the top the window stays put, but a repaint is still requested.
            if (startLine > 0) {
                startLine--;
                endLine--;
            }
            //Repaint the screen after scrolling is complete
            canvas.repaint();
        }
    }
}
