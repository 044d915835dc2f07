/*
 * Holds a rock's lane, x position and half length as ints.
 */
package unnamed;

public final class Rock {
  public int lane;
  public int x;
  public int halfLength;
}
