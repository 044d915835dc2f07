/*
 * An effect built directly from an id and a tick count.
 */
package unnamed;

public final class Status extends Effect {
  public Status(short id, int ticks) {
    this.id = id;
    this.ticks = ticks;
  }
}
