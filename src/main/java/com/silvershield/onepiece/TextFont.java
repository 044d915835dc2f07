package com.silvershield.onepiece;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextFont {
  public static TextFont white = new TextFont(0xFFFFFF);
  public static TextFont yellow = new TextFont(0xFFFF00);
  private final int colour;

  private TextFont(int colour) {
    this.colour = colour;
  }

  public final void draw(Painter graphics, String text, int x, int y, int anchor) {
    graphics.graphics.setColor(this.colour);
    if (anchor == Graphics.VCENTER) {
      // MIDP text takes no VCENTER, so this font's own centring is HCENTER | TOP half a line up.
      y -= Font.getDefaultFont().getHeight() / 2;
      anchor = Graphics.HCENTER | Graphics.TOP;
    }
    graphics.graphics.drawString(text, x, y, anchor);
  }
}
