/*
 * Plays out one card as an animated change to two castles and their walls, then shows the result,
 * a summary table and the score screen. Before run is invoked, the static card, turn and game
 * references must be set. run applies the card's special effect to the shared counters in
 * GameCanvas and splits its damage into pending wall and castle amounts. It then slides the card
 * into view and lets animateBattle count those amounts down one unit per frame. paint chooses what
 * to draw from the screen field, and because repaintNow waits for each paint, the sleeps in run
 * pace the animation. keyPressed reads the flags left by run and by the paint methods to return to
 * the game, open the summary table or the score screen, or leave for the main menu or the
 * score-saving canvas.
 */
package game;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class BattleCanvas extends FullCanvas implements Runnable {
    /**
     * Signed change still to apply to the left walls: positive adds, negative removes. run sets it
     * and animateBattle moves it one unit toward zero per frame. The other three pending fields
     * work the same way for the left castle and the right side.
     */
    private int pendingLeftWalls;
    private int pendingLeftCastle;
    private int pendingRightWalls;
    private int pendingRightCastle;
    /**
     * Top-left corner of the card frame drawn by drawCardDetails. The two slide methods move it
     * and every part of the card is drawn at an offset from it.
     */
    private int cardX;
    private int cardY;
    /**
     * Shared with other classes. Value 1 makes a card's effects favour the left counters and
     * slides the card up; 3 adds the pass overlay and the extra hand-back steps; 0 keeps the
     * display on this canvas after the animation.
     */
    public static int turn;
    /**
     * Card being resolved, or null when the turn is a pass. run alters some of its effect fields
     * before reading them.
     */
    public static Card card;
    /**
     * Selects what paint draws: 1 game sequence or board, 2 card details, 3 battle board, 5
     * result, 6 summary table, 7 score. Any other value, including the initial 0, draws only the
     * demo overlay.
     */
    private int screen;
    int roll;
    /**
     * Result text set by animateBattle and shown by drawResultScreen.
     */
    private String message;
    public static RomMIDlet midlet;
    public static GameCanvas gameCanvas;
    private Random random;
    private MainMenuCanvas mainMenu;
    public static CardDeck data;
    public static Sound sound;
    /**
     * Written by drawScoreScreen during paint, so it holds the total shown on screen when the
     * right soft key passes it to ScoreCanvas.
     */
    private int totalScore;
    /**
     * True only when the right castle fell, which decides what the first key after the battle
     * opens.
     */
    private boolean playerWon;
    /**
     * Set once the score screen has been painted. From then on the soft keys lead to the menu or
     * to saving instead of back to the game.
     */
    private boolean scoreShown;
    /**
     * Set by animateBattle when either castle reaches zero or below. It also stops drawGame from
     * handing control back to the game.
     */
    private boolean battleEnded;
    /**
     * Set by run when turn 3 ends with no card, so the next right soft key draws a card for the
     * game before switching to it.
     */
    private boolean menuPending;

    public BattleCanvas() {
        // With screen 0, paint draws nothing but the demo overlay until run or a key picks a
        // screen.
        screen = 0;
        message = "";
        totalScore = 0;
        playerWon = false;
        scoreShown = false;
        battleEnded = false;
        menuPending = false;
    }

    /**
     * Key codes -6 and -7 are the left and right soft keys. All other keys are ignored unless the
     * battle has ended.
     */
    public void keyPressed(int key) {
        // once the battle is over any key leaves the result screen, and does nothing else
        if (battleEnded && !scoreShown) {
            // A win goes to the score screen on this canvas, and a loss goes straight to a new
            // main menu.
            if (playerWon) {
                screen = 7;
                repaintNow();
            } else {
                mainMenu = new MainMenuCanvas(midlet, data);
                Display.getDisplay(midlet).setCurrent(mainMenu);
                // The field only carries the new menu long enough to show it.
                mainMenu = null;
            }
            return;
        }

        switch (key) {
            // Right soft key: saves the score once the score screen has been painted, otherwise
            // returns to the game canvas.
            case -7:
                if (scoreShown) {
                    // The label joins the first four characters of the two selected character
                    // names around "-vs-", and the score is the total from the last score-screen
                    // paint.
                    ScoreCanvas scoreCanvas = new ScoreCanvas(midlet, data,
                            CharacterSelect.characterNames[CharacterSelect.selectedIndex].substring(0, 4) + "-vs-" + CharacterSelect.characterNames[CharacterSelect.selectedCharacter].substring(0, 4),
                            String.valueOf(totalScore));
                    Display.getDisplay(midlet).setCurrent(scoreCanvas);
                } else {
                    // The flag is cleared before drawing, so a second press does not draw another
                    // card.
                    if (menuPending) {
                        menuPending = false;
                        gameCanvas.drawCard();
                    }
                    Display.getDisplay(midlet).setCurrent(gameCanvas);
                }
                break;

            // Left soft key: main menu after the score screen, otherwise the resource summary
            // table.
            case -6:
                if (scoreShown) {
                    mainMenu = new MainMenuCanvas(midlet, data);
                    Display.getDisplay(midlet).setCurrent(mainMenu);
                    mainMenu = null;
                } else {
                    screen = 6;
                    repaintNow();
                }
                break;
        }
    }

    /**
     * Draws a top cap and then one 3-pixel slice per wall point, with the stack ending at y 183.
     * Example: 10 walls put the cap at 153 and slices from 156 to 183. Zero walls draw nothing.
     */
    private void drawLeftWalls(Graphics g) {
        if (GameCanvas.playerWalls > 0) {
            g.drawImage(ImageAssets.resourceIconP, 39, 183 - 3 * GameCanvas.playerWalls, Graphics.TOP | Graphics.LEFT);
            for (int i = 0; i < GameCanvas.playerWalls; i++) {
                g.drawImage(ImageAssets.resourceIconQ, 39, 186 - 3 * GameCanvas.playerWalls + 3 * i, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Same stack as drawLeftWalls at x 124, driven by the opponent wall count.
     */
    private void drawRightWalls(Graphics g) {
        if (GameCanvas.opponentWalls > 0) {
            g.drawImage(ImageAssets.resourceIconP, 124, 183 - 3 * GameCanvas.opponentWalls, Graphics.TOP | Graphics.LEFT);
            for (int i = 0; i < GameCanvas.opponentWalls; i++) {
                g.drawImage(ImageAssets.resourceIconQ, 124, 186 - 3 * GameCanvas.opponentWalls + 3 * i, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Each castle point above 20 raises the castle images by 5 pixels. Example: castle 30 puts the
     * main image at y 64 instead of 114.
     */
    private void drawLeftCastle(Graphics g) {
        g.drawImage(ImageAssets.resourceIconI, 0, 114 - (GameCanvas.playerCastle - 20) * 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.resourceIconJ, 0, 73 - (GameCanvas.playerCastle - 20) * 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.resourceIconK, 20, 120 - (GameCanvas.playerCastle - 20) * 5, Graphics.TOP | Graphics.LEFT);
        // From 25 points up, castle minus 24 filler tiles are stacked 5 pixels apart, starting 93
        // pixels below the main image. Castle 30 draws 6 tiles from y 157.
        if (GameCanvas.playerCastle >= 25) {
            for (int i = 0; i <= GameCanvas.playerCastle - 25; i++) {
                g.drawImage(ImageAssets.resourceIconO, 0, 114 - (GameCanvas.playerCastle - 20) * 5 + 93 + i * 5, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Mirror of drawLeftCastle on the right edge. The shared images are flipped horizontally
     * through the Nokia DirectGraphics extension, while the right-side roof and side images are
     * drawn as they are.
     */
    private void drawRightCastle(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        dg.drawImage(ImageAssets.resourceIconI, 144, 114 - (GameCanvas.opponentCastle - 20) * 5, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        g.drawImage(ImageAssets.resourceIconL, 151, 73 - (GameCanvas.opponentCastle - 20) * 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.resourceIconM, 143, 120 - (GameCanvas.opponentCastle - 20) * 5, Graphics.TOP | Graphics.LEFT);
        if (GameCanvas.opponentCastle >= 25) {
            for (int i = 0; i <= GameCanvas.opponentCastle - 25; i++) {
                DirectGraphics dg2 = DirectUtils.getDirectGraphics(g);
                dg2.drawImage(ImageAssets.resourceIconO, 153, 114 - (GameCanvas.opponentCastle - 20) * 5 + 93 + i * 5, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
    }

    /**
     * Turns the pending amounts into frames. The frame count is the largest single change on
     * either side, and the screen is repainted after each frame. The Graphics argument is not used
     * for drawing; frames go through repaintNow.
     */
    public void animateBattle(Graphics g) {
        int leftWallSteps;
        // A wall loss cannot remove more than the walls there are, so the wall step count is
        // capped at the current walls. Example: pending -7 with 4 walls needs 4 steps.
        if (pendingLeftWalls > 0) {
            leftWallSteps = pendingLeftWalls;
        } else if (Math.abs(pendingLeftWalls) > GameCanvas.playerWalls) {
            leftWallSteps = GameCanvas.playerWalls;
        } else {
            leftWallSteps = Math.abs(pendingLeftWalls);
        }

        int leftSteps;
        // A side needs as many frames as its larger change. Example: walls -3 and castle -5 give 5
        // frames.
        if (Math.abs(pendingLeftCastle) > leftWallSteps) {
            leftSteps = Math.abs(pendingLeftCastle);
        } else {
            leftSteps = leftWallSteps;
        }

        int rightWallSteps;
        if (pendingRightWalls > 0) {
            rightWallSteps = pendingRightWalls;
        } else if (Math.abs(pendingRightWalls) > GameCanvas.opponentWalls) {
            rightWallSteps = GameCanvas.opponentWalls;
        } else {
            rightWallSteps = Math.abs(pendingRightWalls);
        }

        int rightSteps;
        if (Math.abs(pendingRightCastle) > rightWallSteps) {
            rightSteps = Math.abs(pendingRightCastle);
        } else {
            rightSteps = rightWallSteps;
        }

        // Both sides move in the same frames, so the longer side sets the total.
        int maxSteps;
        if (leftSteps > rightSteps) {
            maxSteps = leftSteps;
        } else {
            maxSteps = rightSteps;
        }

        // move the counters one unit per frame; stop early when a castle falls
        for (int step = 0; ; step++) {
            // A normal finish holds the board for a second, leaves battleEnded false and lets
            // drawGame continue the turn.
            if (step >= maxSteps) {
                pause(1000);
                return;
            }

            if (pendingLeftCastle > 0) {
                GameCanvas.playerCastle++;
                pendingLeftCastle--;
            } else if (pendingLeftCastle < 0) {
                GameCanvas.playerCastle--;
                pendingLeftCastle++;
            }

            if (pendingLeftWalls > 0) {
                GameCanvas.playerWalls++;
                pendingLeftWalls--;
            } else if (pendingLeftWalls < 0 && GameCanvas.playerWalls > 0) {
                GameCanvas.playerWalls--;
                pendingLeftWalls++;
            }

            if (pendingRightCastle > 0) {
                GameCanvas.opponentCastle++;
                pendingRightCastle--;
            } else if (pendingRightCastle < 0) {
                GameCanvas.opponentCastle--;
                pendingRightCastle++;
            }

            if (pendingRightWalls > 0) {
                GameCanvas.opponentWalls++;
                pendingRightWalls--;
            } else if (pendingRightWalls < 0 && GameCanvas.opponentWalls > 0) {
                GameCanvas.opponentWalls--;
                pendingRightWalls++;
            }

            // Checked after both sides moved, so if both castles reach zero in the same frame the
            // result below reports a win.
            if (GameCanvas.opponentCastle <= 0 || GameCanvas.playerCastle <= 0) {
                break;
            }

            // The tick sound is restarted each frame. Frames that end the battle break out before
            // it plays.
            if (MainMenuCanvas.soundEnabled == 1) {
                sound.stop();
                sound.play(1);
            }

            screen = 3;
            repaintNow();
            pause(200);
        }

        // Reached only through the break above, meaning a castle has fallen.
        battleEnded = true;

        if (GameCanvas.opponentCastle <= 0) {
            message = "Hai vinto!";
            screen = 5;
            playerWon = true;
            repaintNow();
        } else {
            message = "Hai perso..";
            screen = 5;
            playerWon = false;
            repaintNow();
        }

        System.gc();
    }

    /**
     * Draws the card large on screen 2: frame, stat panel, costs, picture, name and description.
     * The border value picks the frame and which of the three costs takes the first slot.
     */
    public void drawCardDetails(Graphics g) {
        g.setColor(0x1E1E1E);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
        g.drawImage(ImageAssets.resourceIconH, ScreenInfo.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(0x1E1E1E);

        // In each case the leading cost is always shown. The other two are shown only when
        // positive: the first of them that is shown takes the slot at +40, and the third cost
        // moves to the slot at +66 only when both others are shown. A border outside 1–3 draws no
        // frame or costs.
        switch (card.border) {
            case 1:
                g.drawImage(ImageAssets.cardKindOne, cardX, cardY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.statPanel, cardX + 8, cardY + 61, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.statIconA, cardX + 20, cardY + 112, Graphics.TOP | Graphics.LEFT);
                g.drawString(String.valueOf(card.cost0), cardX + 10, cardY + 114, Graphics.TOP | Graphics.LEFT);
                if (card.cost1 > 0) {
                    g.drawImage(ImageAssets.statIconB, cardX + 49, cardY + 114, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(card.cost1), cardX + 40, cardY + 114, Graphics.TOP | Graphics.LEFT);
                    if (card.cost2 > 0) {
                        g.drawImage(ImageAssets.statIconC, cardX + 77, cardY + 111, Graphics.TOP | Graphics.LEFT);
                        g.drawString(String.valueOf(card.cost2), cardX + 66, cardY + 114, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (card.cost2 > 0) {
                    g.drawImage(ImageAssets.statIconC, cardX + 49, cardY + 111, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(card.cost2), cardX + 40, cardY + 114, Graphics.TOP | Graphics.LEFT);
                }
                break;

            case 2:
                g.drawImage(ImageAssets.cardKindTwo, cardX, cardY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.statPanel, cardX + 8, cardY + 61, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.statIconB, cardX + 20, cardY + 114, Graphics.TOP | Graphics.LEFT);
                g.drawString(String.valueOf(card.cost1), cardX + 10, cardY + 114, Graphics.TOP | Graphics.LEFT);
                if (card.cost0 > 0) {
                    g.drawImage(ImageAssets.statIconA, cardX + 49, cardY + 113, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(card.cost0), cardX + 40, cardY + 114, Graphics.TOP | Graphics.LEFT);
                    if (card.cost2 > 0) {
                        g.drawImage(ImageAssets.statIconC, cardX + 77, cardY + 111, Graphics.TOP | Graphics.LEFT);
                        g.drawString(String.valueOf(card.cost2), cardX + 66, cardY + 114, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (card.cost2 > 0) {
                    g.drawImage(ImageAssets.statIconC, cardX + 49, cardY + 111, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(card.cost2), cardX + 40, cardY + 114, Graphics.TOP | Graphics.LEFT);
                }
                break;

            case 3:
                g.drawImage(ImageAssets.cardKindThree, cardX, cardY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.statPanel, cardX + 8, cardY + 61, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.statIconC, cardX + 20, cardY + 111, Graphics.TOP | Graphics.LEFT);
                g.drawString(String.valueOf(card.cost2), cardX + 10, cardY + 114, Graphics.TOP | Graphics.LEFT);
                if (card.cost0 > 0) {
                    g.drawImage(ImageAssets.statIconA, cardX + 49, cardY + 113, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(card.cost0), cardX + 40, cardY + 114, Graphics.TOP | Graphics.LEFT);
                    if (card.cost1 > 0) {
                        g.drawImage(ImageAssets.statIconB, cardX + 77, cardY + 114, Graphics.TOP | Graphics.LEFT);
                        g.drawString(String.valueOf(card.cost1), cardX + 66, cardY + 114, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (card.cost1 > 0) {
                    g.drawImage(ImageAssets.statIconB, cardX + 49, cardY + 114, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(card.cost1), cardX + 40, cardY + 114, Graphics.TOP | Graphics.LEFT);
                }
                break;
        }

        // The picture and text are drawn after the frame so they sit on top of it.
        g.drawImage(card.image, cardX + 8, cardY + 8, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0x1E1E1E);
        g.drawString(card.name, cardX + 9, cardY + 63, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        // description lines are vertically centred depending on how many are filled
        if (!card.description[2].equals("                ")) {
            g.drawString(card.description[0], cardX + 9, cardY + 77, Graphics.TOP | Graphics.LEFT);
            g.drawString(card.description[1], cardX + 9, cardY + 88, Graphics.TOP | Graphics.LEFT);
            g.drawString(card.description[2], cardX + 9, cardY + 99, Graphics.TOP | Graphics.LEFT);
        } else if (!card.description[1].equals("                ")) {
            g.drawString(card.description[0], cardX + 9, cardY + 82, Graphics.TOP | Graphics.LEFT);
            g.drawString(card.description[1], cardX + 9, cardY + 96, Graphics.TOP | Graphics.LEFT);
        } else if (!card.description[0].equals("                ")) {
            g.drawString(card.description[0], cardX + 9, cardY + 89, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Turn 1 intro: nine frames 20 ms apart move the card from y 196, below the board, up to y 36.
     */
    private void slideCardsUp(Graphics g) {
        cardX = 35;
        screen = 2;

        // Each repaintNow paints screen 2 at the new cardY before the pause, which is what makes
        // the slide visible.
        for (int i = 0; i < 9; i++) {
            cardY = 196 - i * 20;
            repaintNow();
            pause(20);
        }

        repaintNow();
    }

    /**
     * Other turns: nine frames move the card from y -116, above the screen, down to y 44.
     */
    private void slideCardsDown(Graphics g) {
        cardX = 35;
        screen = 2;

        for (int i = 0; i < 9; i++) {
            cardY = -116 + i * 20;
            repaintNow();
            pause(20);
        }

        repaintNow();
    }

    /**
     * Shared board: both portraits in red and blue frames, both castles and wall stacks, the
     * ground pieces and the numbers. Castles come before walls so the walls draw over them.
     */
    private void drawBattleScreen(Graphics g) {
        g.setColor(0x1E1E1E);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
        g.drawImage(ImageAssets.resourceIconH, ScreenInfo.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(ImageAssets.cardBacks[CharacterSelect.selectedIndex], 3, 3, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xE40303);
        g.drawRect(2, 2, 41, 41);
        g.drawImage(ImageAssets.cardBacks[CharacterSelect.selectedCharacter], 173, 3, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0x03A1E0);
        g.drawRect(132, 2, 41, 41);
        drawLeftCastle(g);
        drawRightCastle(g);
        drawLeftWalls(g);
        drawRightWalls(g);
        g.drawImage(ImageAssets.resourceIconN, 0, 183, Graphics.TOP | Graphics.LEFT);
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        dg.drawImage(ImageAssets.resourceIconN, 99, 183, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        drawCounters(g);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0xFFFFFF);
        // The soft-key labels appear only on turn 0, matching the keys handled in keyPressed.
        if (turn == 0) {
            g.drawString("Indietro", 174, 195, Graphics.TOP | Graphics.RIGHT);
            g.drawString("Dettagli", 2, 195, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Each number follows its object: castle numbers rise 5 pixels per point above 20 and wall
     * numbers 3 pixels per wall, using the same scales as the castle and wall drawings.
     */
    private void drawCounters(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0x1E1E1E);
        g.drawString(String.valueOf(GameCanvas.playerCastle), 3, 70 - (GameCanvas.playerCastle - 20) * 5, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.opponentCastle), 160, 70 - (GameCanvas.opponentCastle - 20) * 5, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.playerWalls), 40, 170 - 3 * GameCanvas.playerWalls, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.opponentWalls), 123, 170 - 3 * GameCanvas.opponentWalls, Graphics.TOP | Graphics.LEFT);
    }

    private void drawGame(Graphics g) {
        // run calls this with no Graphics to play the card sequence on the battle thread, so each
        // frame that the slides and animateBattle paint reaches the screen. paint draws the board.
        if (g == null) {
            // The card is on screen for the slide and stays there through the 1.5-second pause,
            // before animateBattle switches to the board.
            if (turn == 1) {
                slideCardsUp(g);
            } else {
                slideCardsDown(g);
            }

            pause(1500);
            animateBattle(g);
            if (!battleEnded) {
                // A card that moves no walls or castles leaves its details on screen 2; the next
                // showing of this canvas, perhaps with no card, starts from the board instead.
                screen = 3;
                // On turn 3, cards 2, 5, 26 and 28 call into the game instead of showing it, while
                // every other card draws and switches back to the game. On turn 0 the display stays on
                // this canvas.
                if (turn == 3) {
                    if (card.id == 2) {
                        gameCanvas.runComputerTurn();
                    } else if (card.id == 5 || card.id == 26 || card.id == 28) {
                        gameCanvas.opponentPlay();
                    } else {
                        gameCanvas.drawCard();
                        Display.getDisplay(midlet).setCurrent(gameCanvas);
                    }
                } else if (turn != 0) {
                    Display.getDisplay(midlet).setCurrent(gameCanvas);
                }
            }
        } else if (card == null) {
            // With no card, screen 1 shows the board. On turn 3 it adds the opponent-passes banner
            // and the soft-key labels that drawBattleScreen shows only on turn 0.
            drawBattleScreen(g);
            if (turn == 3) {
                g.drawImage(ImageAssets.resourceIconF, 34, 89, Graphics.TOP | Graphics.LEFT);
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.setColor(0xFFFFFF);
                g.drawString("L'avv. passa", ScreenInfo.width >> 1, ScreenInfo.height - 9 >> 1, Graphics.HCENTER | Graphics.TOP);
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString("Indietro", 174, 195, Graphics.TOP | Graphics.RIGHT);
                g.drawString("Dettagli", 2, 195, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Repeats the board so the final wall and castle counts stay visible, then puts the result
     * banner and a prompt over it. The prompt's wording follows playerWon, matching what
     * keyPressed does next.
     */
    private void drawResultScreen(Graphics g) {
        g.setColor(0x1E1E1E);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
        g.drawImage(ImageAssets.resourceIconH, ScreenInfo.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(ImageAssets.cardBacks[CharacterSelect.selectedIndex], 3, 3, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xE40303);
        g.drawRect(2, 2, 41, 41);
        g.drawImage(ImageAssets.cardBacks[CharacterSelect.selectedCharacter], 173, 3, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0x03A1E0);
        g.drawRect(132, 2, 41, 41);
        drawLeftCastle(g);
        drawRightCastle(g);
        drawLeftWalls(g);
        drawRightWalls(g);
        g.drawImage(ImageAssets.resourceIconN, 0, 183, Graphics.TOP | Graphics.LEFT);
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        dg.drawImage(ImageAssets.resourceIconN, 99, 183, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        drawCounters(g);
        g.drawImage(ImageAssets.resourceIconF, 34, 89, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(0xFFFFFF);
        g.drawString(message, ScreenInfo.width >> 1, ScreenInfo.height - 9 >> 1, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (playerWon) {
            g.drawString("Premi un tasto per calc. punteggio", 88, ScreenInfo.height - 5, Graphics.BASELINE | Graphics.HCENTER);
        } else {
            g.drawString("Premi un tasto per torn. al menu", 88, ScreenInfo.height - 5, Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    /**
     * Score screen. Painting it also sets totalScore and scoreShown, so keyPressed relies on at
     * least one paint of screen 7 having happened.
     */
    public void drawScoreScreen(Graphics g) {
        g.setColor(0x1E1E1E);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
        g.drawImage(ImageAssets.resourceIconE, ScreenInfo.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(ImageAssets.resourceIconG, ScreenInfo.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(0xFFFFFF);
        g.drawString("Punteggio", ScreenInfo.width / 2, 10, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Castello: " + GameCanvas.playerCastle + " X 1000 = +" + 1000 * GameCanvas.playerCastle, ScreenInfo.width / 2, 40, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Mura: " + GameCanvas.playerWalls + " X 300 = +" + 300 * GameCanvas.playerWalls, ScreenInfo.width / 2, 60, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Mura avv.: " + GameCanvas.opponentWalls + " X 150 = -" + 150 * GameCanvas.opponentWalls, ScreenInfo.width / 2, 80, Graphics.HCENTER | Graphics.TOP);
        // The left gains minus the right bonuses, summed over the three pairs. Example: 3, 2, 1
        // against 2, 2, 2 gives 0, so 0 points.
        int bonusSum = GameCanvas.gainOne - GameCanvas.maxBonusOne + GameCanvas.gainTwo - GameCanvas.maxBonusTwo + GameCanvas.gainThree - GameCanvas.maxBonusThree;
        g.drawString("Diff. gen.: " + bonusSum + " X 100 = " + bonusSum * 100, ScreenInfo.width / 2, 100, Graphics.HCENTER | Graphics.TOP);
        // Same difference for resources at 50 points each. Example: 10, 5, 8 against 6, 7, 4 gives
        // 4 - 2 + 4 = 6, which is 300 points.
        int resourceSum = GameCanvas.resourceOne - GameCanvas.maxResourceOne + GameCanvas.resourceTwo - GameCanvas.maxResourceTwo + GameCanvas.resourceThree - GameCanvas.maxResourceThree;
        g.drawString("Diff. ris.: " + resourceSum + " X 50 = " + resourceSum * 50, ScreenInfo.width / 2, 120, Graphics.HCENTER | Graphics.TOP);
        g.drawLine(13, 140, 163, 140);
        // The total is the sum of the five lines above. Example: castle 30, walls 10, opponent
        // walls 4 and both differences 0 give 30000 + 3000 - 600 = 32400.
        totalScore = 1000 * GameCanvas.playerCastle + 300 * GameCanvas.playerWalls - 150 * GameCanvas.opponentWalls + bonusSum * 100 + resourceSum * 50;
        g.drawString("TOTALE punti: " + totalScore, ScreenInfo.width / 2, 160, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Menu", 11, ScreenInfo.height - 11, Graphics.BASELINE | Graphics.LEFT);
        g.drawString("Salva", 165, ScreenInfo.height - 11, Graphics.BASELINE | Graphics.RIGHT);
        // Set at the end of the paint, so the next soft key acts on the score screen.
        scoreShown = true;
    }

    /**
     * Two panels at the top for the left and right sides: the red one shows resource and gain
     * counters, the blue one shows the matching max counters. The panels are drawn over whatever
     * the screen already holds.
     */
    public void drawSummaryTable(Graphics g) {
        g.setColor(0xF5EBD6);
        g.fillRect(3, 3, 70, 72);
        g.fillRect(103, 3, 70, 72);
        g.setColor(0xE40303);
        g.drawRect(2, 2, 70, 72);
        g.setColor(0x03A1E0);
        g.drawRect(102, 2, 70, 72);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(0x1E1E1E);
        g.drawImage(ImageAssets.statIconA, 19, 6, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.resourceOne), 5, 6, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.statIconB, 16, 30, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.resourceTwo), 5, 30, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.statIconC, 16, 53, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.resourceThree), 5, 53, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconA, 48, 4, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.gainOne), 37, 6, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconB, 48, 29, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.gainTwo), 37, 30, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconC, 48, 53, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.gainThree), 37, 53, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.statIconA, 121, 6, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.maxResourceOne), 106, 6, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.statIconB, 118, 30, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.maxResourceTwo), 106, 30, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.statIconC, 118, 53, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.maxResourceThree), 106, 53, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconA, 148, 4, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.maxBonusOne), 140, 6, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconB, 150, 29, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.maxBonusTwo), 140, 30, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconC, 149, 53, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(GameCanvas.maxBonusThree), 140, 53, Graphics.TOP | Graphics.LEFT);
    }

    public void paint(Graphics g) {
        switch (screen) {
            case 1:
                drawGame(g);
                break;

            case 2:
                drawCardDetails(g);
                break;

            case 3:
                drawBattleScreen(g);
                break;

            case 5:
                drawResultScreen(g);
                break;

            case 6:
                drawSummaryTable(g);
                break;

            case 7:
                drawScoreScreen(g);
                break;
        }

        // The demo overlay is drawn after the selected screen, so it appears on every screen.
        if (RomMIDlet.demo) {
            g.setColor(0xFF0000);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("DEMO version", ScreenInfo.width / 2, 10, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Example Studio game", ScreenInfo.width / 2, 183, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * serviceRepaints blocks until paint has run. Code running in run therefore sees each frame on
     * screen before its next pause.
     */
    private void repaintNow() {
        repaint();
        serviceRepaints();
    }

    /**
     * An interrupted sleep just ends the pause early.
     */
    private void pause(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (Exception e) {
        }
    }

    // rejection sampling of a single digit within [min, max]
    private int randomInRange(int min, int max) {
        // A max of 0 returns 0 without drawing.
        if (max == 0) {
            return 0;
        }

        int result;
        do {
            // nextInt() % 10 gives -9 to 9. Values outside [min, max], including every negative
            // one when min is 0, are drawn again. With 0 to 9 each digit is about equally likely.
            result = random.nextInt() % 10;
        } while (result > max || result < min);

        return result;
    }

    /**
     * Resolves the current card and then plays it, or shows the board when there is no card. The
     * pending amounts are cleared first so a pass or a card with no damage animates nothing.
     */
    public void run() {
        pendingLeftWalls = 0;
        pendingLeftCastle = 0;
        pendingRightWalls = 0;
        pendingRightCastle = 0;
        // A new Random is made for each card. Only the card cases below that roll use it.
        if (card != null) {
            System.gc();
            random = new Random();

            // special effects of individual cards
            switch (card.id) {
                // Most cases give a boost to the side given by turn: on turn 1 the left counters
                // without the max prefix, otherwise the max counters. The cases that take
                // something away hit the opposite side.
                case 1:
                    if (turn == 1) {
                        GameCanvas.resourceTwo += 5;
                    } else {
                        GameCanvas.maxResourceTwo += 5;
                    }
                    break;

                case 3:
                    // Two rolls: 0–2 adds 3 damage, 3–5 adds 4 and 6–9 adds nothing, for a total
                    // of 0 to 8. Example: rolls 1 and 4 give 7, subtracted from the target's first
                    // effect before damage is split.
                    int walls1 = 0;
                    for (int i = 0; i < 2; i++) {
                        roll = randomInRange(0, 9);
                        if (roll <= 2) {
                            walls1 += 3;
                        } else if (roll >= 3 && roll <= 5) {
                            walls1 += 4;
                        }
                    }
                    if (turn == 1) {
                        card.opponentEffect0 -= walls1;
                    } else {
                        card.playerEffect0 -= walls1;
                    }
                    break;

                case 5:
                    if (turn == 1) {
                        GameCanvas.resourceTwo += 4;
                    } else {
                        GameCanvas.maxResourceTwo += 4;
                    }
                    break;

                case 6:
                    if (turn == 1) {
                        GameCanvas.maxResourceTwo -= 2;
                    } else {
                        GameCanvas.resourceTwo -= 2;
                    }
                    break;

                // Moves half the target's walls, rounded down, to the other side. Example: 7 walls
                // move 3. This uses the second effect fields, which only apply when the first
                // effect of that side is not negative.
                case 7:
                    if (turn == 1) {
                        card.opponentEffect1 = -GameCanvas.opponentWalls / 2;
                        card.playerEffect1 = GameCanvas.opponentWalls / 2;
                    } else {
                        card.playerEffect1 = -GameCanvas.playerWalls / 2;
                        card.opponentEffect1 = GameCanvas.playerWalls / 2;
                    }
                    break;

                case 13:
                    if (turn == 1) {
                        GameCanvas.resourceOne += 5;
                        GameCanvas.resourceThree += 5;
                        GameCanvas.resourceTwo += 5;
                    } else {
                        GameCanvas.maxResourceOne += 5;
                        GameCanvas.maxResourceThree += 5;
                        GameCanvas.maxResourceTwo += 5;
                    }
                    break;

                case 14:
                    int walls14 = 0;
                    // Three rolls: 0–3 adds 1 and 4–7 adds 2, for a total of 0 to 6 extra damage.
                    for (int i = 0; i < 3; i++) {
                        roll = randomInRange(0, 9);
                        if (roll <= 3) {
                            walls14++;
                        } else if (roll >= 4 && roll <= 7) {
                            walls14 += 2;
                        }
                    }
                    if (turn == 1) {
                        card.opponentEffect0 -= walls14;
                    } else {
                        card.playerEffect0 -= walls14;
                    }
                    break;

                // Rolls of 5 to 9, half the digits, add 5 damage to the side that turn favours.
                case 23:
                    roll = randomInRange(0, 9);
                    if (roll >= 5) {
                        if (turn == 1) {
                            card.playerEffect0 -= 5;
                        } else {
                            card.opponentEffect0 -= 5;
                        }
                    }
                    break;

                case 31:
                    if (turn == 1) {
                        GameCanvas.maxResourceOne -= 3;
                    } else {
                        GameCanvas.resourceOne -= 3;
                    }
                    break;

                case 33:
                    if (turn == 1) {
                        GameCanvas.resourceOne += 4;
                    } else {
                        GameCanvas.maxResourceOne += 4;
                    }
                    break;

                case 35:
                    // Rolls of 0 to 2 give 20 of the second resource, otherwise nothing.
                    int bonus = 0;
                    roll = randomInRange(0, 9);
                    if (roll <= 2) {
                        bonus = 20;
                    }
                    if (turn == 1) {
                        GameCanvas.resourceTwo += bonus;
                    } else {
                        GameCanvas.maxResourceTwo += bonus;
                    }
                    break;

                case 41:
                    if (turn == 1) {
                        GameCanvas.maxResourceTwo -= 5;
                    } else {
                        GameCanvas.resourceTwo -= 5;
                    }
                    break;

                // Moves half of the other side's second resource, rounded down. Example: 9 moves 4
                // and leaves 5.
                case 43:
                    if (turn == 1) {
                        int half2 = GameCanvas.maxResourceTwo / 2;
                        GameCanvas.resourceTwo += half2;
                        GameCanvas.maxResourceTwo -= half2;
                    } else {
                        int half2 = GameCanvas.resourceTwo / 2;
                        GameCanvas.maxResourceTwo += half2;
                        GameCanvas.resourceTwo -= half2;
                    }
                    break;

                case 48:
                    if (turn == 1) {
                        GameCanvas.maxResourceTwo -= 10;
                    } else {
                        GameCanvas.resourceTwo -= 10;
                    }
                    break;

                case 51:
                    if (turn == 1) {
                        GameCanvas.maxResourceOne -= 2;
                    } else {
                        GameCanvas.resourceOne -= 2;
                    }
                    break;

                // Damage is twice a gain counter: on turn 1 the right side's own first bonus,
                // otherwise the left side's first gain. Example: 3 gives 6 damage.
                case 52:
                    if (turn == 1) {
                        card.opponentEffect0 = -2 * GameCanvas.maxBonusOne;
                    } else {
                        card.playerEffect0 = -2 * GameCanvas.gainOne;
                    }
                    break;

                case 55:
                    if (turn == 1) {
                        GameCanvas.maxResourceThree -= 3;
                    } else {
                        GameCanvas.resourceThree -= 3;
                    }
                    break;

                case 62:
                    if (turn == 1) {
                        GameCanvas.resourceOne += 5;
                    } else {
                        GameCanvas.maxResourceOne += 5;
                    }
                    break;

                case 63:
                    // Rolls of 5 to 9 add 3 damage to the side opposite the one turn favours.
                    roll = randomInRange(0, 9);
                    if (roll >= 5) {
                        if (turn == 1) {
                            card.opponentEffect0 -= 3;
                        } else {
                            card.playerEffect0 -= 3;
                        }
                    }
                    break;

                case 66:
                    if (turn == 1) {
                        GameCanvas.resourceThree += 3;
                    } else {
                        GameCanvas.maxResourceThree += 3;
                    }
                    break;
            }

            // damage beyond the walls goes to the castle
            if (card.playerEffect0 < 0) {
                // Example: 4 walls and a first effect of -10 give pending walls -4 and pending
                // castle -6. With 12 walls the walls take all 10 and the castle nothing.
                if (GameCanvas.playerWalls < Math.abs(card.playerEffect0)) {
                    pendingLeftWalls = -GameCanvas.playerWalls;
                    pendingLeftCastle = -(Math.abs(card.playerEffect0) - GameCanvas.playerWalls);
                } else {
                    pendingLeftWalls = card.playerEffect0;
                    pendingLeftCastle = 0;
                }
            } else {
                // A non-negative first effect means no damage, so the second and third effects
                // move the walls and castle directly, up or down.
                pendingLeftWalls = card.playerEffect1;
                pendingLeftCastle = card.playerEffect2;
            }

            // Same split for the right side, using the opponent wall count.
            if (card.opponentEffect0 < 0) {
                if (GameCanvas.opponentWalls < Math.abs(card.opponentEffect0)) {
                    pendingRightWalls = -GameCanvas.opponentWalls;
                    pendingRightCastle = -(Math.abs(card.opponentEffect0) - GameCanvas.opponentWalls);
                } else {
                    pendingRightWalls = card.opponentEffect0;
                    pendingRightCastle = 0;
                }
            } else {
                pendingRightWalls = card.opponentEffect1;
                pendingRightCastle = card.opponentEffect2;
            }

            // The left gain counters take the card's player extras and the right bonus counters
            // take its opponent extras. These feed the summary table and the score difference.
            GameCanvas.gainOne += card.playerExtra0;
            GameCanvas.gainTwo += card.playerExtra1;
            GameCanvas.gainThree += card.playerExtra2;
            GameCanvas.maxBonusOne += card.opponentExtra0;
            GameCanvas.maxBonusTwo += card.opponentExtra1;
            GameCanvas.maxBonusThree += card.opponentExtra2;

            // The resource and gain counters are clamped at zero here, after the special cases and
            // extras, so subtractions like 5 from 3 end at 0. Walls and castles are not clamped
            // here.
            if (GameCanvas.resourceOne < 0) {
                GameCanvas.resourceOne = 0;
            }
            if (GameCanvas.maxResourceOne < 0) {
                GameCanvas.maxResourceOne = 0;
            }
            if (GameCanvas.resourceTwo < 0) {
                GameCanvas.resourceTwo = 0;
            }
            if (GameCanvas.maxResourceTwo < 0) {
                GameCanvas.maxResourceTwo = 0;
            }
            if (GameCanvas.resourceThree < 0) {
                GameCanvas.resourceThree = 0;
            }
            if (GameCanvas.maxResourceThree < 0) {
                GameCanvas.maxResourceThree = 0;
            }
            if (GameCanvas.gainOne < 0) {
                GameCanvas.gainOne = 0;
            }
            if (GameCanvas.maxBonusOne < 0) {
                GameCanvas.maxBonusOne = 0;
            }
            if (GameCanvas.gainTwo < 0) {
                GameCanvas.gainTwo = 0;
            }
            if (GameCanvas.maxBonusTwo < 0) {
                GameCanvas.maxBonusTwo = 0;
            }
            if (GameCanvas.gainThree < 0) {
                GameCanvas.gainThree = 0;
            }
            if (GameCanvas.maxBonusThree < 0) {
                GameCanvas.maxBonusThree = 0;
            }
        }

        // run always ends on screen 1: with a card it plays the card sequence, with none its paint
        // shows the board.
        screen = 1;
        // With a card, drawGame(null) plays the slide, pause and battle on this call before
        // returning.
        if (card != null) {
            drawGame(null);
        } else {
            // Set once for the computer's pass, not by every paint of the board: with it, the right
            // soft key calls gameCanvas.drawCard once before switching back to the game.
            menuPending = turn == 3;
            repaintNow();
        }
    }
}
