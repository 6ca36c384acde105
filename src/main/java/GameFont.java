/*
 * Draws a string from a bitmap font strip by clipping to one character cell at a time and shifting
 * the strip left so that letter's cell lands at the pen position; the static sizes and the strip
 * must be set first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* Bitmap font: each strip image holds the letters ' ' to '~' in one row,
   one charWidth x charHeight cell a letter. */
final class GameFont
{
    static int charWidth, charHeight, spacing;
    static Image greenImage, whiteImage;

    static void drawText(Graphics g, String text, int x, int y, int anchor, int unused, Image strip)
    {
        if (strip == null)
        {
            return;
        }
        int clipX = g.getClipX(), clipY = g.getClipY();
        int clipW = g.getClipWidth(), clipH = g.getClipHeight();

        for (int i = 0; i < text.length(); i++)
        {
            int cell = text.charAt(i) - ' ';
            // Letters outside ' ' to '~' are skipped, but the pen still advances because position
            // uses i.
            if (cell < 0 || cell > 94)
            {
                continue;
            }
            int cx = x + i * (charWidth + spacing);
            g.setClip(cx, y, charWidth, charHeight);
            // Intersecting with the caller's clip keeps glyphs inside it; the clip is restored
            // after each letter.
            g.clipRect(clipX, clipY, clipW, clipH);
            // For 'A', cell 33, the strip starts 33*charWidth left of cx.
            g.drawImage(strip, cx - cell * charWidth, y, Graphics.TOP | Graphics.LEFT);
            g.setClip(clipX, clipY, clipW, clipH);
        }
    }
}
