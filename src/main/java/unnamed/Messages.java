package unnamed;

import com.silvershield.onepiece.TextFont;

/**
 * One on-screen message at a time: show replaces the text and font and runs it for 40 ticks, which
 * Game.runTick counts down; showAgain restarts the last message.
 */
public final class Messages {
  public static int expFlash;
  public static boolean autoAllowed = true;
  public static boolean autoAttackMark;
  public static Label deathLabel;
  static String message;
  static TextFont messageFont;
  static int ticksLeft;

  public static void show(String text, TextFont font) {
    message = text;
    messageFont = font;
    ticksLeft = 40;
  }

  public static void showAgain() {
    if (message != null) {
      ticksLeft = 40;
    }
  }
}
