package unnamed;

public final class x {
  public static void a(boolean waiting) {
    j.ae = waiting ? 2 : 0;
  }
}
