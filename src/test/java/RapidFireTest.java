import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class RapidFireTest {
    /**
     * Plays one round: once the targets move, the aim is set to drift right and down to its bounds,
     * (5, 20), where each target comes in range after the one before has left it. Even targets are
     * shot when their flag is within 12 px of the aim, odd ones as soon as they come in range, far
     * off. Each shot must leave its mark: a score above 1.0 for the near ones, "0" (drawn as
     * "Miss") for the far ones. Returns the round's total.
     */
    static int playRound(int targets) {
        ShootGameCanvas game = ShootGameMIDlet.gameCanvas;
        Phone.until(() -> (Boolean) Phone.get(game, "targetActive"));
        Phone.onEventThread(() -> {
            Phone.set(game, "random", new Random() {
                public int nextInt() {
                    return 1;
                }
            });
            Phone.set(game, "moveX", 1);
            Phone.set(game, "moveY", 1);
            Phone.set(game, "aimX", 5);
        });
        int total = 0;
        for (int t = 0; t < targets; t++) {
            int target = t;
            Phone.until(() -> Phone.getInt(game, "targetIndex") == target && SureShotTest.canShoot(game)
                    && (target % 2 == 1 || Math.abs(128 + target * 115 - Phone.getInt(game, "scrollOffset") + 55 - 64 - Phone.getInt(game, "aimX")) < 12));
            Phone.press(Phone.FIRE);
            Phone.until(() -> ((int[]) Phone.get(game, "hitX"))[target] != 0);
            int score = Integer.parseInt(((String[]) Phone.get(game, "hitScores"))[target]);
            if (target % 2 == 0) {
                assertTrue(score > 10);
            } else {
                assertEquals(0, score);
            }
            total += score;
        }
        assertEquals(total, game.totalScore);
        return total;
    }

    @Test
    public void quickPlayShootsTwentyTargetsThenShowsTheLeaderboard() {
        Phone.mainMenu();
        Phone.startGame(1, 0);
        int total = playRound(20);
        assertEquals(total, Phone.leaderboardTotal(Phone.player()));
        assertEquals(String.valueOf(total), ShootGameMIDlet.gameCanvas.history.elementAt(0));
    }
}
