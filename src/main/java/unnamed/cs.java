package unnamed;

import javax.microedition.lcdui.Image;

public final class cs {
  public static sp bC;
  public static sp bD;
  public static sp bE;
  public static Image aJ;
  public static Image bA;
  public static Image bF;
  public static Image bG;
  public static boolean on;

  public static cx a(cx label, int colour) {
    label.a(colour);
    return label;
  }

  // Placeholder art: blank images of the sizes the code draws, made when the MIDlet starts.
  public static void a() {
    on = true;
    ew.dH = Image.createImage(24, 8);
    bA = Image.createImage(32, 64);
    bF = Image.createImage(48, 16);
    bG = Image.createImage(32, 3);
    aJ = Image.createImage(55, 11);
    bC = new sp(Image.createImage(20, 120), 20, 30);
    bD = new sp(Image.createImage(12, 36), 12, 12);
    bE = new sp(Image.createImage(8, 24), 8, 8);
  }
}
