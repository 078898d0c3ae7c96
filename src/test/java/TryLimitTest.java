import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TryLimitTest {
    @Test
    public void theFifthStartStillPlaysAndTheSixthShowsTheEndOfTries() {
        Phone.mainMenu();
        for (int start = 1; start <= 5; start++) {
            // reaches the game choice, and the game, then goes back through the pause menu
            Phone.startGame(0, 0);
            Phone.openPauseMenu();
            Phone.pickPauseItem(2);
            assertEquals(2, ShootGameMIDlet.menu.screenState);
        }
        Phone.choose(0);
        assertEquals(44444, ShootGameMIDlet.menu.screenState);
        // the count is kept in the record store, so a restart stays behind the limit
        assertEquals(6, new TryCounter().count);
    }
}
