/*
 * Holds the game's shared image references and two integer tables, all static so any class reads
 * them without an instance. No image field is assigned in this class. The tables are filled only
 * when an instance is constructed, which RomMIDlet's constructor does before it reads the data
 * files; each new construction writes the same values again.
 */
package game;

import javax.microedition.lcdui.Image;

public class ImageAssets {
    /**
     * Sets the length of cardCosts; the constructor writes one entry for each index from 0 to 40.
     */
    private static int cardSlotCount=41;

    /**
     * Six slots, none of them assigned in this class.
     */
    public static Image[] cardBacks=new Image[6];
    public static Image  emptySlot;
    public static Image resourceIconD,resourceIconE,resourceIconF;
    public static Image resourceIconG,resourceIconH,resourceIconI;
    public static Image resourceIconJ,resourceIconK,resourceIconL;
    public static Image resourceIconM,resourceIconN,resourceIconO;
    public static Image resourceIconP,resourceIconQ;
    public static Image costBadgeOne,costBadgeTwo,costBadgeThree;
    public static Image cardKindOne,cardKindTwo,cardKindThree;
    public static Image suitBadgeOne,suitBadgeTwo,suitBadgeThree;
    public static Image statPanel;
    public static Image statIconA,statIconB,statIconC;
    public static Image gainIconA,gainIconB,gainIconC;
    public static Image background;
    public static Image selector;
    public static Image blockedOverlay;
    public static Image spareImage;

    /**
     * Sized by CardDeck.cardCount, but the constructor writes indices 0 to 65, so cardCount must
     * be at least 66 or construction throws ArrayIndexOutOfBoundsException.
     */
    public static int[] cardValues=new int[CardDeck.cardCount];
    public static int[] cardCosts=new int[cardSlotCount];
//Inizializza le tabelle
    public ImageAssets(){
        // Fills every cardCosts slot in index order with fixed values; nothing here derives them.
        cardCosts[0]=673;
        cardCosts[1]=2970;
        cardCosts[2]=4762;
        cardCosts[3]=1646;
        cardCosts[4]=1674;
        cardCosts[5]=1473;
        cardCosts[6]=229;
        cardCosts[7]=229;
        cardCosts[8]=229;
        cardCosts[9]=483;
        cardCosts[10]=484;
        cardCosts[11]=482;
        cardCosts[12]=2241;
        cardCosts[13]=438;
        cardCosts[14]=775;
        cardCosts[15]=459;
        cardCosts[16]=378;
        cardCosts[17]=518;
        cardCosts[18]=343;
        cardCosts[19]=525;
        cardCosts[20]=402;
        cardCosts[21]=527;
        cardCosts[22]=263;
        cardCosts[23]=345;
        cardCosts[24]=292;
        cardCosts[25]=873;
        cardCosts[26]=762;
        cardCosts[27]=780;
        cardCosts[28]=883;
        cardCosts[29]=764;
        cardCosts[30]=890;
        cardCosts[31]=1523;
        cardCosts[32]=426;
        cardCosts[33]=780;
        cardCosts[34]=3103;
        cardCosts[35]=1906;
        cardCosts[36]=894;
        cardCosts[37]=613;
        cardCosts[38]=897;
        cardCosts[39]=623;
        cardCosts[40]=4190;
        // Fills cardValues from index 0 to 65; any entries beyond 65 keep the default 0.
        cardValues[0]=1790;
        cardValues[1]=1488;
        cardValues[2]=1852;
        cardValues[3]=1749;
        cardValues[4]=1891;
        cardValues[5]=1849;
        cardValues[6]=1958;
        cardValues[7]=1464;
        cardValues[8]=1697;
        cardValues[9]=1185;
        cardValues[10]=1026;
        cardValues[11]=1422;
        cardValues[12]=1213;
        cardValues[13]=1517;
        cardValues[14]=1416;
        cardValues[15]=1293;
        cardValues[16]=1165;
        cardValues[17]=1720;
        cardValues[18]=1721;
        cardValues[19]=1460;
        cardValues[20]=1038;
        cardValues[21]=1661;
        cardValues[22]=1562;
        cardValues[23]=1550;
        cardValues[24]=1043;
        cardValues[25]=1273;
        cardValues[26]=1118;
        cardValues[27]=1754;
        cardValues[28]=965;
        cardValues[29]=1193;
        cardValues[30]=1700;
        cardValues[31]=1363;
        cardValues[32]=1055;
        cardValues[33]=1815;
        cardValues[34]=1002;
        cardValues[35]=1032;
        cardValues[36]=1660;
        cardValues[37]=1333;
        cardValues[38]=1284;
        cardValues[39]=1623;
        cardValues[40]=1579;
        cardValues[41]=1540;
        cardValues[42]=1115;
        cardValues[43]=1617;
        cardValues[44]=997;
        cardValues[45]=1488;
        cardValues[46]=1356;
        cardValues[47]=1644;
        cardValues[48]=1098;
        cardValues[49]=1165;
        cardValues[50]=1339;
        cardValues[51]=1449;
        cardValues[52]=967;
        cardValues[53]=1453;
        cardValues[54]=1008;
        cardValues[55]=1005;
        cardValues[56]=1487;
        cardValues[57]=1373;
        cardValues[58]=965;
        cardValues[59]=1303;
        cardValues[60]=1233;
        cardValues[61]=1202;
        cardValues[62]=1713;
        cardValues[63]=1257;
        cardValues[64]=1521;
        cardValues[65]=1340;
    }
}
