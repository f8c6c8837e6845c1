/*
 * Keeps a ten-entry high-score table in the record store "rom6" and displays it. Each record is
 * text of the form name, space, score, and record IDs 1 to 10 hold ranks 1 to 10. Both
 * constructors open the store, seed it with placeholders if it is empty, read every record into
 * scores and close it again. The constructor given a name and score first inserts that entry at
 * its rank by rewriting records in place. The left soft key returns the display to midlet.mp.
 */
package game;

import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

class ScoreCanvas extends FullCanvas {

	private static final int COLOR_CUSTOM_BACK = 0x1E1E1E;
	private static final int COLOR_WHITE = 0xFFFFFF;

	/**
	 * Name and score strings for the entry being inserted, set only by the four-argument
	 * constructor.
	 */
	private String playerName;
	private Vector scores;
	private RecordStore recordStore = null;
	private Vector loadedScores;
	private String newScore;
	private RomMIDlet midlet;

    public ScoreCanvas(RomMIDlet midlet, CardDeck deck, String name, String score) {
    	super();
    	this.midlet = midlet;
    	newScore = score;
    	playerName = name;
    	openStore();
		// Must run before any reading, so a fresh store already has ten records to compare
		// against.
		initRecords("");
		loadAndSave();
		loadScores();
		closeStore();
    }

    public ScoreCanvas(RomMIDlet midlet, CardDeck deck) {
		super();
		this.midlet = midlet;
		openStore();
		initRecords("");
		loadScores();
		closeStore();
    }


	public void keyPressed(int keyCode) {
		switch (keyCode) {
			case -6:
				Display.getDisplay(midlet).setCurrent(midlet.mp);
				break;
		}
	}

    public void paint(Graphics g) {
		
        g.setColor(COLOR_CUSTOM_BACK);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);

        g.drawImage(ImageAssets.resourceIconE, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageAssets.resourceIconG, ScreenInfo.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(COLOR_WHITE);
        g.drawString("Score", ScreenInfo.width / 2, 10, Graphics.TOP | Graphics.HCENTER);

        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		for(int i = 0; i < scores.size(); i++){
			if(i==9)
				g.drawString((i+1) +")"+ (String)(scores.elementAt(i)), 14, 37 + (i * 14), Graphics.TOP | Graphics.LEFT);
			else
				g.drawString((i+1) +")  "+ (String)(scores.elementAt(i)), 14, 37 + (i * 14), Graphics.TOP | Graphics.LEFT);
        }
        g.drawString("Menu", 11, ScreenInfo.height - 11, Graphics.LEFT | Graphics.BASELINE);
    }
    
	public void openStore() {
		try {
			recordStore = RecordStore.openRecordStore("rom6", true);
		} catch (Exception e) {
			logError(e.toString());
		}
	}
	public void closeStore() {
		try {
			recordStore.closeRecordStore();
		} catch (Exception e) {
			logError(e.toString());
		}
	}
	public void initRecords(String loc) {
		// Placeholder entry of sixteen underscores, a space and score 0, written ten times so that
		// any score of 0 or more takes the first slot.
		String nome = "________________";
		byte[] s1 = loc.getBytes();
		s1 = (nome + " " + "0").getBytes();
		try {
			// Only an empty store is seeded, so existing scores survive later opens.
			if (recordStore.getNumRecords() <= 0) {
				try {
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
					recordStore.addRecord(s1, 0, s1.length);
				} catch (Exception e) {
					logError(e.toString());
				}
			}
		} catch (Exception e) {
			logError(e.toString());
		}
	}
	public void loadAndSave() {
		loadedScores = new Vector();
		try {
			// The starting buffer is small and is replaced by a larger one whenever a record needs
			// it; getRecord returns the length used, so leftover bytes are ignored.
			byte b[] = new byte[5];
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {
				if (recordStore.getRecordSize(i) > b.length)
					b = new byte[recordStore.getRecordSize(i)];
				int l = recordStore.getRecord(i, b, 0);
				String v = new String(b, 0, l);
				loadedScores.addElement(v);
			}
			// Any exception from saveScore, including score text that is not a number, ends up
			// here and is logged.
			saveScore(loadedScores);
		} catch (Exception e) {
			logError(e.toString());
		}
	}
	public void loadScores() {
		scores = new Vector();
		try {
			byte b[] = new byte[5];
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {
				if (recordStore.getRecordSize(i) > b.length)
					b = new byte[recordStore.getRecordSize(i)];
				int l = recordStore.getRecord(i, b, 0);
				String v = new String(b, 0, l);
				scores.addElement(v);
			}
		} catch (Exception e) {
			logError(e.toString());
		}
	}
	private void saveScore(Vector scores) {
		for (int i = 0; i < scores.size(); i++) {
			String s1 = (String)(scores.elementAt(i));
			// The score is the text after the first space in the entry.
			String p = s1.substring(s1.indexOf(" ") + 1);
			int point = Integer.parseInt(p);
			int curr_score = Integer.parseInt(newScore);
			// Using >= places a new score above existing equal ones; the first entry it matches or
			// beats gets the new record.
			if(curr_score>=point){
				String newScore0 = playerName + " " + newScore;
				byte[] b = newScore0.getBytes();
				try {
					// With stored scores starting 50, 30, 10 and a new score of 30, the loop
					// passes 50 and writes the new entry to record 2. Records 3 and 4 then get the
					// old 30 and 10, each later record takes the one above it, and the old tenth
					// entry is dropped.
					recordStore.setRecord(i+1, b, 0, b.length);
					byte[] c = s1.getBytes();
					// Shift the following entries down one slot; this also ends the outer loop.
					for(i++; i < scores.size();i++){
						String tmp = (String)(scores.elementAt(i));
						// c always holds the entry displaced from the slot above, so each write
						// moves it down one rank.
						recordStore.setRecord(i+1, c, 0, c.length);
						c = tmp.getBytes();
					}
				} catch (Exception e) {
					logError(e.toString());
				}
			}
		}
	}
	private void logError(String msg) {
		System.err.println("Msg: " + msg);
	}
}
