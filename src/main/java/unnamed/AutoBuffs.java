/*
 * The shared auto-buff rows, which stay null until assigned.
 */
package unnamed;

public final class AutoBuffs {
  public static short[][] buffs;
}
