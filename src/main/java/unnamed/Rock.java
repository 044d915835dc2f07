package unnamed;

public final class Rock {
  public int j;
  public int a;
  public int f;
}
