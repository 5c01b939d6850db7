/*
 * Draws text by copying fixed-size cells from a single-row font strip image onto a Graphics
 * target. loadImage must run before drawString, which walks the string and hands each character to
 * drawChar. drawChar turns the character into a source x offset and a cut width and height, and
 * drawGlyph copies that region. The glyphWidth and glyphHeight fields are shared between calls, so
 * a height set for one character is still in force for the next.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont {

    public Image fontImage; //Image for the font
    public int glyphWidth = 7, glyphHeight = 9;
    public char currentChar;
    public int glyphIndex;

    //Loads the font image.
    public final void loadImage() {
        try {
            // If the image cannot be read, the exception is swallowed and fontImage keeps its
            // previous value, which is null on the first call.
            fontImage = Image.createImage("/font_small1.png");
        } catch (IOException e) {
        }
    }

    //Draw the specified string at the given location on the graphics object g.
    public final void drawString(Graphics g, String text, int tx, int ty) {
        // Every character advances the pen by glyphWidth, which stays 7 because drawChar only ever
        // sets it to 7 or to itself. Narrower cuts such as '.' still take a 7-pixel step, and so
        // do characters that draw nothing.
        for (glyphIndex = 0; glyphIndex < text.length(); glyphIndex++) {
            currentChar = text.charAt(glyphIndex);
            // For example, the third character (index 2) is drawn at tx + 14.
            drawChar(g, currentChar, tx + (glyphIndex * glyphWidth), ty);
        }
    }

    //To draw individual characters
    private void drawChar(Graphics g, char ch, int tx, int ty) {

        // Capitals start at strip x 0: offset (ch - 'A') * 7, so 'C' is at 14 and 'Z' at 175.
        if (ch >= 'A' && ch <= 'Z') {            //To draw capital alphabets
            // Q gets one extra row for its tail. Because the field is left at the new value, the
            // next digit or symbol, which does not reset it, is also cut with that height.
            if (ch == 'Q') {
                glyphHeight = 9 + 1;
            } else {
                glyphHeight = 9;
            }
            if (ch == 'L') {
                // L keeps the current width, which is 7 here, so the result matches the else
                // branch.
                glyphWidth = glyphWidth;
            } else {
                glyphWidth = 7;
            }
            // The source x is (ch - 'A') * 7. For example, 'M' is (77 - 65) * 7 = 84.
            drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, (ch - 'A') * glyphWidth, 0);

        } else if (ch >= 'a' && ch <= 'z') {     //To draw small alphabets
            // Lowercase uses the same (ch - 'a') * 7 offsets from x 0, so 'a' and 'A' cut the same
            // strip cell. Descender letters get one extra row.
            if (ch == 'q' || ch == 'p' || ch == 'g' || ch == 'y' || ch == 'j') {
                glyphHeight = 9 + 1;
            } else {
                glyphHeight = 9;
            }
            if (ch == 'l') {
                // 'l' is cut only 6 pixels wide from its cell at (108 - 97) * 7 = 77, but
                // drawString still advances 7.
                drawGlyph(g, fontImage, tx, ty, 6, glyphHeight, (ch - 'a') * glyphWidth, 0);
            } else {
                drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, (ch - 'a') * glyphWidth, 0);
            }
        } else if (ch >= '0' && ch <= '9') {     //To draw the numbers
            // Digits sit after the letters, starting at strip x 182. For example, '3' is cut from
            // 3 * 7 + 182 = 203.
            drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, ((ch - '0') * glyphWidth) + 182, 0);
        } else {                                 //To draw other characters
            // Punctuation uses fixed strip offsets and its own widths. A character with no case
            // falls through and draws nothing, but it still occupies a 7-pixel slot in drawString.
            switch (ch) {

                case '.':
                    drawGlyph(g, fontImage, tx, ty, 4, glyphHeight, 273, 0);
                    break;

                case '!':
                    drawGlyph(g, fontImage, tx, ty, 4, glyphHeight, 265, 0);
                    break;

                case ':':
                    drawGlyph(g, fontImage, tx, ty, 4, glyphHeight, 277, 0);
                    break;

                case ',':
                    // The comma is cut one row taller than the current glyphHeight.
                    drawGlyph(g, fontImage, tx, ty, 4, glyphHeight + 1, 281, 0);
                    break;

                case '~':
                    drawGlyph(g, fontImage, tx, ty, 4, glyphHeight, 269, 0);
                    break;

                case '&':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth + 2, glyphHeight, 320, 0);
                    break;

                case '?':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, 251, 0);
                    break;

                case '-':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth - 1, glyphHeight, 343, 0);
                    break;

                case '=':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, 329, 0);
                    break;

                case '+':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, 349, 0);
                    break;

                case '/':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth + 2, glyphHeight, 285, 0);
                    break;

                case '\u00ac':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, 361, 0);
                    break;

                case '\u02dc':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, 368, 0);
                    break;

                case '"':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, 356, 0);
                    break;

                case '4':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, 258, 0);
                    break;

                case '#':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth + 2, glyphHeight, 301, 0);
                    break;

                case '*':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth, glyphHeight, 294, 0);
                    break;

                case '(':
                    drawGlyph(g, fontImage, tx, ty, 5, glyphHeight, 310, 0);
                    break;

                case ')':
                    drawGlyph(g, fontImage, tx, ty, 5, glyphHeight, 315, 0);
                    break;

                case '\u00a9':
                    drawGlyph(g, fontImage, tx, ty, glyphWidth + 3, glyphHeight, 375, 0);
                    break;

                case '\'':
                    drawGlyph(g, fontImage, tx, ty, 4, glyphHeight, 335, 0);
                    break;
            }
        }
    }

    //To draw the individual glyphs
    private static void drawGlyph(Graphics g, Image img,
            int x, int y, int w, int h, int sx, int sy) {
        // Copies the w by h region at (sx, sy) untransformed, with its top-left corner at (x, y).
        // Every caller passes sy 0, so all glyphs come from the strip's top row.
        g.drawRegion(img, sx, sy, w, h, Sprite.TRANS_NONE,
                x, y, Graphics.LEFT | Graphics.TOP);
    }
}
