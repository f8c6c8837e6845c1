/*
 * Boots the emulated phone, picks the main menu's seventh entry and polls for up to ten seconds
 * until the current MIDlet is no longer a RomMIDlet.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 7: the menu's last entry ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        boot();
        menu(7);
        long end = System.currentTimeMillis() + 10000;
        while (MIDletBridge.getCurrentMIDlet() instanceof RomMIDlet && System.currentTimeMillis() < end) pause(20);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof RomMIDlet);
    }
}
