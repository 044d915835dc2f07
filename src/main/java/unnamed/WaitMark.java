/*
 * Sets the world's waiting flag to 2 while waiting, else to 0.
 */
package unnamed;

public final class WaitMark {
  public static void show(boolean waiting) {
    World.waiting = waiting ? 2 : 0;
  }
}
