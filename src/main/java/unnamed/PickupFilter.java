package unnamed;

public final class PickupFilter {
  public static byte[] a_4 = new byte[3];
}
