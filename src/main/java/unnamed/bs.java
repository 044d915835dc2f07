package unnamed;

public final class bs {
  public static short[][] a_4;
}
