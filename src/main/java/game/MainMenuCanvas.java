/*
 * Runs the main menu. keyPressed moves a cursor that wraps through entries 1 to 7, carries out the
 * chosen entry on FIRE, and then repaints. paint draws either the menu or the credits page,
 * depending on screenState. Start, scores and help each build a new screen and hand the display to
 * it. Difficulty and sound cycle through static fields, so their values outlast this canvas.
 * Credits only sets screenState to 2, and the left soft key sets it back to 1.
 */
package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class MainMenuCanvas extends FullCanvas {
    /**
     * Only 1 and 2 draw anything in paint; another value would leave the canvas unpainted.
     */
    private int screenState = 1;					// schermata attiva: 1=main menu; 2=crediti
    /**
     * Ranges over 1..7 and wraps at both ends; paint maps it to a cursor row.
     */
    private int menuIndex = 1;						// indice voce di menu attiva
    /**
     * Static, so the setting is kept across menu instances and can be read without one.
     */
    public static int soundEnabled = 0;				// 1 = audio acceso, 0 = spento
    private RomMIDlet midlet;						// riferimento all'istanza del midlet
    private CharacterSelect startScreen;					// schermata di selezione dei personaggi
    private CardDeck deck;							// riferimento al mazzo di carte
    private HelpCanvas helpScreen;					// schermata relativa all'aiuto in linea
    /**
     * Static and cycled 0 → 1 → 2 → 0 by the difficulty entry.
     */
    public static int difficulty = 0;				// 0 = facile, 1 = medio, 2 = difficile


    public MainMenuCanvas(RomMIDlet midlet, CardDeck deck) {
        this.midlet = midlet;				// riferimento al midlet
        this.deck = deck;						// riferimento al mazzo di carte
    }

	/*
	 * Gestisce i taselli premuti.
	 */

    public void keyPressed(int keyCode) {
        // Arrow and centre keys are matched through game actions, so they work whatever raw codes
        // the device uses; the soft key is checked separately by raw code below.
        switch (getGameAction(keyCode)) {
            case UP: // freccia in su
                // sposto su il cursore
                if (menuIndex == 1) {
                    // UP from the first entry wraps to exit, entry 7; DOWN from 7 wraps back to 1.
                    menuIndex = 7;
                } else
                    menuIndex--;
                break;

            case DOWN: // freccia in giu
                // sposto il cursore
                if (menuIndex == 7) {
                    menuIndex = 1;
                } else
                    menuIndex++;
                break;

            case FIRE: // tasello centrale
                // inizializzo la azioni del mneu', cio' eseguo la funzione richeista
                switch (menuIndex) {
                    case 1: // Start
                        // A new selection screen is built on every start; the field is cleared
                        // once Display holds the screen.
                        startScreen = new CharacterSelect(midlet, deck);
                        Display.getDisplay(midlet).setCurrent(startScreen);
                        startScreen = null;
                        break;
                    case 2: // difficulty
                        // Each press moves one step through 0, 1, 2 and back to 0.
                        if (difficulty == 2) {
                            difficulty = 0;
                        } else
                            difficulty++;
                        break;
                    case 3: // audio
                        // Toggles between 1 and 0.
                        if (soundEnabled == 1) {
                            soundEnabled = 0;
                        } else
                            soundEnabled = 1;
                        break;
                    case 4: // scores
                        // A new score screen is built on each visit.
                        ScoreCanvas scoreCanvas = new ScoreCanvas(midlet, deck);
                        Display.getDisplay(midlet).setCurrent(scoreCanvas);
                        break;
                    case 5: // help
                        helpScreen = new HelpCanvas(midlet, deck);
                        Display.getDisplay(midlet).setCurrent(helpScreen);
                        helpScreen = null;
                        break;
                    case 6: // credits
                        // Credits are not a separate screen; they switch what this canvas paints.
                        screenState = 2;
                        refresh();
                        break;
                    case 7: // exit
                        // Passes true, which tells the MIDlet it must clean up and stop.
                        midlet.destroyApp(true);
                        break;
                }
                break;

        }

        // Checked after the game-action switch and on either screen; from the credits page it
        // returns to the menu, and on the menu it leaves the state unchanged.
        switch (keyCode) {
            case -6: // tasto soft sinistro: torna al menu
                screenState = 1;
                break;
        }
        refresh();
    }

	/*
	 * Disegna il menu principale con il cursore sulla voce attiva
	 * e i valori correnti di difficolta' e audio.
	 */

    private void drawMenu(Graphics g, int menuIndex, int soundEnabled) {
        // The menu is redrawn in full on every paint: background, header images, cursor, then the
        // current option values.
        g.setColor(0x1e1e1e);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);

        g.drawImage(ImageAssets.resourceIconE, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageAssets.spareImage, 47, 8, Graphics.TOP | Graphics.LEFT);

        // disegno il cursore
        switch (menuIndex) {
            case 1:
                // Cursor rows are 29 pixels apart: y = 3 + 29 * (menuIndex − 1), so scores (4) is
                // at y 90.
                g.drawImage(ImageAssets.selector, 35, 3, Graphics.TOP | Graphics.LEFT);    // start
                break;
            case 2:
                g.drawImage(ImageAssets.selector, 35, 32, Graphics.TOP | Graphics.LEFT);    // difficulty
                break;
            case 3:
                g.drawImage(ImageAssets.selector, 35, 61, Graphics.TOP | Graphics.LEFT);    // sound
                break;
            case 4:
                g.drawImage(ImageAssets.selector, 35, 90, Graphics.TOP | Graphics.LEFT);   // scores
                break;
            case 5:
                g.drawImage(ImageAssets.selector, 35, 119, Graphics.TOP | Graphics.LEFT);   // help
                break;
            case 6:
                g.drawImage(ImageAssets.selector, 35, 148, Graphics.TOP | Graphics.LEFT);   // credits
                break;
            case 7:
                g.drawImage(ImageAssets.selector, 35, 177, Graphics.TOP | Graphics.LEFT);   // exit
                break;
        }

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(0xffffff);

        // disegno le opzioni (on/off per sound)
        switch (soundEnabled) {
            // The sound value is printed beside the third entry at y 69.
            case 0:
                g.drawString("Off", 109, 69, Graphics.TOP | Graphics.LEFT);
                this.soundEnabled = 0;
                break;
            case 1:
                g.drawString("On", 109, 69, Graphics.TOP | Graphics.LEFT);
                this.soundEnabled = 1;
                break;
        }

        // The difficulty label is drawn beside the second entry at y 40; a value outside 0 to 2
        // prints nothing.
        switch (difficulty) {
            case 0:
                g.drawString("Fac.", 103, 40, Graphics.TOP | Graphics.LEFT);    // difficulty
                break;
            case 1:
                g.drawString("Med.", 103, 40, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawString("Dif.", 103, 40, Graphics.TOP | Graphics.LEFT);
                break;
        }


    }

	/*
	 * Disegna la schermata relativa ai crediti: poche righe di testo
	 * centrate.
	 */

    private void drawCredits(Graphics g) {
        // Draws the credits page: header images, a title, then centred text rows, with "Menu" at
        // the bottom left for the left soft key.
        g.setColor(0x1e1e1e);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);

        g.drawImage(ImageAssets.resourceIconE, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageAssets.resourceIconG, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(0xffffff);
        g.drawString("Credits", ScreenInfo.width / 2, 20, Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Realms of Magic ver. 1.2", ScreenInfo.width / 2, 50, Graphics.TOP | Graphics.HCENTER);
        g.drawString("by", ScreenInfo.width / 2, 80, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Acme Giochi", ScreenInfo.width / 2, 95, Graphics.TOP | Graphics.HCENTER);
        g.drawString("contatti:", ScreenInfo.width / 2, 120, Graphics.TOP | Graphics.HCENTER);
        g.drawString("www.acmegiochi.example", ScreenInfo.width / 2, 140, Graphics.TOP | Graphics.HCENTER);
        g.drawString("info@acmegiochi.example", ScreenInfo.width / 2, 155, Graphics.TOP | Graphics.HCENTER);

        g.drawString("Menu", 11, ScreenInfo.height - 11, Graphics.BASELINE | Graphics.LEFT);

    }

	/*
	 * Invoke the corresponding draw method.
	 */

    public void paint(Graphics g) {
        // Delegates to one draw method; every method named here clears the full screen itself.
        switch (this.screenState) {
            case 1:
                this.drawMenu(g, menuIndex, soundEnabled);
                break;
            case 2:
                this.drawCredits(g);
                break;
        }
    }

	/*
	 * Ridisegna subito il canvas.
	 */

    private void refresh() {
        // Repaints at once: serviceRepaints waits for the queued paint to finish.
        this.repaint();
        this.serviceRepaints();
    }
}
