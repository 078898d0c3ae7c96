import javax.microedition.lcdui.Font;

/**
 * The fonts and colour rows shared by the screens.
 */
interface ColorScheme {
    /**
     * messageBox rows: white for text on black, yellow for the player's leaderboard row.
     */
    int normalText = 0;
    int highlightText = 1;
    int ROUND_STYLE = 0;
    PixelFont messageBox = new PixelFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), new int[][]{{0xFFFFFF, 0x000000}, {0xFFFF00, 0x000000}});
    PixelFont roundFont = new PixelFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE), new int[][]{{0xFFFFFF, 0x000000}});
}
