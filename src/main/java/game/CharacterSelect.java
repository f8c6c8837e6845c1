/*
 * Lets the player flip through six characters and start a game with the one shown. The constructor
 * fills the shared name table and picks a random character, storing its six starting values in the
 * static base fields. keyPressed moves the static selectedIndex around the ring, or switches the
 * display to a new GameCanvas or MainMenuCanvas, and then forces an immediate repaint. paint
 * writes the values of the shown character into the static stat fields before drawing them, so
 * those fields match the screen only after a paint.
 */
package game;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class CharacterSelect extends FullCanvas {
    private static final int COLOR_CUSTOM_BACK = 0x1E1E1E;
    private static final int COLOR_WHITE = 0xFFFFFF;
    private static final int COLOR_WHITE_DIM = 0xF5EBD6;
    private static final int COLOR_DARK_BG = 0x1E1E1E;

    private CardDeck deck;
    private GameCanvas gameCanvas;
    /**
     * Static and refilled by every constructor call, so all instances share one table indexed 0 to
     * 5, in the same order as cardBacks and the cases below.
     */
    public static String[] characterNames = new String[6];
    /**
     * Static and never reset by the constructor, so a new screen opens on the character last
     * viewed; keyPressed keeps it within 0 to 5.
     */
    public static int selectedIndex = 0;
    /**
     * Random character chosen in the constructor; it sets only the base values and does not depend
     * on what the player browses.
     */
    public static int selectedCharacter = 0;
    private Random random;
    private RomMIDlet midlet;
    private MainMenuCanvas mainMenu;
    /**
     * Values for the character on screen, rewritten by paint on each repaint; statA to statC sit
     * beside statIconA to statIconC, and statD to statF beside gainIconA to gainIconC.
     */
    public static int statA;
    public static int statB;
    public static int statC;
    public static int statD;
    public static int statE;
    public static int statF;
    /**
     * Starting values of the randomly chosen character, set once per constructor call from the
     * same table that paint uses.
     */
    public static int baseA;
    public static int baseB;
    public static int baseC;
    public static int baseD;
    public static int baseE;
    public static int baseF;

    public CharacterSelect(RomMIDlet midlet, CardDeck deck) {
        this.midlet = midlet;
        this.deck = deck;
        this.characterNames[0] = "Amazzone";
        this.characterNames[1] = "Nano";
        this.characterNames[2] = "Stregone";
        this.characterNames[3] = "Elfa";
        this.characterNames[4] = "Guerriero";
        this.characterNames[5] = "Cavaliere";
        this.random = new Random();
        // randomInRange(0, 5) only returns 0 to 5, so one of the six cases below always runs.
        this.selectedCharacter = randomInRange(0, 5);

        // In every case baseA, baseB and baseC take 4, 5 and 6 in some order, and baseD, baseE and
        // baseF take 1, 2 and 3; for case 0 that is 6, 4, 5 and 1, 3, 2.
        switch (this.selectedCharacter) {
            case 0:
                baseA = 6;
                baseC = 5;
                baseB = 4;
                baseD = 1;
                baseE = 3;
                baseF = 2;
                break;
            case 1:
                baseA = 6;
                baseC = 4;
                baseB = 5;
                baseD = 1;
                baseE = 2;
                baseF = 3;
                break;
            case 2:
                baseA = 4;
                baseC = 5;
                baseB = 6;
                baseD = 3;
                baseE = 1;
                baseF = 2;
                break;
            case 3:
                baseA = 4;
                baseC = 6;
                baseB = 5;
                baseD = 3;
                baseE = 2;
                baseF = 1;
                break;
            case 4:
                baseA = 5;
                baseC = 6;
                baseB = 4;
                baseD = 2;
                baseE = 3;
                baseF = 1;
                break;
            case 5:
                baseA = 5;
                baseC = 4;
                baseB = 6;
                baseD = 2;
                baseE = 1;
                baseF = 3;
                break;
        }
    }

    /**
     * Key codes -6 and -7 are the
     * left and right soft keys, labelled "Menu" and "OK" by paint.
     */
    public void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case RIGHT:
                // Wraps around: RIGHT from 5 goes to 0 and LEFT from 0 goes to 5, so the index
                // never leaves the array.
                if (this.selectedIndex == 5) {
                    this.selectedIndex = 0;
                } else {
                    this.selectedIndex++;
                }
                break;
            case LEFT:
                if (this.selectedIndex == 0) {
                    this.selectedIndex = 5;
                } else {
                    this.selectedIndex--;
                }
                break;
            // No break here, but this is the last case, so control simply falls out to the
            // key-code switch below.
            case FIRE:
                // The field holds the new canvas only until Display takes it; clearing it
                // afterwards drops this object's reference.
                this.gameCanvas = new GameCanvas(this.midlet, this.deck);
                Display.getDisplay(this.midlet).setCurrent(this.gameCanvas);
                this.gameCanvas = null;
        }
        // Checked separately from the game action, so a key that matches in both switches is
        // handled by both.
        switch (keyCode) {
            case -6:
                this.mainMenu = new MainMenuCanvas(this.midlet, this.deck);
                Display.getDisplay(this.midlet).setCurrent(this.mainMenu);
                this.mainMenu = null;
                break;

            case -7:
                this.gameCanvas = new GameCanvas(this.midlet, this.deck);
                Display.getDisplay(this.midlet).setCurrent(this.gameCanvas);
                this.gameCanvas = null;
                break;
        }
        // Repaints synchronously even when the display has just switched to another canvas.
        refresh();
    }

    public void paint(Graphics g) {
        g.setColor(COLOR_CUSTOM_BACK);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);

        g.drawImage(ImageAssets.resourceIconE, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageAssets.resourceIconG, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);

        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(COLOR_WHITE);
        g.drawString("Scelta personaggio", ScreenInfo.width / 2, 13, Graphics.TOP | Graphics.HCENTER);
        g.drawString(this.characterNames[this.selectedIndex], ScreenInfo.width / 2, 35, Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        // Same table as the constructor; index 2, for example, gives statA 4, statB 6, statC 5,
        // statD 3, statE 1 and statF 2.
        switch (this.selectedIndex) {
            case 0:
                statA = 6;
                statC = 5;
                statB = 4;
                statD = 1;
                statE = 3;
                statF = 2;
                break;
            case 1:
                statA = 6;
                statC = 4;
                statB = 5;
                statD = 1;
                statE = 2;
                statF = 3;
                break;
            case 2:
                statA = 4;
                statC = 5;
                statB = 6;
                statD = 3;
                statE = 1;
                statF = 2;
                break;
            case 3:
                statA = 4;
                statC = 6;
                statB = 5;
                statD = 3;
                statE = 2;
                statF = 1;
                break;
            case 4:
                statA = 5;
                statC = 6;
                statB = 4;
                statD = 2;
                statE = 3;
                statF = 1;
                break;
            case 5:
                statA = 5;
                statC = 4;
                statB = 6;
                statD = 2;
                statE = 1;
                statF = 3;
                break;
        }

        g.drawImage(ImageAssets.emptySlot, ScreenInfo.width / 2, 50, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageAssets.cardBacks[this.selectedIndex], ScreenInfo.width / 2, 59, Graphics.TOP | Graphics.HCENTER);
        g.drawString("parte con", ScreenInfo.width / 2, 115, Graphics.TOP | Graphics.HCENTER);
        g.setColor(COLOR_WHITE_DIM);
        // Light panel, 76 by 70 pixels, behind the three rows of values at y 136, 160 and 184,
        // each 24 pixels apart.
        g.fillRect(50, 130, 76, 70);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(COLOR_DARK_BG);
        g.drawImage(ImageAssets.statIconA, 66, 136, Graphics.TOP | Graphics.LEFT);
        // Numbers are drawn left of their icons: the first column at x 55 with icons at 66, the
        // second at x 89 with icons at 99.
        g.drawString("" + statA, 55, 136, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.statIconB, 66, 160, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + statB, 55, 160, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.statIconC, 66, 184, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + statC, 55, 184, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconA, 99, 135, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + statD, 89, 136, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconB, 99, 159, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + statE, 89, 160, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageAssets.gainIconC, 99, 183, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + statF, 89, 184, Graphics.TOP | Graphics.LEFT);


        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(COLOR_WHITE);
        // Soft-key labels in the bottom corners, matching the -6 and -7 handling in keyPressed.
        g.drawString("Menu", 11, ScreenInfo.height - 11, Graphics.LEFT | Graphics.BASELINE);
        g.drawString("OK", 165, ScreenInfo.height - 11, Graphics.RIGHT | Graphics.BASELINE);
    }

    /**
     * repaint only queues a paint; serviceRepaints blocks until it has run, so the screen is
     * updated before keyPressed returns.
     */
    private void refresh() {
        repaint();
        serviceRepaints();
    }

    // Draws nextInt() % 10 until the value falls within [min, max].
    private int randomInRange(int min, int max) {
        // A max of 0 returns 0 at once, without drawing any number.
        if (max == 0) {
            return 0;
        }
        while (true) {
            // Java's remainder keeps the sign of nextInt(), so values range from -9 to 9.
            // Negatives and anything outside the range are rejected and drawn again; with (0, 5),
            // a draw of -3 or 7 loops once more.
            int value = this.random.nextInt() % 10;
            if (value <= max && value >= min) {
                return value;
            }

        }

    }
}
