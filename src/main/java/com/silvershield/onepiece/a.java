package com.silvershield.onepiece;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class a {
  public static a c = new a(0xFFFFFF);
  public static a k = new a(0xFFFF00);
  private final int colour;

  private a(int colour) {
    this.colour = colour;
  }

  public final void a(j graphics, String text, int x, int y, int anchor) {
    graphics.a.setColor(this.colour);
    if (anchor == 2) {
      // MIDP text takes no VCENTER, so this font's own centring is HCENTER | TOP half a line up.
      y -= Font.getDefaultFont().getHeight() / 2;
      anchor = Graphics.HCENTER | Graphics.TOP;
    }
    graphics.a.drawString(text, x, y, anchor);
  }
}
