import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in one device font and a chosen row of colour pairs: the text colour and its shadow's.
 */
final class PixelFont {
    private final Font font;
    private final int[][] colors;
    private int[] color;

    PixelFont(Font font, int[][] colors) {
        this.font = font;
        this.colors = colors;
        this.color = colors[0];
    }

    /**
     * Reads a font file of three bytes: the device font's face, style and size.
     */
    static PixelFont load(String path, int[][] colors) throws IOException {
        InputStream stream = PixelFont.class.getResourceAsStream(path);
        if (stream == null) {
            throw new IOException(path);
        }
        DataInputStream in = new DataInputStream(stream);
        try {
            return new PixelFont(Font.getFont(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte()), colors);
        } finally {
            in.close();
        }
    }

    void selectColor(int row) {
        color = colors[row];
    }

    void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(color[1]);
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor(color[0]);
        g.drawString(text, x, y, anchor);
    }
}
