package unnamed;

public final class WaitMark {
  public static void a(boolean waiting) {
    World.ae = waiting ? 2 : 0;
  }
}
