/*
 * Plays a two-round game started with startGame(1, 1), using RapidFireTest.playRound for each
 * round of ten. Between rounds it checks that round 2 resets the score, shot count, hit positions
 * and hit scores. It then checks that the leaderboard sums both rounds for the player and for a
 * fixed row, and still holds seven entries.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TournamentTest {
    @Test
    public void theSecondRoundStartsFreshAndItsLeaderboardTotalsBothRounds() {
        Phone.mainMenu();
        Phone.startGame(1, 1);
        ShootGameCanvas game = ShootGameMIDlet.gameCanvas;
        int first = RapidFireTest.playRound(10);
        assertEquals(first, Phone.leaderboardTotal(Phone.player()));
        // After round 1 the game isn't over, so FIRE leads on to round 2 instead of ending.
        assertFalse(game.gameOver);
        Phone.press(Phone.FIRE);
        Phone.until(() -> ShootGameMIDlet.displayState == 2);
        assertEquals(2, game.round);
        assertEquals(0, game.totalScore);
        assertEquals(0, Phone.getInt(game, "shotCount"));
        // A new int[20] holds twenty zeros, so this checks both the length of hitX and that every
        // slot was cleared.
        assertArrayEquals(new int[20], (int[]) Phone.get(game, "hitX"));
        for (String score : (String[]) Phone.get(game, "hitScores")) {
            assertEquals("0", score);
        }
        int second = RapidFireTest.playRound(10);
        assertEquals(first + second, Phone.leaderboardTotal(Phone.player()));
        // the Ukraine row totals its first two columns
        assertEquals(942 + 988, Phone.leaderboardTotal("B0B45,ukraine"));
        // the rebuilt leaderboard holds one entry a row, not those of round 1 too
        assertEquals(7, ShootGameMIDlet.menu.playerEntries.size());
    }
}
