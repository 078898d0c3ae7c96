/*
 * Checks the main menu's scrolling info screens and its sound screen by key presses and by reading
 * the menu's private fields through reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuScreensTest {
    private final MenuCanvas menu() {
        return ShootGameMIDlet.menu;
    }

    /**
     * Opens item, pages down and up, and leaves with back.
     */
    private void pageAndGoBack(int item, int screen, int back) {
        // Each key is followed by a paint before the page is read, because the menu advances one
        // step per paint.
        Phone.mainMenu();
        Phone.choose(item);
        assertEquals(screen, menu().screenState);
        Phone.frame();
        Phone.press(Phone.DOWN);
        Phone.frame();
        assertEquals(2, Phone.getInt(menu(), "scrollPage"));
        Phone.press(Phone.UP);
        Phone.frame();
        assertEquals(1, Phone.getInt(menu(), "scrollPage"));
        Phone.press(back);
        Phone.frame();
        assertEquals(2, menu().screenState);
    }

    @Test
    public void instructionsPageAndGoBackWithPound() {
        pageAndGoBack(1, 22, Phone.POUND);
    }

    @Test
    public void aboutPagesAndGoesBackWithFive() {
        // On the About screen it is 5, not #, that leads back to the main menu.
        pageAndGoBack(5, 26, Phone.FIRE);
    }

    @Test
    public void soundTurnsOffAndOnAndSetsTheVolume() {
        Phone.mainMenu();
        // The music player is read before the sound screen opens, so its state can be checked as
        // sound is switched off and on.
        Player music = (Player) Phone.get(menu(), "midiPlayer");
        Phone.choose(2);
        assertEquals("Sound Off", ((String[]) Phone.get(menu(), "mainMenuItems"))[2]);
        assertFalse((Boolean) Phone.get(menu(), "soundOn"));
        assertNotEquals(Player.STARTED, music.getState());
        Phone.press(Phone.FIRE);
        assertEquals("Sound On", ((String[]) Phone.get(menu(), "mainMenuItems"))[2]);
        assertEquals(Player.STARTED, music.getState());
        // LEFT lowers volumeLevel and RIGHT raises it, one step per press; the game canvas reads
        // the same field.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        assertEquals(3, menu().volumeLevel);
        Phone.press(Phone.RIGHT);
        assertEquals(4, menu().volumeLevel);
    }
}
