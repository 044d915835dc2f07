package com.silvershield.onepiece;

import javax.microedition.lcdui.Canvas;

public abstract class TickCanvas extends Canvas implements Runnable {
  public static int as;
  public static int at;

  protected TickCanvas() {
    this.setFullScreenMode(true);
    as = this.getWidth();
    at = this.getHeight();
    new Thread(this).start();
  }

  protected abstract void a();

  public final void run() {
    while (true) {
      this.a();
      this.repaint();
      try {
        Thread.sleep(80L);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
