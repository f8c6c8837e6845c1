/*
 * Pins down the rules the game's jobs depend on: how a catalogue line maps to card fields, how the
 * computer's copy swaps sides, how damage and resource losses are applied, the order in which the
 * computer picks its play, and where a new high score is placed. Most cases set hands and
 * resources through the Phone harness and read GameCanvas's static fields after a battle.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game's jobs rest on. */
public class RulesTest {

    @BeforeClass
    public static void start() {
        boot();
    }

    @After
    public void leave() {
        if (current() instanceof GameCanvas) press(LEFT_SOFT);
    }

    @Test
    public void catalogueColumnsAndTheComputersSwap() {
        assertEquals(66, CardDeck.cards.size());
        // Element 2 holds id 3, so ids are catalogue positions counted from 1, and the name is
        // padded to 15 characters.
        Card catapult = (Card) CardDeck.cards.elementAt(2);
        assertEquals(3, catapult.id);
        assertEquals(1, catapult.type);
        assertEquals(3, catapult.border);
        assertEquals("Catapulta      ", catapult.name);
        assertEquals("da 0 a -8       ", catapult.description[1]);
        assertEquals(2, catapult.cost1);                 // gold: the last cost column
        assertEquals(6, catapult.cost2);                 // stones: the middle one

        Card vampire = card(29, false), market = card(25, false);
        assertEquals(-6, vampire.opponentEffect0);
        assertEquals(2, vampire.playerEffect2);
        assertEquals(1, market.playerExtra1);
        assertEquals(-1, market.opponentExtra1);
        // When the same catalogue line is drawn for the computer, every player field swaps with
        // its opponent field, so Vampiro's damage lands on the person, while costs are not
        // swapped.
        vampire = card(29, true);
        market = card(25, true);
        assertEquals(-6, vampire.playerEffect0);
        assertEquals(2, vampire.opponentEffect2);
        assertEquals(-1, market.playerExtra1);
        assertEquals(1, market.opponentExtra1);
        assertEquals(8, vampire.cost0);
    }

    @Test
    public void damageTakesTheWallsFirstThenTheCastle() {
        GameCanvas game = newGame();
        GameCanvas.opponentWalls = 3;
        hand(game.hand, false, 29);             // Vampiro: damage 6, your castle +2
        resources(false, 9, 9, 9);
        battle(SELECT);
        // Damage 6 against 3 walls: the walls absorb 3 and fall to 0, and the other 3 take the
        // castle from 20 to 17, while the person's walls stay at 10.
        assertEquals(0, GameCanvas.opponentWalls);
        assertEquals(17, GameCanvas.opponentCastle);
        assertEquals(22, GameCanvas.playerCastle);
        assertEquals(10, GameCanvas.playerWalls);
    }

    @Test
    public void resourcesStopAtZero() {
        GameCanvas game = newGame();
        hand(game.hand, false, 48);             // Carestia: enemy gold -10
        resources(false, 9, 9, 9);
        resources(true, 9, 3, 9);
        battle(SELECT);
        // Carestia's -10 on the computer's 3 gold stops at 0 instead of going to -7, and the card
        // costs the person 8 mana, taking it from 9 to 1.
        assertEquals(0, GameCanvas.maxResourceTwo);
        assertEquals(9, GameCanvas.maxResourceOne);
        assertEquals(1, GameCanvas.resourceOne);
    }

    @Test
    public void computerPlaysItsStrongestAttackThenMagicThenResources() {
        GameCanvas game = newGame();
        // With all computer gains at zero its resources stay fixed through the turn, so its costs
        // can be read off directly.
        GameCanvas.maxBonusOne = GameCanvas.maxBonusTwo = GameCanvas.maxBonusThree = 0;
        hand(game.tableCards, true, 4, 8, 15, 44, 44, 44);   // Goblin 3, Orco 5, Drago 12 (too dear), card 44
        resources(true, 9, 9, 9);
        battle(KEY3);
        // Of the attacks it can pay, Goblin at 3 and Orco at 5, it plays Orco: the person's walls
        // drop from 10 to 5, and Goblin stays first in its hand.
        assertEquals(5, GameCanvas.playerWalls);
        assertEquals(5, game.tableCards.size());
        assertEquals(4, ((Card) game.tableCards.elementAt(0)).id);

        // card 12 waits for your castle at 5 or less: Fonte magica (mana +4) is played instead
        hand(game.tableCards, true, 12, 33, 44, 44, 44, 44);
        resources(true, 10, 10, 10);
        press(KEY3);
        Displayable battle = current();
        waitFor(GameCanvas.class);
        // With card 12 held back, Fonte magica adds 4 mana, taking it from 10 to 14, and costs 2
        // gold, taking it from 10 to 8.
        assertEquals(14, GameCanvas.maxResourceOne);
        assertEquals(8, GameCanvas.maxResourceTwo);
        assertEquals(12, ((Card) game.tableCards.elementAt(0)).id);
        // it moved no walls: shown again with no card, the battle screen draws the board
        BattleCanvas.card = null;
        assertTrue(draw(battle).contains("img:resourceIconN@0,183"));

        // nothing it can pay: it discards an attack, never card 44
        hand(game.tableCards, true, 44, 15, 44, 44, 44, 44);
        resources(true, 0, 0, 0);
        press(KEY3);
        waitForText("L'avv. passa");
        assertEquals(5, game.tableCards.size());
        for (int i = 0; i < 5; i++) assertEquals(44, ((Card) game.tableCards.elementAt(i)).id);
        press(RIGHT_SOFT);
        waitFor(GameCanvas.class);

        // only card 44 in its hand: it discards nothing and passes
        hand(game.tableCards, true, 44, 44, 44, 44, 44, 44);
        press(KEY3);
        waitForText("L'avv. passa");
        assertEquals(6, game.tableCards.size());
        press(RIGHT_SOFT);
        waitFor(GameCanvas.class);
    }

    @Test
    public void newScoreGoesAboveEqualAndLowerOnes() {
        String[][] saved = {{"Aaaa", "500"}, {"Bbbb", "300"}, {"Cccc", "300"}, {"Dddd", "100"}, {"Eeee", "-5"}};
        ScoreCanvas table = null;
        // Each new ScoreCanvas enters one name and score into the same table, and only the last
        // one built is drawn.
        for (String[] s : saved) table = new ScoreCanvas(midlet(), midlet().deck, s[0], s[1]);
        List<String> rows = draw(table);
        assertEquals("1)  Aaaa 500", rows.get(rows.indexOf("Score") + 1));
        // The later 300, Cccc, goes above the earlier equal Bbbb, and -5 ranks below the empty
        // rows' 0, so row 5 stays empty.
        assertTrue(rows.contains("2)  Cccc 300"));
        assertTrue(rows.contains("3)  Bbbb 300"));
        assertTrue(rows.contains("4)  Dddd 100"));
        assertTrue(rows.contains("5)  ________________ 0"));
        assertTrue(rows.contains("10)________________ 0"));
    }
}
