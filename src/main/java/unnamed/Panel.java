package unnamed;

public final class Panel {
  public static boolean d_2;
  public int a_3 = 8;
  public int b_3 = 24;

  public final void a(int x, int y) {
    this.a_3 = x;
    this.b_3 = y;
    d_2 = true;
  }

  public final void b(int x, int y) {
    this.a_3 = x;
    this.b_3 = y;
    d_2 = false;
  }
}
