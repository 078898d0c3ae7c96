/*
 * Runs a single shooting event as a full-screen canvas whose paint method doubles as the game
 * loop, advancing every timer, scroll offset, cursor drift and animation by one step per call.
 * keyPressed and keyReleased only set flags and aim velocities, and the next paint acts on them.
 * Each shot moves through these phases: a round banner or a 50-frame wait, live aiming, then for
 * gameModeFlag 0 a swing and zoomed landing, and finally a sliding score panel. After the panel
 * the next shot starts, or control returns to ShootGameMIDlet.menu at screenState 14. The common
 * loader and one of the two mode loaders must run before painting, because paint draws those
 * images directly.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * A full-screen Canvas that runs one event chosen by gameModeFlag. Event 0 shows a single target with
 * a swing and a zoomed landing, and any other value scrolls a row of targets past the cursor.
 * Animation and timers advance once per paint call.
 */
public final class ShootGameScreen extends Canvas
    implements ColorScheme
{

    /**
     * Sets the per-shot animation counters to their idle values (-1 means the first increment
     * gives frame 0), sizes the per-target arrays for up to twenty targets, and places the round
     * banner (bannerY 50) and the score panel (panelY 56) at their off-screen start positions.
     */
    public ShootGameScreen()
    {
        swinging = false;
        hitPhase = 0;
        resultFrame = 0;
        targetIndex = 0;
        // popupX, hitX, hitY and hitScores are indexed by targetIndex, so twenty slots cover the
        // largest target count.
        popupX = new int[20];
        hitX = new int[20];
        hitY = new int[20];
        hitScores = (new String[] {
            "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", 
            "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"
        });
        ballFrame = -1;
        stickFrame = -1;
        stickAnimFrame = -1;
        panelOffsetY = -20;
        bannerY = 50;
        round = 1;
        digitImages = new Image[10];
        ballFrames = new Image[8];
        stickFrames = new Image[8];
        trees = new Image[4];
        // 224 is the start of the countdown that paint decrements by 10 per frame after a shot in
        // gameModeFlag 0.
        fallDistance = 224;
        panelY = 56;
        // Full-screen mode lets the 128-pixel-wide layout used throughout paint start at the
        // top-left corner.
        super.setFullScreenMode(true);
    }

    public final void paint(Graphics g)
    {
        // tick only drives the drift timing (tick % 10), so wrapping at 2000 keeps it bounded
        // without changing that pattern, because 2000 is a multiple of 10.
        tick = tick >= 2000 ? 0 : tick + 1;
        g.setColor(0);
        g.fillRect(0, 128, 128, 158);
        // An exit set in keyPressed is carried out at the start of the next paint. Images are
        // released, the menu is shown with screenState 4, and the flag is cleared so the exit
        // happens only once.
        if(exitRequested)
        {
            releaseImages();
            ShootGameMIDlet.menu.loadImages();
            ShootGameMIDlet.displayState = 1;
            ShootGameMIDlet.menu.screenState = 4;
            ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.menu);
            exitRequested = false;
            return;
        }
        // Returning here freezes every counter except tick, so play, the banner and the panel all
        // resume exactly where they stopped when the pause key is pressed again.
        if(paused)
        {
            g.setColor(0);
            g.fillRect(0, 54, 128, 20);
            g.setColor(0xffffff);
            FontRenderer.draw(g, "PAUSE", 64, 59, 20, FontRenderer.NORMAL_STYLE);
            return;
        }
        // gameModeFlag 0 draws only the sky image. Every other value draws the static layered
        // scenery that the scrolling code below then paints over.
        if(ShootGameMIDlet.menu.gameModeFlag == 0)
            g.drawImage(skyImage, 0, 0, 20);
        else
        {
            g.drawImage(skyImage, 0, 0, 20);
            g.drawImage(bgLayerC, 0, 80, 20);
            g.drawImage(water, 15, 86, 20);
            g.drawImage(backGround, 0, 77, 20);
            g.drawImage(frontGround, 0, 98, 20);
            g.drawImage(trees[2], 0, 71, 20);
            g.drawImage(stand, 0, 109, 20);
        }
        if(inPlay && !resultShowing)
        {
            if(ShootGameMIDlet.menu.gameModeFlag != 0)
            {
                // bgScrollA steps by 7 from 0 until it passes 128 (126 becomes 133) and then
                // restarts. The two frontGround copies at -bgScrollA and 128 - bgScrollA tile
                // seamlessly across the 128-pixel width.
                if(bgScrollA < 0x80)
                    bgScrollA += 7;
                else
                    bgScrollA = 0;
                // cloudScroll runs 0..384 in steps of 2 and moves the far scenery layers more
                // slowly than the targets, which move 7 per frame through scrollX.
                if(cloudScroll < 384)
                    cloudScroll += 2;
                else
                    cloudScroll = 0;
                scrollX += 7;
                g.drawImage(bgLayerB, 128 - cloudScroll, 82, 20);
                g.drawImage(bgLayerA, 256 - cloudScroll, 84, 20);
                // Between 256 and 384 the near scenery is drawn a second time 384 px to the right,
                // so it re-enters from the right edge before cloudScroll wraps back to 0.
                if(cloudScroll > 0x100 && cloudScroll < 384)
                {
                    g.drawImage(bgLayerC, 384 - cloudScroll, 80, 20);
                    g.drawImage(water, 399 - cloudScroll, 86, 20);
                    g.drawImage(trees[2], 385 - cloudScroll, 71, 20);
                    g.drawImage(trees[3], 516 - cloudScroll, 73, 20);
                } else
                {
                    g.drawImage(bgLayerC, 0 - cloudScroll, 80, 20);
                    g.drawImage(water, 15 - cloudScroll, 86, 20);
                    g.drawImage(trees[2], 1 - cloudScroll, 71, 20);
                    g.drawImage(trees[3], 132 - cloudScroll, 73, 20);
                }
                g.drawImage(trees[2], 222 - cloudScroll, 68, 20);
                g.drawImage(trees[2], 346 - cloudScroll, 69, 20);
                g.drawImage(trees[3], 290 - cloudScroll, 80, 20);
                g.drawImage(trees[3], 364 - cloudScroll, 77, 20);
                int targets;
                // There are twenty targets in quick play and in round 7 of a tournament, and ten
                // otherwise. The same rule sets the shot limit in keyPressed and the panel size in
                // drawScorePanel.
                if(ShootGameMIDlet.menu.tournamentFlag == 0 || ShootGameMIDlet.menu.tournamentFlag == 1 && round == 7)
                    targets = 20;
                else
                    targets = 10;
                // Target i sits at x = 128 + 115 i - scrollX. targetIndex becomes the first target
                // not yet 17 px past the left edge, capped at the last one. With scrollX 270,
                // target 0 is at -142 and target 1 at -27, so targetIndex becomes 2.
                for(int i = 0; i < targets; i++)
                {
                    g.drawImage(target, (128 + i * 115) - scrollX, 0, 20);
                    g.drawImage(flag, 50 + ((128 + i * 115) - scrollX), 50, 20);
                    if((128 + i * 115) - scrollX < -17 && i < targets - 1)
                        targetIndex = i + 1;
                }

                g.drawImage(frontGround, 0 - bgScrollA, 98, 20);
                g.drawImage(frontGround, 128 - bgScrollA, 98, 20);
                g.drawImage(stand, 0, 109, 20);
                int targetX = (128 + targetIndex * 115) - scrollX;
                int aimCenterX = 104 + aimX;
                // 134 - 60 - 20 puts the aim point 54 px below aimY, the same vertical offset the
                // gameModeFlag 1 cursor is drawn at.
                int aimCenterY = 134 + aimY - 60 - 20;
                // The latch gives one shot per target. Entering range clears shotPending once,
                // firing sets it again, and only leaving range rearms the latch. Outside the range
                // shotPending stays true, so keyPressed refuses to fire.
                if(Math.abs(targetX - aimCenterX) <= 111 && Math.abs(0 - aimCenterY) <= 111)
                {
                    if(!onTarget)
                    {
                        shotPending = false;
                        onTarget = true;
                    }
                } else
                {
                    onTarget = false;
                    shotPending = true;
                }
                // A slot with recorded hit coordinates shows its popup. It moves left 7 px per
                // frame, matching the scrollX step, so it travels with its target. Scores of 10
                // (1.0) or less, including an unscored "0", are labelled Miss.
                for(int i = 0; i < targets; i++)
                    if(hitX[i] != 0 && hitY[i] != 0)
                        if(Integer.parseInt(hitScores[i]) > 10)
                        {
                            popupX[i] -= 7;
                            g.setColor(0xff0000);
                            g.fillArc(hitX[i] - 4 + popupX[i], hitY[i] - 4, 8, 8, 0, 360);
                            FontRenderer.draw(g, hitScores[i], hitX[i] + popupX[i], hitY[i], 0, FontRenderer.NORMAL_STYLE);
                        } else
                        {
                            popupX[i] -= 7;
                            FontRenderer.draw(g, "Miss", hitX[i] + popupX[i], hitY[i], 0, FontRenderer.MISS_STYLE);
                        }

                // The round ends once the last target is 115 px past the left edge. With ten
                // targets, 176 + 9 × 115 = 1211, so scrollX must exceed 1326, which at 7 per frame
                // is frame 190.
                if((176 + (targets - 1) * 115) - scrollX < -115)
                {
                    showScore = true;
                    inPlay = false;
                    scrollX = 0;
                }
            } else
            {
                // Anchor 3 centres the single target on the screen centre (64, 64).
                g.drawImage(target, 64, 64, 3);
            }
            // In gameModeFlag 0 a pending shot counts fallDistance down by 10 per frame. Once it is
            // 20 or below, play stops and the result animation starts.
            if(shotPending)
            {
                // Starting at 224 and stepping by 10, the value reaches 14 after 21 frames, so
                // play stops on the 22nd frame after the shot.
                if(ShootGameMIDlet.menu.gameModeFlag == 0 && inPlay)
                    if(fallDistance > 20)
                        fallDistance -= 10;
                    else
                    {
                        inPlay = false;
                        if(ShootGameMIDlet.menu.gameModeFlag == 0)
                            resultShowing = true;
                    }
                System.gc();
            }
        }
        if(inPlay)
            if(ShootGameMIDlet.menu.gameModeFlag == 0)
            {
                // the cursor drifts randomly; a new drift direction is picked every 10 frames
                if(tick % 10 == 0)
                {
                    // random.nextInt() % 2 is -1, 0 or 1, so the absolute value picks direction 0
                    // or 1 with no other case reaching the switches.
                    moveX = Math.abs(random.nextInt() % 2);
                    moveY = Math.abs(random.nextInt() % 2);
                }
                // Direction 0 pulls aimY down to 10 and direction 1 pushes it up to 40, so drift
                // alone keeps the cursor in aimX -30..30 and aimY 10..40.
                switch(moveY)
                {
                case 0:
                    if(aimY > 10)
                        aimY--;
                    break;

                case 1:
                    if(aimY < 40)
                        aimY++;
                    break;
                }
                switch(moveX)
                {
                case 0:
                    if(aimX > -30)
                        aimX--;
                    break;

                case 1:
                    if(aimX < 30)
                        aimX++;
                    break;
                }
                // The key-driven velocity of ±2 from keyPressed is added on top of the drift every
                // frame until keyReleased zeroes it.
                if(aimX > -30 && aimX < 30)
                    aimX += aimVelX;
                if(aimY + aimVelY > -40 && aimY + aimVelY < 40)
                    aimY += aimVelY;
                // Anchor 3 centres the cursor image on (64 + aimX, 62 + aimY).
                g.drawImage(cursor, 64 + aimX, 62 + aimY, 3);
            } else
            {
                // gameModeFlag 1 drifts in a tighter box: aimX -5..5 and aimY -10..20.
                if(tick % 10 == 0)
                {
                    moveX = Math.abs(random.nextInt() % 2);
                    moveY = Math.abs(random.nextInt() % 2);
                }
                switch(moveY)
                {
                case 0:
                    if(aimY > -10)
                        aimY--;
                    break;

                case 1:
                    if(aimY < 20)
                        aimY++;
                    break;
                }
                switch(moveX)
                {
                case 0:
                    if(aimX > -5)
                        aimX--;
                    break;

                case 1:
                    if(aimX < 5)
                        aimX++;
                    break;
                }
                if(aimX > -5 && aimX < 5)
                    aimX += aimVelX;
                if(aimY + aimVelY > -40 && aimY + aimVelY < 40)
                    aimY += aimVelY;
                // This is drawn top-left anchored at y = 54 + aimY, the same point that the hit
                // test and scoring treat as the aim position.
                g.drawImage(cursor, 64 + aimX, (134 + aimY) - 60 - 20, 20);
            }
        // This idle phase runs between shots. It puts the swing state back to its start, restores
        // the fallDistance countdown and draws the ball ready on its base.
        if(!inPlay && !resultShowing && !showScore)
        {
            swinging = true;
            resultFrame = 0;
            fallDistance = 224;
            g.drawImage(base, 64, 108, 20);
            g.drawImage(ball, 57, 88, 20);
            g.drawImage(stickFrames[0], -10, -40, 20);
            // scoreList is filled only in gameModeFlag 0, so gameModeFlag 1 always takes the
            // banner path, while gameModeFlag 0 shows it only before the first of its ten shots.
            if(scoreList.size() == 0)
            {
                // The banner rises 4 px per frame from 50 until it passes -42, which takes 24
                // frames (50 - 96 = -46), and then holds while timer counts to 50.
                if(bannerY >= -42)
                {
                    bannerY -= 4;
                    System.out.println("here");
                    g.drawImage(roundBackground, 0, (128 + bannerY) - 2, 20);
                    // "Round n" appears only in a tournament before round 7. Quick play
                    // (tournamentFlag 0) and round 7 both show "Final Round".
                    if(round != 7 && ShootGameMIDlet.menu.tournamentFlag != 0)
                        roundFont.drawText(g, (new StringBuffer()).append("Round ").append(round).toString(), 32, 128 + bannerY + 25, 20);
                    else
                        roundFont.drawText(g, "Final Round", 32, 128 + bannerY + 25, 20);
                } else
                {
                    if(timer < 50)
                    {
                        timer++;
                    } else
                    {
                        timer = 0;
                        bannerY = 50;
                        inPlay = true;
                        // nextInt() % 30 can be negative, so aimX starts anywhere in -29..29,
                        // while aimY starts in 10..49.
                        aimX = random.nextInt() % 30;
                        aimY = Math.abs(random.nextInt() % 40) + 10;
                    }
                    roundFont.selectColor(ROUND_STYLE);
                    g.drawImage(roundBackground, 0, (128 + bannerY) - 2, 20);
                    if(round != 7 && ShootGameMIDlet.menu.tournamentFlag != 0)
                        roundFont.drawText(g, (new StringBuffer()).append("Round ").append(round).toString(), 32, 128 + bannerY + 25, 20);
                    else
                        roundFont.drawText(g, "Final Round", 32, 128 + bannerY + 25, 20);
                }
            }else
            if(timer >= 50)
            {
                timer = 0;
                bannerY = 50;
                inPlay = true;
                aimX = random.nextInt() % 30;
                aimY = Math.abs(random.nextInt() % 40) + 10;
            } else
            {
                timer++;
            }
            // This also runs on the frame where the branches above raise timer to 50, before
            // either one resets it. So for gameModeFlag 1, play starts here with its own placement:
            // aimX in -59..-1 and aimY in -20..-11.
            if(timer >= 50 && ShootGameMIDlet.menu.gameModeFlag == 1)
            {
                timer = 0;
                bannerY = 50;
                inPlay = true;
                aimX = random.nextInt() % 30 - 30;
                aimY = Math.abs(random.nextInt() % 10) - 20;
                ballFrame = -1;
                stickFrame = -1;
            }
        } else
        if(!fireRequested)
        {
            g.drawImage(base, 64, 108, 20);
            if(ShootGameMIDlet.menu.gameModeFlag == 0)
            {
                if(hitPhase == 1)
                    g.drawImage(ball, 57, 88, 20);
                // swinging is set in the idle phase and cleared when a shot fires, so the waggle
                // plays only while aiming.
                if(swinging)
                {
                    g.drawImage(ball, 57, 88, 20);
                    stickAnimFrame++;
                    // The waggle is a 25-frame cycle of five-frame steps using stick images 0, 1,
                    // 2, 1 and 0. stickAnimFrame starts at -1, so the first increment shows frame
                    // 0.
                    if(stickAnimFrame < 25)
                        if(stickAnimFrame < 5)
                            g.drawImage(stickFrames[0], -10, -40, 20);
                        else
                        if(stickAnimFrame < 10)
                            g.drawImage(stickFrames[1], -10, -40, 20);
                        else
                        if(stickAnimFrame < 15)
                            g.drawImage(stickFrames[2], -10, -40, 20);
                        else
                        if(stickAnimFrame < 20)
                            g.drawImage(stickFrames[1], -10, -40, 20);
                        else
                            g.drawImage(stickFrames[0], -10, -40, 20);
                    else
                    {
                        stickAnimFrame = 0;
                        g.drawImage(stickFrames[0], -10, -40, 20);
                    }
                }
            } else
            {
                g.drawImage(ball, 57, 88, 20);
                g.drawImage(stickFrames[0], -10, -40, 20);
            }
        } else
        {
            // This branch runs for one frame only, because fireRequested is cleared here. hitPhase
            // 1 keeps the ball drawn until the result animation starts its flight.
            hitPhase = 1;
            swinging = false;
            fireRequested = false;
            stickAnimFrame = -1;
            if(ShootGameMIDlet.menu.gameModeFlag == 0)
            {
                // scale the aim offset into the zoomed map, using fixed-point arithmetic
                if(Math.abs(aimX) < 8)
                {
                    // Small offsets use 13/8 = 1.625 and larger ones use 18/11 ≈ 1.636. For
                    // example, aimX 6 gives 6 × 1.625 = 9.75 before conversion to the pixel offset
                    // ballX.
                    shotDx = GameMath.multiply(GameMath.toFixed(aimX), GameMath.divide(GameMath.toFixed(13), GameMath.toFixed(8)));
                    ballX = GameMath.toInt(shotDx);
                } else
                {
                    shotDx = GameMath.multiply(GameMath.toFixed(aimX), GameMath.divide(GameMath.toFixed(18), GameMath.toFixed(11)));
                    ballX = GameMath.toInt(shotDx);
                }
                if(Math.abs(aimY) < 8)
                {
                    shotDy = GameMath.multiply(GameMath.toFixed(aimY), GameMath.divide(GameMath.toFixed(13), GameMath.toFixed(8)));
                    ballY = GameMath.toInt(shotDy);
                } else
                {
                    shotDy = GameMath.multiply(GameMath.toFixed(aimY), GameMath.divide(GameMath.toFixed(18), GameMath.toFixed(11)));
                    ballY = GameMath.toInt(shotDy);
                }
            } else
            {
                g.drawImage(stickFrames[7], -10, -40, 20);
                g.drawImage(ballFrames[1], 52, 16, 20);
            }
            if(ShootGameMIDlet.menu.gameModeFlag == 0)
            {
                // The score is 109 minus the radial distance of the landing point, stored as
                // tenths. A shot landing 10 units away stores "99", which the panel shows as 9.9.
                // Only the first ten shots are recorded.
                int distance = GameMath.sqrt(GameMath.add(GameMath.multiply(shotDx, shotDx), GameMath.multiply(shotDy, shotDy)));
                if(scoreList.size() < 10)
                {
                    scoreList.addElement(String.valueOf(109 - GameMath.toInt(distance)));
                    score += 109 - GameMath.toInt(distance);
                }
            } else
            {
                System.out.println((new StringBuffer()).append("n=").append(targetIndex).toString());
                // The target centre is 55 px right of the target's left edge and 55 px down. The
                // aim point uses 64 + aimX, as the cursor is drawn, rather than the 104 + aimX
                // used by the range test.
                int targetCenterX = GameMath.toFixed((128 + targetIndex * 115 - scrollX) + 55);
                int targetCenterY = GameMath.toFixed(55);
                int aimScreenX = GameMath.toFixed(64 + aimX);
                int aimScreenY = GameMath.toFixed((134 + aimY) - 60 - 20);
                int distance = GameMath.sqrt(GameMath.add(GameMath.multiply(Math.abs(targetCenterX - aimScreenX), Math.abs(targetCenterX - aimScreenX)), GameMath.multiply(Math.abs(targetCenterY - aimScreenY), Math.abs(targetCenterY - aimScreenY))));
                // Recording nonzero hit coordinates is what makes the popup loop draw this
                // target's label on later frames.
                hitX[targetIndex] = GameMath.toInt(aimScreenX);
                hitY[targetIndex] = GameMath.toInt(aimScreenY);
                if(targetIndex < 20)
                {
                    // Distance is scaled by 10/4 = 2.5. A distance of 20 scores 109 - 50 = 59,
                    // shown as 5.9. From about 43.6 onward the result is 0 or less, nothing is
                    // stored, the slot keeps "0", and it counts as a miss.
                    int distanceScale = GameMath.divide(GameMath.toFixed(10), GameMath.toFixed(4));
                    if(109 - GameMath.toInt(GameMath.multiply(distance, distanceScale)) > 0)
                    {
                        hitScores[targetIndex] = String.valueOf(109 - GameMath.toInt(GameMath.multiply(distance, distanceScale)));
                        score += 109 - GameMath.toInt(GameMath.multiply(distance, distanceScale));
                    }
                }
                System.out.println((new StringBuffer()).append("score2:[").append(targetIndex).append("]=").append(hitScores[targetIndex]).toString());
                System.out.println((new StringBuffer()).append("totalScore=").append(score).toString());
            }
            g.setColor(65280);
            g.drawLine((128 + targetIndex * 115) - scrollX, 132, (128 + targetIndex * 115) - scrollX, 134);
        }
        if(resultShowing)
        {
            // The result sequence lasts 99 frames. Frames 1..39 show the swing and flight, and
            // frames 40..99 show the zoomed landing.
            resultTicks++;
            if(resultTicks < 100)
                if(resultTicks < 40)
                {
                    // stickFrame runs through the eight swing images, with the ball still drawn
                    // for the first six. After that ballFrame steps two frames per image through
                    // ballFrames 0..7, and the last three are drawn lower and lower as the ball
                    // drops.
                    stickFrame++;
                    if(stickFrame < 8)
                    {
                        if(stickFrame < 6)
                            g.drawImage(ball, 57, 88, 20);
                        g.drawImage(stickFrames[stickFrame], -10, -40, 20);
                    } else
                    {
                        hitPhase = 0;
                        ballFrame++;
                        if(ballFrame < 2)
                            g.drawImage(ballFrames[0], 58, 16, 20);
                        else
                        if(ballFrame < 4)
                            g.drawImage(ballFrames[1], 58, 16, 20);
                        else
                        if(ballFrame < 6)
                            g.drawImage(ballFrames[2], 58, 16, 20);
                        else
                        if(ballFrame < 8)
                            g.drawImage(ballFrames[3], 58, 16, 20);
                        else
                        if(ballFrame < 10)
                            g.drawImage(ballFrames[4], 58, 16, 20);
                        else
                        if(ballFrame < 12)
                            g.drawImage(ballFrames[5], 58, 30, 20);
                        else
                        if(ballFrame < 14)
                            g.drawImage(ballFrames[6], 58, 50, 20);
                        else
                        if(ballFrame < 16)
                            g.drawImage(ballFrames[7], 58, 80, 20);
                    }
                } else
                {
                    // The zoom map is clipped to a 71×70 box and offset by the landing point, so
                    // the spot at (91, 91) marks where the ball came down relative to the map.
                    g.setClip(57, 54, 71, 70);
                    g.drawImage(zoomMap, 91 - ballX, 91 - ballY, 3);
                    g.setClip(0, 0, 128, 128);
                    g.drawImage(zoomSpot, 91, 91, 3);
                    resultFrame++;
                    // The ball approaches the spot diagonally (118, then 108, then 98) and settles
                    // at 91 from resultFrame 8.
                    if(resultFrame < 2)
                        g.drawImage(ballFrames[0], 118, 118, 3);
                    else
                    if(resultFrame < 4)
                        g.drawImage(ballFrames[0], 118, 118, 3);
                    else
                    if(resultFrame < 6)
                        g.drawImage(ballFrames[0], 108, 108, 3);
                    else
                    if(resultFrame < 8)
                        g.drawImage(ballFrames[0], 98, 98, 3);
                    else
                    if(ballX >= -7 && ballX <= 7 && ballY >= -7 && ballY <= 7)
                    {
                        if(resultFrame < 14)
                        {
                            g.drawImage(ballFrames[0], 91, 91, 3);
                            g.drawImage(ballOverlayA, 91, 91, 3);
                            g.drawImage(ballOverlayB, 91, 91, 3);
                        }
                    } else
                    {
                        g.drawImage(ballFrames[0], 91, 91, 3);
                    }
                    // Anchor 40 aligns the border's bottom-right corner with the screen corner
                    // (128, 128).
                    g.drawImage(zoomBorder, 128, 128, 40);
                }
            else
            {
                // Resetting the frame counters here lets the next shot replay the animation from
                // its first frame, and showScore hands the following frames to the panel.
                ballFrame = -1;
                stickFrame = -1;
                resultTicks = 0;
                resultShowing = false;
                showScore = true;
            }
        }
        drawScorePanel(g);
    }

    /**
     * Draws the shot grid and total while the panel slides up, holds it for 50 frames, then either
     * lets the next shot start or records the total in scoreHistory and leaves for screenState 14.
     * It does nothing unless showScore is set.
     */
    private void drawScorePanel(Graphics g)
    {
        if(!showScore)
            return;
        String pointString = null;
        int isFinalRound = 0;
        // Anchor 33 places the banner's bottom centre at 128 + panelY, so the banner rises as
        // panelY falls.
        if(ShootGameMIDlet.menu.gameModeFlag == 0)
            g.drawImage(qualifyBanner, 63, 128 + panelY, 33);
        else
        if(ShootGameMIDlet.menu.tournamentFlag != 0 && (ShootGameMIDlet.menu.tournamentFlag != 1 || round != 7))
        {
            isFinalRound = 0;
            panelOffsetY = -20;
            g.drawImage(qualifyBanner, 64, (128 + panelY) - 22, 33);
        } else
        {
            isFinalRound = 1;
            panelOffsetY = -20;
            g.drawImage(finalBanner, 64, 128 + panelY + 5, 33);
        }
        int totalPoints;
        // gameModeFlag 0 lists only the shots taken so far, while gameModeFlag 1 lists every
        // target slot, hits and misses alike.
        if(ShootGameMIDlet.menu.gameModeFlag == 0)
            totalPoints = scoreList.size();
        else
        if(ShootGameMIDlet.menu.tournamentFlag == 0 || ShootGameMIDlet.menu.tournamentFlag == 1 && round == 7)
            totalPoints = 20;
        else
            totalPoints = 10;
        for(int pointNumber = 0; pointNumber < totalPoints; pointNumber++)
        {
            if(ShootGameMIDlet.menu.gameModeFlag == 0)
                pointString = (String)scoreList.elementAt(pointNumber);
            else
                pointString = hitScores[pointNumber];
            if(ShootGameMIDlet.menu.gameModeFlag == 0)
            {
                // Shots sit six per row, 21 px apart, starting at x = 3. A three-digit score such
                // as "105" is drawn as 10.5, and a two-digit one such as "95" as 9.5. Shot 7, for
                // example, is in column 1 (x = 24) on the second row, 11 px lower.
                if(pointString.length() > 2)
                {
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(0, 1))], (10 + (pointNumber % 6) * 21 + 15) - 22, 128 + panelY + panelOffsetY + (pointNumber / 6) * 11, 36);
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(1, 2))], (14 + (pointNumber % 6) * 21 + 15) - 22, 128 + panelY + panelOffsetY + (pointNumber / 6) * 11, 36);
                    g.drawImage(dot, (18 + (pointNumber % 6) * 21 + 15) - 22, 128 + panelY + panelOffsetY + (pointNumber / 6) * 11, 36);
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(2))], (22 + (pointNumber % 6) * 21 + 15) - 22, 128 + panelY + panelOffsetY + (pointNumber / 6) * 11, 36);
                } else
                {
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(0, 1))], (11 + (pointNumber % 6) * 21 + 15) - 22, 128 + panelY + panelOffsetY + (pointNumber / 6) * 11, 36);
                    g.drawImage(dot, (15 + (pointNumber % 6) * 21 + 15) - 22, 128 + panelY + panelOffsetY + (pointNumber / 6) * 11, 36);
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(1))], (19 + (pointNumber % 6) * 21 + 15) - 22, 128 + panelY + panelOffsetY + (pointNumber / 6) * 11, 36);
                }
                // scores are kept in tenths; show them with one decimal place
                String scorePoints = String.valueOf(score);
                // This is drawn inside the loop, so it appears only once at least one shot is
                // listed. A total below 10 has no leading digit: 5 is shown as ".5".
                FontRenderer.draw(g, (new StringBuffer()).append(scorePoints.substring(0, scorePoints.length() - 1)).append(".").append(scorePoints.substring(scorePoints.length() - 1)).toString(), 94, (128 + panelY + panelOffsetY) + 6, 0, FontRenderer.SCORE_STYLE);
            } else
            {
                // A score below 1.0, such as "5", is drawn as 0.5.
                if(pointString.length() == 1 && !pointString.equals("0"))
                    pointString = "0" + pointString;
                if(pointString.length() > 2)
                {
                    // In gameModeFlag 1 the row comes from (23 - n) / 6, so shots 0..5 sit three rows
                    // (36 px) above shots 18 and 19.
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(0, 1))], (10 + (pointNumber % 6) * 21 + 15) - 22, ((128 + panelY + panelOffsetY) - ((23 - pointNumber) / 6) * 12) + 13, 36);
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(1, 2))], (14 + (pointNumber % 6) * 21 + 15) - 22, ((128 + panelY + panelOffsetY) - ((23 - pointNumber) / 6) * 12) + 13, 36);
                    g.drawImage(dot, (18 + (pointNumber % 6) * 21 + 15) - 22, ((128 + panelY + panelOffsetY) - ((23 - pointNumber) / 6) * 12) + 13, 36);
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(2))], (22 + (pointNumber % 6) * 21 + 15) - 22, ((128 + panelY + panelOffsetY) - ((23 - pointNumber) / 6) * 12) + 13, 36);
                } else
                if(pointString.length() == 1)
                {
                    // A slot still holding "0" shows "-.-" in place of a score.
                    FontRenderer.draw(g, "-.-", (11 + (pointNumber % 6) * 21 + 13) - 22, ((128 + panelY - 5 + panelOffsetY) - ((23 - pointNumber) / 6) * 12) + 13, 0, FontRenderer.SCORE_STYLE);
                } else
                {
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(0, 1))], (11 + (pointNumber % 6) * 21 + 15) - 22, ((128 + panelY + panelOffsetY) - ((23 - pointNumber) / 6) * 12) + 13, 36);
                    g.drawImage(dot, (15 + (pointNumber % 6) * 21 + 15) - 22, ((128 + panelY + panelOffsetY) - ((23 - pointNumber) / 6) * 12) + 13, 36);
                    g.drawImage(digitImages[Integer.parseInt(pointString.substring(1))], (19 + (pointNumber % 6) * 21 + 15) - 22, ((128 + panelY + panelOffsetY) - ((23 - pointNumber) / 6) * 12) + 13, 36);
                }
                String scorePoints = String.valueOf(score);
                String scoreDisplay = (new StringBuffer()).append(scorePoints.substring(0, scorePoints.length() - 1)).append(".").append(scorePoints.substring(scorePoints.length() - 1)).toString();
                // The total is positioned differently for the final-round banner and the qualify
                // banner, because the two banners are placed at different heights.
                if(isFinalRound != 0)
                    FontRenderer.draw(g, scoreDisplay, 96, (128 + panelY + panelOffsetY) + 6, 0, FontRenderer.SCORE_STYLE);
                else
                    FontRenderer.draw(g, scoreDisplay, 94, (128 + panelY) - 37, 0, FontRenderer.SCORE_STYLE);
            }
        }

        // The panel rises 5 px per frame from 56 until it reaches -4 (12 frames), then panelTicks
        // holds it for 50 frames before the code below runs once.
        if(panelY > 0)
        {
            panelY -= 5;
        } else
        {
            if(panelTicks < 50)
            {
                panelTicks++;
                return;
            }
            // gameModeFlag 0 ends the round only after the tenth stored shot. Earlier shots just
            // close the panel, and the next shot starts after the 50-frame wait.
            if(ShootGameMIDlet.menu.gameModeFlag == 0)
            {
                // Clearing shotPending lets keyPressed accept the next shot once the idle phase
                // restarts play.
                shotPending = false;
                if(scoreList.size() == 10)
                {
                    // For quick play the total is appended to scoreHistory as a string of tenths
                    // and the shot list is emptied before the screen switch.
                    if(ShootGameMIDlet.menu.tournamentFlag == 0)
                    {
                        ShootGameMIDlet.menu.scoresPending = true;
                        String pointScoreString = String.valueOf(score);
                        scoreHistory.addElement(pointScoreString);
                        scoreList.removeAllElements();
                        endPending = true;
                        goToNextScreen();
                        gameOver = true;
                    }
                    // A tournament sets gameOver only after round 7. Earlier rounds still move to
                    // the next screen.
                    if(ShootGameMIDlet.menu.tournamentFlag == 1 && round <= 7)
                    {
                        ShootGameMIDlet.menu.scoresPending = true;
                        String pointScoreString = String.valueOf(score);
                        scoreHistory.addElement(pointScoreString);
                        scoreList.removeAllElements();
                        endPending = true;
                        goToNextScreen();
                        if(round == 7)
                            gameOver = true;
                    }
                }
            } else
            {
                shotPending = false;
                if(ShootGameMIDlet.menu.tournamentFlag == 0)
                {
                    ShootGameMIDlet.menu.scoresPending = true;
                    String pointScoreString = String.valueOf(score);
                    scoreHistory.addElement(pointScoreString);
                    // Only quick play refills hitScores with "0" here. The tournament branch below
                    // leaves the per-target arrays as they are.
                    hitScores = new String[20];
                    for(int i = 0; i < hitScores.length; i++)
                        hitScores[i] = "0";

                    endPending = true;
                    goToNextScreen();
                    gameOver = true;
                }
                if(ShootGameMIDlet.menu.tournamentFlag == 1 && round <= 7)
                {
                    ShootGameMIDlet.menu.scoresPending = true;
                    String pointScoreString = String.valueOf(score);
                    scoreHistory.addElement(pointScoreString);
                    endPending = true;
                    goToNextScreen();
                    if(round == 7)
                        gameOver = true;
                }
            }
            // Putting the panel back at its start and clearing showScore returns the next paint to
            // the idle phase, unless the screen has just been switched away.
            panelY = 56;
            panelTicks = 0;
            showScore = false;
        }
    }

    /**
     * endPending ensures the switch to screenState 14 happens only once per request.
     */
    private void goToNextScreen()
    {
        // The images are released before the switch, so the load methods must run again before
        // this canvas is shown once more.
        if(endPending)
        {
            releaseImages();
            ShootGameMIDlet.menu.loadImages();
            ShootGameMIDlet.displayState = 1;
            ShootGameMIDlet.menu.screenState = 14;
            ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.menu);
            endPending = false;
        }
    }

    /**
     * Loads the images that paint draws in both modes: the ball, base, panel digits and dot, the
     * eight ball-flight frames and the eight stick frames. The loop bounds follow the array sizes
     * set in the constructor.
     */
    public final void loadCommonImages()
    {
        ballOverlayA = ImageLoader.load("/ball_a.png");
        ballOverlayB = ImageLoader.load("/ball_b.png");
        qualifyBanner = ImageLoader.load("/L2/sbg_L2_qualify.png");
        ball = ImageLoader.load("/ball.png");
        base = ImageLoader.load("/base.png");
        dot = ImageLoader.load("/panel/dot.png");
        zoomBorder = ImageLoader.load("/zoom/border.png");
        // Digit i comes from /panel/i.png, so digitImages[d] is the image for digit d, which is
        // how drawScorePanel indexes it.
        for(int i = 0; i < digitImages.length; i++)
            digitImages[i] = ImageLoader.load((new StringBuffer()).append("/panel/").append(i).append(".png").toString());

        for(int i = 0; i < ballFrames.length; i++)
            ballFrames[i] = ImageLoader.load((new StringBuffer()).append("/ball/ball").append(i).append(".png").toString());

        for(int i = 0; i < stickFrames.length; i++)
            stickFrames[i] = ImageLoader.load((new StringBuffer()).append("/stick/brassie").append(i).append(".png").toString());

    }

    /**
     * Loads the scrolling scenery, trees and flag, which are drawn only when gameModeFlag is not 0.
     * It also fills the shared target, cursor, sky and round banner slots.
     */
    public final void loadRapidImages()
    {
        System.out.println("rapid");
        target = ImageLoader.load("/L2/target.png");
        cursor = ImageLoader.load("/L2/cursor.png");
        roundBackground = ImageLoader.load("/L2/roundbg_rapid.png");
        finalBanner = ImageLoader.load("/L2/sbg_L2_Final.png");
        skyImage = ImageLoader.load("/L2/sky.png");
        bgLayerA = ImageLoader.load("/L2/bg0a.png");
        bgLayerB = ImageLoader.load("/L2/bg0b.png");
        bgLayerC = ImageLoader.load("/L2/bg0c.png");
        stand = ImageLoader.load("/L2/stand.png");
        water = ImageLoader.load("/L2/water.png");
        frontGround = ImageLoader.load("/L2/bg_front.png");
        backGround = ImageLoader.load("/L2/bgback.png");
        // Slots 2 and 3 are the only tree images that paint draws, and trees is sized 4 in the
        // constructor.
        for(int i = 0; i < 4; i++)
            trees[i] = ImageLoader.load((new StringBuffer()).append("/L2/tr").append(i).append(".png").toString());

        flag = ImageLoader.load("/L2/flag.png");
    }

    /**
     * Fills the shared target, sky, cursor and round-banner slots with their alternative images,
     * and loads the zoom map and spot drawn by the gameModeFlag 0 landing animation.
     */
    public final void loadAirRifleImages()
    {
        System.out.println("airrifle");
        target = ImageLoader.load("/map.png");
        skyImage = ImageLoader.load("/bg.png");
        cursor = ImageLoader.load("/cursor.png");
        roundBackground = ImageLoader.load("/roundbg.png");
        zoomSpot = ImageLoader.load("/zoom/spot.png");
        zoomMap = ImageLoader.load("/zoom/map.png");
    }

    /**
     * Drops this canvas's image references and the music reference, then requests a collection, so
     * the menu can load its own images. It is called just before each hand-over to the menu.
     */
    private void releaseImages()
    {
        for(int i = 0; i < 4; i++)
            trees[i] = null;

        zoomMap = null;
        flag = null;
        backGround = null;
        frontGround = null;
        water = null;
        stand = null;
        bgLayerA = null;
        bgLayerB = null;
        bgLayerC = null;
        base = null;
        ball = null;
        skyImage = null;
        target = null;
        cursor = null;
        for(int i = 0; i < digitImages.length; i++)
            digitImages[i] = null;

        for(int i = 0; i < ballFrames.length; i++)
            ballFrames[i] = null;

        for(int i = 0; i < stickFrames.length; i++)
            stickFrames[i] = null;

        dot = null;
        qualifyBanner = null;
        zoomBorder = null;
        music = null;
        roundBackground = null;
        if(zoomSpot != null)
            zoomSpot = null;
        if(finalBanner != null)
            finalBanner = null;
        System.gc();
    }

    /**
     * The negative codes are device keys paired with the keypad keys.
     */
    protected final void keyPressed(int key)
    {
        // Each case pairs a device key code with a keypad constant, so both keys behave the same.
        switch(key)
        {
        case -7:
        case KEY_POUND:
            paused = !paused;
            break;

        case -6:
        case KEY_STAR:
            // While paused the star key does nothing, so the game must be unpaused before it can
            // be left.
            if(!paused)
                exitRequested = true;
            else
                break;
            break;

        case -5:
        case KEY_NUM5:
            // Firing requires active play, no pending shot and no pause. gameModeFlag 1 also caps
            // shots at the number of targets.
            if(inPlay && !shotPending && !paused)
                if(ShootGameMIDlet.menu.gameModeFlag == 1)
                {
                    System.out.println("-----------------------------playing-------------------------------");
                    int totalTargets;
                    if(ShootGameMIDlet.menu.tournamentFlag == 0 || ShootGameMIDlet.menu.tournamentFlag == 1 && round == 7)
                        totalTargets = 20;
                    else
                        totalTargets = 10;
                    // shotCount counts shots already taken this round and is cleared only by
                    // resetTargets or resetGame. Once it reaches the target count, further fire
                    // presses are ignored.
                    if(shotCount < totalTargets)
                    {
                        shotPending = true;
                        fireRequested = true;
                        shotCount++;
                        System.out.println((new StringBuffer()).append("count=").append(shotCount).toString());
                    }
                } else
                {
                    // In gameModeFlag 0 shotPending blocks further shots until drawScorePanel
                    // clears it after the panel hold.
                    shotPending = true;
                    fireRequested = true;
                }
            break;

        case -4:
        case KEY_NUM6:
            // The bound check happens only at press time. paint then applies the ±2 velocity every
            // frame within its own limits until the key is released.
            if(inPlay && aimX < 30)
                aimVelX = 2;
            break;

        case -3:
        case KEY_NUM4:
            if(inPlay && aimX > -30)
                aimVelX = -2;
            break;

        case -2:
        case KEY_NUM8:
            if(inPlay && aimY < 40)
                aimVelY = 2;
            break;

        case -1:
        case KEY_NUM2:
            if(inPlay && aimY > -40)
                aimVelY = -2;
            break;
        }
    }

    protected final void keyReleased(int key)
    {
        // Releasing a direction key zeroes only its own axis, so holding a horizontal and a
        // vertical key together moves diagonally.
        switch(key)
        {
        case -4:
        case KEY_NUM6:
            aimVelX = 0;
            break;

        case -3:
        case KEY_NUM4:
            aimVelX = 0;
            break;

        case -2:
        case KEY_NUM8:
            aimVelY = 0;
            break;

        case -1:
        case KEY_NUM2:
            aimVelY = 0;
            break;
        }
    }

    /**
     * Clears only the per-target state for gameModeFlag 1: scroll position, target index, shot
     * count and hit data, with "0" in every score slot. The round, total score and history are
     * left unchanged.
     */
    public final void resetTargets()
    {
        onTarget = false;
        shotCount = 0;
        scrollX = 0;
        targetIndex = 0;
        // New arrays are allocated rather than zeroed in place. The popup loop treats zero hit
        // coordinates as no hit.
        hitX = new int[20];
        hitY = new int[20];
        popupX = new int[20];
        hitScores = new String[20];
        for(int i = 0; i < hitScores.length; i++)
            hitScores[i] = "0";

    }

    /**
     * Full reset for a new game, including scoreHistory and the menu's playerEntries.
     */
    public final void resetGame()
    {
        onTarget = false;
        shotCount = 0;
        scrollX = 0;
        targetIndex = 0;
        hitX = new int[20];
        hitY = new int[20];
        popupX = new int[20];
        hitScores = new String[20];
        for(int i = 0; i < hitScores.length; i++)
            hitScores[i] = "0";

        bannerY = 50;
        round = 1;
        tick = 0;
        paused = false;
        exitRequested = false;
        shotPending = false;
        inPlay = false;
        resultShowing = false;
        fireRequested = false;
        showScore = false;
        timer = 0;
        // A fresh scoreList makes the next idle phase show the round banner again, because the
        // banner appears only while the list is empty.
        scoreList = new Vector(10);
        gameOver = false;
        resultTicks = 0;
        panelTicks = 0;
        panelY = 56;
        score = 0;
        aimX = 0;
        aimY = 0;
        aimVelX = 0;
        aimVelY = 0;
        moveX = 0;
        moveY = 0;
        ballX = 0;
        ballY = 0;
        shotDx = 0;
        shotDy = 0;
        // Clearing scoreHistory and the menu's playerEntries here means totals from earlier games
        // are gone once a new game starts.
        if(scoreHistory.size() != 0)
            scoreHistory.removeAllElements();
        if(ShootGameMIDlet.menu.playerEntries.size() != 0)
            ShootGameMIDlet.menu.playerEntries.removeAllElements();
    }

    /**
     * Toggled by the pound key or code -7. While it is set paint draws only the PAUSE strip.
     */
    private boolean paused;
    /**
     * Set by the star key or code -6 and acted on at the start of the next paint.
     */
    private boolean exitRequested;
    /**
     * Blocks firing. It is set by a shot, and in gameModeFlag 1 also while no target is in range.
     * drawScorePanel or re-entering a target's range clears it.
     */
    private boolean shotPending;
    /**
     * True while the cursor is live. In gameModeFlag 1 it also drives the target scroll.
     */
    private boolean inPlay;
    /**
     * True during the gameModeFlag 0 swing and zoom animation, counted by resultTicks.
     */
    private boolean resultShowing;
    /**
     * Set by the fire key and consumed by exactly one paint, which scores the shot.
     */
    private boolean fireRequested;
    /**
     * Hands paint over to drawScorePanel until the panel hold finishes.
     */
    private boolean showScore;
    /**
     * Set when the quick-play game or tournament round 7 finishes, and read outside this class.
     */
    boolean gameOver;
    /**
     * Guards goToNextScreen so one request switches screens at most once.
     */
    private boolean endPending;
    /**
     * Latch for the range test in paint, so entering a target's range clears shotPending only
     * once.
     */
    private boolean onTarget;
    private boolean swinging;
    private int timer;
    private int shotCount;
    private int scrollX;
    /**
     * 1 from the firing frame until the swing animation releases the ball, and 0 otherwise.
     */
    private int hitPhase;
    private int resultFrame;
    /**
     * Index of the nearest target not yet scrolled past, which is the one a shot scores against.
     */
    private int targetIndex;
    /**
     * Horizontal drift of each hit popup, decreased by 7 per frame.
     */
    private int popupX[];
    private int hitX[];
    private int hitY[];
    /**
     * Per-target scores in tenths as strings. "0" means no scoring hit.
     */
    private String hitScores[];
    private int ballFrame;
    private int stickFrame;
    private int stickAnimFrame;
    private int panelOffsetY;
    /**
     * Vertical offset of the round banner below y 128, falling from 50 to about -46.
     */
    private int bannerY;
    /**
     * Current tournament round. Round 7 is treated as the final, with twenty targets.
     */
    int round;
    private Player music;
    private Image roundBackground;
    private Image ballOverlayA;
    private Image ballOverlayB;
    private Image skyImage;
    private Image target;
    private Image cursor;
    private Image base;
    private Image dot;
    private Image qualifyBanner;
    private Image zoomBorder;
    /**
     * Up to ten gameModeFlag 0 shot scores as strings in tenths, in firing order.
     */
    private Vector scoreList;
    private Random random;
    private Image digitImages[];
    private Image ballFrames[];
    private Image stickFrames[];
    private Image ball;
    private Image zoomSpot;
    private Image finalBanner;
    private Image zoomMap;
    private Image bgLayerA;
    private Image bgLayerB;
    private Image bgLayerC;
    private Image stand;
    private Image water;
    private Image frontGround;
    private Image backGround;
    private Image flag;
    private Image trees[];
    private int bgScrollA;
    private int cloudScroll;
    private int tick;
    private int resultTicks;
    private int panelTicks;
    /**
     * Running total in tenths. It is set back to 0 only by resetGame.
     */
    int score;
    /**
     * Cursor offsets from the screen centre, moved by random drift and by key velocity.
     */
    private int aimX;
    private int aimY;
    /**
     * Key-driven cursor velocity, ±2 while a direction key is held and 0 otherwise.
     */
    private int aimVelX;
    private int aimVelY;
    /**
     * Current drift direction per axis, 0 or 1, re-picked every 10 ticks.
     */
    private int moveX;
    private int moveY;
    /**
     * Landing offset in pixels of the gameModeFlag 0 shot, used to place the zoom map.
     */
    private int ballX;
    private int ballY;
    /**
     * Scaled aim offsets in GameMath's fixed-point form, kept for the distance calculation.
     */
    private int shotDx;
    private int shotDy;
    /**
     * One total per finished round or game, as a string in tenths. It is read outside this class.
     */
    Vector scoreHistory;
    /**
     * Frames-to-result countdown after a gameModeFlag 0 shot. The idle phase resets it to 224.
     */
    private int fallDistance;
    /**
     * Vertical offset of the score panel below y 128, sliding from 56 to -4.
     */
    private int panelY;
    String message;
    String caption;

    {
        // This initializer runs before the constructor body, so scoreList, random and scoreHistory
        // already exist when resetGame or paint first touches them.
        scoreList = new Vector(10);
        random = new Random();
        scoreHistory = new Vector();
    }
}
