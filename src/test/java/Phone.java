import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless host, RMS in memory, and drives it through its
 * keys. The canvases move one step per paint, so a test paints the current one as often as it
 * needs; paints, keys and test actions all run in turn on the host's event thread.
 */
final class Phone {
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = 53;
    static final int STAR = 42;
    static final int POUND = 35;
    private static DisplayAccess access;
    private static Graphics screen;

    /**
     * Starts the MIDlet, once a JVM, and waits until it shows its first screen.
     */
    static void start() {
        if (access != null) {
            return;
        }
        new Thread(() -> Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "ShootGameMIDlet"})).start();
        long end = System.currentTimeMillis() + 30000;
        while (ShootGameMIDlet.display == null || ShootGameMIDlet.display.getCurrent() == null) {
            if (System.currentTimeMillis() > end) {
                fail("the MIDlet did not start");
            }
            Thread.yield();
        }
        access = MIDletBridge.getMIDletAccess(ShootGameMIDlet.midlet).getDisplayAccess();
        screen = Image.createImage(ShootGameMIDlet.menu.getWidth(), ShootGameMIDlet.menu.getHeight()).getGraphics();
    }

    /**
     * Starts the MIDlet if need be and leaves the intro for the main menu.
     */
    static void mainMenu() {
        start();
        until(() -> ShootGameMIDlet.menu.screenState != 0);
        if (ShootGameMIDlet.menu.screenState == 1) {
            press(FIRE);
        }
        assertEquals(2, ShootGameMIDlet.menu.screenState);
    }

    /**
     * Moves the main menu highlight to item.
     */
    static void select(int item) {
        for (int i = 0; i < 6; i++) {
            press(UP);
        }
        for (int i = 0; i < item; i++) {
            press(DOWN);
        }
    }

    /**
     * Moves the main menu highlight to item and presses 5 on it.
     */
    static void choose(int item) {
        select(item);
        press(FIRE);
    }

    /**
     * From the main menu: Start Game, the game (0 Sure Shot, 1 Rapid Fire), the mode (0 quick
     * play, 1 tournament), one more letter "A" on the name, OK, then the game canvas.
     */
    static void startGame(int game, int mode) {
        choose(0);
        assertEquals(27, ShootGameMIDlet.menu.screenState);
        press(game == 0 ? UP : DOWN);
        press(FIRE);
        press(mode == 0 ? UP : DOWN);
        press(FIRE);
        assertEquals(29, ShootGameMIDlet.menu.screenState);
        press(FIRE);
        for (int i = 0; i < 3; i++) {
            press(DOWN);
        }
        press(FIRE);
        until(() -> ShootGameMIDlet.display.getCurrent() == ShootGameMIDlet.gameCanvas);
    }

    /**
     * Waits for the leaderboard, checks that its totals run from highest to lowest and returns
     * the total of the row of entry ("name,country"), or -1 when no row has it.
     */
    static int leaderboardTotal(String entry) {
        MenuCanvas menu = ShootGameMIDlet.menu;
        until(() -> ShootGameMIDlet.display.getCurrent() == menu && menu.screenState == 14 && !menu.scoresPending);
        String game = menu.gameModeFlag == 0 ? "sureShot" : "rapidFire";
        int[] totals = (int[]) get(menu, game + "Scores");
        int[] order = (int[]) get(menu, game + "Order");
        int total = -1;
        for (int rank = 0; rank < totals.length; rank++) {
            assertTrue(rank == 0 || totals[rank - 1] >= totals[rank]);
            if (menu.playerEntries.elementAt(order[rank]).equals(entry)) {
                total = totals[rank];
            }
        }
        return total;
    }

    /**
     * The player's leaderboard entry.
     */
    static String player() {
        return ShootGameMIDlet.gameCanvas.playerName + "," + ShootGameMIDlet.gameCanvas.playerCountry.toLowerCase();
    }

    /**
     * Waits up to 10 seconds for the host to end the MIDlet, which stops its events, and fails if
     * it is still the current one.
     */
    static void assertEnded() {
        long end = System.currentTimeMillis() + 10000;
        while (MIDletBridge.getCurrentMIDlet() == ShootGameMIDlet.midlet && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertNotSame(ShootGameMIDlet.midlet, MIDletBridge.getCurrentMIDlet());
    }

    /**
     * In play, * opens the pause menu on the next paint.
     */
    static void openPauseMenu() {
        press(STAR);
        until(() -> ShootGameMIDlet.displayState == 1 && ShootGameMIDlet.menu.screenState == 4);
    }

    /**
     * Moves the pause menu highlight down steps rows and picks the item, which acts on the next
     * paint.
     */
    static void pickPauseItem(int steps) {
        for (int i = 0; i < steps; i++) {
            press(DOWN);
        }
        press(FIRE);
        frame();
    }

    /**
     * One press and release, and waits until the host has handled both.
     */
    static void press(int key) {
        access.keyPressed(key);
        access.keyReleased(key);
        onEventThread(() -> { });
    }

    /**
     * Paints the canvas that is up once, picked as the MIDlet's own loop picks it, on the event
     * thread into an image of the screen's size.
     */
    static void frame() {
        onEventThread(() -> {
            if (ShootGameMIDlet.displayState == 2) {
                ShootGameMIDlet.gameCanvas.paint(screen);
            } else {
                ShootGameMIDlet.menu.paint(screen);
            }
        });
    }

    /**
     * Paints frames until condition holds; fails after 30 seconds.
     */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            frame();
        }
    }

    /**
     * Runs action on the event thread, between two paints, and waits for it.
     */
    static void onEventThread(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        ShootGameMIDlet.display.callSerially(() -> {
            action.run();
            done.countDown();
        });
        try {
            assertTrue(done.await(30, java.util.concurrent.TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Between two paints, holds the game's aim drift at one step down and left, sets the given
     * fields of the game canvas (name, value, ...) and fires; the next paint resolves the shot.
     */
    static void shoot(Object... fields) {
        ShootGameCanvas game = ShootGameMIDlet.gameCanvas;
        onEventThread(() -> {
            set(game, "random", new Random() {
                public int nextInt() {
                    return 0;
                }
            });
            set(game, "moveX", 0);
            set(game, "moveY", 0);
            set(game, "shotDone", false);
            for (int i = 0; i < fields.length; i += 2) {
                set(game, (String) fields[i], fields[i + 1]);
            }
            game.keyPressed(FIRE);
        });
    }

    static Object get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int getInt(Object owner, String name) {
        return ((Integer) get(owner, name)).intValue();
    }
}
