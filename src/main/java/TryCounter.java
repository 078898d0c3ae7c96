/**
 * Counts the games started, kept in a record store. MenuCanvas ends play after five.
 */
final class TryCounter {
    private static final String STORE_NAME = "tries";
    int count;

    TryCounter() {
        String saved = SaveData.readStore(STORE_NAME);
        if (!saved.equals("")) {
            count = Integer.parseInt(saved);
        }
    }

    /**
     * Records the start just made.
     */
    void reset() {
        ++count;
        SaveData.writeStore(STORE_NAME, String.valueOf(count));
    }
}
