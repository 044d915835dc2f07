package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class cx {
  public Image a;
  public final String c;

  public cx(String text, int colour) {
    this.c = text;
    if (text != null && cs.on) {
      Font font = Font.getDefaultFont();
      this.a = Image.createImage(font.stringWidth(text) + 4, font.getHeight() + 2);
      Graphics graphics = this.a.getGraphics();
      graphics.setColor(0x404040);
      graphics.fillRect(0, 0, this.a.getWidth(), this.a.getHeight());
      graphics.setColor(colour);
      graphics.drawString(text, 2, 1, Graphics.LEFT | Graphics.TOP);
    }
  }

  public final void b() {
    b.I.p = this;
  }
}
