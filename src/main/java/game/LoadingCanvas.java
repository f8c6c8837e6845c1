/*
 * Shows a splash screen with a growing bar while decoding the game's images and its one sound into
 * shared static fields. nextImage cuts images one after another from RomMIDlet.romData, keeping a
 * running byte offset and index and taking each length from ImageAssets.cardCosts. Each call
 * triggers a synchronous repaint, and each paint widens the bar. The constructor decodes the first
 * three images, and loadAssets must follow it to continue from the same offset, since the
 * assignment order has to match the order in which the data is packed.
 */
package game;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingCanvas extends FullCanvas{

	private static final int COLOR_CUSTOM_BACK = 0x1E1E1E;
	private static final int COLOR_LOADING_BAR_FG = 0xFDE68A;
	private static final int COLOR_DEMO_MARK = 0xFF0000;
	private static final int COLOR_DARK_BG = 0x1E1E1E;

	/**
	 * Holds the sound bytes so they stay referenced after the Sound is built from them.
	 */
	byte[][] sounds = new byte[1][];
	/**
	 * Counts paint calls, not images; each paint draws the bar 18 + 2 * progress pixels wide and
	 * then adds one.
	 */
	private int progress = 0;
	private Image logo;
	private int loopIndex;
	private int dataOffset = 0;
	private int imageIndex = 0;

    LoadingCanvas(RomMIDlet midlet) {
    	try{
            this.logo = Image.createImage("/image/tim_logo.png");
            ImageAssets.resourceIconF = nextImage();
            ImageAssets.resourceIconE = nextImage();
            ImageAssets.resourceIconD = nextImage();
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

	/**
	 * Decode the next image from the packed ROM data. Image lengths are
	 * taken from {@link ImageAssets#cardCosts}; the screen is repainted
	 * after each image.
	 */
	private Image nextImage() {
		// The slice starts at dataOffset and is cardCosts[imageIndex] bytes long; with lengths 100
		// and 80, the first image reads bytes 0 to 99 and the second starts at byte 100.
		Image img = Image.createImage(RomMIDlet.romData, dataOffset, ImageAssets.cardCosts[imageIndex]);
		dataOffset += ImageAssets.cardCosts[imageIndex];
		imageIndex++;
		refresh();
		return img;
	}

    /**
     * Decode the remaining images and load the sound.
     */
    public void loadAssets() {
    	try{

			// Continues at index 3 after the constructor's three images; 38 more follow, 41 in
			// all, and inserting or reordering one shifts every later image.
			ImageAssets.cardKindOne = nextImage();
			ImageAssets.cardKindTwo = nextImage();
			ImageAssets.cardKindThree = nextImage();

			ImageAssets.costBadgeOne = nextImage();
			ImageAssets.costBadgeTwo = nextImage();
			ImageAssets.costBadgeThree = nextImage();
			ImageAssets.suitBadgeOne = nextImage();
			ImageAssets.suitBadgeThree = nextImage();
			ImageAssets.suitBadgeTwo = nextImage();
			ImageAssets.resourceIconI = nextImage();
			ImageAssets.resourceIconG = nextImage();
			ImageAssets.emptySlot = nextImage();
			ImageAssets.blockedOverlay = nextImage();
			ImageAssets.statIconB = nextImage();
			ImageAssets.gainIconB = nextImage();
			ImageAssets.statIconA = nextImage();
			ImageAssets.gainIconC = nextImage();
			ImageAssets.statIconC = nextImage();
			ImageAssets.gainIconA = nextImage();
			ImageAssets.resourceIconQ = nextImage();
			ImageAssets.resourceIconO = nextImage();
			ImageAssets.resourceIconP = nextImage();
			// The six card backs are consecutive in the data and indexed the same way as the
			// character names.
			for (loopIndex = 0; loopIndex < 6; loopIndex++) {
			    ImageAssets.cardBacks[loopIndex] = nextImage();
			}
			ImageAssets.resourceIconN = nextImage();
			ImageAssets.selector = nextImage();
			ImageAssets.statPanel = nextImage();
			ImageAssets.resourceIconH = nextImage();
			ImageAssets.background = nextImage();
			ImageAssets.resourceIconL = nextImage();
			ImageAssets.resourceIconM = nextImage();
			ImageAssets.resourceIconJ = nextImage();
			ImageAssets.resourceIconK = nextImage();
			ImageAssets.spareImage = nextImage();

            // 2132 is the buffer length passed to loadSound; the same bytes feed both the Sound
            // constructor and init.
            sounds[0] = this.loadSound("crollo_mura.wav", 2132);
            BattleCanvas.sound = new Sound(sounds[0], Sound.FORMAT_WAV);
            BattleCanvas.sound.init(sounds[0], Sound.FORMAT_WAV);

	    }catch(Exception e){
	    	System.out.println(e.getMessage());
	    }
    }

    public void paint(Graphics g) {

        g.setColor(COLOR_CUSTOM_BACK);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);

		g.drawImage(ImageAssets.resourceIconE, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(ImageAssets.resourceIconD, ScreenInfo.width / 2, 9, Graphics.TOP | Graphics.HCENTER);

		g.drawImage(ImageAssets.resourceIconF, ScreenInfo.width / 2, 143, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(this.logo, ScreenInfo.width / 2, 180, Graphics.TOP | Graphics.HCENTER);

        g.setColor(COLOR_LOADING_BAR_FG);
        // The first paint draws an 18-pixel bar and the tenth a 36-pixel one.
        g.fillRect(40, 148, 18 + progress*2, 20);

        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(COLOR_DEMO_MARK);
		if(RomMIDlet.demo)
			g.drawString("DEMO version", ScreenInfo.width / 2, 126, Graphics.TOP | Graphics.HCENTER);
        g.setColor(COLOR_DARK_BG);
        g.drawString("loading...", ScreenInfo.width / 2, 152, Graphics.TOP | Graphics.HCENTER);

        progress++;
    }

    private void refresh() {
        repaint();
        serviceRepaints();
    }
    
    public byte[] loadSound(String soundFile, int soundSize){
    	byte[] sound = null;
    	try {
    		InputStream is = this.getClass().getResourceAsStream("/sound/" + soundFile);
    		sound = new byte[soundSize];
    		int offset=0, bytes;
    		while(offset<soundSize && (bytes=is.read(sound,offset,soundSize-offset))>0) offset+=bytes;
    		is.close();
    	} catch (Exception e){}
    	return sound;
    }
}
