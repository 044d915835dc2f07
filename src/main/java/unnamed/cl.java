package unnamed;

public final class cl {
  public int a;
  public int b;
  public int c;
  public int d;
}
