package unnamed;

public final class AutoBuffs {
  public static short[][] a_4;
}
