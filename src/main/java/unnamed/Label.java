package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Label {
  public Image a;
  public final String c;

  public Label(String text, int colour) {
    this.c = text;
    this.a(colour);
  }

  final void a(int colour) {
    if (this.c != null && Art.on) {
      Font font = Font.getDefaultFont();
      this.a = Image.createImage(font.stringWidth(this.c) + 4, font.getHeight() + 2);
      Graphics graphics = this.a.getGraphics();
      graphics.setColor(0x404040);
      graphics.fillRect(0, 0, this.a.getWidth(), this.a.getHeight());
      graphics.setColor(colour);
      graphics.drawString(this.c, 2, 1, Graphics.LEFT | Graphics.TOP);
    }
  }

  public final void b() {
    Game.I.p = this;
  }
}
