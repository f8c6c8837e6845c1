/*
 * Checks the main menu on a single booted emulator: loading at start-up, the difficulty and audio
 * toggles, the score table, the help pages, the credits and the character choice. Phone.menu
 * reaches an entry by moving the selector down until it is drawn at y = 3 + 29 × (entry - 1), then
 * pressing SELECT. Settings changed here stay set for later tests.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.nokia.mid.sound.Sound;

/** Jobs 1 to 6 and 8: the start, the main menu's entries and the character choice. */
public class MenuTest {

    @BeforeClass
    public static void start() {
        boot();
    }

    @Test
    public void startLoadsEverythingThenShowsTheMenu() throws Exception {
        // Every public Image field of ImageAssets, found by reflection, and every card back must
        // already be loaded once the menu shows.
        for (java.lang.reflect.Field f : ImageAssets.class.getFields()) {
            if (f.getType() == Image.class) assertNotNull(f.getName(), f.get(null));
        }
        for (Image back : ImageAssets.cardBacks) assertNotNull(back);
        assertNotNull(BattleCanvas.sound);
        assertTrue(current() instanceof MainMenuCanvas);

        // The loading screen is shown again by hand so its painting can be checked: the text and a
        // filled rectangle starting at 40,148.
        LoadingCanvas loading = new LoadingCanvas(midlet());
        display().setCurrent(loading);
        waitFor(LoadingCanvas.class);
        List<String> drawn = draw();
        assertTrue(drawn.contains("loading..."));
        assertTrue(drawn.toString(), drawn.toString().contains("rect:40,148,"));
        display().setCurrent(midlet().mp);
        waitFor(MainMenuCanvas.class);

        // paused, as by a call, and resumed: the game goes on where it was
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertSame(midlet().mp, waitFor(MainMenuCanvas.class));
    }

    @Test
    public void difficultyCyclesAndRaisesTheComputersStart() {
        // Each SELECT on entry 2 moves the difficulty one step: menu(2) itself shows Med., the
        // extra SELECT shows Dif., and the later menu(2) shows Fac. On Dif. the computer starts 2
        // above each base resource, and on Fac. it starts at the bases.
        menu(2);
        assertTrue(draw().contains("Med."));
        press(SELECT);
        assertTrue(draw().contains("Dif."));
        newGame();
        assertEquals(CharacterSelect.baseA + 2, GameCanvas.maxResourceOne);
        assertEquals(CharacterSelect.baseB + 2, GameCanvas.maxResourceTwo);
        assertEquals(CharacterSelect.baseC + 2, GameCanvas.maxResourceThree);
        press(LEFT_SOFT);
        menu(2);
        assertTrue(draw().contains("Fac."));
        newGame();
        assertEquals(CharacterSelect.baseA, GameCanvas.maxResourceOne);
        press(LEFT_SOFT);
    }

    @Test
    public void audioTogglesTheWallSound() {
        final int[] plays = {0};
        Sound counting = new Sound(null, Sound.FORMAT_WAV) {
            public void play(int loop) { plays[0]++; }
        };
        // The first press of entry 3 turns audio Off and the second turns it On again, which
        // leaves it On for later tests. The counting Sound is put in after each new game starts.
        for (String audio : new String[] {"Off", "On"}) {
            menu(3);
            assertTrue(draw().contains(audio));
            GameCanvas game = newGame();
            BattleCanvas.sound = counting;
            plays[0] = 0;
            hand(game.hand, false, 8);          // Orco: damage 5, five battle frames
            resources(false, 9, 9, 9);
            battle(SELECT);
            assertEquals(5, GameCanvas.opponentWalls);
            assertEquals(audio.equals("On") ? 5 : 0, plays[0]);
            press(LEFT_SOFT);
        }
    }

    @Test
    public void highScoresListTenRowsAndGoBack() {
        menu(4);
        ScoreCanvas scores = waitFor(ScoreCanvas.class);
        List<String> drawn = draw();
        // An empty row draws 16 underscores and 0, and "1)" is followed by two spaces where "10)"
        // has none.
        assertTrue(drawn.contains("1)  ________________ 0"));
        assertTrue(drawn.contains("10)________________ 0"));
        assertTrue(drawn.contains("Menu"));
        press(LEFT_SOFT);
        assertSame(midlet().mp, waitFor(MainMenuCanvas.class));
    }

    @Test
    public void helpPagesForwardAndBack() {
        menu(5);
        waitFor(HelpCanvas.class);
        String[] titles = {"Introduzione", "Le risorse", "Generatori di risorse", "Le carte - 1", "Le carte - 2",
                "Le carte - 3", "I turni", "I personaggi"};
        for (int page = 0; page < 8; page++) {
            List<String> drawn = draw();
            assertTrue(drawn.contains(titles[page]));
            // The first and last pages label the left soft key Menu and the others label it
            // Indietro. Every page but the last offers Avanti, and RIGHT_SOFT on the last page
            // stays there.
            assertTrue(drawn.contains(page == 0 || page == 7 ? "Menu" : "Indietro"));
            assertEquals(page < 7, drawn.contains("Avanti"));
            press(RIGHT_SOFT);
        }
        assertTrue(draw().contains("I personaggi"));
        press(LEFT_SOFT);
        assertTrue(current() instanceof MainMenuCanvas);
        menu(5);
        // Two pages forward and one back lands on page 2, and two more backs reach the menu from
        // there.
        press(RIGHT_SOFT, RIGHT_SOFT, LEFT_SOFT);
        assertTrue(draw().contains("Le risorse"));
        press(LEFT_SOFT, LEFT_SOFT);
        assertTrue(current() instanceof MainMenuCanvas);
    }

    @Test
    public void creditsAndBack() {
        menu(6);
        assertTrue(draw().contains("Credits"));
        press(LEFT_SOFT);
        assertFalse(draw().contains("Credits"));
        // Back from the credits, the selector is still on entry 6, since 3 + 29 × 5 = 148.
        assertTrue(draw().contains("img:selector@35,148"));
    }

    @Test
    public void characterChoiceBrowsesAndStarts() {
        menu(1);
        waitFor(CharacterSelect.class);
        CharacterSelect.selectedIndex = 0;
        press(RIGHT);
        List<String> drawn = draw();
        assertTrue(drawn.contains("Nano"));
        assertTrue(drawn.containsAll(java.util.Arrays.asList("6", "5", "4", "1", "2", "3", "Menu", "OK")));
        press(LEFT, LEFT);
        assertTrue(draw().contains("Cavaliere"));
        press(LEFT_SOFT);
        waitFor(MainMenuCanvas.class);

        // Leaving the choice screen with LEFT_SOFT keeps Cavaliere, so the next game starts with
        // its resources.
        newGame();
        assertEquals(5, GameCanvas.resourceOne);     // Cavaliere: mana 5, gold 6, stones 4
        assertEquals(6, GameCanvas.resourceTwo);
        assertEquals(3, GameCanvas.gainThree);
        press(LEFT_SOFT);
        menu(1);
        waitFor(CharacterSelect.class);
        // SELECT starts a game from the choice screen, just as RIGHT_SOFT does.
        press(SELECT);
        waitFor(GameCanvas.class);
        press(LEFT_SOFT);
        waitFor(MainMenuCanvas.class);
    }
}
