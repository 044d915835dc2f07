/*
 * Holds three global potion settings as static ints, shared without instances.
 */
package unnamed;

public final class PotionSettings {
  public static int hpPercent;
  public static int mpPercent;
  public static int strongestFirst;
}
