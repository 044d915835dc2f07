/*
 * Holds the shared images and sprite sheets that drawing code reads; load fills them with blank
 * images and sets loaded, which Label checks before it renders text.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Art {
  public static SpriteSheet ghost;
  public static SpriteSheet hudBob;
  public static SpriteSheet hudArrow;
  public static Image emotes;
  public static Image body;
  public static Image ship;
  public static Image hpBar;
  public static boolean loaded;

  /**
   * Redraws the label's image in the new colour and returns the same object, so a caller can
   * reassign it in one expression.
   */
  public static Label recolour(Label label, int colour) {
    label.draw(colour);
    return label;
  }

  // Placeholder art: blank images of the sizes the code draws, made when the MIDlet starts.
  public static void load() {
    // loaded is set first, so a Label created after this call gets an image.
    loaded = true;
    Entity.shadow = Image.createImage(24, 8);
    body = Image.createImage(32, 64);
    ship = Image.createImage(48, 16);
    hpBar = Image.createImage(32, 3);
    emotes = Image.createImage(55, 11);
    ghost = new SpriteSheet(Image.createImage(20, 120), 20, 30);
    hudBob = new SpriteSheet(Image.createImage(12, 36), 12, 12);
    hudArrow = new SpriteSheet(Image.createImage(8, 24), 8, 8);
  }
}
