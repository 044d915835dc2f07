/*
 * A full-screen canvas that runs its own loop thread: tick, then a repaint request, then an 80 ms
 * sleep, repeated until the thread is interrupted.
 */
package com.silvershield.onepiece;

import javax.microedition.lcdui.Canvas;

public abstract class TickCanvas extends Canvas implements Runnable {
  public static int screenWidth;
  public static int screenHeight;

  protected TickCanvas() {
    this.setFullScreenMode(true);
    // The sizes are read after full-screen mode is set and are kept in static fields.
    screenWidth = this.getWidth();
    screenHeight = this.getHeight();
    // The thread starts inside this constructor, so tick can run before a subclass constructor has
    // finished.
    new Thread(this).start();
  }

  protected abstract void tick();

  public final void run() {
    while (true) {
      this.tick();
      this.repaint();
      try {
        Thread.sleep(80L);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
