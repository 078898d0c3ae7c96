import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitOnTheMainMenuEndsTheMIDlet() {
        Phone.mainMenu();
        assertSame(ShootGameMIDlet.midlet, MIDletBridge.getCurrentMIDlet());
        Phone.select(6);
        // the host stops the MIDlet's events once it has ended, so this press is not waited for
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(Phone.FIRE);
        Phone.assertEnded();
    }
}
