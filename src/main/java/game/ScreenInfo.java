/*
 * Captures the canvas width and height into static fields on construction, for other screens to
 * read.
 */
package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public class ScreenInfo extends FullCanvas {

	public static int width;
	public static int height;

	public ScreenInfo(){

		width = this.getWidth();
		height = this.getHeight();


	}

	public void paint(Graphics g) {

		
	}

}
