/*
 * Plays two quick Rapid Fire games and answers the submit prompt with # and then with *. It checks
 * that both totals enter the top five in descending order, and that a new MenuCanvas parses the
 * same list and player name back from the record store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveTest {
    /**
     * Plays a quick Rapid Fire game to its submit prompt, answers with key and returns the total.
     */
    private int playAndAnswer(int key) {
        Phone.startGame(1, 0);
        int total = RapidFireTest.playRound(20);
        Phone.leaderboardTotal(Phone.player());
        Phone.press(Phone.FIRE);
        // Pressing 5 on the leaderboard opens the submit prompt, screen 13; either answer returns
        // to the main menu.
        assertEquals(13, ShootGameMIDlet.menu.screenState);
        Phone.press(key);
        assertEquals(2, ShootGameMIDlet.menu.screenState);
        return total;
    }

    @Test
    public void noAndYesBothPutTheTotalInOrderInTheTopFiveThatANewMenuReadsBack() {
        Phone.mainMenu();
        MenuCanvas menu = ShootGameMIDlet.menu;
        int first = playAndAnswer(Phone.POUND);
        assertArrayEquals(new int[]{first, 0, 0, 0, 0}, menu.topScores);
        assertArrayEquals(new String[]{"A", "A", "B", "C", "D"}, menu.playerNames);
        // startGame adds one more "A" to the name, so the second total is saved under "AA".
        int second = playAndAnswer(Phone.STAR);
        if (second > first) {
            assertArrayEquals(new int[]{second, first, 0, 0, 0}, menu.topScores);
            assertArrayEquals(new String[]{"AA", "A", "A", "B", "C"}, menu.playerNames);
        } else {
            assertArrayEquals(new int[]{first, second, 0, 0, 0}, menu.topScores);
            assertArrayEquals(new String[]{"A", "AA", "A", "B", "C"}, menu.playerNames);
        }
        Phone.choose(3);
        assertEquals(24, menu.screenState);
        // Clearing the static name shows that the new menu sets it again from the saved data.
        ShootGameMIDlet.playerName = null;
        MenuCanvas restarted = new MenuCanvas();
        assertArrayEquals(menu.topScores, restarted.topScores);
        assertArrayEquals(menu.playerNames, restarted.playerNames);
        assertEquals("AA", ShootGameMIDlet.playerName);
    }
}
