/*
 * Runs the main card-battle screen. It keeps the player's hand of up to six cards and the
 * opponent's cards, along with the resource, gain, wall and castle counters, and draws them all on
 * a full-screen canvas. Key presses move a cursor over the hand, play or discard the selected
 * card, pass to the computer, or leave to the main menu. A play or a computer turn sets fields on
 * bc, makes it the current display and runs it on a new thread; this class then updates its own
 * lists and messages. The counters are public static, so they are shared across the program, and
 * only initialize resets them. gameFase tracks the player's phase: 1 allows plays, 2 allows only
 * discard or pass, and 3 is set while the computer draws.
 */
package game;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class GameCanvas extends FullCanvas{
    /**
     * resourceOne to resourceThree are what the player can spend, paired with a card's cost0,
     * cost1 and cost2. The maxResource values are the opponent's budgets, which opponentPlay
     * checks and spends.
     */
    public static int resourceOne,resourceThree,resourceTwo,maxResourceOne,maxResourceThree,maxResourceTwo;
    /**
     * gainOne to gainThree are added to the player's resources at each drawCard. maxBonusOne to
     * maxBonusThree are added to the opponent's maxResource values at each drawForOpponent after
     * the first.
     */
    public static int gainOne,gainTwo,gainThree,maxBonusOne,maxBonusTwo,maxBonusThree;
    /**
     * initialize sets both sides to 10 walls and 20 castle. Here they are only drawn and read, and
     * opponentPlay uses the castles to decide whether cards 12 and 27 qualify.
     */
    public static int playerWalls,playerCastle,opponentWalls,opponentCastle;
    /**
     * Index into hand of the selected card. Every removal from hand resets it to 0 so it stays in
     * range, and drawCard moves it to the newly drawn card.
     */
    private int positionCursor;
    /**
     * 1 lets the player play a card, 2 (after a normal play) allows only discard or pass, and 3 is
     * set by drawForOpponent.
     */
    public static int gameFase;
    /**
     * Message shown on the bottom line. startString holds the key hint, which cursor moves restore
     * over any earlier message.
     */
    private static String string;
    private static String startString;
    private RomMIDlet midlet;
    private BattleCanvas bc;
    private MainMenuCanvas mainMenu;
    private CardDeck data;
    /**
     * drawCard draws only while fewer than 6 cards are held, so the hand never grows past 6 in
     * this class.
     */
    public Vector hand=new Vector(6); //Carte in mano
    /**
     * The computer's cards are never drawn on screen. drawForOpponent refills them only while
     * fewer than 6 are held.
     */
    public Vector tableCards=new Vector(6); //Carte dell'avversario

    /**
     * Buckets that each opponentPlay rebuilds: the affordable computer cards of type 1 go to
     * cardG, type 3 to cardM and type 2 to cardE.
     */
    private Vector cardG = new Vector(6);
    private Vector cardM = new Vector(6);
    private Vector cardE = new Vector(6);

    /**
     * Created in initialize and used only by getModNum. releaseLists sets it to null.
     */
    private Random rand;
    

    /**
     * initialize runs before bc is created because it fills the decks, the counters and both hands
     * from data.
     */
    public GameCanvas(RomMIDlet m,CardDeck d) {
       midlet=m;
       data=d;
       initialize();
       bc=new BattleCanvas();
    }


    /**
     * Dispatches raw key codes. -5 and KEY_NUM1 both play the selected card, and the play and
     * cursor branches do nothing to the hand while it is empty.
     */
    public void keyPressed(int key){
       switch(key){
           case -5:
           case Canvas.KEY_NUM1:
             if(this.hand.size()>0){
                this.playSelected();
             }
           break;
           // Moves the cursor right and wraps: with 6 cards, position 5 goes to 0.
           case -4:
              if(this.hand.size()>0){
                 string=startString;
                 if(positionCursor==this.hand.size()-1){
                    positionCursor=0;
                 }else
                    positionCursor++;
                 refresh();
               }
           break;
           // Moves the cursor left and wraps: with 6 cards, position 0 goes to 5. Unlike the right
           // move, this restores the hint even when the hand is empty.
           case -3:
               string=startString;
               if(this.hand.size()>0){
                  if(positionCursor==0){
                     positionCursor=this.hand.size()-1;
                  }else
                     positionCursor--;
                  refresh();
                }
           break;
           case Canvas.KEY_NUM2:
             this.discardSelected();
           break;
           // Passing: the computer always draws first and then plays one card.
           case Canvas.KEY_NUM3:
             this.runComputerTurn();
           break;
           // Starts bc with no card and turn 0, using the same hand-off steps as playSelected and
           // opponentPlay.
           case -7:
             bc.midlet=midlet;
             bc.data=data;
             bc.gameCanvas=this;
             bc.card=null;
             bc.turn=0;
             Thread thr=new Thread(bc);
             Display.getDisplay(midlet).setCurrent(bc);
             thr.start();
           break;
           // Frees this game's lists before showing a new main menu. The local reference is
           // dropped at once because Display keeps the current screen.
           case -6:
              this.releaseLists();
              mainMenu=new MainMenuCanvas(midlet,data);
              Display.getDisplay(midlet).setCurrent(mainMenu);
              mainMenu=null;
           break;
     }
   }
   /**
    * Sets the lists and rand to null and asks for garbage collection. Afterwards the canvas holds
    * no hand, so it must not receive further play keys or paints.
    */
   private void releaseLists(){
        this.hand=null;
        this.tableCards=null;
        rand=null;
        cardG=null;
        cardM=null;
        cardE=null;
       System.gc();
   }
//Carica risorse gioco
    public void initialize(){
//Genera i mazzi dei giocatori
        data.playerDeck.removeAllElements();
        data.opponentDeck.removeAllElements();
        Integer dummy;
        // Both decks are refilled with the ids 1 to cardCount, and the same Integer object goes
        // into each deck; with cardCount 3, each deck holds 1, 2, 3.
        for(int i=1;i<=CardDeck.cardCount;i++){
            dummy=new Integer(i);
            data.playerDeck.addElement(dummy);
            data.opponentDeck.addElement(dummy);
        }
        rand = new Random();
        // The player's starting resources and gains come from CharacterSelect stats. The
        // opponent's starting budgets are the CharacterSelect base values plus
        // MainMenuCanvas.difficulty, so baseA 5 and difficulty 2 give maxResourceOne 7.
        resourceOne=CharacterSelect.statA;
        resourceThree=CharacterSelect.statC;
        resourceTwo=CharacterSelect.statB;
        maxResourceOne=(CharacterSelect.baseA+MainMenuCanvas.difficulty);
        maxResourceThree=(CharacterSelect.baseC+MainMenuCanvas.difficulty);
        maxResourceTwo=(CharacterSelect.baseB+MainMenuCanvas.difficulty);
        gainOne=CharacterSelect.statD;
        gainTwo=CharacterSelect.statE;
        gainThree=CharacterSelect.statF;
        maxBonusOne=CharacterSelect.baseD;
        maxBonusTwo=CharacterSelect.baseE;
        maxBonusThree=CharacterSelect.baseF;
        playerWalls=10;
        opponentWalls=10;
        playerCastle=20;
        opponentCastle=20;
//Carte iniziali giocatore
        for(int i=1;i<=6;i++)
            hand.addElement(data.drawPlayerCard());
//Carte iniziali nemico
        for(int i=1;i<=6;i++)
            tableCards.addElement(data.drawOpponentCard());
        // startString keeps this hint so cursor moves can restore it after other messages.
        // gameFase 1 lets the first card be played.
        string="1/joystick-gioca 2-scarta 3-passa";
        startString=string;
        positionCursor=0;
        gameFase=1;
    }


    public void runComputerTurn(){
        drawForOpponent();
        opponentPlay();
    }
    /**
     * Starts a player turn. It adds the gains (resourceOne 5 with gainOne 2 becomes 7), draws one
     * card only if fewer than 6 are held, and selects that card. An empty deck leaves the hand as
     * it is and sets a message.
     */
    public void drawCard(){ 
        gameFase=1; 
        //Risorse
        resourceOne=resourceOne+gainOne;
        resourceTwo=resourceTwo+gainTwo;
        resourceThree=resourceThree+gainThree;

        if(this.hand.size()<6){
            Card dummy=data.drawPlayerCard();
            if(dummy==null){
              string="Non hai più carte nel mazzo";
            }else{
              hand.addElement(dummy);
              positionCursor=this.hand.size()-1;
            }
        }
        startString="1/joystick-gioca 2-scarta 3-passa";
        // opponentPlay leaves string empty, so only then is the turn message shown. A message set
        // before this call, such as the draw-again one in playSelected, is kept.
        if(string.equals("")) string="E' il tuo turno";
        refresh();
    }
    /**
     * Makes the opponent's first drawForOpponent skip the budget bonus.
     */
    private boolean firstTurn=true;
    /**
     * Opponent's draw phase. From the second call on, each maxResource grows by its bonus, so
     * maxResourceOne 8 with maxBonusOne 2 becomes 10. A card is drawn only while fewer than 6 are
     * held, and an empty deck is ignored silently.
     */
    public void drawForOpponent(){
       gameFase=3;
        //Nemico: ottiene nuovi punti risorsa
        if(firstTurn==false){
          maxResourceOne=maxResourceOne+maxBonusOne;
          maxResourceTwo=maxResourceTwo+maxBonusTwo;
          maxResourceThree=maxResourceThree+maxBonusThree;
        }
        firstTurn=false;
        if(this.tableCards.size()<6){
            Card dummy=data.drawOpponentCard();
            if(dummy!=null){
              tableCards.addElement(dummy);
            }
        }
    }

    /**
     * Removes the selected card unless its id is 44, then selects slot 0. It neither ends the turn
     * nor draws, and with an empty hand it only repaints.
     */
    private void discardSelected(){
        if(this.hand.size()>0){
        if(((Card)this.hand.elementAt(positionCursor)).id!=44){
            this.hand.removeElementAt(positionCursor);
            positionCursor=0;
        }else
            string="Carta NON scartabile!";
        }
        refresh();
   }

  /**
   * Plays the selected card when the phase allows it and cost0, cost1 and cost2 each fit
   * resourceOne, resourceTwo and resourceThree. With costs 3, 0, 1 and resources 5, 2, 1, the
   * player is left with 2, 2, 0.
   */
  private void playSelected(){
      if(gameFase==2){
         string="Puoi solo più passare o scartare";
         refresh();
      }else if(((Card)this.hand.elementAt(positionCursor)).cost0<=resourceOne && ((Card)this.hand.elementAt(positionCursor)).cost1<=resourceTwo && ((Card)this.hand.elementAt(positionCursor)).cost2<=resourceThree){
         if(this.hand.size()>0){

            resourceOne=resourceOne-((Card)this.hand.elementAt(positionCursor)).cost0;
            resourceTwo=resourceTwo-((Card)this.hand.elementAt(positionCursor)).cost1;
            resourceThree=resourceThree-((Card)this.hand.elementAt(positionCursor)).cost2;
            //Applica effetti carta giocata, entra dentro alla battaglia
            bc.midlet=midlet;
            bc.data=data;
            bc.gameCanvas=this;
            bc.card=((Card)this.hand.elementAt(positionCursor));
            bc.turn=1; //giocatore
            Thread thr=new Thread(bc);
            Display.getDisplay(midlet).setCurrent(bc);
            thr.start();

            // The card is still at positionCursor here, so its id picks the follow-up. Id 2
            // removes it and starts a new player draw at once; ids 5, 26 and 28 keep phase 1 so
            // another card can be played; any other id moves to phase 2.
            if(((Card)this.hand.elementAt(positionCursor)).id==2){
                  //Pesca nuovamente
                  string="Tocca ancora a te...";
                  this.hand.removeElementAt(positionCursor);
                  positionCursor=0;
                  drawCard();
            }else if(((Card)this.hand.elementAt(positionCursor)).id==5 || ((Card)this.hand.elementAt(positionCursor)).id==26 || ((Card)this.hand.elementAt(positionCursor)).id==28){
                  //Gioca nuovamente
                  gameFase=1;
                  string="Puoi giocare ancora!";
                  this.hand.removeElementAt(positionCursor);
                  positionCursor=0;
                  refresh();
            }else{
                  this.hand.removeElementAt(positionCursor);
                  positionCursor=0;
                  gameFase=2;
                  // In phase 2 the padded hint leaves out the play key, so the bottom line shows
                  // only discard and pass.
                  startString="                 2-scarta    3-passa";
                  string="                 2-scarta    3-passa";
            }
         }
      }else{
          string="Non hai abbastanza risorse";
          refresh();
      }
  }
//carta forte
  private Card getStrongCard(Vector ve){
        int sum=0;
        int safeIndex=0;
        for(int i=0;i<ve.size();i++){
          int s;
          if(((Card)ve.elementAt(i)).playerEffect0<0)  s=Math.abs(((Card)ve.elementAt(i)).playerEffect0);
          else s=Math.abs(((Card)ve.elementAt(i)).playerEffect1)+Math.abs(((Card)ve.elementAt(i)).playerEffect2);
          if(s>sum){ sum=s; safeIndex=i;}
        }
        return ((Card)ve.elementAt(safeIndex));
  }
//carta scarsa
  private Card getWeakCard(Vector ve){
        int sum=1000;
        int safeIndex=0;
        for(int i=0;i<ve.size();i++){
          int s;
          if(((Card)ve.elementAt(i)).playerEffect0<0) s=Math.abs(((Card)ve.elementAt(i)).playerEffect0);
          else s=Math.abs(((Card)ve.elementAt(i)).playerEffect1)+Math.abs(((Card)ve.elementAt(i)).playerEffect2);
           if(s<sum){
              sum=s;
              safeIndex=i;
           }
        }
       return ((Card)ve.elementAt(safeIndex));
 }

    //numero casuale tra min e max (0..9)
    private int getModNum(int min, int max){
        if(max==0) return 0;
        int tp;
        do{
            tp=rand.nextInt()%10;
        }while(tp>max||tp<min);
        return tp;
    }
//scarta automaticamente carta
    private void opponentDiscard(){
        for(int i1=0;i1<tableCards.size();i1++){
            if(((Card)tableCards.elementAt(i1)).id!=44){
                if(((Card)tableCards.elementAt(i1)).type==2 || ((Card)tableCards.elementAt(i1)).type==3){
                    tableCards.removeElementAt(i1);
                    return;
                }
            }
        }
            Vector til=new Vector(6);
            for(int i3=0;i3<tableCards.size();i3++){
                if(((Card)tableCards.elementAt(i3)).id!=44){
                    if(((Card)tableCards.elementAt(i3)).type==1)
                        til.addElement(tableCards.elementAt(i3));
                }
            }
        if(til.size()>0) tableCards.removeElement(getWeakCard(til));
   }
//turno computer
     public void opponentPlay(){
       cardG.removeAllElements();
       cardE.removeAllElements();
       cardM.removeAllElements();
       //Scorre le carte del computer
       for(int i=0;i<tableCards.size();i++){
           if(((Card)tableCards.elementAt(i)).id!=44 && ((Card)tableCards.elementAt(i)).cost0<=maxResourceOne && ((Card)tableCards.elementAt(i)).cost1<=maxResourceTwo && ((Card)tableCards.elementAt(i)).cost2<=maxResourceThree){
               switch(((Card)tableCards.elementAt(i)).type){
                   case 1:
                       cardG.addElement(tableCards.elementAt(i));
                       break;
                   case 2:
                       // Card 27 qualifies only with opponentCastle at least 10 and gainThree equal
                       // to 1. Card 12 qualifies only with playerCastle at most 5 and
                       // opponentCastle at least 10.
                       if(((Card)tableCards.elementAt(i)).id==27){
                           if(opponentCastle>=10 && gainThree==1){
                               cardE.addElement(tableCards.elementAt(i));
                           }
                       }else if(((Card)tableCards.elementAt(i)).id==12){
                           if(playerCastle<=5 && opponentCastle>=10)
                               cardE.addElement(tableCards.elementAt(i));
                       }else cardE.addElement(tableCards.elementAt(i));
                        break;
                   case 3:
                       cardM.addElement(tableCards.elementAt(i));
                       break;
                   default:
                       break;
               }
           }
       }
       Card ct;
       if(cardG.size()>0){
          ct=getStrongCard(cardG);
      }else{
          if(cardE.size()>0){
             // count falls in 0..size-1: with 3 candidates this calls getModNum(0,2), and with 1
             // candidate max is 0, which returns 0.
             int count=getModNum(0,cardE.size()-1);
             ct=((Card)cardE.elementAt(count));
          }else if(cardM.size()>0){
             int count=getModNum(0,cardM.size()-1);
             ct=((Card)cardM.elementAt(count));
          }else {
              //Nessuna carta giocabile
              opponentDiscard();
              ct=null;
          }
      }
      // The cost is taken from the opponent's budgets only when a card was chosen.
      if(ct!=null){
           maxResourceOne=maxResourceOne-ct.cost0;
           maxResourceThree=maxResourceThree-ct.cost2;
           maxResourceTwo=maxResourceTwo-ct.cost1;
      }
      //applica gli effetti della carta scelta
      bc.midlet=midlet;
      bc.data=data;
      bc.gameCanvas=this;
      bc.card=ct;
      bc.turn=3; //Computer
      Thread thr=new Thread(bc);
      Display.getDisplay(midlet).setCurrent(bc);
      thr.start();
      
      // The card leaves tableCards only after bc has its reference. The empty string lets the next
      // drawCard show its turn message.
      tableCards.removeElement(ct);
      string="";
   }
//Disegna la mano
  private void drawHand(Graphics g) {
		// Each card takes a 29-pixel column starting at x 2, so slot 3 is at x 89. It gets its
		// border badge, then its type badge, then an overlay when any cost exceeds the matching
		// player resource (the reverse of the check in playSelected).
		for(int i=0;i<this.hand.size();i++){
                switch(((Card)this.hand.elementAt(i)).border){
                    case 1:
                     g.drawImage(ImageAssets.costBadgeOne,2+29*i,138,Graphics.TOP|Graphics.LEFT);
                    break;
                    case 2:
                     g.drawImage(ImageAssets.costBadgeTwo,2+29*i,138,Graphics.TOP|Graphics.LEFT);
                    break;
                    case 3:
                     g.drawImage(ImageAssets.costBadgeThree,2+29*i,138,Graphics.TOP|Graphics.LEFT);
                    break;
                    default:
                    break;
                }

                switch(((Card)this.hand.elementAt(i)).type){
                    case 1:
                     g.drawImage(ImageAssets.suitBadgeOne,5+29*i,141,Graphics.TOP|Graphics.LEFT);
                    break;
                    case 2:
                     g.drawImage(ImageAssets.suitBadgeTwo,5+29*i,141,Graphics.TOP|Graphics.LEFT);
                    break;
                    case 3:
                     g.drawImage(ImageAssets.suitBadgeThree,5+29*i,141,Graphics.TOP|Graphics.LEFT);
                    break;
                    default:
                    break;
                }

               if(((Card)this.hand.elementAt(i)).cost0>resourceOne || ((Card)this.hand.elementAt(i)).cost1>resourceTwo || ((Card)this.hand.elementAt(i)).cost2>resourceThree)
                   g.drawImage(ImageAssets.blockedOverlay,8+29*i,148,Graphics.TOP|Graphics.LEFT);
         }
        // The selector is drawn last so it sits on top of the slot at positionCursor, even when
        // the hand is empty.
        g.drawImage(ImageAssets.selector,1+29*positionCursor,137,Graphics.TOP|Graphics.LEFT);
  }
//disegna la carta selezionata
  private void drawSelectedCard(Graphics g) {
           // For the selected card, the border value picks the frame and which cost is printed
           // first at x 12, even when that cost is zero. The other two costs follow at x 42 and x
           // 68, in a fixed order and only when above zero. Border 1 with costs 2, 0, 4 prints 2
           // at x 12 and cost2 at x 42.
           g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
           g.setColor(0x1E1E1E);
           if(this.hand.size()>0){
              Card d=((Card)this.hand.elementAt(positionCursor));
              switch(d.border){
                case 1:
                g.drawImage(ImageAssets.cardKindOne,2,1,Graphics.TOP|Graphics.LEFT);
                g.drawImage(ImageAssets.statPanel,10,62,Graphics.TOP|Graphics.LEFT);
                g.drawImage(ImageAssets.statIconA,22,113,Graphics.TOP|Graphics.LEFT);
                g.drawString(""+d.cost0,12,115,Graphics.TOP|Graphics.LEFT);
                if(d.cost1>0){
                 g.drawImage(ImageAssets.statIconB,51,115,Graphics.TOP|Graphics.LEFT);
                 g.drawString(""+d.cost1,42,115,Graphics.TOP|Graphics.LEFT);
                 if(d.cost2>0){
                  g.drawImage(ImageAssets.statIconC,79,112,Graphics.TOP|Graphics.LEFT);
                  g.drawString(""+d.cost2,68,115,Graphics.TOP|Graphics.LEFT);
                 }
                }else if(d.cost2>0){
                    g.drawImage(ImageAssets.statIconC,51,112,Graphics.TOP|Graphics.LEFT);
                    g.drawString(""+d.cost2,42,115,Graphics.TOP|Graphics.LEFT);
                }
                break;
                case 2:
                g.drawImage(ImageAssets.cardKindTwo,2,1,Graphics.TOP|Graphics.LEFT);
                g.drawImage(ImageAssets.statPanel,10,62,Graphics.TOP|Graphics.LEFT);
                g.drawImage(ImageAssets.statIconB,22,115,Graphics.TOP|Graphics.LEFT);
                g.drawString(""+d.cost1,12,115,Graphics.TOP|Graphics.LEFT);
                if(d.cost0>0){
                 g.drawImage(ImageAssets.statIconA,51,114,Graphics.TOP|Graphics.LEFT);
                 g.drawString(""+d.cost0,42,115,Graphics.TOP|Graphics.LEFT);
                 if(d.cost2>0){
                  g.drawImage(ImageAssets.statIconC,79,112,Graphics.TOP|Graphics.LEFT);
                  g.drawString(""+d.cost2,68,115,Graphics.TOP|Graphics.LEFT);
                 }
               }else if(d.cost2>0){
                 g.drawImage(ImageAssets.statIconC,51,112,Graphics.TOP|Graphics.LEFT);
                 g.drawString(""+d.cost2,42,115,Graphics.TOP|Graphics.LEFT);
                }
                break;
               case 3:
                 g.drawImage(ImageAssets.cardKindThree,2,1,Graphics.TOP|Graphics.LEFT);
                 g.drawImage(ImageAssets.statPanel,10,62,Graphics.TOP|Graphics.LEFT);
                 g.drawImage(ImageAssets.statIconC,22,112,Graphics.TOP|Graphics.LEFT);
                 g.drawString(""+d.cost2,12,115,Graphics.TOP|Graphics.LEFT);
                 if(d.cost0>0){
                  g.drawImage(ImageAssets.statIconA,51,114,Graphics.TOP|Graphics.LEFT);
                  g.drawString(""+d.cost0,42,115,Graphics.TOP|Graphics.LEFT);
                  if(d.cost1>0){
                    g.drawImage(ImageAssets.statIconB,79,115,Graphics.TOP|Graphics.LEFT);
                    g.drawString(""+d.cost1,68,115,Graphics.TOP|Graphics.LEFT);
                  }
               }else if(d.cost1>0){
                  g.drawImage(ImageAssets.statIconB,51,115,Graphics.TOP|Graphics.LEFT);
                  g.drawString(""+d.cost1,42,115,Graphics.TOP|Graphics.LEFT);
                }
              break;
              default:
              break;
            }
           g.drawImage(d.image,9+1,8+1,Graphics.TOP|Graphics.LEFT);
           g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL));
           g.setColor(0x1E1E1E);
           g.drawString(d.name,11,64,Graphics.TOP|Graphics.LEFT);
           g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
           // A description line equal to sixteen spaces counts as blank. Checking from the third
           // line backward sets how many lines are drawn, and fewer lines start lower: three at y
           // 78, 89, 100; two at 83, 97; one at 90.
           if(!d.description[2].equals("                ")){
              g.drawString(d.description[0],10+1,73+5,Graphics.TOP|Graphics.LEFT);
              g.drawString(d.description[1],10+1,83+6,Graphics.TOP|Graphics.LEFT);
              g.drawString(d.description[2],10+1,94+6,Graphics.TOP|Graphics.LEFT);
           }else if(!d.description[1].equals("                ")){
               g.drawString(d.description[0],10+1,78+5,Graphics.TOP|Graphics.LEFT);
               g.drawString(d.description[1],10+1,92+5,Graphics.TOP|Graphics.LEFT);
           }else if(!d.description[0].equals("                ")){
              g.drawString(d.description[0],10+1,85+5,Graphics.TOP|Graphics.LEFT);
           }
          }
  }
//disegna risorse a disposizione giocatore
  private void drawResources(Graphics g) {
           // Player resources are written at x 112 and their gains at x 145, on rows y 6, 30 and
           // 53, each beside its icon.
           g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
           g.setColor(0x1E1E1E);
           g.drawImage(ImageAssets.statIconA,127,6,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+resourceOne,112,6,Graphics.TOP|Graphics.LEFT);
           g.drawImage(ImageAssets.statIconB,125-1,28+2,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+resourceTwo,112,6+24,Graphics.TOP|Graphics.LEFT);
           g.drawImage(ImageAssets.statIconC,125-1,52+1,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+resourceThree,112,6+47,Graphics.TOP|Graphics.LEFT);
           g.drawImage(ImageAssets.gainIconA,153-1,3+1,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+gainOne,145,6,Graphics.TOP|Graphics.LEFT);
           g.drawImage(ImageAssets.gainIconB,154+1,29+0,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+gainTwo,145,6+24,Graphics.TOP|Graphics.LEFT);
           g.drawImage(ImageAssets.gainIconC,154,53,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+gainThree,145,6+47,Graphics.TOP|Graphics.LEFT);
  }
//disegna contatori castelli e mura
  private void drawCounters(Graphics g) {
           // Castles are on the y 79 row (player at x 112, opponent at x 162), and walls on the y
           // 106 row (x 124 and x 149).
           g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
           g.setColor(0x1E1E1E);
           g.drawString(""+playerCastle,112,79,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+opponentCastle,112+50,79,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+playerWalls,112+12,106,Graphics.TOP|Graphics.LEFT);
           g.drawString(""+opponentWalls,112+37,106,Graphics.TOP|Graphics.LEFT);
  }
//disegna il messaggio
  private void drawMessage(Graphics g) {
          // That one message is shown in bold red; every other message is plain dark grey.
          if(string.compareTo("L'avv. passa. E' il tuo turno")==0){
              g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL));
              g.setColor(0xFF0000);
          }else{
              g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
              g.setColor(0x1E1E1E);
          }
          g.drawString(string,4,179,Graphics.TOP|Graphics.LEFT);
  }
//disegna tutto lo schermo
  private void drawScreen(Graphics g) {
          // The order sets the layering: the dark fill and the background image come first, then
          // the counters, hand, selected card and message on top of them.
          g.setColor(0x1E1E1E);
          g.fillRect(0,0,ScreenInfo.width,ScreenInfo.height); //sfondo
          g.drawImage(ImageAssets.background,ScreenInfo.width/2,0,Graphics.HCENTER|Graphics.TOP);
          drawResources(g); //risorse
          drawCounters(g); //contatori
          drawHand(g); //mano giocatore
          drawSelectedCard(g); //carta selezionata
          drawMessage(g); //messaggio
          g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL));
          g.setColor(0xFF0000);
          // In demo builds the notice moves on each paint: getModNum(0,9) puts it at y 10, 30 and
          // so on up to 190.
          if(RomMIDlet.demo)
             g.drawString("DEMO version",ScreenInfo.width/2,10+20*getModNum(0,9),Graphics.HCENTER|Graphics.TOP);//la demo mostra questo messaggio
  }

//override del metodo paint che esegue il disegno
  public void paint(Graphics g){
       drawScreen(g);
  }
//ridisegna la schermata
  private void refresh(){
     // serviceRepaints blocks until the pending paint has run, so the new state is on screen
     // before the key handler returns.
     repaint();
     serviceRepaints();
  }
}
