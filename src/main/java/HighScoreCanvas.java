/*
 * Downloads a top-ten score list over HTTP on a background thread and shows it on a full-screen
 * canvas in two pages. The constructor starts a thread whose run loop calls fetchHighScore about
 * every 60 ms. A download happens only while state is 1, and parseScores then splits the response
 * into scores. paint breaks each entry into rank, name, country and score, stores them in fields
 * of the shared MenuCanvas, and draws page 0 or page 1 as game.scorecardPage selects. keyPressed
 * switches pages, or closes the connection and returns the display to the menu.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class HighScoreCanvas extends Canvas implements Runnable{
    private String rawScores;
    /**
     * Starts at 0, which keeps the fetch loop idle; see the increment at the end of
     * fetchHighScore.
     */
    int state;
    /**
     * Held in a field so that keyPressed, on the UI thread, can close a connection the fetch
     * thread opened.
     */
    private HttpConnection connection;
    /**
     * Ten slots filled by parseScores and read by paint; null until a response has been parsed.
     */
    private String[] scores;
    private MenuCanvas game;
    
    public HighScoreCanvas(MenuCanvas game)
    { 
        this.game = game;
        state = 0;
        setFullScreenMode(true);
        // The thread runs run, which never returns, so each new canvas adds one endless polling
        // thread.
        new Thread(this).start();
    }

    public final void fetchHighScore()
    {
                    if(state == 1)
{
    InputStream is = null;
    try {
        // Cleared first so a repeated fetch does not append to the previous response.
        rawScores = "";
        String url = "http://www.highscores.example/backend/globalhighscore1.asp"
                + "?game=ArmySniperAcademy&" + "series=N60&top=10";
        DebugLog.messages.addElement("start get score");


        connection = (HttpConnection) Connector.open(url);
            DebugLog.messages.addElement("c="+connection);

            is = connection.openInputStream();

            DebugLog.messages.addElement("is="+is);
            int ch;
            while ((ch = is.read()) != -1) {
                // Each byte read becomes one char of the same value; the text is not decoded as a
                // multi-byte encoding.
                rawScores += (char) ch;
            }
            parseScores();
        } catch(Exception e) {
            DebugLog.messages.addElement("#error1");
                // A failure while connecting or reading leaves the screen with screenState set to
                // 2, the same way the back keys do.
                game.screenState = 2;
                ShootGameMIDlet.display.setCurrent(null);
                ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.menu);
            e.printStackTrace();
        } finally {
            // The stream and connection are closed whether or not the read and parse succeeded.
            if(is != null)
            try{
            is.close();
            }catch(Exception e){}
            if(connection != null)
            try{
            connection.close();                
            }catch(Exception e){}
        }
}
                    // Any positive state is incremented on every tick, so setting state to 1 gives
                    // exactly one download; 0 stays 0 and never fetches.
                    if(state > 0)
                        state++;
        // Repaints on every tick, whether or not a fetch ran.
        this.repaint();
    }

        private void parseScores() {
        try {
            // For "1.Ann,usa-125~~2.Bob,uk-90~~" this gives scores[0] "1.Ann,usa-125" and
            // scores[1] "2.Bob,uk-90". Text after the last "~~" is never stored, and unused slots
            // stay null.
            scores = new String[10];
            int idx = 0;
            // Entries in the response are separated by "~~"
            while (this.rawScores.indexOf("~~") != -1) {
                scores[idx] = this.rawScores.substring(0, this.rawScores.indexOf("~~"));
                this.rawScores = this.rawScores.substring(this.rawScores.indexOf("~~") + 2);
                if(idx<10) {
                   idx++;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
        
    protected final void paint(Graphics g)
    {
        // Drawing is limited to a 128 by 160 area, the size the layout below is built for.
        g.setClip(0,0,128, 160);
        g.drawImage(MenuCanvas.getMenuImage(game), 0, 0, Graphics.TOP|Graphics.LEFT);
        game.font.selectColor(1);
        // scorecardPage picks the page. 0 shows rank and name, and 1 shows team flag and score.
        if(game.scorecardPage == 0) {
           game.font.drawText(g, "Rank", 25, 60 + game.rowOffset, Graphics.TOP|Graphics.HCENTER);
           game.font.drawText(g, "Name", 90, 60 + game.rowOffset, 
                          Graphics.TOP|Graphics.HCENTER);
           
        }
        if(game.scorecardPage == 1) {
           game.font.drawText(g, "Team", 25, 60 + game.rowOffset, Graphics.TOP|Graphics.HCENTER);
           game.font.drawText(g, "Score", 110, 60 + game.rowOffset, 
                          Graphics.TOP|Graphics.HCENTER);
           
        }
        try {
         for(int i = 0; i<10;i++)
          {
   game.font.selectColor(1);
                // Row i is drawn at y = 78 + rowOffset + i*15. A null slot throws on the next
                // line, which ends the loop through the catch, but the footer below is still
                // drawn.
                game.scorecardEntry = scores[i];
                // For "3.Bob,usa-125" the tag is "3." and the rest is "Bob,usa-125". This gives
                // name "Bob", country "usa" and score "125", the score after the last "-".
                game.scorecardRank = game.scorecardEntry.substring(0, game.scorecardEntry.indexOf(".") + 1);
                if(game.scorecardPage == 0) {
                   game.font.drawText(g, game.scorecardRank, 
                                    25, 78 +game.rowOffset + i*15, Graphics.TOP|Graphics.HCENTER);
                }
                game.scorecardEntry = game.scorecardEntry.substring(game.scorecardEntry.indexOf(".") + 1);

                if (game.scorecardEntry.indexOf(",") != -1) {
                     game.playerName = game.scorecardEntry.substring(0,game.scorecardEntry.indexOf(","));
                    game.playerCountry = game.scorecardEntry.substring(game.scorecardEntry.indexOf(",") + 1,
                                                    game.scorecardEntry.lastIndexOf("-"));
                    game.playerScore = game.scorecardEntry.substring(game.scorecardEntry.lastIndexOf("-") + 1);
                    // The country is lowercased and matched against countryNames. On page 1, the
                    // matching index's flag is drawn in the Team column.
                    for(int s = 0; s<game.countryNames.length; s++)
                    {
                        game.playerCountry = game.playerCountry.toLowerCase();
                        if(game.countryNames[s].equals(game.playerCountry) && game.scorecardPage == 1)
                            g.drawImage(game.flagImages[s], 25, 78 +game.rowOffset + i*15, Graphics.TOP|Graphics.HCENTER);
                    }
                    // The score is shown with a decimal point before its last digit. For "125",
                    // "12" is drawn at x 110, "." at 120 and "5" at 127. A score of "0" is not
                    // drawn.
                    if(!game.playerScore.equals("0") && game.scorecardPage == 1) {
                        game.font.selectColor(1);
                        game.font.drawText(g, game.playerScore.substring(0, game.playerScore.length()-1), 110, 78 + game.rowOffset +i*15,  Graphics.TOP | Graphics.HCENTER);
                        game.font.drawText(g, ".", 120,  78 + game.rowOffset +i*15,  Graphics.TOP | Graphics.HCENTER);
                        game.font.drawText(g, game.playerScore.substring(game.playerScore.length()-1, game.playerScore.length()), 127,  78 + game.rowOffset +i*15,  Graphics.TOP | Graphics.HCENTER);
                    }
                } else {
                    // An entry with no comma shows "---" in place of name, team and score.
                    game.playerName = "---";
                    game.playerCountry = "---";
                    game.playerScore = "---";
                    if(game.scorecardPage == 1){
                        game.font.selectColor(1);
                       game.font.drawText(g, game.playerCountry, 25, 78 + game.rowOffset +i*15, Graphics.TOP|Graphics.HCENTER);
                       game.font.drawText(g, game.playerScore, 110, 78 + game.rowOffset +i*15, Graphics.TOP|Graphics.HCENTER);
                    }
                }
                // Names use the ColorScheme.messageBox font rather than game.font.
                if(game.scorecardPage == 0)
                ColorScheme.messageBox.drawText(g, game.playerName, 120,  78 + game.rowOffset +i*15, Graphics.TOP | Graphics.HCENTER);
            }
        } catch(Exception ex) {
            System.out.println("anquan");
        }
        // A black bar across the bottom 15 pixels holds the "Back(#)" label.
        g.setColor(0x000000);
        g.fillRect(0,145,128, 15);
        game.font.selectColor(0);                   
        game.font.drawText(g,"Back(#)", 108, 150, Graphics.TOP|Graphics.HCENTER);
    }

    protected final void keyPressed(int key)
    {
        // Keys 22, -5, 5, # and -7 leave the screen; 4 or -3 selects page 0; 6 or -4 selects page
        // 1. The keys 2, 8, -1, -2 and * do nothing.
        switch (key) {
            default:
                break;

            case 22: 
            case -5:
                case KEY_NUM5:
            case KEY_POUND:
                case -7:
                // Before returning to the main canvas, any open connection is closed and screenState
                // is set to 2.
                try {
                    if (connection != null)
                        connection.close();
                    System.gc();
                    game.screenState = 2;
                    ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.menu);
                } catch(Exception exception) {
                    exception.printStackTrace();
                }
                break;

            case KEY_STAR:
               
                break;

            case KEY_NUM4:
                case -3:
                game.scorecardPage = 0;
                break;

            case KEY_NUM6:
                case -4:
                game.scorecardPage = 1;
                break;
            case KEY_NUM2:
            case -1:
                break;
            case KEY_NUM8:
            case -2:
                break;
        }
    }

    public final void run() {
        // Fetches once state is 1 and repaints about every 60 ms. This is how page switches from
        // keyPressed reach the screen without their own repaint call.
        while(true){
            this.fetchHighScore();
            try
            {
                Thread.sleep(60L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
    }

}
