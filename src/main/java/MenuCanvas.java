/*
 * Drives the menu side of a MIDP shooting game on a 128x160 canvas: a loading bar, an intro, the
 * main and pause menus, help, about and top-score pages, mode and game choice, name and country
 * entry, and a score table shown between rounds. One integer, screenState, selects what paint
 * draws. keyPressed mostly changes that state or sets flags such as selectPressed, backPressed and
 * roundDoneFlag, and the next paint acts on those flags, so several transitions and side effects
 * happen during painting. Starting or resuming play unloads most images and hands the display to
 * ShootGameMIDlet.gameCanvas through static fields. The constructor loads the font, a looping MIDI
 * player and the saved top-five list before it loads images.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Implements ColorScheme, whose static messageBox font and normalText/highlightText colours draw
 * the score table and several messages, next to this class's own font.
 */
public final class MenuCanvas extends Canvas implements ColorScheme {

    /**
     * Reset to 0 when the end-of-trials screen (44444) is entered; each paint of that screen
     * raises it by one, up to 20.
     */
    private int fadeStep;
    int scorecardPage;
    public PixelFont font;
    private VolumeControl volumeControl;
    /**
     * Three rows of two RGB colours handed to PixelFont.load: white (0xFFFFFF), an all-zero row,
     * and red (0xFF0000).
     */
    private static int[][] FONT_COLORS = {{16777215, 16777215}, new int[2], {16711680, 16711680}};

    private String[] endMessages;
    /**
     * Holds one "name,country" string per row of the active table, in row order. The scoreboard
     * finds a sorted position's row through sureShotOrder or rapidFireOrder, then looks the row up
     * here.
     */
    Vector playerEntries;
    private int[] sureShotOrder;
    private int[] rapidFireOrder;
    /**
     * Row totals for the Sure Shot table. Before sorting, index i belongs to row i; the sort swaps
     * these values together with sureShotOrder so that both stay paired by position.
     */
    private int[] sureShotScores;
    private int[] rapidFireScores;
    /**
     * A single array is reused as the player's row in either table. It lives for the whole canvas,
     * so round scores written in earlier tournament rounds are still there when later totals are
     * summed.
     */
    private String[] rowBuffer;
    /**
     * The history entry for the current round. It is reformatted with a decimal point during the
     * table rebuild and reset to null when the next round starts.
     */
    private String roundScore;
    private Image volumeOffImage;
    private Image volumeOnImage;
    private Image selectorImage;
    /**
     * Volume step from 0 to 5. Both the volume bar width (5 px per step) and the player level (20
     * per step) derive from it.
     */
    int volumeLevel;
    /**
     * Fixed offsets mixed into many coordinates. For example, the top-score column x is 195 + (-52
     * << 1) = 91.
     */
    private int scoreOffset;
    /**
     * With -36, the top-score header y is 90 - 36 - 50 + 15 + 17 = 36, and the country box on the
     * entry screen starts at y 130 - 36 - 10 = 84.
     */
    int rowOffset;
    /**
     * Row layout shared by every table entry: indexes 0 to 6 hold per-round scores as integer
     * strings with one implied decimal digit, 7 is the name and 8 the country. Quick play reads
     * only index 6.
     */
    private String[] emptyEntry;
    private String[] ukraineEntry;
    private String[] germanyEntry;
    private String[] franceEntry;
    private String[] russiaEntry;
    private String[] usaEntry;
    private String[] britishEntry;
    private String[] emptyEntryTwo;
    private String[] indiaEntry;
    private String[] chinaEntry;
    private String[] finlandEntry;
    private String[] romaniaEntry;
    private String[] russiaEntryTwo;
    private String[] hungaryEntry;
    private String[] serbiaEntry;
    private String[] russiaEntryThree;
    /**
     * Fixed Sure Shot table of nine rows. The last row is the slot that the player's row replaces
     * on each rebuild.
     */
    private Vector sureShotRows;
    private Vector rapidFireRows;
    /**
     * String totals, one per row of the active table, rebuilt from empty each time scoresPending
     * is handled.
     */
    private Vector roundTotals;
    /**
     * Selects what paint draws: 0 loading, 1 intro, 2 main menu, 4 pause menu, 5 scorecard notice,
     * 13 submit prompt, 14 score table, 22 instructions, 24 top scores, 26 about, 27 game choice,
     * 29 name and country entry, 30 mode choice, 98 game start, 100 log view, 44444 end message.
     * 25 is set when another canvas takes the display.
     */
    public int screenState;
    /**
     * 0 means quick play and 1 means tournament. The choose-mode screen sets it with the up and
     * down keys.
     */
    int tournamentFlag;
    /**
     * 0 means Sure Shot and 1 means Rapid Fire. It picks the table, the game images and the score
     * arrays.
     */
    int gameModeFlag;
    private Image menuImage;
    private Image introImage;
    private Image loadingImage;
    private Image arrowLeftImage;
    private Image arrowRightImage;
    /**
     * Parallel to countryNames and countryLabels, so one index such as countryIndex picks the key,
     * the label and the flag together.
     */
    Image[] flagImages;
    private boolean soundOn;
    /**
     * Set by keyPressed on the help, about and top-score pages. The next paint of that page
     * returns to the main menu and clears it.
     */
    private boolean backPressed;
    /**
     * While true, the next paint of state 14 rebuilds and sorts the table, then clears it. Later
     * frames only redraw.
     */
    public boolean scoresPending;
    /**
     * Set by the select key in the pause menu. Paint runs the chosen action and clears it.
     */
    private boolean selectPressed;
    /**
     * Shared by the main menu and the pause menu. The pause actions reset it to 0 so the next menu
     * opens on its first item.
     */
    private int menuSelection;
    /**
     * Page number shared by every paged text screen. Keys change it freely, and drawPagedText
     * clamps it into range when drawing.
     */
    private int scrollPage;
    /**
     * Counts loading frames from 0 to 21. At 21 the loading screen ends and the counter goes back
     * to 0.
     */
    private int loadProgress;
    private int frameCounter;
    /**
     * Kept within 0 to 15 by the left and right keys, so it always indexes the 16-entry country
     * arrays.
     */
    private int countryIndex;
    /**
     * Vertical scroll of the log view in steps of 15 px, changed by the up and down keys.
     */
    private int scrollOffset;
    /**
     * Set when select is pressed on the score table and the game is not over. The next paint of
     * state 14 starts the next round and clears it.
     */
    private boolean roundDoneFlag;
    /**
     * Lowercase keys. They name the flag files and are matched against the lowercased country in
     * each table row to choose a flag.
     */
    String[] countryNames;
    private String[] countryLabels;
    private String[] mainMenuItems;
    private String[] pauseMenuItems;
    private String[] sureShotHelp;
    private String[] aboutLines;
    private String[] submitLines;
    /**
     * Five top-score names, shown as placeholder letters until the constructor parses saved data.
     */
    public String[] playerNames;
    public int[] topScores;
    /**
     * Created when the player continues from the scorecard notice. It receives this canvas and
     * starts with state 1.
     */
    public static HighScoreCanvas infoCanvas;
    private Player midiPlayer;
    /**
     * Focus of the entry screen: 2 top keyboard row, 3 bottom row, 4 country selector, 5 OK
     * button. Up and down move it one step and keep it within 2 to 5.
     */
    private int inputMode;
    /**
     * Keyboard column from 0 to 13. The last column is SPACE on the top row and DELETE on the
     * bottom row.
     */
    private int cursorIndex;
    /**
     * Number of filled slots in nameChars, at most its length of 8.
     */
    private int nameLength;
    /**
     * Moves in 0 to 3 with wrapping, but only while inputMode is 0.
     */
    private int optionCursor;
    /**
     * Horizontal base for the entry screen layout. With 32, the country box starts at x 32 - 30 =
     * 2.
     */
    private int nameX;
    /**
     * Two rows of 14 keys: index c is column c of the top row and c + 14 is column c of the bottom
     * row.
     */
    private String[] keyboardLetters;
    /**
     * One-character strings typed so far. A deleted slot holds an empty string rather than null.
     */
    private String[] nameChars;
    /**
     * Built from nameChars when OK is pressed. It is reset to "" on entering the entry screen so
     * the new name is not appended to an old one.
     */
    private String nameBuffer;
    private Image okButtonImage;
    String scorecardEntry;
    String scorecardRank;
    String playerName;
    String playerCountry;
    String playerScore;

    /**
     * Builds the fixed tables, then loads resources in this order: font, MIDI player, saved data,
     * images. Errors from the font, the player or the save parsing are printed and the constructor
     * carries on, so font stays null if loading failed, and midiPlayer stays null if createPlayer
     * failed.
     */
    public MenuCanvas() {
        
        endMessages = new String[6];
        
        // Capacity 9 fits the larger table. Its contents are rebuilt on every table refresh.
        playerEntries = new Vector(9);
        
        // These start as identity orders; after sorting, sureShotOrder[i] is the row whose total
        // is shown i-th. Their lengths must equal the row counts of sureShotRows (9) and
        // rapidFireRows (7).
        sureShotOrder = new int[]{0, 1,2, 3, 4, 5, 6, 7, 8};
        rapidFireOrder = new int[]{0, 1, 2, 3, 4, 5, 6};
        sureShotScores = new int[9];
        rapidFireScores = new int[7];
        rowBuffer = new String[9];
        roundScore = null;
        // Starts at the top step, so the volume bar begins full.
        volumeLevel = 5;
        scoreOffset = -52;
        rowOffset = -36;
       
        // A placeholder row whose zeros and dashes fill a table's last slot until the player's row
        // replaces it.
        emptyEntry = new String[]{"0", "0", "0", "0", "0", "0", "0", "---", "---"};
     
        ukraineEntry = new String[]{"942", "988", "964", "966", "968", "972", "2002", "B0B45", "Ukraine"};
       
        germanyEntry = new String[]{"924", "986", "968", "952", "978", "982", "2005", "Bernhard", "Germany"};
     
        franceEntry = new String[]{"924", "996", "973", "937", "976", "984", "2003", "Great guns", "France"};
       
        russiaEntry = new String[]{"964", "956", "988", "952", "962", "988", "1972", "Joe", "Russia"};
     
        usaEntry = new String[]{"948", "972", "971", "959", "991", "989", "1936", "Tiger", "U.S.A"};
       
        britishEntry = new String[]{"962", "938", "965", "965", "971", "999", "1947", "Nick", "British"};
       
        emptyEntryTwo = new String[]{"0", "0", "0", "0", "0", "0", "0", "---", "---"};
     
        indiaEntry = new String[]{"1002", "973", "1001", "973", "1013", "998", "1045", "Randhawa", "India"};
       
        chinaEntry = new String[]{"1014", "971", "1004", "1006", "981", "994", "1027", "Jim Wu", "China"};
       
        finlandEntry = new String[]{"1017", "1004", "982", "1001", "1002", "974", "1014", "Great guns", "Finland"};
     
        romaniaEntry = new String[]{"998", "1001", "1002", "1003", "974", "982", "1029", "Samuel", "Romania"};
     
        russiaEntryTwo = new String[]{"977", "984", "1011", "993", "984", "1001", "1034", "Joe", "Russia"};
      
        hungaryEntry = new String[]{"981", "983", "1005", "983", "987", "1011", "1034", "Greg78", "Hungary"};
     
        serbiaEntry = new String[]{"1011", "971", "1001", "981", "984", "1002", "1027", "Hello98", "Serbia"};
       
        russiaEntryThree = new String[]{"1001", "983", "979", "983", "1003", "1001", "1020", "Matie1", "Russia"};
      
        sureShotRows = new Vector(9);
        rapidFireRows = new Vector(7);
        roundTotals = new Vector();
       
        flagImages = new Image[16];
        soundOn = true;
       
        // The order here fixes each country's index in flagImages and countryLabels, and
        // countryIndex 0 to 15 selects from it.
        countryNames = new String[]{"austria", "china", "czech republic", "finland", "france", "germany", "hungary", "india", "italy", "poland", "romania", "russia", "serbia", "british", "ukraine", "u.s.a"};
      
        countryLabels = new String[]{"Austria", "China", "Czech Republic", "Finland", "France", "Germany", "Hungary", "India", "Italy", "Poland", "Romania", "Russia", "Serbia", "British", "Ukraine", "U.S.A"};
        
        // Key handlers act on menu positions, not text: item 2 is the sound toggle whose label is
        // swapped, and item 6 exits.
        mainMenuItems = new String[]{"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Brightapps", "Exit"};
      
        pauseMenuItems = new String[]{"Continue", "New Game", "Main Menu", "Exit"};
        
        sureShotHelp = new String[]{"Sure Shot:", "Do you have nerves", "of steel and a", "rock steady swing", "to last through a", "grueling 'Aces'", "tournament to", "prove your worth.", "Rapid Fire:", "Take on the", "greatest golfers", "in the world at the", "Rapid Fire", "tournament. This ", "fast paced game ", "tests your golfing", "skills to the max.", "Controls: Use your ", "mobile keypad ", "(2,4,6,8) ", "to move your aim ", "sight and press ", "joystick / 5 when", "you are ready to ", "drive."};
       
        aboutLines = new String[]{"About Brightapps", "", "Did you know that", "Fugu is a fatal", "delicacy? Now ", "experience the", "same heart", "pounding yet ", "deliciously prepared", "menu of games", "@brightapps.example.", "What r u waiting ", "for? Get Hooked!"};
       
        submitLines = new String[]{"Submit your score", "to compete with", "gamers all around", "World.(This feature", "will depend on ", "carrier networks ", "and handset", "compatibility)."};
       
        // Placeholder names, overwritten only when saved data parses.
        playerNames = new String[]{"A", "B", "C", "D", "E"};
      
        topScores = new int[5];
        
        // The entry screen opens with focus on the top keyboard row.
        inputMode = 2;
     
        nameX = 32;
      
        // SPACE and DELETE sit in the last column of each row, so the cursor box there is drawn
        // wider.
        keyboardLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "SPACE", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "DELETE"};

        nameBuffer = "";
       
        // Full screen mode gives the whole 128x160 area used by the fixed coordinates in paint.
        setFullScreenMode(true);
        
        // Insertion order fixes the row indexes used by totals, entries and the order arrays. The
        // empty row is last so the rebuild can remove index 8 and append the player's row in its
        // place.
        sureShotRows.addElement(indiaEntry);
        sureShotRows.addElement(chinaEntry);
        sureShotRows.addElement(finlandEntry);
        sureShotRows.addElement(romaniaEntry);
        sureShotRows.addElement(russiaEntryTwo);
        sureShotRows.addElement(hungaryEntry);
        sureShotRows.addElement(serbiaEntry);
        sureShotRows.addElement(russiaEntryThree);
        sureShotRows.addElement(emptyEntryTwo);
        
        // Same rule for Rapid Fire: the empty row sits at index 6, the slot that the player's row
        // replaces.
        rapidFireRows.addElement(ukraineEntry);
        rapidFireRows.addElement(germanyEntry);
        rapidFireRows.addElement(franceEntry);
        rapidFireRows.addElement(russiaEntry);
        rapidFireRows.addElement(usaEntry);
        rapidFireRows.addElement(britishEntry);
        rapidFireRows.addElement(emptyEntry);
        
        try {
		// A load failure is only printed, which leaves font null for every later drawText call.
		font = PixelFont.load("/text_N60.fnt" ,FONT_COLORS ); 
	} catch (IOException e) {
		e.printStackTrace();
	}
      
        // Creates a looping MIDI player for the menu music. setLoopCount(-1) asks the player to
        // repeat without end. Playback is started later by startMusic once loading finishes and
        // sound is on.
        InputStream inputStream = this.getClass().getResourceAsStream("/intro.mid");
        try {
            this.midiPlayer = Manager.createPlayer(inputStream, "audio/midi");
            this.midiPlayer.prefetch();
            this.midiPlayer.realize();
            this.midiPlayer.setLoopCount(-1);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } catch (MediaException mediaException) {
            mediaException.printStackTrace();
        }
     
        // Saved data is one string with each field ended by its own delimiter: name0 @ score0 /
        // name1 * score1 ~ name2 ^ score2 ( name3 ) score3 ! name4 # score4 % playerName & email $
        // country +. Each field is cut out by the first occurrence of its delimiters, so a name
        // holding any of these characters shifts the fields after it.
        SaveData.load();
        if (SaveData.gameData != null && !SaveData.gameData.equals("")) {
            try {
                // Fields are assigned one by one, so if a later field fails to parse, the entries
                // set before it keep their new values and the rest keep their defaults.
                this.playerNames[0] = SaveData.gameData.substring(0, SaveData.gameData.indexOf('@'));
                this.topScores[0] = Integer.parseInt(SaveData.gameData.substring(SaveData.gameData.indexOf('@') + 1, SaveData.gameData.indexOf('/')));
                this.playerNames[1] = SaveData.gameData.substring(SaveData.gameData.indexOf('/') + 1, SaveData.gameData.indexOf('*'));
                this.topScores[1] = Integer.parseInt(SaveData.gameData.substring(SaveData.gameData.indexOf('*') + 1, SaveData.gameData.indexOf('~')));
                this.playerNames[2] = SaveData.gameData.substring(SaveData.gameData.indexOf('~') + 1, SaveData.gameData.indexOf('^'));
                this.topScores[2] = Integer.parseInt(SaveData.gameData.substring(SaveData.gameData.indexOf('^') + 1, SaveData.gameData.indexOf('(')));
                this.playerNames[3] = SaveData.gameData.substring(SaveData.gameData.indexOf('(') + 1, SaveData.gameData.indexOf(')'));
                this.topScores[3] = Integer.parseInt(SaveData.gameData.substring(SaveData.gameData.indexOf(')') + 1, SaveData.gameData.indexOf('!')));
                this.playerNames[4] = SaveData.gameData.substring(SaveData.gameData.indexOf('!') + 1, SaveData.gameData.indexOf('#'));
                this.topScores[4] = Integer.parseInt(SaveData.gameData.substring(SaveData.gameData.indexOf('#') + 1, SaveData.gameData.indexOf('%')));
                // The same string also restores the player's name, email and country into static
                // fields of ShootGameMIDlet.
                ShootGameMIDlet.playerName =  SaveData.gameData.substring(SaveData.gameData.indexOf('%') + 1, SaveData.gameData.indexOf('&'));
                ShootGameMIDlet.playerEmail = SaveData.gameData.substring(SaveData.gameData.indexOf('&') + 1, SaveData.gameData.indexOf('$'));
                ShootGameMIDlet.playerCountry = SaveData.gameData.substring(SaveData.gameData.indexOf('$') + 1, SaveData.gameData.indexOf('+'));
                System.out.println(new StringBuffer("gameData:").append(SaveData.gameData).toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Images are loaded last, after the font and the saved data.
        this.loadImages();
    }

    /**
     * Loads every menu image and all 16 flags. It must run again after unloadImages before any
     * menu screen that draws these images is painted.
     */
    public final void loadImages() {
        selectorImage = ImageLoader.load("/sel.png");
        introImage = ImageLoader.load("/intro.png");
        loadingImage = ImageLoader.load("/loading.png");
        menuImage = ImageLoader.load("/menu.png");
        okButtonImage = ImageLoader.load("/btn_ok.png");
        volumeOffImage = ImageLoader.load("/vol0.png");
        volumeOnImage = ImageLoader.load("/vol1.png");
        int idx = 0;
        while (idx < 16) {
            // Two countries have flag files whose names differ from their keys. The others load
            // from /small_flags/<key>.png, for example /small_flags/india.png.
            if (countryNames[idx].equals("czech republic")) {
                flagImages[idx] = ImageLoader.load("/small_flags/czech.png");
            } else if (countryNames[idx].equals("u.s.a")) {
                flagImages[idx] = ImageLoader.load("/small_flags/us.png");
            } else {
                flagImages[idx] = ImageLoader.load(new StringBuffer("/small_flags/").append(countryNames[idx]).append(".png").toString());
            }
            ++idx;
        }
        arrowLeftImage = ImageLoader.load("/arr-l.png");
        arrowRightImage = ImageLoader.load("/arr-r.png");
    }

    /**
     * Drops the menu images and flags to free memory before play and requests garbage collection.
     * selectorImage is kept.
     */
    private void unloadImages() {
        introImage = null;
        loadingImage = null;
        menuImage = null;
        okButtonImage = null;
        volumeOffImage = null;
        volumeOnImage = null;
        int idx = 0;
        while (idx < 16) {
            flagImages[idx] = null;
            ++idx;
        }
        arrowLeftImage = null;
        arrowRightImage = null;
        System.gc();
        System.out.println("unloading");
    }

    /**
     * Draws the current screen and also performs transitions: loading progress, pause-menu
     * actions, the table rebuild and the round start all happen here. The clip and every layout
     * number assume a 128x160 screen.
     */
    protected final void paint(Graphics graphics) {
    
        // The clip is reset on each frame because the volume bar narrows it during the main menu.
        graphics.setClip(0, 0, 128, 160);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 128, 160);
        
       
        // frameCounter counts frames up to 2000 and then wraps to 0.
        if (frameCounter < 2000) {
            ++frameCounter;
        } else {
            frameCounter = 0;
        }
        switch (screenState) {
            case 0: {
                // Each paint adds 1 while the count is at most 20, and the bar width is count * 5.
                // Trace: the frame that reaches 21 draws 105 of 120 px, starts music if sound is
                // on, and moves to the intro.
                if (this.loadProgress <= 20) {
                    ++this.loadProgress;
                    
                }
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, 128, 160);
                // Anchor 3 is HCENTER|VCENTER, so images sit centred on (64, 80). Anchor 20 is
                // TOP|LEFT and 17 is TOP|HCENTER.
                graphics.drawImage(loadingImage, 64, 80, 3);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(4, 140, 120, 10);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(4, 140, this.loadProgress * 5, 10);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(4, 140, 120, 10);
                
                if (this.loadProgress > 20) {
                    if (soundOn) {
                          this.startMusic();
                    }
                    this.loadProgress = 0;
                    screenState = 1;
                    return;
                }
            }
            break;
                
            case 1: {
              
                graphics.setColor(16777215);
                // The loading image is released once the intro shows, since no later state draws
                // it.
                if (loadingImage != null) {
                    loadingImage = null;
                }
               
                graphics.drawImage(introImage, 64, 80, 3);
                
                
                return;
            }
            case 2: {
                // The intro image is dropped on the first main-menu frame and garbage collection
                // is requested, so returning to state 1 would draw nothing.
                if (introImage != null) {
                    introImage = null;
                    System.gc();
                }
                graphics.drawImage(menuImage, 64, 80, 3);
                int idx = 0;
                while (idx < mainMenuItems.length) {
                    if (idx == menuSelection) {
                        font.selectColor(2) ;
                        // Item y is 17 + 17 * idx + 17, so item 0 sits at 34 and item 6 at 136.
                        // The selected item uses palette row 2.
                        font.drawText(graphics, mainMenuItems[idx], 12, 17 + 17 * idx + 17 , 20);
                    } else {
                    	font.selectColor(1);
                        font.drawText(graphics, mainMenuItems[idx], 12,17+ 17 * idx + 17 , 20 );
                    }
                    ++idx;
                    
                }
                // The volume bar draws the empty image, then clips to 5 * volumeLevel px from x 73
                // and draws the full image on top. Level 3 therefore reveals 15 px. The clip is
                // restored afterwards.
                if (this.soundOn) {
                    graphics.drawImage(volumeOffImage, 64, 62, 20);
                    graphics.setClip(73, 63, 5 * this.volumeLevel, 15);
                    graphics.drawImage(volumeOnImage, 73, 63, 20);
                    graphics.setClip(0, 0, 128, 160);
                }
            }
            break;
            case 4: {
                // The pause menu is drawn 18 px lower than the main menu: y = 52 + 17 * idx.
                graphics.drawImage(menuImage, 0, 0, 20);
                int idx = 0;
                while (idx < pauseMenuItems.length) {
                	if (idx == menuSelection) {
                		font.selectColor(2) ;
                        font.drawText(graphics, pauseMenuItems[idx], 11, 35 + 17 * idx + 17 , 20);
                    } else {
                    	font.selectColor(1);
                        font.drawText(graphics, pauseMenuItems[idx], 11, 35 + 17 * idx + 17 , 20);
                    }
                    ++idx;
                }
                // The select key only sets the flag. The action runs here on the next paint, and
                // the flag is cleared whatever item was chosen.
                if (selectPressed) {
                    switch (menuSelection) {
                        case 0: {
                            menuSelection = 0;
                            // Continue frees the menu images and loads the game images for the
                            // current gameModeFlag before switching the display to the game
                            // canvas.
                            this.unloadImages();
                            ShootGameMIDlet.gameCanvas.loadGameImages();
                            if (gameModeFlag == 0) {
                                ShootGameMIDlet.gameCanvas.loadAirRifleImages();
                            } else {
                                ShootGameMIDlet.gameCanvas.loadRapidImages();
                            }
                            ShootGameMIDlet.displayState = 2;
                            ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameCanvas);
                        }
                        break;
                        case 1: {
                            menuSelection = 0;
                            // New Game clears the name slots and goes to mode choice. From there
                            // the entry screen refills nameChars from gameCanvas.playerName.
                            nameChars = new String[8];
                            this.nameBuffer = "";
                            nameLength = 0;
                            screenState = 30;
                        }
                        break;
                        case 2: {
                            menuSelection = 0;
                            screenState = 2;
                        }
                        break;
                        case 3: {
                            ShootGameMIDlet.midlet.notifyDestroyed();
                        }
                        break;
                        default:
                            break;
                    }
                    selectPressed = false;
                    return;
                }
            }
            break;
            case 5:
                // Notice screen before the global scorecard. Star continues to the score canvas
                // and pound returns to the main menu, both through keyPressed.
                font.selectColor(1);
                graphics.drawImage(this.menuImage, 0, 0, 20);
               font.drawText(graphics, "Retrieval of", 11, 35, 20);
               font.drawText(graphics, "Interational", 11, 52, 20);
               font.drawText(graphics, "Scorecard depends", 11, 69, 20);
               font.drawText(graphics, "on carrier network", 11, 86, 20);
               font.drawText(graphics, "and handset", 11, 103, 20);
                font.drawText(graphics, "compatibility.", 11, 120, 20);

                graphics.setColor(0);
                graphics.fillRect(0, 150, 128, 10);
                font.selectColor(0);
                font.drawText(graphics, "Back(#)", 108, 150, 17);
                font.drawText(graphics, "Continue(*)", 30, 150, 17);
                break;
           
            // Submit prompt after the last round: up and down page through submitLines five lines
            // at a time. Star and pound both save the summed history and return to the main menu.
            case 13:
                graphics.drawImage(menuImage, 0, 0, 20);
                font.selectColor(1);
                this.drawPagedText(graphics, submitLines, 11, 34, 5, 17);
                if (backPressed) {
                    screenState = 2;
                    backPressed = false;
                }
                graphics.setColor(0);
                graphics.fillRect(0, 145, 128, 15);
                font.selectColor(0);
                font.drawText(graphics, "No(#)", 108, 150, 17);
                font.drawText(graphics, "Yes(*)", 20, 150, 17);
                break;
          
            // Score table between rounds. It is drawn fully on each frame, rebuilt only while
            // scoresPending is set, and left only through roundDoneFlag or game over.
            case 14: {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, 128, 160);
                ColorScheme.messageBox.selectColor(ColorScheme.normalText);
                // Round 7 is treated as the final tournament round. Quick play shows "Final Round"
                // for its single round.
                if (ShootGameMIDlet.gameCanvas.round == 7 || tournamentFlag == 0) {
                    ColorScheme.messageBox.drawText(graphics, "Final Round", 64, 5, 17);
                } else {
                    ColorScheme.messageBox.drawText(graphics, new StringBuffer("Round ").append(ShootGameMIDlet.gameCanvas.round).toString(), 64, 5, 17);
                }
                // This header is drawn before the rebuild below, so after a rebuild the formatted
                // round score appears from the next frame onward.
                if (ShootGameMIDlet.gameCanvas.history.size() > 0 && roundScore != null) {
                    ColorScheme.messageBox.drawText(graphics, new StringBuffer("Current Round Score:").append(roundScore).toString(), 64, 20, 17);
                }
                // Alternating grey bands at y 49 + 40 * idx and 64 + 40 * idx. Both include
                // rowOffset (-36).
                int idx = 0;
                while (idx < 5) {
                    graphics.setColor(5066061);
                    graphics.fillRect(10, 35 + this.rowOffset + 50 + idx * 40, 108, 15);
                    ++idx;
                }
                idx = 0;
                while (idx < 5) {
                    graphics.setColor(3487029);
                    graphics.fillRect(10, 50 + this.rowOffset + 50 + idx * 40, 108, 15);
                    ++idx;
                }
                ColorScheme.messageBox.drawText(graphics, "No.", 12, 35, 20);
                ColorScheme.messageBox.drawText(graphics, "Name", 40, 35, 20);
                ColorScheme.messageBox.drawText(graphics, "Country", 85, 35, 20);
                ColorScheme.messageBox.drawText(graphics, "Total", 137, 35, 20);
                // Rebuilds the table once per new result, then clears scoresPending so later
                // frames only redraw. The steps are: reset the orders to identity, clear the totals
                // and entries, remove the last row, append the player's row, total each row, then
                // sort.
                if (this.scoresPending) {
                    idx = 0;
                    while (idx < sureShotOrder.length) {
                        sureShotOrder[idx] = idx;
                        ++idx;
                    }
                    idx = 0;
                    while (idx < rapidFireOrder.length) {
                        rapidFireOrder[idx] = idx;
                        ++idx;
                    }
                    // Totals and entries are cleared first because both are appended to in row
                    // order below. Leftovers would shift every index.
                    if (roundTotals.size() != 0) {
                        roundTotals.removeAllElements();
                    }
                    playerEntries.removeAllElements();
                    // Row 8 (Sure Shot) or row 6 (Rapid Fire) is always the last row, holding
                    // either the placeholder or the player's row from the previous rebuild. It is
                    // removed so the table size stays at 9 or 7.
                    if (gameModeFlag == 0) {
                        if (sureShotRows.elementAt(8) != null) {
                            sureShotRows.removeElementAt(8);
                        }
                    } else if (rapidFireRows.elementAt(6) != null) {
                        rapidFireRows.removeElementAt(6);
                    }
                    // The current round's score is history entry round - 1, so round must be at
                    // least 1 and history must already hold that entry.
                    roundScore = (String) ShootGameMIDlet.gameCanvas.history.elementAt(ShootGameMIDlet.gameCanvas.round - 1);
                    // The player's name and country fill slots 7 and 8, matching the layout of the
                    // fixed rows.
                    this.rowBuffer[7] = ShootGameMIDlet.gameCanvas.playerName;
                    this.rowBuffer[8] = ShootGameMIDlet.gameCanvas.playerCountry;
                    // Tournament round r writes slot r - 1, while quick play writes slot 6. Round
                    // 7 therefore also lands in slot 6.
                    if (tournamentFlag == 1) {
                        this.rowBuffer[ShootGameMIDlet.gameCanvas.round - 1] = roundScore;
                    } else {
                        this.rowBuffer[6] = roundScore;
                    }
                    if (gameModeFlag == 0) {
                        sureShotRows.addElement(rowBuffer);
                    } else {
                        rapidFireRows.addElement(rowBuffer);
                    }
                    // Tournament totals sum slots 0 to round - 1 of every row. Trace for round 2
                    // and a row starting "1002", "973": 1002 + 973 = 1975. Every summed slot must
                    // hold an integer string.
                    if (tournamentFlag == 1) {
                        int total;
                        if (gameModeFlag == 0) {
                            idx = 0;
                            while (idx < sureShotRows.size()) {
                                int k;
                                String[] row = (String[]) sureShotRows.elementAt(idx);
                                total = 0;
                                for (k = 0; k < ShootGameMIDlet.gameCanvas.round; ++k) {
                                    total += Integer.parseInt(row[k]);
                                }
                                roundTotals.addElement(String.valueOf(total));
                                ++idx;
                            }
                        } else {
                            idx = 0;
                            while (idx < rapidFireRows.size()) {
                                int k;
                                String[] row = (String[]) rapidFireRows.elementAt(idx);
                                total = 0;
                                for (k = 0; k < ShootGameMIDlet.gameCanvas.round; ++k) {
                                    total += Integer.parseInt(row[k]);
                                }
                                roundTotals.addElement(String.valueOf(total));
                                ++idx;
                            }
                        }
                    } else if (gameModeFlag == 0) {
                        int total;
                        idx = 0;
                        while (idx < sureShotRows.size()) {
                            String[] row = (String[]) sureShotRows.elementAt(idx);
                            total = 0;
                            total += Integer.parseInt(row[6]);
                            roundTotals.addElement(String.valueOf(total));
                            ++idx;
                        }
                    } else {
                        int total;
                        idx = 0;
                        while (idx < rapidFireRows.size()) {
                            String[] row = (String[]) rapidFireRows.elementAt(idx);
                            total = 0;
                            total += Integer.parseInt(row[6]);
                            roundTotals.addElement(String.valueOf(total));
                            ++idx;
                        }
                    }
                    // Inserts a decimal point before the last digit for the header. For example
                    // "975" becomes "97.5".
                    roundScore = new StringBuffer(String.valueOf(roundScore.substring(0, roundScore.length() - 1))).append(".").append(roundScore.substring(roundScore.length() - 1)).toString();
                    this.scoresPending = false;
                    // Each row becomes a "name,country" entry with a lowercased country, and its
                    // total is parsed into the score array at the same index, so both stay aligned
                    // with the row index before sorting.
                    if (gameModeFlag == 0) {
                        idx = 0;
                        while (idx < sureShotRows.size()) {
                            String[] row = (String[]) sureShotRows.elementAt(idx);
                            playerName = row[7];
                            String country = row[8].toLowerCase();
                            String entry = new StringBuffer(String.valueOf(playerName)).append(",").append(country).toString();
                            playerEntries.addElement(entry);
                            String total = (String) roundTotals.elementAt(idx);
                            sureShotScores[idx] = Integer.parseInt(total);
                            ++idx;
                        }
                    } else {
                        idx = 0;
                        while (idx < rapidFireRows.size()) {
                            String[] row = (String[]) rapidFireRows.elementAt(idx);
                            playerName = row[7];
                            String country = row[8].toLowerCase();
                            String entry = new StringBuffer(String.valueOf(playerName)).append(",").append(country).toString();
                            playerEntries.addElement(entry);
                            String total = (String) roundTotals.elementAt(idx);
                            rapidFireScores[idx] = Integer.parseInt(total);
                            ++idx;
                        }
                    }
                    // Exchange sort: for each idx from 1, each earlier-or-later j up to length - 2
                    // is swapped with idx when idx's total is larger, which moves larger totals
                    // toward the front. Each score swap also swaps the order array, so
                    // sureShotOrder[i] still names the row that owns sureShotScores[i].
                    if (gameModeFlag == 0) {
                        idx = 1;
                        while (idx < sureShotScores.length) {
                            int j = 0;
                            while (j < sureShotScores.length - 1) {
                                if (sureShotScores[idx] > sureShotScores[j]) {
                                    int tmpInt = sureShotScores[idx];
                                    sureShotScores[idx] = sureShotScores[j];
                                    sureShotScores[j] = tmpInt;
                                    tmpInt = sureShotOrder[idx];
                                    sureShotOrder[idx] = sureShotOrder[j];
                                    sureShotOrder[j] = tmpInt;
                                }
                                ++j;
                            }
                            ++idx;
                        }
                    } else {
                        idx = 1;
                        while (idx < rapidFireScores.length) {
                            int j = 0;
                            while (j < rapidFireScores.length - 1) {
                                if (rapidFireScores[idx] > rapidFireScores[j]) {
                                    int tmpInt = rapidFireScores[idx];
                                    rapidFireScores[idx] = rapidFireScores[j];
                                    rapidFireScores[j] = tmpInt;
                                    tmpInt = rapidFireOrder[idx];
                                    rapidFireOrder[idx] = rapidFireOrder[j];
                                    rapidFireOrder[j] = tmpInt;
                                }
                                ++j;
                            }
                            ++idx;
                        }
                    }
                }
                // Rows are drawn at y 50 + 15*i. The player's row is found by comparing names with
                // the game canvas's playerName, so any row sharing that name is highlighted too.
                if (gameModeFlag == 0) {
                    idx = 0;
                    while (idx < sureShotOrder.length) {
                        // Position idx shows the idx-th sorted total. Its name and country come
                        // from the entry of row sureShotOrder[idx], which is why the two arrays
                        // must be swapped together.
                        String score = String.valueOf(sureShotScores[idx]);
                        String entry = (String) playerEntries.elementAt(sureShotOrder[idx]);
                        String name = entry.substring(0, entry.indexOf(","));
                        if (name.equals(ShootGameMIDlet.gameCanvas.playerName)) {
                            ColorScheme.messageBox.selectColor(ColorScheme.highlightText);
                        } else {
                            ColorScheme.messageBox.selectColor(ColorScheme.normalText);
                        }
                        ColorScheme.messageBox.drawText(graphics, name, 28, 50 + 15 * idx, 20);
                        // Scores are shown with one decimal place by inserting a dot before the
                        // last digit: 1975 becomes "197.5", and 0 becomes ".0".
                        String scoreText = new StringBuffer(String.valueOf(score.substring(0, score.length() - 1))).append(".").append(score.substring(score.length() - 1)).toString();
                        ColorScheme.messageBox.drawText(graphics, scoreText, 137, 50 + 15 * idx, 20);
                        String country = entry.substring(entry.indexOf(",") + 1);
                        int j = 0;
                        // The lowercased row country is matched against countryNames. Rows whose
                        // country is not one of the 16 keys draw no flag.
                        while (j < countryNames.length) {
                            if (country.equals(countryNames[j])) {
                                graphics.drawImage(flagImages[j], 120, 50 + 15 * idx, 20);
                            }
                            ++j;
                        }
                        ++idx;
                    }
                } else {
                    idx = 0;
                    while (idx < rapidFireOrder.length) {
                        String score = String.valueOf(rapidFireScores[idx]);
                        String entry = (String) playerEntries.elementAt(rapidFireOrder[idx]);
                        String name = entry.substring(0, entry.indexOf(","));
                        if (name.equals(ShootGameMIDlet.gameCanvas.playerName)) {
                            ColorScheme.messageBox.selectColor(ColorScheme.highlightText);
                        } else {
                            ColorScheme.messageBox.selectColor(ColorScheme.normalText);
                        }
                        ColorScheme.messageBox.drawText(graphics, name, 28, 50 + 15 * idx, 20);
                        String scoreText = new StringBuffer(String.valueOf(score.substring(0, score.length() - 1))).append(".").append(score.substring(score.length() - 1)).toString();
                        ColorScheme.messageBox.drawText(graphics, scoreText, 135, 50 + 15 * idx, 20);
                        // Unlike the Sure Shot branch, this one also prints a rank number such as
                        // "1." in the No. column.
                        ColorScheme.messageBox.drawText(graphics, new StringBuffer(String.valueOf(idx + 1)).append(".").toString(), 12, 50 + 15 * idx, 20);
                        String country = entry.substring(entry.indexOf(",") + 1);
                        int j = 0;
                        while (j < countryNames.length) {
                            if (country.equals(countryNames[j])) {
                                graphics.drawImage(flagImages[j], 120, 50 + 15 * idx, 20);
                            }
                            ++j;
                        }
                        ++idx;
                    }
                }
                // Set by select on this screen. It is handled here so the "loading..." text is
                // drawn in the same frame that starts the next round.
                if (roundDoneFlag) {
                    if (ShootGameMIDlet.gameCanvas.gameOver) {
                        screenState = 13;
                        return;
                    }
                    // The round counter advances before the game canvas is shown, so its next
                    // history entry is stored at the new round - 1.
                    ShootGameMIDlet.gameCanvas.round++;
                    ColorScheme.messageBox.selectColor(ColorScheme.normalText);
                    ColorScheme.messageBox.drawText(graphics, "loading...", 64, 130, 17);
                    // Per-round state is cleared so the next round starts from zero. The null
                    // roundScore hides the header line until the next rebuild.
                    ShootGameMIDlet.gameCanvas.totalScore = 0;
                    roundScore = null;
                    unloadImages();
                    ShootGameMIDlet.gameCanvas.loadGameImages();
                    // Rapid Fire also resets its targets, while Sure Shot only reloads its images.
                    if (gameModeFlag == 1) {
                        ShootGameMIDlet.gameCanvas.loadRapidImages();
                        ShootGameMIDlet.gameCanvas.resetTargets();
                    } else {
                        ShootGameMIDlet.gameCanvas.loadAirRifleImages();
                    }
                    ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameCanvas);
                    ShootGameMIDlet.displayState = 2;
                    roundDoneFlag = false;
                }
                return;
            }
            // Instructions: six lines per page, so its 25 lines make 5 pages.
            case 22: {
                graphics.drawImage(menuImage, 0, 0, 20);
                font.selectColor(1);
                drawPagedText(graphics, sureShotHelp, 12, 36, 6, 17);
                if (backPressed) {
                    screenState = 2;
                    backPressed = false;
                }
                graphics.setColor(0);
                graphics.fillRect(0, 145, 128, 15);
                font.selectColor(0);
                font.drawText(graphics, "Back(#)", 108, 150, 17);
                return;
            }
            // Top five list. The header sits at y 36, and rows sit at 140 - 36 + 17 * idx - 50 - 5
            // = 49 + 17 * idx.
            case 24: {
                graphics.drawImage(menuImage, 0, 0, 20);
                font.selectColor(1);
                font.drawText(graphics, "Top5", 30, 90 + rowOffset - 50 + 15 + 17, 17);
                font.drawText(graphics, "Score", 195 + (scoreOffset << 1), 90 + rowOffset - 50 + 15 + 17, 17);
                int idx = 0;
                font.selectColor(1);
                while (idx < 5) {
                    String totalScore;
                    // A zero score counts as an empty slot and is written as dashes.
                    if (this.topScores[idx] == 0) {
                        totalScore = "---";
                    } else {
                        totalScore = String.valueOf(this.topScores[idx]);
                    }
                    // The last character is dropped, so a stored 1234 shows as 123, and an empty
                    // slot shows two dashes.
                    font.drawText(graphics, totalScore.substring(0, totalScore.length() - 1), 195 + (scoreOffset << 1), 140 + rowOffset + 17 * idx - 50 - 5, 17);
                    ++idx;
                }
                idx = 0;
                while (idx < 5) {
                    String countNum = String.valueOf(idx + 1);
                    font.selectColor(1);
                    font.drawText(graphics, countNum, 30, 140 + rowOffset + 17 * idx - 50 - 5, 17);
                    ++idx;
                }
                if (backPressed) {
                    screenState = 2;
                    backPressed = false;
                }
                graphics.setColor(0);
                graphics.fillRect(0, 145, 128, 15);
                font.selectColor(0);
                font.drawText(graphics, "Back(#)", 108, 150, 17);
                return;
            }
            // About page: 13 lines at six per page, which gives 3 pages.
            case 26:
                graphics.drawImage(menuImage, 0, 0, 20);
                ColorScheme.messageBox.selectColor(ColorScheme.normalText);
                this.drawPagedText(graphics, aboutLines, 11, 34, 6, 17);
                if (backPressed) {
                    screenState = 2;
                    backPressed = false;
                }
                graphics.setColor(0);
                graphics.fillRect(0, 145, 128, 15);
                font.selectColor(0);
                font.drawText(graphics, "Back(#)", 108, 150, 17);
                return;
            // Game choice: the selector image sits beside whichever game gameModeFlag names.
            // Select moves on to mode choice.
            case 27:
                graphics.drawImage(menuImage, 64, 80, 3);
                font.selectColor(1);
                font.drawText(graphics, "Choose Game", 11, 52, 20);
                if (gameModeFlag == 0) {
                    font.selectColor(2);
                    font.drawText(graphics, "Sure Shot", 11, 69, 20);
                    graphics.drawImage(selectorImage, 77, 55, 20);
                    font.selectColor(1);
                    font.drawText(graphics, "Rapid Fire ", 11, 86, 20);
                } else {
                    font.selectColor(1);
                    font.drawText(graphics, "Sure Shot", 11, 69, 20);
                    font.selectColor(2);
                    font.drawText(graphics, "Rapid Fire ", 11, 86, 20);
                    graphics.drawImage(selectorImage, 77, 75, 20);
                }
                return;
            // Name and country entry. Focus is shown by colour: the country box border turns red
            // when inputMode is 4, a red box marks the keyboard cursor in modes 2 and 3, and a
            // green box marks OK in mode 5.
            case 29:
                graphics.drawImage(menuImage, 0, 0, 20);
                graphics.setColor(0);
                graphics.fillRect(0, 0, 128, 160);
                if (inputMode == 4) {
                    graphics.setColor(16711680);
                } else {
                    graphics.setColor(255, 255, 255);
                }
                graphics.fillRect(nameX - 30, 130 + rowOffset - 10, 124, 19);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(nameX - 28, 132 + rowOffset - 10, 120, 15);
                ColorScheme.messageBox.selectColor(ColorScheme.normalText);
                ColorScheme.messageBox.drawText(graphics, countryLabels[countryIndex], nameX - 21, 135 + rowOffset - 10, 20);
                graphics.setColor(6645093);
                graphics.fillRect(1, 112 + rowOffset - 10, 115, 15);
                // Anchor 24 is TOP|RIGHT, so the flag's right edge sits at x 128 - 32 - 26 + 45 =
                // 115.
                graphics.drawImage(flagImages[countryIndex], 128 - nameX - 26 + 20 + 20 + 5, 135 + rowOffset - 10 + 4, 24);
                font.selectColor(0);
                font.drawText(graphics, "Select your country :", 4, 105 + rowOffset, 20);
                // The left and right keys keep countryIndex within 0 to 15, and each arrow is
                // hidden at its end.
                if (countryIndex != 0) {
                    graphics.drawImage(arrowLeftImage, 2, 137 + rowOffset, 20);
                }
                if (countryIndex != 15) {
                    graphics.drawImage(arrowRightImage, 200 + scoreOffset - 16, 137 + rowOffset, 20);
                }
                graphics.setColor(6645093);
                graphics.fillRect(1, 95 + rowOffset - 50 - 10, 115, 15);
                font.selectColor(0);
                font.drawText(graphics, "Enter your name :", 4, 38 + rowOffset, 20);
                // inputMode stays within 2 to 5, so this block draws on every frame of the entry
                // screen.
                switch (inputMode) {
                    case 2:
                    case 3:
                    case 4:
                    case 5: {
                        graphics.drawImage(okButtonImage, 35 + nameX, 162 + rowOffset - 10 - 5, 20);
                        graphics.setColor(255, 255, 255);
                        graphics.fillRect(11 + nameX - 20 - 5 - 16, 93 + rowOffset + 20 - 50 - 10 - 2, 104, 17);
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(13 + nameX - 20 - 5 - 16, 95 + rowOffset + 20 - 50 - 10 - 2, 100, 13);
                        // Typed characters are drawn 6 px apart, from x 6 + 6 * idx at y 20. Null
                        // slots are skipped.
                        if (nameLength > 0) {
                            int idx = 0;
                            while (idx < nameLength) {
                                if (nameChars[idx] != null) {
                                    FontRenderer.draw(graphics, nameChars[idx], 67 + 6 * idx - 32 - 20 + nameX - 20 - 5 - 16, 98 + rowOffset + 20 - 50 - 10 - 2, 0, FontRenderer.NORMAL_STYLE);
                                }
                                ++idx;
                            }
                        }
                        // Fourteen columns per row. Column idx of the top row shows
                        // keyboardLetters[idx], and the bottom row shows idx + 14. The thirteenth
                        // column gets wider black cells to fit SPACE and DELETE.
                        for (int idx = 0; idx < 14; ++idx) {
                            if (idx < 13) {
                                graphics.setColor(0, 0, 0);
                                graphics.fillRect(40 + idx * 10 - 2 - 35 + nameX - 16, 133 + rowOffset - 50 - 10, 9, 13);
                                graphics.fillRect(40 + idx * 10 - 2 - 35 + nameX - 16, 153 + rowOffset - 50 - 10, 9, 13);
                            } else {
                                graphics.setColor(0, 0, 0);
                                graphics.fillRect(133 + nameX - 16, 133 + rowOffset - 60, 34, 13);
                                graphics.fillRect(133 + nameX - 16, 153 + rowOffset - 60, 39, 13);
                            }
                            FontRenderer.draw(graphics, keyboardLetters[idx], 40 + idx * 10 - 35 + nameX - 20 - 16, 135 + rowOffset - 60 - 2, 0, FontRenderer.NORMAL_STYLE);
                            FontRenderer.draw(graphics, keyboardLetters[idx + 14], 40 + idx * 10 - 35 + nameX - 20 - 16, 155 + rowOffset - 60 - 5, 0, FontRenderer.NORMAL_STYLE);
                        }
                        // Cursor boxes start at x 10 * cursorIndex - 1, so column 3 is at 29. The
                        // top row sits at y 35 and the bottom row at y 52. Column 13 uses a 34 or
                        // 39 px box to cover the longer word.
                        switch (inputMode) {
                            case 2: {
                                graphics.setColor(255, 0, 0);
                                if (cursorIndex < 0 || cursorIndex > 13) {
                                    return;
                                }
                                if (cursorIndex == 13) {
                                    graphics.drawRect(40 + 10 * cursorIndex - 2 - 35 + nameX - 20 - 16, 133 + rowOffset - 60 - 2, 34, 12);
                                    return;
                                }
                                graphics.drawRect(40 + 10 * cursorIndex - 2 - 35 + nameX - 20 - 16, 133 + rowOffset - 60 - 2, 9, 12);
                                return;
                            }
                            case 3: {
                                graphics.setColor(255, 0, 0);
                                if (cursorIndex < 0 || cursorIndex > 13) {
                                    return;
                                }
                                if (cursorIndex == 13) {
                                    graphics.drawRect(40 + 10 * cursorIndex - 2 - 35 + nameX - 20 - 16, 153 + rowOffset - 60 - 5, 39, 12);
                                    return;
                                }
                                graphics.drawRect(40 + 10 * cursorIndex - 2 - 35 + nameX - 20 - 16, 153 + rowOffset - 60 - 5, 9, 12);
                                return;
                            }
                            // The OK outline sits at (66, 111), around the OK image drawn at (67,
                            // 111).
                            case 5: {
                                graphics.setColor(65280);
                                graphics.drawRect(70 + nameX - 20 - 16, 232 + rowOffset - 20 - 60 - 5, 18, 10);
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            // Mode choice: the selector image sits beside Quick Play or Tournament according to
            // tournamentFlag. Select moves on to the entry screen.
            case 30: {
                graphics.drawImage(menuImage, 64, 80, 3);
                font.selectColor(1);
                font.drawText(graphics, "Choose Mode", 11, 52, 20);
                if (tournamentFlag == 0) {
                    font.selectColor(2);
                    font.drawText(graphics, "Quick Play", 11, 69, 20);
                    graphics.drawImage(selectorImage, 77, 55, 20);
                    font.selectColor(1);
                    font.drawText(graphics, "Tournament", 11, 85, 20);
                    return;
                } else {
                    font.selectColor(2);
                    font.drawText(graphics, "Tournament", 11, 85, 20);
                    font.selectColor(1);
                    font.drawText(graphics, "Quick Play", 11, 69, 20);
                    graphics.drawImage(selectorImage, 77, 75, 20);
                    return;
                }
            }
            // Starts play after a name is confirmed. The game is reset, menu images are freed,
            // game images for the chosen mode are loaded, and the display switches. All of this
            // runs during one paint.
            case 98: {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 128, 160);
                ColorScheme.messageBox.selectColor(ColorScheme.normalText);
                ColorScheme.messageBox.drawText(graphics, "loading...", 64, 130, 17);
                ShootGameMIDlet.gameCanvas.resetGame();
                this.unloadImages();
                ShootGameMIDlet.gameCanvas.loadGameImages();
                if (gameModeFlag == 0) {
                    ShootGameMIDlet.gameCanvas.loadAirRifleImages();
                } else {
                    ShootGameMIDlet.gameCanvas.loadRapidImages();
                }
                ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameCanvas);
                ShootGameMIDlet.displayState = 2;
                return;
            }
          
            // Log view. Lines sit 15 px apart and shift by scrollOffset. Only those whose y falls
            // between 50 and 275 are drawn.
            case 100: {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 128, 160);
                String[] infoString = DebugLog.entries();
                if (infoString == null) {
                    break;
                }
                FontRenderer.draw(graphics, new StringBuffer("total info=").append(infoString.length).toString(), 64, 35, 20, FontRenderer.HEADER_STYLE);
                for (int idx = 0; idx < infoString.length; ++idx) {
                    if (50 + 15 * idx + scrollOffset < 50 || 50 + 15 * idx + scrollOffset > 275) continue;
                    FontRenderer.draw(graphics, infoString[idx], 64, 50 + 15 * idx + scrollOffset, 20, FontRenderer.NORMAL_STYLE);
                }
                break;
            }
            // End-of-trials message, entered from Start Game when the stored count reaches 5. It
            // fills a 250x320 area and offers no key that leaves it.
            case 44444: {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, 250, 320);
                endMessages = new String[]{"Your game tries", "are over, Please", "delete the game", "and download it", "again from Orbit", "Shop to play more!"};
                ColorScheme.messageBox.selectColor(ColorScheme.normalText);
                int idx = 0;
                while (idx < endMessages.length) {
                    ColorScheme.messageBox.drawText(graphics, endMessages[idx], 64, 60 + idx * 15, 17);
                    ++idx;
                }
                if (this.fadeStep < 20) {
                    ++this.fadeStep;
                }
            }
        }
    }

    /**
     * Each negative key code is handled exactly like the keypad key in the same case. Within a
     * case the checks run in sequence, so their order decides whether a state changed by an
     * earlier check is handled again by a later one.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
            // Pound acts as back: from the scorecard notice it returns to the menu, on paged pages
            // it sets backPressed, and on the submit prompt it saves without submitting.
            case KEY_POUND: {
                if (screenState == 5) {
                    screenState = 2;
                }
                if (screenState == 26 || screenState == 22 || screenState == 24) {
                    backPressed = true;
                }
                // The saved score is the sum of every history entry. Each entry must be an integer
                // string. A new SaveData is created before saving.
                if (screenState == 13) {
                	int total = 0;
                    for (int idx = 0; idx < ShootGameMIDlet.gameCanvas.history.size(); ++idx) {
                        total += Integer.parseInt((String) ShootGameMIDlet.gameCanvas.history.elementAt(idx));
                    }
                    ShootGameMIDlet.midlet.saveData = new SaveData();
                    SaveData.lastScore = total;
                    ShootGameMIDlet.midlet.saveData.save();
                    screenState = 2;
                    return;
                }
            }
            break;
            case -6:
            // Star acts as continue or yes.
            case KEY_STAR: {
                if (screenState == 5) {
                    screenState = 25;
                    // State 25 marks that HighScoreCanvas now owns the display. Paint draws
                    // nothing specific for it.
                    infoCanvas = new HighScoreCanvas(this);
                    infoCanvas.state = 1;
                    ShootGameMIDlet.display.setCurrent(infoCanvas);
                }
                // Yes on the submit prompt saves the summed history through the existing saveData,
                // reads it back, and returns to the main menu.
                if (screenState == 13) {
                	int total = 0;
                    for (int idx = 0; idx < ShootGameMIDlet.gameCanvas.history.size(); ++idx) {
                        total += Integer.parseInt((String) ShootGameMIDlet.gameCanvas.history.elementAt(idx));
                    }
                    System.out.println(new StringBuffer("tmpInt=").append(total).toString());
                    SaveData.lastScore = total;
                    ShootGameMIDlet.midlet.saveData.save();
                    ShootGameMIDlet.midlet.saveData.read();
                    screenState = 2;
                    return;
                }
            }
            break;
            case -5:
            // Select. The checks below are ordered so that one press advances only one screen: the
            // entry screen is handled before mode choice moves to it, and mode choice before game
            // choice moves to it.
            case KEY_NUM5: {
                if (screenState == 4) {
                    selectPressed = true;
                }
                if (screenState == 26 || screenState == 22 || screenState == 24) {
                    backPressed = true;
                }
                // On the entry screen, select acts on the focused control: add a letter or space
                // (mode 2), add a letter or delete (mode 3), or confirm (mode 5). Country focus
                // (mode 4) does nothing.
                if (screenState == 29) {
                    int charIndex;
                    switch (inputMode) {
                        // Top row: column 13 adds a space, and any other column adds its letter.
                        // Nothing happens once all 8 slots are full.
                        case 2: {
                            if (nameLength >= nameChars.length) break;
                            if (cursorIndex == 13) {
                                nameChars[nameLength] = " ";
                            } else {
                                nameChars[nameLength] = keyboardLetters[cursorIndex];
                            }
                            ++nameLength;
                            break;
                        }
                        // Bottom row: column 13 deletes the last character when there is one, and
                        // any other column adds its letter while room remains.
                        case 3: {
                            if (nameLength < nameChars.length + 1 && cursorIndex == 13 && nameLength > 0) {
                                nameChars[nameLength - 1] = "";
                                --nameLength;
                            }
                            if (nameLength >= nameChars.length || cursorIndex == 13) break;
                            nameChars[nameLength] = keyboardLetters[cursorIndex + 14];
                            ++nameLength;
                            break;
                        }
                        // Confirm needs at least one character. It joins the slots in order onto
                        // nameBuffer, and on the last one it stores the name, the country label
                        // and the country key, then leaves for the game-start state with focus
                        // back on the top row.
                        case 5: {
                            if (nameLength <= 0) break;
                            System.out.println(new StringBuffer("tpi=").append(nameLength).toString());
                            charIndex = 0;
                            while (charIndex < nameLength) {
                                nameBuffer = new StringBuffer(String.valueOf(nameBuffer)).append(nameChars[charIndex]).toString();
                                if (charIndex == nameLength - 1) {
                                    ShootGameMIDlet.gameCanvas.playerCountry = countryLabels[countryIndex];
                                    ShootGameMIDlet.gameCanvas.playerName = nameBuffer;
                                    ShootGameMIDlet.playerName = nameBuffer;
                                    ShootGameMIDlet.playerCountry = countryNames[countryIndex];
                                    ShootGameMIDlet.playerEmail = "user@mail.example";
                                    screenState = 98;
                                    inputMode = 2;
                                }
                                ++charIndex;
                            }
                        }
                    }
                }
                    
                // Entering the entry screen from mode choice: old input is cleared, and the
                // current name, if any, is loaded back as editable characters.
                if (screenState == 30) {
                   
                    // The previous name, if any, is split into one-character strings so it can be
                    // edited. nameChars has eight slots, so the playerName must be no longer than
                    // that.
                    nameChars = new String[8];
                    this.nameBuffer = "";
                    this.nameLength = 0;
                    if (ShootGameMIDlet.gameCanvas.playerName != null) {
                        System.out.println(new StringBuffer("ShootGameMIDlet.gameScreen.name=").append(ShootGameMIDlet.gameCanvas.playerName).toString());
                        this.nameLength = ShootGameMIDlet.gameCanvas.playerName.length();
                        int idx = 0;
                        while (idx < ShootGameMIDlet.gameCanvas.playerName.length()) {
                            if (idx == ShootGameMIDlet.gameCanvas.playerName.length() - 1) {
                                this.nameChars[idx] = ShootGameMIDlet.gameCanvas.playerName.substring(idx);
                            } else {
                                nameChars[idx] = ShootGameMIDlet.gameCanvas.playerName.substring(idx, idx + 1);
                            }
                            System.out.print(new StringBuffer("dnamestring").append(idx).append(":").append(nameChars[idx]).toString());
                            ++idx;
                        }
                    }
                    screenState = 29;
                }
                // Game choice moves on to mode choice. This check comes after the mode-choice
                // check so the same press does not also skip mode choice.
                if (screenState == 27) {
                    screenState = 30;
                }
                // From the intro, select opens the main menu. The else keeps that press from also
                // choosing the highlighted item.
                if (screenState == 1) {
                    screenState = 2;
                } else if (screenState == 2) {
                    switch (menuSelection) {
                        // Start Game stops the menu music, defaults to quick play Sure Shot, and
                        // opens game choice, unless the stored count has reached 5, in which case
                        // the end message is shown instead.
                        case 0: {
                            this.stopMusic();
                            menuSelection = 0;
                            tournamentFlag = 0;
                            gameModeFlag = 0;
                            screenState = 27;
                          if(ShootGameMIDlet.midlet.highScores.count >=  5) {
                        	   
                        	   fadeStep = 0;
                        	   screenState = 44444;
                        	   
                           }
                          // reset() runs whether or not the limit was reached.
                          ShootGameMIDlet.midlet.highScores.reset();
                        }
                        break;
                        case 1: {
                            screenState = 22;
                        }
                        break;
                        case 2: {
                            // The label comparison is by reference. It still matches, because
                            // every value ever stored in mainMenuItems[2] is one of these two
                            // string literals.
                            mainMenuItems[2] = mainMenuItems[2] == "Sound On" ? "Sound Off" : "Sound On";
                            soundOn = !soundOn;
                            if (soundOn) {
                                this.startMusic();
                            } else {
                                this.stopMusic();
                            }
                            screenState = 2;
                        }
                        break;
                        case 3: {
                            screenState = 24;
                        }
                        break;
                        case 4: {
                            screenState = 5;
                        }
                        break;
                        case 5: {
                            screenState = 26;
                        }
                        break;
                        // Exit asks the MIDlet to end, then closes the player if one was created.
                        case 6: {
                            ShootGameMIDlet.midlet.notifyDestroyed();
                            if (this.midiPlayer != null) {
                                this.midiPlayer.close();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
                if (screenState == 1) {
                    scoresPending = true;
                }
                // Select on the score table: if the game is over it jumps to the submit prompt at
                // once, otherwise the next paint starts the next round.
                if (screenState == 14) {
                    if (ShootGameMIDlet.gameCanvas.gameOver) {
                        screenState = 13;
                        return;
                    }
                    roundDoneFlag = true;
                }
            }
            break;
            case -4:
            case KEY_NUM6: {
                // Volume steps 0 to 5 map to the VolumeControl range 0 to 100 in steps of 20, so
                // level 3 gives 60. This applies only on the Sound row of the main menu; with no
                // player only the level changes.
                if (screenState == 2 && menuSelection == 2 && volumeLevel < 5) {
                    ++volumeLevel;
                    if (midiPlayer != null) {
                        volumeControl = (VolumeControl) midiPlayer.getControl("VolumeControl");
                        volumeControl.setLevel(volumeLevel * 20);
                    }
                    System.out.println(new StringBuffer("volsound11==").append(volumeLevel).toString());
                }
                // Right on the entry screen moves the country when the selector has focus, and
                // otherwise moves the keyboard column.
                if (screenState == 29) {
                    if (inputMode == 4) {
                        // Country selection stops at the last country, 15, instead of wrapping.
                        countryIndex = countryIndex < 15 ? ++countryIndex : 15;
                        System.out.println(new StringBuffer("countryIndex=").append(countryIndex).toString());
                        return;
                    }
                    switch (inputMode) {
                        // optionCursor cycles from 0 to 3 and wraps back to 0.
                        case 0: {
                            if (optionCursor < 3) {
                                ++optionCursor;
                                return;
                            } else {
                                optionCursor = 0;
                            }
                            return;
                        }
                        case 2: 
                        case 3: {
                            // The keyboard column wraps from 13 back to 0, so holding right cycles
                            // through the row.
                            if (cursorIndex < 13) {
                                ++cursorIndex;
                                return;
                            } else {
                                cursorIndex = 0;
                            }
                            return;
                        }
                    }
                }
            }
            break;
            case -3:
            case KEY_NUM4: {
                // Left lowers the volume one step, down to 0, with the same level mapping as the
                // right key.
                if (screenState == 2 && menuSelection == 2 && volumeLevel > 0) {
                    volumeLevel--;
                    if (midiPlayer != null) {
                        volumeControl = (VolumeControl) midiPlayer.getControl("VolumeControl");
                        volumeControl.setLevel(volumeLevel * 20);
                    }
                    System.out.println(new StringBuffer("volsound==").append(volumeLevel).toString());
                    
                }
                if (screenState == 29) {
                    if (inputMode == 4) {
                        // Country selection stops at 0 instead of wrapping.
                        countryIndex = countryIndex > 0 ? --countryIndex : 0;
                        return;
                    }
                    switch (inputMode) {
                        case 0: {
                            if (optionCursor > 0) {
                                --optionCursor;
                                return;
                            } else {
                                optionCursor = 3;
                            }
                            return;
                        }
                        case 2: 
                        case 3: {
                            // The column wraps from 0 to 13, the mirror of the right key.
                            if (cursorIndex > 0) {
                                --cursorIndex;
                                return;
                            } else {
                                cursorIndex = 13;
                            }
                            return;
                        }
                    }
                }
            }
            break;
            case -2:
            // Down selects Tournament or Rapid Fire on the choice screens, advances the page on
            // paged screens, moves menu selections down, and scrolls the log.
            case KEY_NUM8: {
                if (screenState == 30) {
                    tournamentFlag = 1;
                }
                if (screenState == 27) {
                    gameModeFlag = 1;
                }
                // The page is only raised here; drawPagedText clamps it to the last page when
                // drawing.
                if (screenState == 22 || screenState == 26 || screenState == 13) {
                    ++scrollPage;
                }
                if (screenState == 2) {
                    // Selection stops at the last item instead of wrapping.
                    menuSelection = menuSelection < mainMenuItems.length - 1 ? ++menuSelection : mainMenuItems.length - 1;
                }
                if (screenState == 4) {
                    menuSelection = menuSelection < pauseMenuItems.length - 1 ? ++menuSelection : pauseMenuItems.length - 1;
                }
                // Log scrolling moves the text up 15 px per press, with no bound.
                if (screenState == 100) {
                    scrollOffset -= 15;
                    return;
                }
                // Focus moves down from the keyboard rows to the country selector and then to OK,
                // stopping at OK (5).
                if (screenState == 29) {
                    switch (inputMode) {
                        case 2: 
                        case 3: 
                        case 4: {
                            if (inputMode >= 5) break;
                            ++inputMode;
                            break;
                        }
                    }
                    return;
                }
            }
            break;
            case -1:
            case KEY_NUM2: {
                // Up selects Quick Play or Sure Shot on the choice screens and otherwise mirrors
                // the down key.
                if (screenState == 30) {
                    tournamentFlag = 0;
                }
                if (screenState == 27) {
                    gameModeFlag = 0;
                }
               
                // Selection moves up and stops at 0.
                if (screenState == 2 || screenState == 4 || screenState == 40 || screenState == 50) {
                    menuSelection = menuSelection > 0 ? --menuSelection : 0;
                }
                if (screenState == 22 || screenState == 26 || screenState == 13) {
                    --scrollPage;
                }
                if (screenState == 100) {
                    scrollOffset += 15;
                }
                // Focus moves back up toward the top keyboard row and stops at 2.
                if (screenState == 29) {
                    switch (inputMode) {
                        case 2: 
                        case 3: 
                        case 4: 
                        case 5: {
                            if (inputMode <= 2) break;
                            --inputMode;
                            break;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Key releases are ignored, since every action fires on press.
     */
    protected final void keyReleased(int keyCode) {
    }

    /**
     * Draws one page of textLines from the shared scrollPage, linesPerPage lines lineSpacing apart
     * starting at yPos. It marks pages with "{" below the first page and "}" above the last when
     * there is more than one page.
     */
    private void drawPagedText(Graphics graphics, String[] textLines, int xPos, int yPos, int linesPerPage, int lineSpacing) {
        // Rounds up: 25 lines at 6 per page give 4 full pages plus 1, so 5 pages. 8 lines at 5 per
        // page give 2.
        int pageCount = textLines.length % linesPerPage == 0 ? textLines.length / linesPerPage : textLines.length / linesPerPage + 1;
        // The page is clamped here rather than in the key handlers, so an out-of-range scrollPage
        // left over from another screen is corrected on the first draw.
        if (scrollPage < 1) {
            scrollPage = 1;
        }
        if (scrollPage > pageCount) {
            scrollPage = pageCount;
        }
        // Page p starts at line (p - 1) * linesPerPage, and each line is placed by its offset
        // within the page. Trace for 25 lines, page 5, 6 per page: j starts at 24, one line is
        // drawn at yPos, and the loop stops.
        int j = scrollPage * linesPerPage - linesPerPage;
        while (j < scrollPage * linesPerPage) {
            if (textLines[j] != null) {
                font.selectColor(1);
            }
            font.drawText(graphics, textLines[j], xPos, yPos + (j - scrollPage * linesPerPage + linesPerPage) * lineSpacing, 20);
            // past the last line: push the index beyond the page to end the loop
            if (j == textLines.length - 1) {
                j = 100;
            }
            ++j;
        }
        // The first page gets only the lower marker and returns, so a one-page text gets neither
        // marker.
        if (scrollPage == 1 && pageCount != 1) {
            FontRenderer.draw(graphics, "{", 64, yPos + lineSpacing * (linesPerPage - 1) + 8, 20, FontRenderer.BRACE_STYLE);
            return;
        }
        if (scrollPage == pageCount && pageCount != 1) {
            FontRenderer.draw(graphics, "}", 64, yPos - 8, 20, FontRenderer.BRACE_STYLE);
        }
    }

    /**
     * Starts the looping menu music. It does nothing without a player, for example when creation
     * failed, and only prints a MediaException.
     */
    private void startMusic() {
        try {
            if (this.midiPlayer == null) {
                return;
            }
            this.midiPlayer.start();
            return;
        } catch (MediaException mediaException) {
            mediaException.printStackTrace();
        }
    }

    /**
     * Stops the music under the same rules as startMusic.
     */
    private void stopMusic() {
        try {
            if (this.midiPlayer == null) {
                return;
            }
            this.midiPlayer.stop();
            return;
        } catch (MediaException mediaException) {
            mediaException.printStackTrace();
        }
    }

    /**
     * Gives other classes read access to the menu background image. It returns null after
     * unloadImages until loadImages runs again.
     */
    static Image getMenuImage(MenuCanvas canvas) {
        return canvas.menuImage;
    }
}
