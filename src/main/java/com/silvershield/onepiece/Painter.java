/*
 * Passes image drawing calls straight through to an MIDP Graphics; the public graphics field lets
 * callers set colours, fill rectangles and draw text on the same surface.
 */
package com.silvershield.onepiece;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {
  public final Graphics graphics;

  public Painter(Graphics graphics) {
    this.graphics = graphics;
  }

  public final void drawImage(Image image, int x, int y, int anchor) {
    this.graphics.drawImage(image, x, y, anchor);
  }

  public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
    this.graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
  }
}
