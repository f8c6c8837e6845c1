/*
 * Stand-in for the Nokia UI API's FullCanvas (no registry serves it): a Canvas that
 * puts itself in full-screen mode, so the soft keys reach keyPressed as -6 and -7 and
 * getWidth/getHeight give the whole screen.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
