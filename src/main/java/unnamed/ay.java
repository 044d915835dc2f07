package unnamed;

public final class ay {
  public static int s;
  public static int a_4;
  public static int t;
}
