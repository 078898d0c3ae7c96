import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the top five and the player's details in a record store, in the layout that the
 * MenuCanvas constructor parses.
 */
final class SaveData {
    private static final String STORE_NAME = "gamedata";
    static String gameData;
    /**
     * The total of the game just ended, in tenths.
     */
    static int lastScore;

    /**
     * Reads the saved layout into gameData, or leaves it empty when nothing is saved.
     */
    static void load() {
        gameData = readStore(STORE_NAME);
    }

    /**
     * Puts lastScore with the player's name into the menu's top five when it beats the lowest,
     * then writes the five pairs and the player's details.
     */
    void save() {
        MenuCanvas menu = ShootGameMIDlet.menu;
        int idx = menu.topScores.length - 1;
        if (lastScore > menu.topScores[idx]) {
            while (idx > 0 && lastScore > menu.topScores[idx - 1]) {
                menu.topScores[idx] = menu.topScores[idx - 1];
                menu.playerNames[idx] = menu.playerNames[idx - 1];
                --idx;
            }
            menu.topScores[idx] = lastScore;
            menu.playerNames[idx] = ShootGameMIDlet.playerName;
        }
        String marks = "@/*~^()!#%";
        StringBuffer data = new StringBuffer();
        for (idx = 0; idx < 5; ++idx) {
            data.append(menu.playerNames[idx]).append(marks.charAt(2 * idx)).append(menu.topScores[idx]).append(marks.charAt(2 * idx + 1));
        }
        data.append(ShootGameMIDlet.playerName).append('&').append(ShootGameMIDlet.playerEmail).append('$').append(ShootGameMIDlet.playerCountry).append('+');
        writeStore(STORE_NAME, data.toString());
    }

    /**
     * Reads what save wrote back into gameData.
     */
    void read() {
        load();
    }

    /**
     * The text of the named store's one record, or "" when it holds none.
     */
    static String readStore(String name) {
        String text = "";
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                text = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Writes text as the named store's one record.
     */
    static void writeStore(String name, String text) {
        byte[] bytes = text.getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, bytes, 0, bytes.length);
            } else {
                store.addRecord(bytes, 0, bytes.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
}
