import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RapidFireScoringTest {
    @Test
    public void aShotScores109LessTwoAndAHalfTimesTheDistanceToTheFlag() {
        Phone.mainMenu();
        Phone.startGame(1, 0);
        ShootGameCanvas game = ShootGameMIDlet.gameCanvas;
        Phone.until(() -> SureShotTest.canShoot(game));
        // On the next paint the targets move 7 px, to 128 - 109 = 19, which puts the first flag at
        // 74, and the aim drifts one step to (0, 0): 10 px from the flag, so 109 - 25 = 84.
        Phone.shoot("scrollOffset", 102, "targetIndex", 0, "aimX", 1, "aimY", 1);
        Phone.until(() -> ((int[]) Phone.get(game, "hitX"))[0] != 0);
        assertEquals("84", ((String[]) Phone.get(game, "hitScores"))[0]);
        assertEquals(84, game.totalScore);
    }
}
