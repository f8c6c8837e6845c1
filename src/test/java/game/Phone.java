package game;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test harness: boots game.RomMIDlet in MicroEmulator's Headless inside the test JVM, presses
 * keys through the emulator's DisplayAccess and records what a screen draws.
 */
class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static final int KEY1 = 49, KEY2 = 50, KEY3 = 51;

    private static boolean booted;

    static synchronized void boot() {
        if (!booted) {
            booted = true;
            Headless.main(new String[] {"--appclassloader", "system", "game.RomMIDlet"});
        }
        waitFor(MainMenuCanvas.class);
    }

    static RomMIDlet midlet() {
        return (RomMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Presses and releases each key, waiting until the emulator has handled it. */
    static void press(int... keys) {
        for (int key : keys) {
            DisplayAccess display = display();    // the exit entry ends the MIDlet in between
            display.keyPressed(key);
            display.keyReleased(key);
            settle();
            settle();
        }
    }

    /** Waits until the events queued so far, on the emulator's event thread, have run. */
    static void settle() {
        final boolean[] ran = {false};
        Display screen;
        try {
            screen = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        } catch (NullPointerException ended) {    // the exit entry has ended the MIDlet
            return;
        }
        screen.callSerially(new Runnable() {
            public void run() {
                synchronized (ran) { ran[0] = true; ran.notifyAll(); }
            }
        });
        long end = System.currentTimeMillis() + 10000;    // an ended MIDlet runs no more events
        synchronized (ran) {
            while (!ran[0] && System.currentTimeMillis() < end) {
                try { ran.wait(100); } catch (InterruptedException e) { }
            }
        }
    }

    static <T> T waitFor(Class<T> screen) {
        long end = System.currentTimeMillis() + 30000;
        while (!screen.isInstance(current())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for " + screen.getSimpleName() + ", showing " + current());
            }
            pause(20);
        }
        settle();
        return screen.cast(current());
    }

    /** Waits until the current screen draws the text. */
    static void waitForText(String text) {
        long end = System.currentTimeMillis() + 30000;
        while (!draw().contains(text)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited for " + text + ", drawn " + draw());
            pause(50);
        }
    }

    static void pause(int ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    /** What painting the current screen draws: its strings, "img:name@x,y" and "rect:x,y,w,h". */
    static List<String> draw() {
        return draw(current());
    }

    static List<String> draw(Displayable screen) {
        final List<String> out = new ArrayList<String>();
        Graphics recorder = new Graphics() {
            public void drawString(String s, int x, int y, int anchor) { out.add(s); }
            public void drawImage(Image img, int x, int y, int anchor) { out.add("img:" + name(img) + "@" + x + "," + y); }
            public void drawRegion(Image img, int sx, int sy, int w, int h, int t, int x, int y, int a) { drawImage(img, x, y, a); }
            public void fillRect(int x, int y, int w, int h) { out.add("rect:" + x + "," + y + "," + w + "," + h); }
            public void setColor(int rgb) { }
            public void setFont(Font f) { }
            public void drawRect(int x, int y, int w, int h) { }
            public void drawLine(int x1, int y1, int x2, int y2) { }
        };
        try {
            screen.getClass().getMethod("paint", Graphics.class).invoke(screen, recorder);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    /** The ImageAssets field that holds an image. */
    static String name(Image img) {
        for (java.lang.reflect.Field f : ImageAssets.class.getFields()) {
            try {
                if (f.get(null) == img) return f.getName();
            } catch (Exception e) { }
        }
        return img == null ? "null" : "other";
    }

    /** From the main menu (any instance), selects entry 1..7. */
    static void menu(int entry) {
        waitFor(MainMenuCanvas.class);
        while (!draw().contains("img:selector@35," + (3 + 29 * (entry - 1)))) press(DOWN);
        press(SELECT);
    }

    /** A new game with the first character, its hand and the computer's as dealt. */
    static GameCanvas newGame() {
        menu(1);
        waitFor(CharacterSelect.class);
        press(RIGHT_SOFT);
        return waitFor(GameCanvas.class);
    }

    /** Card id from the catalogue as the person draws it, or (opponent) as the computer does. */
    static Card card(int id, boolean opponent) {
        Vector pile = opponent ? CardDeck.opponentDeck : CardDeck.playerDeck;
        Vector kept = (Vector) pile.clone();
        pile.removeAllElements();
        pile.addElement(new Integer(id));
        Card c = opponent ? midlet().deck.drawOpponentCard() : midlet().deck.drawPlayerCard();
        pile.removeAllElements();
        for (int i = 0; i < kept.size(); i++) pile.addElement(kept.elementAt(i));
        return c;
    }

    static void hand(Vector hand, boolean opponent, int... ids) {
        hand.removeAllElements();
        for (int id : ids) hand.addElement(card(id, opponent));
    }

    /** Sets the person's (or the computer's) mana, gold and stones. */
    static void resources(boolean opponent, int one, int two, int three) {
        if (opponent) {
            GameCanvas.maxResourceOne = one; GameCanvas.maxResourceTwo = two; GameCanvas.maxResourceThree = three;
        } else {
            GameCanvas.resourceOne = one; GameCanvas.resourceTwo = two; GameCanvas.resourceThree = three;
        }
    }

    /** Presses a key on the hand and waits until the battle it starts is over and the hand is back. */
    static GameCanvas battle(int key) {
        press(key);
        if (!(current() instanceof BattleCanvas)) throw new AssertionError("no battle, drawn " + draw());
        return waitFor(GameCanvas.class);
    }
}
