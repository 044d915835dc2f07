package unnamed;

public final class ar {
  static final com.silvershield.onepiece.b m = new com.silvershield.onepiece.b();
  public int i;
  public int t;
  public int a_3;
  public int b_2;
  public int g;
  public short o;
  public short d;
  public int h;
  public int l;
  public int c;

  public static ar b(short id) {
    return (ar) m.a(String.valueOf(id));
  }
}
