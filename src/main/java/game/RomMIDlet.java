package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class RomMIDlet extends MIDlet implements Runnable {
    public static boolean demo = false;
    private Thread t;
    private LoadingCanvas splashCanvas; //loading canvas

    MainMenuCanvas mp;
    CardDeck deck;
    ImageAssets img;
    ScreenInfo cost;

    public static byte[] deckData = null;
    public static byte[] romData = null;

    InputStream is;
    int bytes=0;
    int offset=0;


    /**
     * Both data files are loaded here, before startApp runs. ImageAssets is built first so its
     * static tables are filled before anything reads them.
     */
    public RomMIDlet() throws IOException {
        t=new Thread(this);
        cost=new ScreenInfo();
        img=new ImageAssets();
//Leggo dati gioco
            bytes=0;
            offset=0;
            // romData has to be filled to exactly 42747 bytes. One read call may return fewer
            // bytes than asked, so the loop keeps reading at the advancing offset.
            romData = new byte[42747];
            is = this.getClass().getResourceAsStream("/image/rom.dat");
            while(offset<42747){
                bytes = is.read(romData,offset,romData.length-offset);
                offset+=bytes;
            }
            is.close();
//Leggo dati carte
            bytes=0;
            offset=0;
            // This is the same full-read rule for deckData, which is 92114 bytes.
            deckData = new byte[92114];
            is = this.getClass().getResourceAsStream("/image/deck.dat");
            while(offset<92114){
                bytes = is.read(deckData,offset,deckData.length-offset);
                offset+=bytes;
            }
            is.close();
        MainMenuCanvas.soundEnabled=1;
        splashCanvas=new LoadingCanvas(this);//crea la classe che mostra la schermata di caricamento
    }


    public void startApp() {
	// On a resume after a pause, loading has already started or ended: the screen shown then stays.
	if(splashCanvas==null || t.isAlive()) return;
	Display.getDisplay(this).setCurrent(splashCanvas);
	// Loading runs on its own thread so the splash canvas set just above can show while assets
	// load.
	t.start();
}

    public void pauseApp() {
 }

 public void destroyApp(boolean arg0) {
      notifyDestroyed();
 }

      public void exitRequested(){
      destroyApp(false);
      notifyDestroyed();
   }

    //metodo per permettere il caricamento in thread separato
     public void run(){
      splashCanvas.loadAssets(); //inizia il caricamento dati
      // The reference to the loading canvas is dropped once loading ends, so it can be collected
      // before the menu is built.
      splashCanvas=null;
      deck=new CardDeck();
      mp=new MainMenuCanvas(this,deck);
      Display.getDisplay(this).setCurrent(mp);
     }


}
