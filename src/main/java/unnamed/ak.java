package unnamed;

public final class ak {
  public int j;
  public int a;
  public int f;
}
