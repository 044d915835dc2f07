package com.silvershield.onepiece;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {
  public final Graphics a;

  public Painter(Graphics graphics) {
    this.a = graphics;
  }

  public final void a(Image image, int x, int y, int anchor) {
    this.a.drawImage(image, x, y, anchor);
  }

  public final void a(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
    this.a.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
  }
}
