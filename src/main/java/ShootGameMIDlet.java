import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It builds the menu and game canvases, shows the menu and keeps the
 * canvas that is up repainting, since both advance one step per paint.
 */
public final class ShootGameMIDlet extends MIDlet implements Runnable {
    static Display display;
    static MenuCanvas menu;
    static ShootGameCanvas gameCanvas;
    /**
     * The canvas that is up: 1 the menu, 2 the game.
     */
    static int displayState;
    static ShootGameMIDlet midlet;
    static String playerName;
    static String playerEmail;
    static String playerCountry;
    SaveData saveData;
    TryCounter highScores;

    protected void startApp() {
        if (midlet == this) {
            return;
        }
        midlet = this;
        display = Display.getDisplay(this);
        highScores = new TryCounter();
        saveData = new SaveData();
        // The game canvas reads menu.volumeLevel, so the menu comes first.
        menu = new MenuCanvas();
        gameCanvas = new ShootGameCanvas();
        displayState = 1;
        display.setCurrent(menu);
        new Thread(this).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        midlet = null;
    }

    /**
     * Repaints the canvas that is up about every 60 ms while this MIDlet runs.
     */
    public void run() {
        while (midlet == this) {
            if (displayState == 2) {
                gameCanvas.repaint();
            } else {
                menu.repaint();
            }
            try {
                Thread.sleep(60L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
