import java.util.Vector;

/**
 * Lines logged while the game runs, listed on menu screen 100.
 */
final class DebugLog {
    static Vector messages = new Vector();

    /**
     * The logged lines in order, or null while there are none.
     */
    static String[] entries() {
        if (messages.size() == 0) {
            return null;
        }
        String[] lines = new String[messages.size()];
        messages.copyInto(lines);
        return lines;
    }
}
