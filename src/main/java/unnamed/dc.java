package unnamed;

public final class dc {
  public static byte[] a_4 = new byte[3];
}
