/*
 * Loads a card catalogue from a fixed-width text resource into the static cards vector, then deals
 * random cards from two static decks, playerDeck and opponentDeck, which the draw methods read as
 * Integer card ids. Each draw picks a random deck index and finds the catalogue card with the
 * matching id. It then builds a fresh Card whose image is cut from the shared deckData bytes, and
 * removes that index from the deck. The constructor must run before any draw, because it creates
 * the Random used for picking and fills the catalogue that the draws search.
 */
package game;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class CardDeck {
    /**
     * Only sets the starting capacity of the three vectors; a Vector grows past it, so this is not
     * a limit on the number of cards.
     */
    public static int cardCount = 66;
    /**
     * Master catalogue, one Card per parsed line, in file order. It is static and shared, and
     * every constructor call appends to it.
     */
    public static Vector cards = new Vector(cardCount);
    /**
     * Each element is an Integer card id, one per copy in the deck; a draw removes one element, so
     * the size shrinks by one per draw.
     */
    public static Vector playerDeck = new Vector(cardCount);
    public static Vector opponentDeck = new Vector(cardCount);
    private Card currentCard;
    /**
     * Static but created in the constructor; randomInRange reads it, so it needs a CardDeck to
     * have been built first.
     */
    private static Random random;
    /**
     * Byte offset of the drawn card's image inside deckData, recomputed from zero on every draw.
     */
    private int slotOffset;

    public CardDeck() {
        random = new Random();

        // legge il file di testo in cui sono codificate le informazioni delle carte

        InputStream is = this.getClass().getResourceAsStream("/cards.txt");

        // aggiunge le carte di gioco al relativo vettore, una per riga

        StringBuffer cardText = new StringBuffer();

        try {
            // salta la prima riga
            while (is.read() != 10) {
            }

            int buf;
            // Bytes are cast straight to char and collected until a newline, so each line is
            // handled as single-byte text.
            while ((buf = is.read()) != -1) {

                if (buf != 10)
                    cardText.append((char) buf);
                else {
                    String action = cardText.toString();

                    // ogni riga ha campi a larghezza fissa
                    currentCard = new Card();
                    currentCard.id = Integer.valueOf(action.substring(0, 2).trim());
                    currentCard.type = Integer.valueOf(action.substring(3, 4).trim());
                    currentCard.border = Integer.valueOf(action.substring(5, 6).trim());
                    // The name and description slices are not trimmed, so they keep any trailing
                    // spaces of their columns.
                    currentCard.name = action.substring(7, 22);
                    currentCard.description[0] = action.substring(23, 39);
                    currentCard.description[1] = action.substring(40, 56);
                    currentCard.description[2] = action.substring(57, 73);
                    currentCard.cost0 = Integer.valueOf(action.substring(74, 77).trim());
                    // The file order is cost0, cost2, cost1: column 78 goes to cost2 and column 82
                    // to cost1.
                    currentCard.cost2 = Integer.valueOf(action.substring(78, 81).trim());
                    currentCard.cost1 = Integer.valueOf(action.substring(82, 85).trim());
                    currentCard.opponentEffect0 = Integer.valueOf(action.substring(86, 89).trim());
                    currentCard.opponentEffect1 = Integer.valueOf(action.substring(90, 93).trim());
                    currentCard.opponentEffect2 = Integer.valueOf(action.substring(94, 97).trim());
                    currentCard.playerEffect0 = Integer.valueOf(action.substring(98, 101).trim());
                    currentCard.playerEffect1 = Integer.valueOf(action.substring(102, 105).trim());
                    currentCard.playerEffect2 = Integer.valueOf(action.substring(106, 109).trim());
                    currentCard.playerExtra0 = Integer.valueOf(action.substring(110, 113).trim());
                    currentCard.playerExtra1 = Integer.valueOf(action.substring(114, 117).trim());
                    currentCard.playerExtra2 = Integer.valueOf(action.substring(118, 121).trim());
                    currentCard.opponentExtra0 = Integer.valueOf(action.substring(122, 125).trim());
                    currentCard.opponentExtra1 = Integer.valueOf(action.substring(126, 129).trim());
                    currentCard.opponentExtra2 = Integer.valueOf(action.substring(130, 133).trim());
                    cards.addElement(currentCard);

                    // A new buffer for each line, so the next card does not inherit characters
                    // from this one.
                    cardText = new StringBuffer();
                }
            }
            is.close();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Rejection sampling: it draws |nextInt % 100|, a value from 0 to 99, and repeats until the
     * value lies in [min, max]. For a 5-card deck, max is 4, so draws from 5 to 99 are thrown away
     * and retried.
     */
    private static int randomInRange(int min, int max) {
        int r;

        // A one-card deck gives max 0 and returns index 0 at once, without drawing.
        if (max == 0)
            return 0;

        do {
            r = Math.abs(random.nextInt() % 100);
        } while (r > max || r < min);

        return r;
    }

	/*
	 * Draws a random card from the player's deck by creating a "new" card that 
	 * takes the exact same information as the matching card in the cards
	 * vector. The card image is decoded from RomMIDlet.deckData; if that
	 * fails the card is left without an image. Finally, the drawn card is
	 * removed from the player's deck vector.
	 */

    public Card drawPlayerCard() {
        Card myCard = new Card();
        int i = 0;
        int casuale = 0;

        // An empty deck yields null instead of a card, so callers must check the result.
        if (playerDeck.size() == 0)
            return null;
        else
            casuale = randomInRange(0, playerDeck.size() - 1);

        // Linear scan of the catalogue: i becomes the position of the card whose id equals the
        // Integer stored at the random deck index.
        while (((Card) cards.elementAt(i)).id != ((Integer) playerDeck.elementAt(casuale)).intValue())
            i++;

        myCard.id = ((Card) cards.elementAt(i)).id;

        try {
            // Images are stored back to back in deckData, sized by cardValues. For id 3 the offset
            // is cardValues[0] + cardValues[1], and the length is cardValues[2].
            slotOffset = 0;

            for (int k = 0; k < (myCard.id - 1); k++) {
                slotOffset += ImageAssets.cardValues[k];
            }

            // If decoding throws, the exception is swallowed and the card is returned without a
            // new image.
            myCard.image = Image.createImage(RomMIDlet.deckData, slotOffset, ImageAssets.cardValues[myCard.id - 1]);
        } catch (Exception ioex) {
        }

        myCard.name = ((Card) cards.elementAt(i)).name;
        myCard.type = ((Card) cards.elementAt(i)).type;
        myCard.border = ((Card) cards.elementAt(i)).border;

        // The array reference is assigned, so the drawn card and the catalogue card share one
        // description array.
        myCard.description = ((Card) cards.elementAt(i)).description;
        myCard.cost0 = ((Card) cards.elementAt(i)).cost0;
        myCard.cost1 = ((Card) cards.elementAt(i)).cost1;
        myCard.cost2 = ((Card) cards.elementAt(i)).cost2;

        myCard.playerEffect0 = ((Card) cards.elementAt(i)).playerEffect0;
        myCard.playerEffect1 = ((Card) cards.elementAt(i)).playerEffect1;
        myCard.playerEffect2 = ((Card) cards.elementAt(i)).playerEffect2;

        myCard.opponentEffect0 = ((Card) cards.elementAt(i)).opponentEffect0;
        myCard.opponentEffect1 = ((Card) cards.elementAt(i)).opponentEffect1;
        myCard.opponentEffect2 = ((Card) cards.elementAt(i)).opponentEffect2;

        myCard.playerExtra0 = ((Card) cards.elementAt(i)).playerExtra0;
        myCard.playerExtra1 = ((Card) cards.elementAt(i)).playerExtra1;
        myCard.playerExtra2 = ((Card) cards.elementAt(i)).playerExtra2;

        myCard.opponentExtra0 = ((Card) cards.elementAt(i)).opponentExtra0;
        myCard.opponentExtra1 = ((Card) cards.elementAt(i)).opponentExtra1;
        myCard.opponentExtra2 = ((Card) cards.elementAt(i)).opponentExtra2;

        // Removes by position, so only one copy of that id leaves the deck; other copies of the
        // same id stay drawable.
        playerDeck.removeElementAt(casuale);

        return myCard;
    }

	/*
	 * Estrae una carta casuale dal mazzo dell'avversario. Crea una nuova
	 * istanza della classe Card con i dati della carta corrispondente nel
	 * vettore cards, scambiando i campi riferiti al giocatore con quelli
	 * riferiti all'avversario. Infine rimuove la carta estratta dal mazzo
	 * dell'avversario.
	 */

    public Card drawOpponentCard() {
        Card myCard = new Card();
        int i = 0;
        int casuale = 0;

        if (opponentDeck.size() == 0)
            return null;
        else
            casuale = randomInRange(0, opponentDeck.size() - 1);

        // Same lookup as the player draw, against the opponent's deck.
        while (((Card) cards.elementAt(i)).id != ((Integer) opponentDeck.elementAt(casuale)).intValue())
            i++;

        // The id, image, name, type, border, description and costs are copied exactly as in the
        // player draw; only the effect and extra fields are swapped below.
        myCard.id = ((Card) cards.elementAt(i)).id;

        try {
            slotOffset = 0;

            for (int k = 0; k < (myCard.id - 1); k++) {
                slotOffset += ImageAssets.cardValues[k];
            }

            myCard.image = Image.createImage(RomMIDlet.deckData, slotOffset, ImageAssets.cardValues[myCard.id - 1]);
        } catch (Exception ioex) {
        }

        myCard.name = ((Card) cards.elementAt(i)).name;
        myCard.type = ((Card) cards.elementAt(i)).type;
        myCard.border = ((Card) cards.elementAt(i)).border;

        myCard.description = ((Card) cards.elementAt(i)).description;
        myCard.cost0 = ((Card) cards.elementAt(i)).cost0;
        myCard.cost1 = ((Card) cards.elementAt(i)).cost1;
        myCard.cost2 = ((Card) cards.elementAt(i)).cost2;

        // Each player-side field of the new card takes the catalogue's opponent-side value, and
        // the reverse, so the card describes its effects from the opponent's own side.
        myCard.playerEffect0 = ((Card) cards.elementAt(i)).opponentEffect0;
        myCard.playerEffect1 = ((Card) cards.elementAt(i)).opponentEffect1;
        myCard.playerEffect2 = ((Card) cards.elementAt(i)).opponentEffect2;

        myCard.opponentEffect0 = ((Card) cards.elementAt(i)).playerEffect0;
        myCard.opponentEffect1 = ((Card) cards.elementAt(i)).playerEffect1;
        myCard.opponentEffect2 = ((Card) cards.elementAt(i)).playerEffect2;

        myCard.playerExtra0 = ((Card) cards.elementAt(i)).opponentExtra0;
        myCard.playerExtra1 = ((Card) cards.elementAt(i)).opponentExtra1;
        myCard.playerExtra2 = ((Card) cards.elementAt(i)).opponentExtra2;

        myCard.opponentExtra0 = ((Card) cards.elementAt(i)).playerExtra0;
        myCard.opponentExtra1 = ((Card) cards.elementAt(i)).playerExtra1;
        myCard.opponentExtra2 = ((Card) cards.elementAt(i)).playerExtra2;


        // One copy of this id leaves the opponent's deck.
        opponentDeck.removeElementAt(casuale);

        return myCard;
    }
}
