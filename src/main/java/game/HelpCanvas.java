/*
 * Shows an eight-page help screen. The constructor fills a title and eleven text lines for each
 * page. keyPressed moves pageIndex with the two soft keys and repaints at once. paint draws the
 * background, the title and lines of the current page, icons for pages 1 to 4, and the soft-key
 * labels. The left soft key on the first or last page hands the display back to midlet.mp. On
 * pages 1 to 4 the icons sit where that page's text lines are empty strings.
 */
package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class HelpCanvas extends FullCanvas {
    private RomMIDlet midlet;					// riferimento al midlet
    /**
     * One title per page, indexed by pageIndex; its length of 8 matches the upper bound 7 used in
     * keyPressed and paint.
     */
    private String[] titles = new String[8];	// vettore con l'elenco delle pagine
    /**
     * paint draws exactly 11 rows per page, so every slot must hold a string; the constructor sets
     * all 88, using empty strings where a row must stay blank.
     */
    private String[][] texts = new String[8][11];	// vettore con il testo delle pagine
    /**
     * Stays within 0..7: keyPressed only increments below 7 and only decrements when it is not 0.
     */
    private int pageIndex = 0;					// indice pagina di testo attiva

    public HelpCanvas(RomMIDlet midlet, CardDeck deck) {
        this.midlet = midlet;
        titles[0] = "Introduzione";
        texts[0][0] = "Realms of Magic è un gioco di";
        texts[0][1] = "strategia fantasy in cui il tuo";
        texts[0][2] = "obiettivo è quello di distruggere";
        texts[0][3] = "il castello avversario prima che";
        texts[0][4] = "riesca a distruggere il tuo.";
        texts[0][5] = "";
        texts[0][6] = "A tale scopo avrai a disposizione";
        texts[0][7] = "una serie di carte ognuna delle";
        texts[0][8] = "quali è dotata di particolari";
        texts[0][9] = "poteri magici che imparerai";
        texts[0][10] = "presto a conoscere...";
        titles[1] = "Le risorse";
        texts[1][0] = "Ogni carta, per essere giocata,";
        texts[1][1] = "ha bisogno di una certa quantità";
        texts[1][2] = "di risorse,visibile nella parte";
        texts[1][3] = "bassa della carta.";
        texts[1][4] = "";
        texts[1][5] = "Esistono 3 tipi di rosorse:";
        // Rows 6 to 10 stay empty because paint covers this area with the resource box from y 120,
        // where rows 7 to 10 would fall at y 124 to 163.
        texts[1][6] = "";
        texts[1][7] = "";
        texts[1][8] = "";
        texts[1][9] = "";
        texts[1][10] = "";
        titles[2] = "Generatori di risorse";
        texts[2][0] = "All'inizio del gioco disporrai";
        texts[2][1] = "di una certa quantità di risorse";
        texts[2][2] = "che verrà incrementata ad ogni";
        texts[2][3] = "turno di un quantitativo pari";
        texts[2][4] = "al generatore di risorsa.";
        texts[2][5] = "Eistono 3 tipi di generatori:";
        // Rows 6 to 10 stay empty for the generator box that paint draws from y 115 on this page.
        texts[2][6] = "";
        texts[2][7] = "";
        texts[2][8] = "";
        texts[2][9] = "";
        texts[2][10] = "";
        titles[3] = "Le carte - 1";
        texts[3][0] = "Esistono 3 tipi di carte";
        // Rows 1 to 3 (y 46 to 72) stay empty for the three card-type badges that paint draws at y
        // 48.
        texts[3][1] = "";
        texts[3][2] = "";
        texts[3][3] = "";
        texts[3][4] = "Quelle blu sono le carte mostro";
        texts[3][5] = "con cui si sferrano gli attacchi.";
        texts[3][6] = "Quelle viola sono le carte magia";
        texts[3][7] = "con ognuna un potere speciale.";
        texts[3][8] = "Infine quelle verdi sono le";
        texts[3][9] = "carte risorse con le quali è";
        texts[3][10] = "possibile aumentare ris. e gen.";
        titles[4] = "Le carte - 2";
        texts[4][0] = "Ogni carta può avere 3 bordi";
        // Rows 1 to 3 stay empty for the three border badges drawn at y 48.
        texts[4][1] = "";
        texts[4][2] = "";
        texts[4][3] = "";
        texts[4][4] = "Il bordo giallo indica una carta";
        texts[4][5] = "che, per essere giocata, ha";
        texts[4][6] = "bisogno di una maggiore quantità";
        texts[4][7] = "d'oro.";
        texts[4][8] = "Analogalmente i bordi arancio e";
        texts[4][9] = "grigio indicano maggiori necessità";
        texts[4][10] = "rispettivamente di mana e pietre";
        titles[5] = "Le carte - 3";
        texts[5][0] = "I danni prodotti dalle carte";
        texts[5][1] = "vanno a discapito delle mura";
        texts[5][2] = "se presenti,mentre interessano";
        texts[5][3] = "il castello in assenza di mura.";
        texts[5][4] = "Alcune carte,invece, possono";
        texts[5][5] = "attaccare diret. il castello,mentre";
        texts[5][6] = "altre solo le mura";
        texts[5][7] = "";
        texts[5][8] = "In ogni caso riferirsi sempre alla";
        texts[5][9] = "descrizione presente sulla carta";
        texts[5][10] = "per conoscere i suoi effetti";
        titles[6] = "I turni";
        texts[6][0] = "Ogni giocatore ha a disposizione";
        texts[6][1] = "6 carte,che possono essere";
        texts[6][2] = "giocate o scartate.Ad ogni turno:";
        texts[6][3] = "- si pesca una carta solo se si";
        texts[6][4] = "  hanno in mano meno di 6 carte.";
        texts[6][5] = "- si può giocare solo 1 carta a";
        texts[6][6] = "  meno di carte che fanno rigioc.";
        texts[6][7] = "- si possono scartare quante";
        texts[6][8] = "  carte si desiderano";
        texts[6][9] = "Quindi si passa il turno";
        texts[6][10] = "aspettando la mossa del nemico.";
        titles[7] = "I personaggi";
        texts[7][0] = "Prima di iniziare uno scontro";
        texts[7][1] = "dovrai scegliere uno tra i 6";
        texts[7][2] = "personaggi a disposizione.";
        texts[7][3] = "Ognuno partirà con set diverso";
        texts[7][4] = "di risrose e generatori a seconda";
        texts[7][5] = "delle caratteristiche del";
        texts[7][6] = "personagio stesso che lo";
        texts[7][7] = "renderanno più idoneo a giocare";
        texts[7][8] = " certe carte piuttosto che altre.";
        texts[7][9] = "";
        texts[7][10] = "Buona fortuna!!!";
    }

	/*
	 * Gestsce i tasti premuti sul telefono.
	 */

    public void keyPressed(int keyCode) {
        switch (keyCode) {
            // The right soft key stops at page 7 without wrapping; on the last page it changes
            // nothing, but the screen is still repainted.
            case -7: // tasto soft destro: pagina successiva

                if (pageIndex < 7) {
                    pageIndex++;
                }
                break;

            case -6: // tasto soft sinistro: pagina precedente o menu

                // On the first and last page the left soft key leaves the help screen; this
                // matches the "Menu" label that paint shows on those pages.
                if (pageIndex == 0 || pageIndex == 7) {
                    Display.getDisplay(midlet).setCurrent(midlet.mp);
                } else
                    pageIndex--;
                break;
        }
        // Runs for every key, including codes that neither case handles.
        refresh();
    }

	/*
	 * Disegna l'immagine relativa all'attuale pagina della guida al gioco.
	 * Se ce ne'.
	 */

    public void paint(Graphics g) {
        // The whole screen is cleared first, so nothing from the previous page stays visible.
        g.setColor(0x1e1e1e);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);

        // Both images are centred at the top edge; the second is drawn over the first.
        g.drawImage(ImageAssets.resourceIconE, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageAssets.resourceIconG, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(0xffffff);
        g.drawString(titles[pageIndex], ScreenInfo.width / 2, 10, Graphics.TOP | Graphics.HCENTER);

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int i = 0; i < 11; i++) {
            // Row i is placed at y = 33 + 13 * i, so row 0 is at 33 and row 10 at 163, below the
            // title at y 10.
            g.drawString(texts[pageIndex][i], ScreenInfo.width / 2, 33 + i * 13, Graphics.TOP | Graphics.HCENTER);
        }

        switch (pageIndex) {
            // se sono nella pagina 1 dedicata alle risorse
            case 1: // helpres
                // A light box from (50, 120), 76 by 64 pixels, with one icon and label every 22
                // pixels (y 124, 146, 168), drawn in the background colour as text.
                g.setColor(0xf5ebd6);
                g.fillRect(50, 120, 76, 64);

                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setColor(0x1e1e1e);
                g.drawImage(ImageAssets.statIconA, 57, 124, Graphics.TOP | Graphics.LEFT);
                g.drawString("Mana", 80, 124, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.statIconB, 57, 146, Graphics.TOP | Graphics.LEFT);
                g.drawString("Oro", 80, 146, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.statIconC, 57, 168, Graphics.TOP | Graphics.LEFT);
                g.drawString("Pietre", 80, 168, Graphics.TOP | Graphics.LEFT);
                break;
            // se sono nella pagina 2 dedicata ai generatori di risorse
            case 2: // gens
                // A wider box from (10, 115), 156 by 70, because the generator labels are longer;
                // icons and text rows are spaced about 25 pixels apart.
                g.setColor(0xf5ebd6);
                g.fillRect(10, 115, 156, 70);

                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setColor(0x1e1e1e);
                g.drawImage(ImageAssets.gainIconA, 13, 119, Graphics.TOP | Graphics.LEFT);
                g.drawString("Tempio(gen. mana)", 36, 120, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.gainIconB, 13, 145, Graphics.TOP | Graphics.LEFT);
                g.drawString("Miniera d'oro(gen. oro)", 36, 146, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.gainIconC, 13, 169, Graphics.TOP | Graphics.LEFT);
                g.drawString("Giac. di pietre(gen. pietre)", 36, 170, Graphics.TOP | Graphics.LEFT);
                break;
            // se sono nella pagina 3 dedicata ai tipi di carte
            case 3: // cards types
                // Three badges 50 pixels apart on the row left blank at y 48.
                g.drawImage(ImageAssets.suitBadgeOne, 25, 48, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.suitBadgeTwo, 75, 48, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.suitBadgeThree, 125, 48, Graphics.TOP | Graphics.LEFT);
                break;
            // se sono nella pagina 4 dedicata alle necessita' per giocare una carta
            case 4: // nec carte
                g.drawImage(ImageAssets.costBadgeOne, 25, 48, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.costBadgeTwo, 75, 48, Graphics.TOP | Graphics.LEFT);
                g.drawImage(ImageAssets.costBadgeThree, 125, 48, Graphics.TOP | Graphics.LEFT);
                break;
        }

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0xffffff);

        // The left label follows the same page test as keyPressed, so it names what the left soft
        // key will do.
        if (pageIndex == 0 || pageIndex == 7) {
            g.drawString("Menu", 11, ScreenInfo.height - 11, Graphics.BASELINE | Graphics.LEFT);
        } else
            g.drawString("Indietro", 11, ScreenInfo.height - 11, Graphics.BASELINE | Graphics.LEFT);


        // "Avanti" is shown only while a next page exists; it is right-aligned at a fixed x of
        // 165.
        if (pageIndex < 7) {
            g.drawString("Avanti", 165, ScreenInfo.height - 11, Graphics.BASELINE | Graphics.RIGHT);
        }
    }

	/*
	 * Ridisegna subito il canvas.
	 */

    private void refresh() {
        // repaint only queues a paint; serviceRepaints blocks until that paint has run, so the
        // screen is current when the key handler returns.
        this.repaint();
        this.serviceRepaints();
    }
}
