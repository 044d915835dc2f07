/*
 * A text caption rendered once into an image: grey background, coloured text, and a margin of 2
 * pixels left and right and 1 pixel above and below.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Label {
  public Image image;
  public final String text;

  public Label(String text, int colour) {
    this.text = text;
    this.draw(colour);
  }

  final void draw(int colour) {
    // Without text, or before Art.load, the image stays null and drawing code skips the label.
    if (this.text != null && Art.loaded) {
      Font font = Font.getDefaultFont();
      this.image = Image.createImage(font.stringWidth(this.text) + 4, font.getHeight() + 2);
      Graphics graphics = this.image.getGraphics();
      graphics.setColor(0x404040);
      graphics.fillRect(0, 0, this.image.getWidth(), this.image.getHeight());
      graphics.setColor(colour);
      graphics.drawString(this.text, 2, 1, Graphics.LEFT | Graphics.TOP);
    }
  }

  public final void open() {
    // Makes this label the game screen's panel, which Game.draw centres while the game screen is
    // current.
    Game.gameScreen.panel = this;
  }
}
