/*
 * Opens the online scorecard from main-menu item 4 and checks what the info canvas does with a
 * stub score server, and with nothing listening. Both are reached through the JVM's HTTP proxy
 * settings. The first test starts the stub as a separate java process on a free port and waits
 * until it accepts connections before pointing the proxy at it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ScorecardTest {
    /**
     * Binding port 0 lets the OS pick a free port; the socket is closed at once so the stub can
     * bind the same number.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Points the JVM's HTTP proxy, and with it the game's fixed score URL, at port.
     */
    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static void openScorecard() {
        Phone.mainMenu();
        Phone.choose(4);
        assertEquals(5, ShootGameMIDlet.menu.screenState);
        Phone.press(Phone.STAR);
    }

    @Test
    public void starShowsTheTopTenOfTheServerAndPoundGoesBack() throws Exception {
        int port = freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/ScoreServer.java", String.valueOf(port)).inheritIO().start();
        try {
            long end = System.currentTimeMillis() + 60000;
            // Retries every 100 ms for up to 60 seconds, since the java launcher must first
            // compile and start the stub's source; on timeout the last connection failure is
            // rethrown.
            while (true) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException notYet) {
                    if (System.currentTimeMillis() > end) {
                        throw notYet;
                    }
                    Thread.sleep(100);
                }
            }
            proxyTo(port);
            openScorecard();
            HighScoreCanvas page = MenuCanvas.infoCanvas;
            Phone.until(() -> page.state > 1);
            // Rows are formatted as rank, dot, name, comma, lower-case country, dash and total.
            String[] rows = (String[]) Phone.get(page, "scores");
            assertEquals("1.Arjun,india-2014", rows[0]);
            assertEquals("2.Li Wei,china-1931", rows[1]);
            assertEquals("3.Jake,u.s.a-1902", rows[2]);
            assertEquals("10.Anna,austria-1654", rows[9]);
            // RIGHT and LEFT step the menu's scorecardPage while the info canvas is up.
            Phone.press(Phone.RIGHT);
            assertEquals(1, ShootGameMIDlet.menu.scorecardPage);
            Phone.press(Phone.LEFT);
            assertEquals(0, ShootGameMIDlet.menu.scorecardPage);
            Phone.press(Phone.POUND);
            Phone.until(() -> ShootGameMIDlet.display.getCurrent() == ShootGameMIDlet.menu);
            assertEquals(2, ShootGameMIDlet.menu.screenState);
        } finally {
            server.destroy();
        }
    }

    @Test
    public void anUnreachableServerBringsBackTheMainMenu() throws Exception {
        // A free port with nothing listening makes the connection fail; the canvas then leaves
        // scores null and returns to the main menu.
        proxyTo(freePort());
        openScorecard();
        HighScoreCanvas page = MenuCanvas.infoCanvas;
        Phone.until(() -> page.state > 1);
        Phone.until(() -> ShootGameMIDlet.display.getCurrent() == ShootGameMIDlet.menu);
        assertEquals(2, ShootGameMIDlet.menu.screenState);
        assertNull(Phone.get(page, "scores"));
    }
}
