/*
 * Drives Start Game through the menu's key handling: the game choice, the mode choice, then the
 * name keyboard. After the presses it checks the menu's screen state and flags, and finally the
 * name and country that reach the game canvas.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameSetupTest {
    @Test
    public void nameAndCountryStartTheChosenGame() {
        Phone.mainMenu();
        MenuCanvas menu = ShootGameMIDlet.menu;
        Phone.choose(0);
        assertEquals(27, menu.screenState);
        // On screen 27, DOWN moves to the second game, Rapid Fire, which the menu keeps as
        // gameModeFlag 1.
        Phone.press(Phone.DOWN);
        assertEquals(1, menu.gameModeFlag);
        Phone.press(Phone.FIRE);
        assertEquals(30, menu.screenState);
        // On screen 30, DOWN and UP switch between tournament and quick play; quick play stays
        // chosen.
        Phone.press(Phone.DOWN);
        assertEquals(1, menu.tournamentFlag);
        Phone.press(Phone.UP);
        assertEquals(0, menu.tournamentFlag);
        Phone.press(Phone.FIRE);
        assertEquals(29, menu.screenState);
        // OK with no name does nothing
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(29, menu.screenState);
        // "A" and "B" on the top row, then DELETE, the last key of the bottom row, drops the "B"
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals(1, Phone.getInt(menu, "nameLength"));
        // After OK the menu waits at screen 98 until the game canvas is current; the canvas holds
        // the country capitalised while the MIDlet's static copy is lower-case.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(98, menu.screenState);
        Phone.until(() -> ShootGameMIDlet.display.getCurrent() == ShootGameMIDlet.gameCanvas);
        assertEquals("A", ShootGameMIDlet.gameCanvas.playerName);
        assertEquals("China", ShootGameMIDlet.gameCanvas.playerCountry);
        assertEquals("china", ShootGameMIDlet.playerCountry);
    }
}
