import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class SureShotScoringTest {
    @Test
    public void aShotScores109LessTheAimScaledBy18Over11() {
        Phone.mainMenu();
        Phone.startGame(0, 0);
        ShootGameCanvas game = ShootGameMIDlet.gameCanvas;
        Vector scores = (Vector) Phone.get(game, "scoreList");
        // aimX 16, aimY 0 scales to about 26: 109 - 26 = 83. With the countdown at 20 the shot
        // resolves on the next paint, before the aim drifts.
        Phone.until(() -> SureShotTest.canShoot(game));
        Phone.shoot("countdown", 20, "aimX", 16, "aimY", 0);
        Phone.until(() -> scores.size() == 1);
        assertEquals("83", scores.elementAt(0));
        // aimX 11 becomes 18, where the zoom view lands the ball
        Phone.until(() -> SureShotTest.canShoot(game));
        Phone.shoot("countdown", 20, "aimX", 11, "aimY", 0);
        Phone.until(() -> scores.size() == 2);
        assertEquals(18, Phone.getInt(game, "impactX"));
        assertEquals("91", scores.elementAt(1));
        // the second shot's zoom view starts again from its first frame
        Phone.until(() -> Phone.getInt(game, "resultTimer") == 40);
        assertEquals(1, Phone.getInt(game, "zoomFrame"));
        assertEquals(83 + 91, game.totalScore);
    }
}
