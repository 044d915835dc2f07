package unnamed;

public final class PickupFilter {
  /**
   * Pickup settings read by Player: slot 0 for kind-3 drops, slots 1 and 2 for kind-4 drops.
   */
  public static byte[] settings = new byte[3];
}
