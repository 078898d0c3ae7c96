/*
 * Runs a shooting game on a full-screen MIDP canvas, where each call to paint both advances the
 * game by one frame and draws it. paint moves through phases held in boolean flags: an idle phase
 * that shows the round banner and arms the target, an aiming phase where the cursor drifts at
 * random while key velocities push it, a shot frame that scores the aim, and, when gameModeFlag is
 * 0, a result animation with a zoomed view. drawScorePanel then slides in the score panel and
 * decides whether play goes on or control passes back to the shared menu. With gameModeFlag
 * nonzero, a row of targets scrolls past and only one shot per target pass is allowed. keyPressed
 * and keyReleased only set flags and velocities that the next paint reads; the image loaders must
 * run before painting, and releaseImages runs before every hand-over to the menu.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Game state lives in fields shared by paint and the key handlers, while mode, tournament, volume
 * and the score hand-off live on ShootGameMIDlet.menu, which this class both reads and writes.
 */
public final class ShootGameCanvas extends Canvas implements ColorScheme {
    /**
     * While set, paint draws only the PAUSE bar, so every frame counter and animation stands
     * still.
     */
    private boolean paused;
    /**
     * Set by the star key and consumed at the start of the next paint, which performs the switch
     * to the menu there.
     */
    private boolean menuRequested;
    /**
     * Blocks firing in keyPressed; in gameModeFlag 0 it also starts the countdown that ends
     * aiming, and in the scrolling mode it is cleared only when a new target comes into range.
     */
    private boolean shotDone;
    private boolean targetActive;
    /**
     * Result animation phase; only set on the gameModeFlag 0 path.
     */
    private boolean scoreShowing;
    /**
     * One-shot request from keyPressed; paint scores the shot and clears it in the same frame.
     */
    private boolean shotTriggered;
    /**
     * Enables drawScorePanel; set after each result animation in gameModeFlag 0 and after the last
     * target scrolls off otherwise.
     */
    private boolean roundOver;
    boolean gameOver;
    private boolean switchPending;
    /**
     * Latch that lets the entry into range clear shotDone only once per pass.
     */
    private boolean targetHit;
    private boolean flashing = false;
    /**
     * Counts idle frames up to 50 before a target is armed.
     */
    private int phaseTimer;
    /**
     * Shots fired this round in the scrolling mode, checked against the 10 or 20 target limit.
     */
    private int shotCount;
    /**
     * Pixels the target row has scrolled; targets sit at 128 + 115 × index − scrollOffset.
     */
    private int scrollOffset;
    /**
     * Set to 1 on the shot frame so the ball stays drawn; back to 0 once the swing finishes.
     */
    private int drawState = 0;
    private int zoomFrame = 0;
    /**
     * Index of the first target not yet scrolled past; shots and hit markers are stored under it.
     */
    private int targetIndex = 0;
    /**
     * Per-target arrays of 20 for the scrolling mode: marker drift, recorded aim position (0 means
     * no shot) and score text.
     */
    private int[] hitOffsets = new int[20];
    private int[] hitX = new int[20];
    private int[] hitY = new int[20];
    /**
     * Scores in tenths as strings; "0" means no counted hit and is drawn as "-.-" or "Miss".
     */
    private String[] hitScores = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * These frame counters start at −1 because each is incremented before use, so the first frame
     * shown is 0.
     */
    private int swingFrame = -1;
    private int stickFrame = -1;
    private int flashFrame = -1;
    private int scoreOffsetY = -20;
    /**
     * Vertical offset of the round banner; it starts at 50 and slides upward.
     */
    private int slideY = 50;
    /**
     * Round number shown in the banner; round 7 of a tournament is treated as the final one with
     * 20 targets.
     */
    int round = 1;
    private Player midiPlayer;
    private Image roundBackground;
    private Image ballA;
    private Image ballB;
    private Image background;
    private Image targetImage;
    private Image cursor;
    private Image base;
    private Image dot;
    private Image qualifyImage;
    private Image border;
    /**
     * Score strings of the current 10-shot set in gameModeFlag 0, in tenths.
     */
    private Vector scoreList = new Vector<>(10);
    private Random random = new Random();
    /**
     * Indexed by digit value, so a score character's number selects its image directly.
     */
    private Image[] panelDigits = new Image[10];
    private Image[] ballFrames = new Image[8];
    private Image[] stickFrames = new Image[8];
    private Image ballImage;
    private Image zoomSpot;
    private Image finalBanner;
    private Image zoomMap;
    private Image backLayerA;
    private Image backLayerB;
    private Image backLayerC;
    private Image stand;
    private Image water;
    private Image frontBg;
    private Image bgBack;
    private Image flag;
    private Image[] treeImages = new Image[4];
    /**
     * Front layer scroll, 0 to 128 in steps of 7; bgScrollB moves the back strip 0 to 384 in steps
     * of 2.
     */
    private int bgScrollA;
    private int bgScrollB;
    /**
     * Frame counter, wrapping at 2000; tick % 10 paces the cursor drift.
     */
    private int tick;
    private int resultTimer;
    private int panelTimer;
    /**
     * Sum of all counted scores in tenths, so 935 is shown as 93.5.
     */
    int totalScore;
    /**
     * Cursor offset from its base position; the drift and the key velocities both change it each
     * frame.
     */
    private int aimX;
    private int aimY;
    /**
     * Set to ±2 while a direction key is held and to 0 on release.
     */
    private int aimVelX;
    private int aimVelY;
    /**
     * Random drift direction for each axis, 0 or 1, chosen every tenth frame.
     */
    private int moveX;
    private int moveY;
    /**
     * Integer impact offset used to shift the zoomed map; shotX and shotY hold the same value in
     * GameMath fixed point.
     */
    private int impactX;
    private int impactY;
    private int shotX;
    private int shotY;
    /**
     * Final totals as strings, one per finished set or round, read from outside this class.
     */
    Vector history = new Vector<>();
    /**
     * Frames of aiming left after a gameModeFlag 0 shot, stepped down by 10.
     */
    private int countdown = 224;
    /**
     * Score panel offset; it starts 56 px low and slides up to 0 or just below.
     */
    private int panelOffsetY = 56;
    private InputStream midiStream;
    private VolumeControl volumeControl;
    String playerName;
    String playerCountry;

    public ShootGameCanvas() {
        this.setFullScreenMode(true);
        // A missing resource leaves midiPlayer null, and startMusic then skips the sound.
        this.midiStream = this.getClass().getResourceAsStream("/gun_shot.mid");
        if (this.midiStream != null) {
            try {
                this.midiPlayer = Manager.createPlayer(this.midiStream, "audio/midi");
                this.midiPlayer.prefetch();
                this.midiPlayer.realize();
                this.volumeControl = (VolumeControl) this.midiPlayer.getControl("VolumeControl");
                // VolumeControl takes 0 to 100, so each menu volume step is 20 units; a
                // volumeLevel of 3 gives 60.
                this.volumeControl.setLevel(ShootGameMIDlet.menu.volumeLevel * 20);
            } catch (IOException e) {
                // Setup failures are only printed: startMusic skips a null player and catches
                // MediaException, so the game runs on without sound.
                e.printStackTrace();
                return;
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The blocks below run in a fixed order, and each reads flags an earlier block may have
     * changed in the same call; for example, when the idle block arms a target, the aiming block
     * has already run, so the cursor first appears on the next frame.
     */
    public final void paint(Graphics graphics) {
        // tick goes from 2000 back to 0, so tick % 10 keeps hitting 0 every tenth frame.
        this.tick = this.tick < 2000 ? this.tick + 1 : 0;
        graphics.setColor(0);
        // Clears the strip below the 128×160 play area.
        graphics.fillRect(0, 160, 128, 190);
        // Images are dropped before the menu loads its own, and the flag is cleared so the switch
        // happens only once.
        if (this.menuRequested) {
            this.releaseImages();
            ShootGameMIDlet.menu.loadImages();
            ShootGameMIDlet.displayState = 1;
            ShootGameMIDlet.menu.screenState = 4;
            ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.menu);
            this.menuRequested = false;
        } else if (!this.paused) {
            // gameModeFlag 0 uses a single background; otherwise the full layered scene is drawn
            // static here, and moving copies are drawn over it while a target is active.
            if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                graphics.drawImage(this.background, 0, 0, 20);
            } else {
                Graphics pen1 = graphics;
                ShootGameCanvas self = this;
                pen1.drawImage(self.background, 0, 0, 20);
                pen1.drawImage(self.backLayerC, 0, 112, 20);
                pen1.drawImage(self.water, 17, 115, 20);
                pen1.drawImage(self.bgBack, 0, 107, 20);
                pen1.drawImage(self.frontBg, 0, 128, 20);
                pen1.drawImage(self.treeImages[2], 0, 98, 20);
                pen1.drawImage(self.stand, 0, 139, 20);
            }
            Graphics pen1 = graphics;
            ShootGameCanvas self = this;
            // Target phase, skipped while the result animation is running.
            if (self.targetActive && !self.scoreShowing) {
                if (ShootGameMIDlet.menu.gameModeFlag != 0) {
                    // The front layer repeats every 128 px at 7 px a frame and the back strip
                    // every 384 px at 2 px a frame, which gives the slower far background.
                    if (self.bgScrollA < 128) {
                        self.bgScrollA += 7;
                    } else {
                        self.bgScrollA = 0;
                    }
                    if (self.bgScrollB < 384) {
                        self.bgScrollB += 2;
                    } else {
                        self.bgScrollB = 0;
                    }
                    // scrollOffset does not wrap; it keeps growing until the round ends and resets
                    // it.
                    self.scrollOffset += 7;
                    pen1.drawImage(self.backLayerB, 128 - self.bgScrollB, 112, 20);
                    pen1.drawImage(self.backLayerA, 256 - self.bgScrollB, 112, 20);
                    // Once bgScrollB passes 256, the first copy of the strip has moved off the
                    // left edge, so a copy 384 px further right is drawn instead; at bgScrollB 300
                    // that copy starts at x 84, which closes the loop without a gap.
                    if (self.bgScrollB <= 256 || self.bgScrollB >= 384) {
                        pen1.drawImage(self.backLayerC, 0 - self.bgScrollB, 112, 20);
                        pen1.drawImage(self.water, 17 - self.bgScrollB, 115, 20);
                        pen1.drawImage(self.treeImages[2], 1 - self.bgScrollB, 98, 20);
                        pen1.drawImage(self.treeImages[3], 132 - self.bgScrollB, 105, 20);
                    } else {
                        pen1.drawImage(self.backLayerC, 384 - self.bgScrollB, 112, 20);
                        pen1.drawImage(self.water, 401 - self.bgScrollB, 115, 20);
                        pen1.drawImage(self.treeImages[2], 385 - self.bgScrollB, 98, 20);
                        pen1.drawImage(self.treeImages[3], 516 - self.bgScrollB, 105, 20);
                    }
                    pen1.drawImage(self.treeImages[2], 218 - self.bgScrollB, 99, 20);
                    pen1.drawImage(self.treeImages[2], 343 - self.bgScrollB, 100, 20);
                    pen1.drawImage(self.treeImages[3], 290 - self.bgScrollB, 109, 20);
                    pen1.drawImage(self.treeImages[3], 364 - self.bgScrollB, 106, 20);
                    int entryCount;
                    // Outside a tournament, or in its round 7, there are 20 targets, otherwise 10;
                    // drawScorePanel and keyPressed use the same rule and must stay in step.
                    if (ShootGameMIDlet.menu.tournamentFlag == 0 || (ShootGameMIDlet.menu.tournamentFlag == 1 && self.round == 7)) {
                        entryCount = 20;
                    } else {
                        entryCount = 10;
                    }
                    // Target n is at x = 128 + 115n − scrollOffset; at scrollOffset 160, target 0
                    // is at −32, which is past −17, so targetIndex becomes 1. The index never goes
                    // beyond entryCount − 1.
                    for (int entry = 0; entry < entryCount; ++entry) {
                        pen1.drawImage(self.targetImage, 128 + entry * 115 - self.scrollOffset, 30, 20);
                        pen1.drawImage(self.flag, 128 + entry * 115 - self.scrollOffset + 50, 80, 20);
                        if (128 + entry * 115 - self.scrollOffset < -17 && entry < entryCount - 1) {
                            self.targetIndex = entry + 1;
                        }
                    }
                    pen1.drawImage(self.frontBg, 0 - self.bgScrollA, 128, 20);
                    pen1.drawImage(self.frontBg, 128 - self.bgScrollA, 128, 20);
                    pen1.drawImage(self.stand, 0, 139, 20);
                    int targetScreenX = 128 + self.targetIndex * 115 - self.scrollOffset;
                    int aimScreenX = 104 + self.aimX;
                    // Works out to 85 + aimY, the same aim point the cursor and the scoring use.
                    int aimScreenY = 150 + self.aimY - 60 - 20 + 15;
                    boolean inRange = false;
                    // The aim counts as in range when it is within 111 px of the current target on
                    // both axes.
                    if (Math.abs(targetScreenX - aimScreenX) <= 111 && Math.abs(30 - aimScreenY) <= 111) {
                        inRange = true;
                    }
                    // Entering range clears shotDone once, which allows one shot; leaving range
                    // sets it again, so keyPressed refuses to fire until the next target arrives.
                    if (inRange) {
                        if (!self.targetHit) {
                            self.shotDone = false;
                            self.targetHit = true;
                        }
                    } else {
                        self.targetHit = false;
                        self.shotDone = true;
                    }
                    // hitX or hitY at 0 means no shot at that target. Each marker moves 7 px a
                    // frame, the same as scrollOffset, so it travels with its target. Scores above
                    // 10 (1.0) get a red dot and the number; anything else, including a shot that
                    // left the score at "0", shows "Miss".
                    for (int hit = 0; hit < entryCount; ++hit) {
                        if (self.hitX[hit] != 0 && self.hitY[hit] != 0) {
                            if (Integer.parseInt(self.hitScores[hit]) > 10) {
                                self.hitOffsets[hit] -= 7;
                                pen1.setColor(16711680);
                                pen1.fillArc(self.hitX[hit] - 4 + self.hitOffsets[hit], self.hitY[hit] - 4, 8, 8, 0, 360);
                                FontRenderer.draw(pen1, self.hitScores[hit], self.hitX[hit] + self.hitOffsets[hit], self.hitY[hit], 0, FontRenderer.NORMAL_STYLE);
                            } else {
                                self.hitOffsets[hit] -= 7;
                                FontRenderer.draw(pen1, "Miss", self.hitX[hit] + self.hitOffsets[hit], self.hitY[hit], 0, FontRenderer.MISS_STYLE);
                            }
                        }
                    }
                    // The round ends when the last target is 163 px past the left edge; with 10
                    // targets it sits at 1163 − scrollOffset, so this happens once scrollOffset
                    // passes 1326, about 190 frames in.
                    if (128 + (entryCount - 1) * 115 - self.scrollOffset < -163) {
                        self.roundOver = true;
                        self.targetActive = false;
                        self.scrollOffset = 0;
                    }
                } else {
                    // Anchor 3 is HCENTER|VCENTER, so the fixed target is centred on (64, 80).
                    pen1.drawImage(self.targetImage, 64, 80, 3);
                }
                // After a gameModeFlag 0 shot, countdown runs 224, 214 … 24, 14 and then ends
                // aiming on the following frame, 22 frames in all, which hands over to the result
                // animation.
                if (this.shotDone) {
                    if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                        ShootGameCanvas self1 = this;
                        if (self1.targetActive) {
                            if (self1.countdown > 20) {
                                self1.countdown -= 10;
                            } else {
                                self1.targetActive = false;
                                if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                                    self1.scoreShowing = true;
                                }
                            }
                        }
                    }
                    // Runs on every frame while shotDone is set, in both modes.
                    System.gc();
                }
            }
            Graphics pen2 = graphics;
            ShootGameCanvas self1 = this;
            if (self1.targetActive) {
                if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                    // The absolute value of nextInt() % 2 is 0 or 1: 0 steps the axis down and 1
                    // steps it up, by 1 px a frame, within 10..40 vertically and −30..30
                    // horizontally in this mode.
                    if (self1.tick % 10 == 0) {
                        self1.moveX = Math.abs(self1.random.nextInt() % 2);
                        self1.moveY = Math.abs(self1.random.nextInt() % 2);
                    }
                    switch (self1.moveY) {
                        case 0: {
                            if (self1.aimY > 10) {
                                self1.aimY--;
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (self1.aimY < 40) {
                                self1.aimY++;
                                break;
                            }
                            break;
                        }
                    }
                    switch (self1.moveX) {
                        case 0: {
                            if (self1.aimX > -30) {
                                self1.aimX--;
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (self1.aimX < 30) {
                                self1.aimX++;
                                break;
                            }
                            break;
                        }
                    }
                    // The key velocity is added on top of the drift: horizontally only while aimX
                    // is strictly inside ±30, vertically only when the result stays within ±39.
                    if (self1.aimX > -30 && self1.aimX < 30) {
                        self1.aimX += self1.aimVelX;
                    }
                    if (self1.aimY + self1.aimVelY > -40 && self1.aimY + self1.aimVelY < 40) {
                        self1.aimY += self1.aimVelY;
                    }
                    // Drawn centred on (64 + aimX, 78 + aimY).
                    pen2.drawImage(self1.cursor, 64 + self1.aimX, 78 + self1.aimY, 3);
                } else {
                    // This mode drifts in a tighter box, −10..20 vertically and −5..5
                    // horizontally.
                    if (self1.tick % 10 == 0) {
                        self1.moveX = Math.abs(self1.random.nextInt() % 2);
                        self1.moveY = Math.abs(self1.random.nextInt() % 2);
                    }
                    switch (self1.moveY) {
                        case 0: {
                            if (self1.aimY > -10) {
                                self1.aimY--;
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (self1.aimY < 20) {
                                self1.aimY++;
                                break;
                            }
                            break;
                        }
                    }
                    switch (self1.moveX) {
                        case 0: {
                            if (self1.aimX > -5) {
                                self1.aimX--;
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (self1.aimX < 5) {
                                self1.aimX++;
                                break;
                            }
                            break;
                        }
                    }
                    if (self1.aimX > -5 && self1.aimX < 5) {
                        self1.aimX += self1.aimVelX;
                    }
                    if (self1.aimY + self1.aimVelY > -40 && self1.aimY + self1.aimVelY < 40) {
                        self1.aimY += self1.aimVelY;
                    }
                    // Top-left anchored at (64 + aimX, 85 + aimY), the same point the shot scoring
                    // measures from.
                    pen2.drawImage(self1.cursor, 64 + self1.aimX, 150 + self1.aimY - 60 - 20 + 15, 20);
                }
            }
            Graphics pen3 = graphics;
            ShootGameCanvas self2 = this;
            // Idle phase between shots: nothing is armed, no result is showing and no panel is
            // open.
            if (!self2.targetActive && !self2.scoreShowing && !self2.roundOver) {
                // Arms the stick waggle for the coming aiming phase.
                self2.flashing = true;
                self2.drawState = 0;
                // The next shot starts its countdown and zoom view afresh.
                self2.countdown = 224;
                self2.zoomFrame = 0;
                pen3.drawImage(self2.base, 64, 140, 20);
                pen3.drawImage(self2.ballImage, 57, 120, 20);
                pen3.drawImage(self2.stickFrames[0], -10, -10, 20);
                // In gameModeFlag 0 the list is empty only before the first shot of a 10-shot set.
                // The other mode never adds to it, so there the banner shows every round.
                if (self2.scoreList.size() == 0) {
                    // The banner rises 4 px a frame through 50, 46 … −42 and stops at −46, 24
                    // frames, and then holds.
                    if (self2.slideY >= -42) {
                        self2.slideY -= 4;
                        System.out.println("here");
                        pen3.drawImage(self2.roundBackground, 0, 160 + self2.slideY - 2, 20);
                        // The text reads "Round N" only in tournament rounds other than 7; outside
                        // a tournament it always reads "Final Round".
                        if (self2.round != 7 && ShootGameMIDlet.menu.tournamentFlag != 0) {
                            ColorScheme.roundFont.drawText(pen3, new StringBuffer("Round ").append(self2.round).toString(), 16, 160 + self2.slideY + 25, 20);
                        } else {
                            ColorScheme.roundFont.drawText(pen3, "Final Round", 16, 160 + self2.slideY + 25, 20);
                        }
                    } else {
                        // After a 50-frame hold the target is armed and the cursor placed at
                        // random.
                        if (self2.phaseTimer < 50) {
                            ++self2.phaseTimer;
                        } else {
                            self2.phaseTimer = 0;
                            self2.slideY = 50;
                            self2.targetActive = true;
                            // nextInt() % 30 gives −29..29 for aimX, and the absolute value of
                            // nextInt() % 40, plus 10, gives 10..49 for aimY.
                            self2.aimX = self2.random.nextInt() % 30;
                            self2.aimY = Math.abs(self2.random.nextInt() % 40) + 10;
                        }
                        ColorScheme.roundFont.selectColor(ColorScheme.ROUND_STYLE);
                        pen3.drawImage(self2.roundBackground, 0, 160 + self2.slideY - 2, 20);
                        if (self2.round != 7 && ShootGameMIDlet.menu.tournamentFlag != 0) {
                            ColorScheme.roundFont.drawText(pen3, new StringBuffer("Round ").append(self2.round).toString(), 16, 160 + self2.slideY + 25, 20);
                        } else {
                            ColorScheme.roundFont.drawText(pen3, "Final Round", 16, 160 + self2.slideY + 25, 20);
                        }
                    }
                } else if (self2.phaseTimer >= 50) {
                    self2.phaseTimer = 0;
                    self2.slideY = 50;
                    self2.targetActive = true;
                    self2.aimX = self2.random.nextInt() % 30;
                    self2.aimY = Math.abs(self2.random.nextInt() % 40) + 10;
                } else {
                    ++self2.phaseTimer;
                }
                // In gameModeFlag 1 this block fires on the very frame phaseTimer reaches 50,
                // before the branches above can see that value, so its start values apply there:
                // aimX −59..−1 and aimY −20..−11.
                if (self2.phaseTimer >= 50 && ShootGameMIDlet.menu.gameModeFlag == 1) {
                    self2.phaseTimer = 0;
                    self2.slideY = 50;
                    self2.targetActive = true;
                    self2.aimX = self2.random.nextInt() % 30 - 30;
                    self2.aimY = Math.abs(self2.random.nextInt() % 10) - 20;
                    self2.swingFrame = -1;
                    self2.stickFrame = -1;
                }
            } else if (!self2.shotTriggered) {
                pen3.drawImage(self2.base, 64, 140, 20);
                if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                    if (self2.drawState == 1) {
                        pen3.drawImage(self2.ballImage, 57, 120, 20);
                    }
                    // flashFrame starts at −1; frames 0..24 show the stick images 0, 1, 2, 1, 0
                    // for 5 frames each, then the cycle restarts.
                    if (self2.flashing) {
                        pen3.drawImage(self2.ballImage, 57, 120, 20);
                        ++self2.flashFrame;
                        if (self2.flashFrame < 25) {
                            if (self2.flashFrame < 5) {
                                pen3.drawImage(self2.stickFrames[0], -10, -10, 20);
                            } else if (self2.flashFrame < 10) {
                                pen3.drawImage(self2.stickFrames[1], -10, -10, 20);
                            } else if (self2.flashFrame < 15) {
                                pen3.drawImage(self2.stickFrames[2], -10, -10, 20);
                            } else if (self2.flashFrame < 20) {
                                pen3.drawImage(self2.stickFrames[1], -10, -10, 20);
                            } else {
                                pen3.drawImage(self2.stickFrames[0], -10, -10, 20);
                            }
                        } else {
                            self2.flashFrame = 0;
                            pen3.drawImage(self2.stickFrames[0], -10, -10, 20);
                        }
                    }
                } else {
                    pen3.drawImage(self2.ballImage, 57, 120, 20);
                    pen3.drawImage(self2.stickFrames[0], -10, -10, 20);
                }
            } else {
                this.startMusic();
                this.drawState = 1;
                this.flashing = false;
                this.shotTriggered = false;
                this.flashFrame = -1;
                if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                    // scale the aim offset in fixed point (13/8 near the centre, 18/11 further out)
                    if (Math.abs(this.aimX) < 8) {
                        // The offset is scaled by 13/8 when it is under 8 px and by 18/11 beyond
                        // that; aimX 4 gives 6.5 and aimX 10 gives about 16.4, so impactX is about
                        // 16.
                        this.shotX = GameMath.multiply(GameMath.toFixed(this.aimX), GameMath.divide(GameMath.toFixed(13), GameMath.toFixed(8)));
                        this.impactX = GameMath.toInt(this.shotX);
                    } else {
                        this.shotX = GameMath.multiply(GameMath.toFixed(this.aimX), GameMath.divide(GameMath.toFixed(18), GameMath.toFixed(11)));
                        this.impactX = GameMath.toInt(this.shotX);
                    }
                    if (Math.abs(this.aimY) < 8) {
                        this.shotY = GameMath.multiply(GameMath.toFixed(this.aimY), GameMath.divide(GameMath.toFixed(13), GameMath.toFixed(8)));
                        this.impactY = GameMath.toInt(this.shotY);
                    } else {
                        this.shotY = GameMath.multiply(GameMath.toFixed(this.aimY), GameMath.divide(GameMath.toFixed(18), GameMath.toFixed(11)));
                        this.impactY = GameMath.toInt(this.shotY);
                    }
                } else {
                    pen3.drawImage(this.stickFrames[7], -10, -10, 20);
                    pen3.drawImage(this.ballFrames[1], 52, 16, 20);
                }
                ShootGameCanvas self3 = this;
                if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                    // Distance from the centre in fixed point; the score is 109 minus its integer
                    // part, in tenths. A dead-centre hit gives 109 (10.9), and an impact of (16,
                    // 0) gives 93 (9.3). Only the first 10 shots of a set are counted.
                    int distance = GameMath.sqrt(GameMath.add(GameMath.multiply(self3.shotX, self3.shotX), GameMath.multiply(self3.shotY, self3.shotY)));
                    if (self3.scoreList.size() < 10) {
                        self3.scoreList.addElement(String.valueOf(109 - GameMath.toInt(distance)));
                        self3.totalScore += 109 - GameMath.toInt(distance);
                    }
                } else {
                    System.out.println(new StringBuffer("n=").append(self3.targetIndex).toString());
                    // The target point is 55 px right of the target's left edge at y 85; the aim
                    // point matches where the cursor is drawn.
                    int targetX = GameMath.toFixed(128 + self3.targetIndex * 115 - self3.scrollOffset + 55);
                    int targetY = GameMath.toFixed(85);
                    int aimXScreen = GameMath.toFixed(64 + self3.aimX);
                    int aimYScreen = GameMath.toFixed(150 + self3.aimY - 60 - 20 + 15);
                    int distance = GameMath.sqrt(GameMath.add(GameMath.multiply(Math.abs(targetX - aimXScreen), Math.abs(targetX - aimXScreen)), GameMath.multiply(Math.abs(targetY - aimYScreen), Math.abs(targetY - aimYScreen))));
                    // The position is stored even when the score stays "0", so the marker then
                    // shows "Miss".
                    self3.hitX[self3.targetIndex] = GameMath.toInt(aimXScreen);
                    self3.hitY[self3.targetIndex] = GameMath.toInt(aimYScreen);
                    if (self3.targetIndex < 20) {
                        // The scale is 10/4 = 2.5, so each pixel off costs 2.5 tenths: 10 px off
                        // gives 109 − 25 = 84 (8.4), and from about 43.6 px out the result is 0 or
                        // less and is not stored.
                        int distanceScale = GameMath.divide(GameMath.toFixed(10), GameMath.toFixed(4));
                        if (109 - GameMath.toInt(GameMath.multiply(distance, distanceScale)) > 0) {
                            self3.hitScores[self3.targetIndex] = String.valueOf(109 - GameMath.toInt(GameMath.multiply(distance, distanceScale)));
                            self3.totalScore += 109 - GameMath.toInt(GameMath.multiply(distance, distanceScale));
                        }
                    }
                    System.out.println(new StringBuffer("score2:[").append(self3.targetIndex).append("]=").append(self3.hitScores[self3.targetIndex]).toString());
                    System.out.println(new StringBuffer("totalScore=").append(self3.totalScore).toString());
                }
                // A small green tick marks the current target's x under the stand.
                pen3.setColor(65280);
                pen3.drawLine(128 + this.targetIndex * 115 - this.scrollOffset, 148, 128 + this.targetIndex * 115 - this.scrollOffset, 150);
            }
            Graphics pen4 = graphics;
            ShootGameCanvas self3 = this;
            // Result animation for gameModeFlag 0 shots: 100 frames, the first 40 for the swing
            // and ball flight and the rest for the zoomed impact.
            if (self3.scoreShowing) {
                ++self3.resultTimer;
                if (self3.resultTimer < 100) {
                    if (self3.resultTimer < 40) {
                        Graphics pen5 = pen4;
                        ShootGameCanvas self4 = self3;
                        // stickFrame runs 0..7 over the first 8 frames, with the ball drawn only
                        // for the first 6. After that, swingFrame shows each ball flight image for
                        // 2 frames, 16 frames in all, and later frames draw no ball here.
                        ++self3.stickFrame;
                        if (self4.stickFrame < 8) {
                            if (self4.stickFrame < 6) {
                                pen5.drawImage(self4.ballImage, 57, 120, 20);
                            }
                            pen5.drawImage(self4.stickFrames[self4.stickFrame], -10, -10, 20);
                        } else {
                            self4.drawState = 0;
                            ++self4.swingFrame;
                            if (self4.swingFrame < 2) {
                                pen5.drawImage(self4.ballFrames[0], 58, 16, 20);
                            } else if (self4.swingFrame < 4) {
                                pen5.drawImage(self4.ballFrames[1], 58, 16, 20);
                            } else if (self4.swingFrame < 6) {
                                pen5.drawImage(self4.ballFrames[2], 58, 16, 20);
                            } else if (self4.swingFrame < 8) {
                                pen5.drawImage(self4.ballFrames[3], 58, 16, 20);
                            } else if (self4.swingFrame < 10) {
                                pen5.drawImage(self4.ballFrames[4], 58, 16, 20);
                            } else if (self4.swingFrame < 12) {
                                pen5.drawImage(self4.ballFrames[5], 58, 30, 20);
                            } else if (self4.swingFrame < 14) {
                                pen5.drawImage(self4.ballFrames[6], 58, 50, 20);
                            } else if (self4.swingFrame < 16) {
                                pen5.drawImage(self4.ballFrames[7], 58, 80, 20);
                            }
                        }
                    } else {
                        // The map is drawn inside the zoom window, shifted so the impact point
                        // sits under the spot at (91, 123); impactX 16 puts the map centre at x
                        // 75. The clip is restored to the full screen for everything drawn after.
                        pen4.setClip(57, 86, 71, 70);
                        pen4.drawImage(self3.zoomMap, 91 - self3.impactX, 123 - self3.impactY, 3);
                        pen4.setClip(0, 0, 128, 160);
                        pen4.drawImage(self3.zoomSpot, 91, 123, 3);
                        ++self3.zoomFrame;
                        // The ball flies in from (118, 150) to the spot over 8 frames. After that,
                        // an impact more than 7 px off on either axis keeps the plain ball in
                        // view; a closer one adds the ballA and ballB overlays until zoomFrame 14,
                        // and then no ball is drawn.
                        if (self3.zoomFrame < 2) {
                            pen4.drawImage(self3.ballFrames[0], 118, 150, 3);
                        } else if (self3.zoomFrame < 4) {
                            pen4.drawImage(self3.ballFrames[0], 118, 150, 3);
                        } else if (self3.zoomFrame < 6) {
                            pen4.drawImage(self3.ballFrames[0], 108, 140, 3);
                        } else if (self3.zoomFrame < 8) {
                            pen4.drawImage(self3.ballFrames[0], 98, 130, 3);
                        } else if (self3.impactX < -7 || self3.impactX > 7 || self3.impactY < -7 || self3.impactY > 7) {
                            pen4.drawImage(self3.ballFrames[0], 91, 123, 3);
                        } else if (self3.zoomFrame < 14) {
                            pen4.drawImage(self3.ballFrames[0], 91, 123, 3);
                            pen4.drawImage(self3.ballA, 91, 123, 3);
                            pen4.drawImage(self3.ballB, 91, 123, 3);
                        }
                        // Anchor 40 is BOTTOM|RIGHT, so the border frame sits in the screen's
                        // bottom-right corner.
                        pen4.drawImage(self3.border, 128, 160, 40);
                    }
                } else {
                    // Resets the animation counters and opens the score panel through roundOver.
                    self3.swingFrame = -1;
                    self3.stickFrame = -1;
                    self3.resultTimer = 0;
                    self3.scoreShowing = false;
                    self3.roundOver = true;
                }
            }
            // Drawn last so the panel covers the scene.
            this.drawScorePanel(graphics);
        } else {
            graphics.setColor(0);
            graphics.fillRect(0, 70, 128, 20);
            graphics.setColor(16777215);
            FontRenderer.draw(graphics, "PAUSE", 64, 75, 20, FontRenderer.NORMAL_STYLE);
        }
    }

    /**
     * Draws the score panel only while roundOver is set. Each frame it slides the panel up 5 px,
     * 56 down to −4 over 12 frames, then holds it for 50 frames, then closes out the shot or round
     * and clears roundOver so paint returns to the idle phase.
     */
    private void drawScorePanel(Graphics graphics) {
        if (!this.roundOver) {
            return;
        }
        boolean finalRound = false;
        // gameModeFlag 0 always uses the qualify image; the other mode picks the final banner or
        // the qualify image by the same 20-target rule.
        if (ShootGameMIDlet.menu.gameModeFlag == 0) {
            graphics.drawImage(this.qualifyImage, 63, 160 + this.panelOffsetY, 33);
        } else if (ShootGameMIDlet.menu.tournamentFlag == 0 || ShootGameMIDlet.menu.tournamentFlag == 1 && this.round == 7) {
            finalRound = true;
            this.scoreOffsetY = -20;
            graphics.drawImage(this.finalBanner, 64, 160 + this.panelOffsetY + 5, 33);
        } else {
            finalRound = false;
            this.scoreOffsetY = -20;
            graphics.drawImage(this.qualifyImage, 64, 160 + this.panelOffsetY - 22, 33);
        }
        // In gameModeFlag 0 only the shots taken so far are listed; the other mode lists every
        // target slot.
        int entryCount = 0;
        if (ShootGameMIDlet.menu.gameModeFlag == 0) {
            entryCount = this.scoreList.size();
        } else if (ShootGameMIDlet.menu.tournamentFlag == 0 || ShootGameMIDlet.menu.tournamentFlag == 1 && this.round == 7) {
            entryCount = 20;
        } else {
            entryCount = 10;
        }
        for (int entry = 0; entry < entryCount; ++entry) {
            String entryScore;
            if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                entryScore = (String)this.scoreList.elementAt(entry);
            } else {
                entryScore = this.hitScores[entry];
            }
            // Scores are drawn as digit images with a dot before the last digit: "93" becomes 9.3
            // and "109" becomes 10.9. Cells are 21 px apart in 6 columns and 11 px per row,
            // bottom-left anchored (36); entry 7 sits in column 1, row 1, with its first digit at
            // x 24.
            if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                if (entryScore.length() > 2) {
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(0, 1))], 10 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY + entry / 6 * 11, 36);
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(1, 2))], 14 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY + entry / 6 * 11, 36);
                    graphics.drawImage(this.dot, 18 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY + entry / 6 * 11, 36);
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(2))], 22 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY + entry / 6 * 11, 36);
                } else {
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(0, 1))], 11 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY + entry / 6 * 11, 36);
                    graphics.drawImage(this.dot, 15 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY + entry / 6 * 11, 36);
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(1))], 19 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY + entry / 6 * 11, 36);
                }
                // scores are kept in tenths; insert the decimal point before the last digit
                String totalText = String.valueOf(this.totalScore);
                // totalScore 935 becomes "93" + "." + "5", giving "93.5"; a total of 0 becomes
                // ".0".
                totalText = new StringBuffer(String.valueOf(totalText.substring(0, totalText.length() - 1))).append(".").append(totalText.substring(totalText.length() - 1)).toString();
                FontRenderer.draw(graphics, totalText, 94, 160 + this.panelOffsetY + this.scoreOffsetY + 6, 0, FontRenderer.SCORE_STYLE);
            } else {
                // A score below 1.0, such as "5", is drawn as 0.5.
                if (entryScore.length() == 1 && !entryScore.equals("0")) {
                    entryScore = "0" + entryScore;
                }
                // (23 − entry) / 6 gives 3, 2, 1 and 0 for entries 0–5, 6–11, 12–17 and 18–19, so
                // the row offsets are −23, −11, 1 and 13 and the rows run top to bottom in steps
                // of 12 px.
                if (entryScore.length() > 2) {
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(0, 1))], 10 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY - (23 - entry) / 6 * 12 + 13, 36);
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(1, 2))], 14 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY - (23 - entry) / 6 * 12 + 13, 36);
                    graphics.drawImage(this.dot, 18 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY - (23 - entry) / 6 * 12 + 13, 36);
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(2))], 22 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY - (23 - entry) / 6 * 12 + 13, 36);
                } else if (entryScore.length() == 1) {
                    // After padding, only "0" can still be one character long; it means no counted
                    // hit and shows as "-.-".
                    FontRenderer.draw(graphics, "-.-", 11 + entry % 6 * 21 + 13 - 22, 160 + this.panelOffsetY - 5 + this.scoreOffsetY - (23 - entry) / 6 * 12 + 13, 0, FontRenderer.SCORE_STYLE);
                } else {
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(0, 1))], 11 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY - (23 - entry) / 6 * 12 + 13, 36);
                    graphics.drawImage(this.dot, 15 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY - (23 - entry) / 6 * 12 + 13, 36);
                    graphics.drawImage(this.panelDigits[Integer.parseInt(entryScore.substring(1))], 19 + entry % 6 * 21 + 15 - 22, 160 + this.panelOffsetY + this.scoreOffsetY - (23 - entry) / 6 * 12 + 13, 36);
                }
                String totalText = String.valueOf(this.totalScore);
                totalText = new StringBuffer(String.valueOf(totalText.substring(0, totalText.length() - 1))).append(".").append(totalText.substring(totalText.length() - 1)).toString();
                // On the final banner the total moves with the panel; otherwise it is drawn 37 px
                // above the panel's base offset.
                if (finalRound) {
                    FontRenderer.draw(graphics, totalText, 96, 160 + this.panelOffsetY + this.scoreOffsetY + 6, 0, FontRenderer.SCORE_STYLE);
                } else {
                    FontRenderer.draw(graphics, totalText, 94, 160 + this.panelOffsetY - 37, 0, FontRenderer.SCORE_STYLE);
                }
            }
        }
        // Slide first, then hold 50 frames; the close-out below runs once per showing.
        if (this.panelOffsetY > 0) {
            this.panelOffsetY -= 5;
        } else if (this.panelTimer < 50) {
            ++this.panelTimer;
        } else {
            // Clearing shotDone allows the next gameModeFlag 0 shot to be fired.
            this.shotDone = false;
            if (ShootGameMIDlet.menu.gameModeFlag == 0) {
                // In gameModeFlag 0 a set closes only after its 10th shot; before that the panel
                // just closes and the next shot follows.
                if (this.scoreList.size() == 10) {
                    // Outside a tournament, the set total goes to history, the list is emptied,
                    // the menu's screen 14 is shown and the game ends.
                    if (ShootGameMIDlet.menu.tournamentFlag == 0) {
                        String totalText = String.valueOf(this.totalScore);
                        ShootGameMIDlet.menu.scoresPending = true;
                        history.addElement(totalText);
                        this.scoreList.removeAllElements();
                        this.switchPending = true;
                        this.showPendingScreen();
                        this.gameOver = true;
                    }
                    // In a tournament every round up to 7 is recorded and handed to the menu, but
                    // only round 7 ends the game; round is not changed here.
                    if (ShootGameMIDlet.menu.tournamentFlag == 1 && this.round <= 7) {
                        String totalText = String.valueOf(this.totalScore);
                        ShootGameMIDlet.menu.scoresPending = true;
                        history.addElement(totalText);
                        this.scoreList.removeAllElements();
                        this.switchPending = true;
                        this.showPendingScreen();
                        if (this.round == 7) {
                            this.gameOver = true;
                        }
                    }
                }
            } else {
                // The scrolling mode closes out after every round; outside a tournament it also
                // blanks the target scores.
                if (ShootGameMIDlet.menu.tournamentFlag == 0) {
                    String totalText = String.valueOf(this.totalScore);
                    ShootGameMIDlet.menu.scoresPending = true;
                    history.addElement(totalText);
                    this.hitScores = new String[20];
                    for (int i = 0; i < this.hitScores.length; ++i) {
                        this.hitScores[i] = "0";
                    }
                    this.switchPending = true;
                    this.showPendingScreen();
                    this.gameOver = true;
                }
                if (ShootGameMIDlet.menu.tournamentFlag == 1 && this.round <= 7) {
                    String totalText = String.valueOf(this.totalScore);
                    ShootGameMIDlet.menu.scoresPending = true;
                    history.addElement(totalText);
                    this.switchPending = true;
                    this.showPendingScreen();
                    if (this.round == 7) {
                        this.gameOver = true;
                    }
                }
            }
            // Resets the panel so the next showing slides in again.
            this.panelOffsetY = 56;
            this.panelTimer = 0;
            this.roundOver = false;
        }
    }

    /**
     * Does nothing unless switchPending is set, and clears it so the menu switch happens only
     * once.
     */
    private void showPendingScreen() {
        if (this.switchPending) {
            this.releaseImages();
            ShootGameMIDlet.menu.loadImages();
            ShootGameMIDlet.displayState = 1;
            ShootGameMIDlet.menu.screenState = 14;
            ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.menu);
            this.switchPending = false;
        }
    }

    /**
     * Loads the images used by both modes: ball, stand base, panel digits /panel/0.png …
     * /panel/9.png, ball flight frames and stick frames, each array filled by its index.
     */
    public final void loadGameImages() {
        this.ballA = ImageLoader.load("/ball_a.png");
        this.ballB = ImageLoader.load("/ball_b.png");
        this.qualifyImage = ImageLoader.load("/L2/sbg_L2_qualify.png");
        this.ballImage = ImageLoader.load("/ball.png");
        this.base = ImageLoader.load("/base.png");
        this.dot = ImageLoader.load("/panel/dot.png");
        this.border = ImageLoader.load("/zoom/border.png");
        for (int i = 0; i < this.panelDigits.length; ++i) {
            this.panelDigits[i] = ImageLoader.load(new StringBuffer("/panel/").append(i).append(".png").toString());
        }
        for (int i = 0; i < this.ballFrames.length; ++i) {
            this.ballFrames[i] = ImageLoader.load(new StringBuffer("/ball/ball").append(i).append(".png").toString());
        }
        for (int i = 0; i < this.stickFrames.length; ++i) {
            this.stickFrames[i] = ImageLoader.load(new StringBuffer("/stick/brassie").append(i).append(".png").toString());
        }
    }

    /**
     * Loads the images that only the gameModeFlag-nonzero paths draw (layers, trees, flag, final
     * banner), plus target, cursor, background and banner; those last four share fields with
     * loadAirRifleImages, so whichever runs last wins.
     */
    public final void loadRapidImages() {
        System.out.println("rapid");
        this.targetImage = ImageLoader.load("/L2/target.png");
        this.cursor = ImageLoader.load("/L2/cursor.png");
        this.roundBackground = ImageLoader.load("/L2/roundbg_rapid.png");
        this.finalBanner = ImageLoader.load("/L2/sbg_L2_Final.png");
        this.background = ImageLoader.load("/L2/sky.png");
        this.backLayerA = ImageLoader.load("/L2/bg0a.png");
        this.backLayerB = ImageLoader.load("/L2/bg0b.png");
        this.backLayerC = ImageLoader.load("/L2/bg0c.png");
        this.stand = ImageLoader.load("/L2/stand.png");
        this.water = ImageLoader.load("/L2/water.png");
        this.frontBg = ImageLoader.load("/L2/bg_front.png");
        this.bgBack = ImageLoader.load("/L2/bgback.png");
        for (int i = 0; i < 4; ++i) {
            this.treeImages[i] = ImageLoader.load(new StringBuffer("/L2/tr").append(i).append(".png").toString());
        }
        this.flag = ImageLoader.load("/L2/flag.png");
    }

    /**
     * Loads target, background, cursor and banner, plus the zoom spot and map that the result
     * animation draws.
     */
    public final void loadAirRifleImages() {
        System.out.println("airrifle");
        this.targetImage = ImageLoader.load("/map.png");
        this.background = ImageLoader.load("/bg.png");
        this.cursor = ImageLoader.load("/cursor.png");
        this.roundBackground = ImageLoader.load("/roundbg.png");
        this.zoomSpot = ImageLoader.load("/zoom/spot.png");
        this.zoomMap = ImageLoader.load("/zoom/map.png");
    }

    /**
     * Drops the references so the images can be collected before the menu loads its own; the game
     * images must be loaded again before the canvas paints. It also closes the sound stream and
     * drops the player, so startMusic does nothing afterwards for this canvas.
     */
    private void releaseImages() {
        for (int i = 0; i < 4; ++i) {
            this.treeImages[i] = null;
        }
        this.zoomMap = null;
        this.flag = null;
        this.bgBack = null;
        this.frontBg = null;
        this.water = null;
        this.stand = null;
        this.backLayerA = null;
        this.backLayerB = null;
        this.backLayerC = null;
        this.base = null;
        this.ballImage = null;
        this.background = null;
        this.targetImage = null;
        this.cursor = null;
        for (int i = 0; i < this.panelDigits.length; ++i) {
            this.panelDigits[i] = null;
        }
        for (int i = 0; i < this.ballFrames.length; ++i) {
            this.ballFrames[i] = null;
        }
        for (int i = 0; i < this.stickFrames.length; ++i) {
            this.stickFrames[i] = null;
        }
        this.dot = null;
        this.qualifyImage = null;
        this.border = null;
        this.midiPlayer = null;
        this.roundBackground = null;
        if (this.zoomSpot != null) {
            this.zoomSpot = null;
        }
        if (this.finalBanner != null) {
            this.finalBanner = null;
        }
        try {
            if (this.midiStream != null) {
                this.midiStream.close();
                this.midiStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * The negative codes are device keys paired with the keypad keys.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Pause can be toggled at any time, even during the menu request.
            case -7:
            case KEY_POUND: {
                this.paused = !this.paused;
                break;
            }
            case -6:
            // Ignored while paused; the switch itself happens in the next paint.
            case KEY_STAR: {
                if (this.paused) break;
                this.menuRequested = true;
                break;
            }
            case -5:
            case KEY_NUM5: {
                // A shot needs an armed target, no earlier shot on this target or aim, and no
                // pause.
                if (!this.targetActive || this.shotDone || this.paused) break;
                if (ShootGameMIDlet.menu.gameModeFlag == 1) {
                    int limit;
                    System.out.println("-----------------------------playing-------------------------------");
                    // The same 20-or-10 rule as the target row, so a round never takes more shots
                    // than it has targets.
                    if (ShootGameMIDlet.menu.tournamentFlag == 0 || ShootGameMIDlet.menu.tournamentFlag == 1 && this.round == 7) {
                        limit = 20;
                    } else {
                        limit = 10;
                    }
                    if (this.shotCount < limit) {
                        this.shotDone = true;
                        this.shotTriggered = true;
                        ++this.shotCount;
                        System.out.println(new StringBuffer("count=").append(this.shotCount).toString());
                    }
                    break;
                }
                // In gameModeFlag 0 this starts the countdown in paint and asks for scoring on the
                // next frame.
                this.shotDone = true;
                this.shotTriggered = true;
                break;
            }
            case -2:
            case KEY_NUM8: {
                // Screen y grows downward, so a positive velocity moves the cursor down; keys only
                // take effect while a target is armed and the cursor is not at that edge.
                if (!this.targetActive || this.aimY >= 40) break;
                this.aimVelY = 2;
                break;
            }
            case -4:
            case KEY_NUM6: {
                if (!this.targetActive || this.aimX >= 30) break;
                this.aimVelX = 2;
                break;
            }
            case -3:
            case KEY_NUM4: {
                if (!this.targetActive || this.aimX <= -30) break;
                this.aimVelX = -2;
                break;
            }
            case -1:
            case KEY_NUM2: {
                if (!this.targetActive || this.aimY <= -40) break;
                this.aimVelY = -2;
            }
        }
    }

    protected final void keyReleased(int keyCode) {
        // Releasing either horizontal key stops horizontal motion, even if the other one is still
        // held.
        switch (keyCode) {
            case -2:
            case KEY_NUM8: {
                this.aimVelY = 0;
                break;
            }
            case -4:
            case KEY_NUM6:
            case -3:
            case KEY_NUM4: {
                this.aimVelX = 0;
                break;
            }
            case -1:
            case KEY_NUM2: {
                this.aimVelY = 0;
            }
        }
    }

    /**
     * Per-round reset of the scrolling target state; fresh arrays drop the previous round's
     * markers and scores, while totalScore, round and history stay as they are.
     */
    public final void resetTargets() {
        this.targetHit = false;
        this.shotCount = 0;
        this.scrollOffset = 0;
        this.targetIndex = 0;
        this.hitX = new int[20];
        this.hitY = new int[20];
        this.hitOffsets = new int[20];
        this.hitScores = new String[20];
        for (int i = 0; i < this.hitScores.length; ++i) {
            this.hitScores[i] = "0";
        }
    }

    /**
     * Full reset for a new game; besides all phase flags and counters it also empties history and
     * the menu's playerEntries.
     */
    public final void resetGame() {
        this.targetHit = false;
        this.shotCount = 0;
        this.scrollOffset = 0;
        this.targetIndex = 0;
        this.hitX = new int[20];
        this.hitY = new int[20];
        this.hitOffsets = new int[20];
        this.hitScores = new String[20];
        for (int i = 0; i < this.hitScores.length; ++i) {
            this.hitScores[i] = "0";
        }
        this.slideY = 50;
        this.round = 1;
        this.tick = 0;
        this.paused = false;
        this.menuRequested = false;
        this.shotDone = false;
        this.targetActive = false;
        this.scoreShowing = false;
        this.shotTriggered = false;
        this.roundOver = false;
        this.phaseTimer = 0;
        this.scoreList = new Vector(10);
        this.gameOver = false;
        this.resultTimer = 0;
        this.panelTimer = 0;
        this.panelOffsetY = 56;
        this.totalScore = 0;
        this.aimX = 0;
        this.aimY = 0;
        this.aimVelX = 0;
        this.aimVelY = 0;
        this.moveX = 0;
        this.moveY = 0;
        this.impactX = 0;
        this.impactY = 0;
        this.shotX = 0;
        this.shotY = 0;
        if (history.size() != 0) {
            history.removeAllElements();
        }
        if (ShootGameMIDlet.menu.playerEntries.size() != 0) {
            ShootGameMIDlet.menu.playerEntries.removeAllElements();
        }
    }

    /**
     * Plays the shot sound from the player prepared in the constructor; it is skipped when the
     * player is null and failures are only printed.
     */
    private void startMusic() {
        if (this.midiPlayer != null) {
            try {
                this.midiPlayer.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }
}
