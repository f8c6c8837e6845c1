/*
 * Plays whole turns through key presses on the emulated phone, with the Phone harness swapping in
 * chosen hands, piles and resources between presses so each case starts from known cards. Results
 * are read from GameCanvas's static fields and from what painting records. battle waits for the
 * BattleCanvas it opens to give way to the hand again, so checks after it see the finished play.
 * The emulator is booted once, and its statics carry over from test to test.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 9 to 16: a game from the deal to its end. */
public class GameTest {

    @BeforeClass
    public static void start() {
        boot();
    }

    /**
     * menu, which newGame uses, waits for MainMenuCanvas, so a test that ends inside a game must
     * be taken back to the menu before the next test starts.
     */
    @After
    public void leave() {
        if (current() instanceof GameCanvas) press(LEFT_SOFT);
    }

    @Test
    public void newGameDealsAHandAndShowsTheSelectedCard() {
        GameCanvas game = newGame();
        assertEquals(6, game.hand.size());
        assertEquals(60, CardDeck.playerDeck.size());
        for (int i = 0; i < 6; i++) {
            Card c = (Card) game.hand.elementAt(i);
            assertNotNull(c.image);
            assertEquals(((Card) CardDeck.cards.elementAt(c.id - 1)).name, c.name);
        }
        press(RIGHT);
        assertTrue(draw().contains(((Card) game.hand.elementAt(1)).name));

        // The hand is swapped while the selection sits on index 1. The next RIGHT shows Orco at
        // index 0, so a move past the last card of the shorter hand wraps to the first.
        hand(game.hand, false, 8, 15);          // Orco: 4 gold; Drago: 14 mana, 4 gold
        resources(false, 9, 8, 7);
        press(RIGHT);
        List<String> drawn = draw();
        assertTrue(drawn.contains("Orco           "));
        assertTrue(drawn.contains("Danno 5         "));
        assertTrue(drawn.contains("4"));
        // Only Drago, in the second slot at x 37, is blocked: its 14 mana is more than the 9 held,
        // while Orco's 4 gold fits in the 8 held.
        assertTrue(drawn.contains("img:blockedOverlay@37,148"));
        assertFalse(drawn.contains("img:blockedOverlay@8,148"));
        assertTrue(drawn.containsAll(java.util.Arrays.asList("9", "8", "7", "20", "10", "img:statIconA@127,6", "img:gainIconC@154,53")));
        press(RIGHT);
        assertTrue(draw().contains("Drago          "));
    }

    @Test
    public void playingPaysAndAppliesTheCard() {
        GameCanvas game = newGame();
        hand(game.hand, false, 26, 2, 25);      // Folletto: play again; Tempo rubato: new turn; Mercato nero
        resources(false, 9, 9, 9);
        // A fresh game selects index 0, which is Folletto: mana falls from 9 to 7 and the
        // computer's walls fall from 10 to 8.
        battle(SELECT);
        assertEquals(7, GameCanvas.resourceOne);
        assertEquals(8, GameCanvas.opponentWalls);
        assertEquals("Puoi giocare ancora!", draw().get(draw().size() - 1));

        int gold = GameCanvas.resourceTwo;
        // With Folletto gone, Tempo rubato is at index 0. Paying for it leaves mana at 3, then the
        // new turn adds gainOne to mana and gainTwo to gold, and a drawn card beside Mercato nero
        // keeps the hand at 2.
        battle(SELECT);
        assertEquals(3 + GameCanvas.gainOne, GameCanvas.resourceOne);
        assertEquals(gold + GameCanvas.gainTwo, GameCanvas.resourceTwo);
        assertEquals(2, game.hand.size());
        assertTrue(draw().contains("Tocca ancora a te..."));

        int mine = GameCanvas.gainTwo, enemyMine = GameCanvas.maxBonusTwo;
        gold = GameCanvas.resourceTwo;
        press(LEFT);                            // the new card is selected; back to Mercato nero
        battle(SELECT);
        assertEquals(gold - 9, GameCanvas.resourceTwo);
        assertEquals(mine + 1, GameCanvas.gainTwo);
        assertEquals(enemyMine - 1, GameCanvas.maxBonusTwo);
        assertTrue(draw().contains("                 2-scarta    3-passa"));

        // card 2 as the last card, the pile empty: the cursor stays inside the shorter hand
        hand(game.hand, false, 25, 2);
        CardDeck.playerDeck.removeAllElements();
        resources(false, 9, 9, 9);
        GameCanvas.gameFase = 1;
        press(RIGHT);
        battle(SELECT);
        assertTrue(draw().contains("Non hai più carte nel mazzo"));
    }

    @Test
    public void playIsRefusedWithoutResourcesOrAfterAPlay() {
        GameCanvas game = newGame();
        hand(game.hand, false, 15, 8);
        resources(false, 13, 9, 9);
        press(SELECT);
        assertTrue(current() instanceof GameCanvas);
        assertTrue(draw().contains("Non hai abbastanza risorse"));
        assertEquals(2, game.hand.size());
        assertEquals(13, GameCanvas.resourceOne);

        press(RIGHT);
        // KEY1 plays a card just as SELECT does. Once a card has been played, a second KEY1 is
        // refused even with 20 of every resource, and nothing replaced Orco, so one card remains.
        battle(KEY1);
        resources(false, 20, 20, 20);
        press(KEY1);
        assertTrue(current() instanceof GameCanvas);
        assertTrue(draw().contains("Puoi solo più passare o scartare"));
        assertEquals(1, game.hand.size());
    }

    @Test
    public void discardRemovesTheCardButNotCard44() {
        GameCanvas game = newGame();
        hand(game.hand, false, 8, 44, 4);
        // KEY2 discards the selected Orco and draws nothing, so card 44 moves to index 0 and the
        // second KEY2 is refused.
        press(KEY2);
        assertEquals(2, game.hand.size());
        assertEquals(44, ((Card) game.hand.elementAt(0)).id);
        press(KEY2);
        assertEquals(2, game.hand.size());
        assertTrue(draw().contains("Carta NON scartabile!"));
    }

    @Test
    public void passLetsTheComputerPlayThenStartsYourTurn() {
        GameCanvas game = newGame();
        hand(game.tableCards, true, 49, 44, 44, 44, 44);   // Orda di orchi, the strongest: damage 14 to you
        resources(true, 9, 20, 9);
        press(KEY2);
        int mana = GameCanvas.resourceOne;
        // tableCards is the computer's hand. Damage 14 takes all 10 walls and 4 of the castle's
        // 20, and paying for Orda di orchi takes its gold from 20 down to 4.
        battle(KEY3);
        assertEquals(0, GameCanvas.playerWalls);
        assertEquals(16, GameCanvas.playerCastle);
        assertEquals(4, GameCanvas.maxResourceTwo);
        assertEquals(5, game.tableCards.size());
        assertEquals(mana + GameCanvas.gainOne, GameCanvas.resourceOne);
        assertEquals(6, game.hand.size());
        assertTrue(draw().contains("E' il tuo turno"));

        // nothing the computer can pay: it discards and passes; your turn begins on the right soft key
        hand(game.tableCards, true, 15);
        resources(true, 0, 0, 0);
        GameCanvas.maxBonusOne = GameCanvas.maxBonusTwo = GameCanvas.maxBonusThree = 0;
        // With nothing it can pay and no gains, the computer discards and passes. This pass waits
        // on its own message for RIGHT_SOFT instead of going back to the hand by itself.
        press(KEY2, KEY3);
        waitForText("L'avv. passa");
        mana = GameCanvas.resourceOne;
        press(RIGHT_SOFT);
        waitFor(GameCanvas.class);
        assertEquals(mana + GameCanvas.gainOne, GameCanvas.resourceOne);
        assertEquals(6, game.hand.size());
        assertEquals(1, game.tableCards.size());
        assertTrue(draw().contains("E' il tuo turno"));

        // that pass is drawn once: a later look at the board draws nothing (issue 4, fault 2)
        press(RIGHT_SOFT);
        waitForText("Dettagli");
        press(RIGHT_SOFT);
        waitFor(GameCanvas.class);
        assertEquals(mana + GameCanvas.gainOne, GameCanvas.resourceOne);
        assertEquals(6, game.hand.size());
    }

    @Test
    public void boardShowsBothSidesAndDetails() {
        newGame();
        resources(false, 11, 12, 13);
        resources(true, 21, 22, 23);
        press(RIGHT_SOFT);
        waitForText("Dettagli");
        List<String> drawn = draw();
        // Each side gets its own pair of resource icons, at x 0 and 144 and at x 39 and 124.
        assertTrue(drawn.containsAll(java.util.Arrays.asList("Indietro", "img:resourceIconI@0,114",
                "img:resourceIconI@144,114", "img:resourceIconP@39,153", "img:resourceIconP@124,153", "20", "10")));
        press(LEFT_SOFT);
        assertTrue(draw().containsAll(java.util.Arrays.asList("11", "12", "13", "21", "22", "23")));
        press(RIGHT_SOFT);
        waitFor(GameCanvas.class);
        assertEquals(11, GameCanvas.resourceOne);
    }

    @Test
    public void winScoresAndSavesLoseGoesToTheMenu() {
        GameCanvas game = newGame();
        GameCanvas.opponentCastle = 3;
        GameCanvas.opponentWalls = 0;
        hand(game.hand, false, 8);
        resources(false, 9, 9, 9);
        press(SELECT);
        waitForText("Hai vinto!");
        press(RIGHT_SOFT);                      // any key: the score screen, nothing saved yet (issue 4, fault 1)
        List<String> drawn = draw();
        assertTrue(current() instanceof BattleCanvas);
        assertTrue(drawn.contains("Punteggio"));
        // gens and res are the person's gains and resources minus the computer's maxBonus and
        // maxResource values. The total weighs castle 20 by 1000, walls 10 by 300, each generator
        // of lead by 100 and each resource of lead by 50. For example, a lead of 1 generator and
        // -3 resources gives 20000 + 3000 + 100 - 150 = 22950.
        int gens = GameCanvas.gainOne - GameCanvas.maxBonusOne + GameCanvas.gainTwo - GameCanvas.maxBonusTwo
                + GameCanvas.gainThree - GameCanvas.maxBonusThree;
        int res = GameCanvas.resourceOne - GameCanvas.maxResourceOne + GameCanvas.resourceTwo - GameCanvas.maxResourceTwo
                + GameCanvas.resourceThree - GameCanvas.maxResourceThree;
        int total = 20 * 1000 + 10 * 300 + gens * 100 + res * 50;     // the five lines (issue 4, fault 3)
        assertTrue(drawn.toString(), drawn.contains("TOTALE punti: " + total));
        press(RIGHT_SOFT);
        waitFor(ScoreCanvas.class);
        // The row name is the first four letters of the person's character, then -vs-, then the
        // first four letters of the computer's.
        String name = CharacterSelect.characterNames[CharacterSelect.selectedIndex].substring(0, 4) + "-vs-"
                + CharacterSelect.characterNames[CharacterSelect.selectedCharacter].substring(0, 4);
        assertTrue(draw().toString(), draw().contains("1)  " + name + " " + total));
        press(LEFT_SOFT);

        game = newGame();
        GameCanvas.playerCastle = 3;
        GameCanvas.playerWalls = 0;
        hand(game.tableCards, true, 49);
        resources(true, 9, 20, 9);
        press(KEY3);
        waitForText("Hai perso..");
        press(RIGHT_SOFT);                      // any key: the menu, and not the game again
        // No screen class is waited for here, so a short pause gives the switch to the menu time
        // to happen.
        pause(300);
        assertTrue(current() instanceof MainMenuCanvas);
    }

    @Test
    public void leftSoftKeyLeavesTheGame() {
        newGame();
        press(LEFT_SOFT);
        assertTrue(current() instanceof MainMenuCanvas);
    }
}
