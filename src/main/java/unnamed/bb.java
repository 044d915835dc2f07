package unnamed;

public final class bb {
  public static int E;
  public static boolean K = true;
  public static boolean q;
  public static cx s_2;
  static String m;
  static com.silvershield.onepiece.a f;
  static int r;

  public static void a(String text, com.silvershield.onepiece.a font) {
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
