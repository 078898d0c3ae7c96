/*
 * Covers pausing in play with # and the pause menu that * opens: Continue, the item that goes back
 * through mode choice to a fresh round, the item that returns to the main menu, and Exit. A pause
 * shows as scrollOffset standing still across paints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {
    private final ShootGameCanvas game() {
        return ShootGameMIDlet.gameCanvas;
    }

    @Test
    public void poundPausesAndTheStarMenuContinuesRestartsLeavesAndExits() {
        Phone.mainMenu();
        Phone.startGame(1, 0);
        Phone.until(() -> (Boolean) Phone.get(game(), "targetActive"));
        Phone.press(Phone.POUND);
        // While the game is paused, two paints must leave the targets where they were.
        int scrolled = Phone.getInt(game(), "scrollOffset");
        Phone.frame();
        Phone.frame();
        assertEquals(scrolled, Phone.getInt(game(), "scrollOffset"));
        Phone.press(Phone.POUND);
        Phone.until(() -> Phone.getInt(game(), "scrollOffset") > scrolled);

        Phone.openPauseMenu();
        int before = Phone.getInt(game(), "scrollOffset");
        Phone.pickPauseItem(0);
        // Continue goes on with the same targets
        Phone.until(() -> ShootGameMIDlet.display.getCurrent() == game() && Phone.getInt(game(), "scrollOffset") > before);

        Phone.openPauseMenu();
        Phone.pickPauseItem(2);
        assertEquals(2, ShootGameMIDlet.menu.screenState);

        Phone.startGame(1, 0);
        Phone.until(() -> Phone.getInt(game(), "scrollOffset") > 0);
        Phone.openPauseMenu();
        // Item 1 reopens mode choice on screen 30; choosing a mode and pressing OK starts round 1
        // with the targets back at offset 0.
        Phone.pickPauseItem(1);
        assertEquals(30, ShootGameMIDlet.menu.screenState);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.until(() -> ShootGameMIDlet.display.getCurrent() == game());
        assertEquals(0, Phone.getInt(game(), "scrollOffset"));
        assertEquals(1, game().round);

        Phone.openPauseMenu();
        // This is checked before Exit, so that assertEnded proves it was the last item that ended
        // this MIDlet.
        assertTrue(MIDletBridge.getCurrentMIDlet() == ShootGameMIDlet.midlet);
        Phone.pickPauseItem(3);
        Phone.assertEnded();
    }
}
