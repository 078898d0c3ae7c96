/*
 * Draws a string after setting the font and colour that one style index picks from two parallel
 * tables.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the device font. A style picks the font and the colour.
 */
final class FontRenderer {
    static final int NORMAL_STYLE = 0;
    static final int HEADER_STYLE = 1;
    static final int BRACE_STYLE = 2;
    static final int MISS_STYLE = 3;
    static final int SCORE_STYLE = 4;
    /**
     * Entry i of this table and of COLORS belongs to style i, so a style above 4 throws an
     * out-of-bounds exception.
     */
    private static final int[] FONT_STYLES = {Font.STYLE_PLAIN, Font.STYLE_BOLD, Font.STYLE_BOLD, Font.STYLE_BOLD, Font.STYLE_BOLD};
    private static final int[] COLORS = {0xFFFFFF, 0xFFFF00, 0xFF0000, 0xFFFFFF, 0xFFFF00};

    static void draw(Graphics g, String text, int x, int y, int anchor, int style) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, FONT_STYLES[style], Font.SIZE_SMALL));
        g.setColor(COLORS[style]);
        g.drawString(text, x, y, anchor);
    }
}
