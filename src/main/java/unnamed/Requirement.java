package unnamed;

public final class Requirement {
  public int a;
  public int b;
  public int c;
  public int d;
}
