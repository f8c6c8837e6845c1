package game;

import javax.microedition.lcdui.Image;

/**
 * One card, as read from a line of cards.txt by CardDeck. "player" is the side that plays the
 * card, "opponent" the other; drawOpponentCard swaps the two for the computer's cards.
 */
public class Card {
    public int id;                                  // 1..66
    public int type;                                // 1 mostro, 2 magia, 3 risorse
    public int border;                              // risorsa che la carta costa di piu' (1..3)
    public String name;                             // 15 caratteri
    public String[] description = new String[3];    // tre righe di 16 caratteri
    public int cost0, cost1, cost2;                 // costi in mana, oro, pietre
    public int playerEffect0, playerEffect1, playerEffect2;         // danno, mura, castello di chi gioca
    public int playerExtra0, playerExtra1, playerExtra2;            // generatori di chi gioca
    public int opponentEffect0, opponentEffect1, opponentEffect2;   // danno, mura, castello dell'altro
    public int opponentExtra0, opponentExtra1, opponentExtra2;      // generatori dell'altro
    public Image image;
}
