/*
 * Stand-in for the Nokia UI API's DirectUtils (no registry serves it): hands out the
 * DirectGraphics that draws through a MIDP Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
