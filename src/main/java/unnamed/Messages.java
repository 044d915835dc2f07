package unnamed;

public final class Messages {
  public static int expFlash;
  public static boolean autoAllowed = true;
  public static boolean autoAttackMark;
  public static Label deathLabel;
  static String message;
  static com.silvershield.onepiece.TextFont messageFont;
  static int ticksLeft;

  public static void show(String text, com.silvershield.onepiece.TextFont font) {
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
