package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
  public Image d_2;
  public int a;
  public int b;
  public int c;

  public SpriteSheet(Image sheet, int width, int height) {
    this.d_2 = sheet;
    this.a = width;
    this.b = height;
    this.c = sheet.getHeight() / height;
  }

  public final void a(int frame, int x, int y, int transform, int anchor, com.silvershield.onepiece.Painter graphics) {
    graphics.a(this.d_2, 0, frame * this.b, this.a, this.b, transform, x, y, anchor);
  }
}
