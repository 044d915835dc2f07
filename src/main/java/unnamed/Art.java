package unnamed;

import javax.microedition.lcdui.Image;

public final class Art {
  public static SpriteSheet bC;
  public static SpriteSheet bD;
  public static SpriteSheet bE;
  public static Image aJ;
  public static Image bA;
  public static Image bF;
  public static Image bG;
  public static boolean on;

  public static Label a(Label label, int colour) {
    label.a(colour);
    return label;
  }

  // Placeholder art: blank images of the sizes the code draws, made when the MIDlet starts.
  public static void a() {
    on = true;
    Entity.dH = Image.createImage(24, 8);
    bA = Image.createImage(32, 64);
    bF = Image.createImage(48, 16);
    bG = Image.createImage(32, 3);
    aJ = Image.createImage(55, 11);
    bC = new SpriteSheet(Image.createImage(20, 120), 20, 30);
    bD = new SpriteSheet(Image.createImage(12, 36), 12, 12);
    bE = new SpriteSheet(Image.createImage(8, 24), 8, 8);
  }
}
