package unnamed;

public final class ck {
  public int c;
}
