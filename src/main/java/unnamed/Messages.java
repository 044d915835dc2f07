package unnamed;

public final class Messages {
  public static int E;
  public static boolean K = true;
  public static boolean q;
  public static Label s_2;
  static String m;
  static com.silvershield.onepiece.TextFont f;
  static int r;

  public static void a(String text, com.silvershield.onepiece.TextFont font) {
    m = text;
    f = font;
    r = 40;
  }

  public static void e() {
    if (m != null) {
      r = 40;
    }
  }
}
