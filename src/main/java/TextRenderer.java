import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/* The screens' running text: the small bold system font, centred on x. */
final class TextRenderer
{
    static final int brightText = 0xFFFFFF;
    static final int dimText = 0x808080;

    static void drawText(Graphics g, String text, int x, int y, int anchor, int unused, int colour)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(colour);
        g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
    }
}
