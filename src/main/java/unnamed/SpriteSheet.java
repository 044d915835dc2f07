/*
 * Treats an image as a vertical strip of equal frames and draws one frame by clipping that region
 * out of it.
 */
package unnamed;

import com.silvershield.onepiece.Painter;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
  public Image image;
  public int frameWidth;
  public int frameHeight;
  public int frames;

  public SpriteSheet(Image sheet, int width, int height) {
    this.image = sheet;
    this.frameWidth = width;
    this.frameHeight = height;
    // Rounds down, so rows below the last full frame are never drawn; a 120-high sheet with
    // 30-high frames holds 4.
    this.frames = sheet.getHeight() / height;
  }

  public final void draw(int frame, int x, int y, int transform, int anchor, Painter graphics) {
    // Frame n starts n frame heights down from the top edge.
    graphics.drawRegion(this.image, 0, frame * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, anchor);
  }
}
