/*
 * Plays ten shots of the game chosen by startGame(0, 0). For each shot it waits until canShoot
 * holds, presses FIRE, then waits for scoreList to grow and adds the newest score to a running sum
 * that must match totalScore. The test then checks the leaderboard and history entries and the
 * menu state reached by FIRE.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class SureShotTest {
    /**
     * Also used by SureShotScoringTest to wait until a shot can be taken.
     */
    static boolean canShoot(ShootGameCanvas game) {
        return (Boolean) Phone.get(game, "targetActive") && !(Boolean) Phone.get(game, "shotDone");
    }

    @Test
    public void tenShotsEndOnTheLeaderboardRankedByTotal() {
        Phone.mainMenu();
        Phone.startGame(0, 0);
        ShootGameCanvas game = ShootGameMIDlet.gameCanvas;
        MenuCanvas menu = ShootGameMIDlet.menu;
        int total = 0;
        for (int shot = 1; shot <= 10; shot++) {
            Phone.until(() -> canShoot(game));
            Phone.press(Phone.FIRE);
            // A lambda can't capture the changing loop variable, so the count is copied into a
            // fresh local each pass.
            int shots = shot;
            Phone.until(() -> ((Vector) Phone.get(game, "scoreList")).size() == shots);
            total += Integer.parseInt((String) ((Vector) Phone.get(game, "scoreList")).lastElement());
            assertEquals(total, game.totalScore);
        }
        assertEquals(total, Phone.leaderboardTotal(Phone.player()));
        // Another player's row keeps its own total, untouched by this round.
        assertEquals(1045, Phone.leaderboardTotal("Randhawa,india"));
        assertEquals(String.valueOf(total), game.history.elementAt(0));
        Phone.press(Phone.FIRE);
        assertEquals(13, menu.screenState);
    }
}
