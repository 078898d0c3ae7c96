/*
 * Drives the whole start-up through the Phone helper and checks each stage of
 * MenuCanvas.screenState. It goes from the loading bar (0) to the intro with its MIDI player
 * started (1), then to the main menu (2) on FIRE. It ends by checking that DOWN and UP move
 * menuSelection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {
    @Test
    public void loadingBarThenIntroWithMusicThenMainMenu() {
        Phone.start();
        MenuCanvas menu = ShootGameMIDlet.menu;
        assertSame(menu, ShootGameMIDlet.display.getCurrent());
        assertEquals(0, menu.screenState);
        // the MIDlet's own loop paints the loading bar on to the intro
        long end = System.currentTimeMillis() + 10000;
        // The loop polls with a ten-second deadline, so a stalled loading loop fails the next
        // assertion instead of hanging the test.
        while (menu.screenState == 0 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertEquals(1, menu.screenState);
        assertEquals(Player.STARTED, ((Player) Phone.get(menu, "midiPlayer")).getState());
        Phone.press(Phone.FIRE);
        assertEquals(2, menu.screenState);
        assertEquals(7, ((String[]) Phone.get(menu, "mainMenuItems")).length);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        // From the first item, two DOWN presses give 0→1→2, and one UP brings it back to 1.
        assertEquals(2, Phone.getInt(menu, "menuSelection"));
        Phone.press(Phone.UP);
        assertEquals(1, Phone.getInt(menu, "menuSelection"));
    }
}
