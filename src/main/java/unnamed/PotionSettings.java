package unnamed;

public final class PotionSettings {
  public static int s;
  public static int a_4;
  public static int t;
}
