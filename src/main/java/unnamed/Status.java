package unnamed;

public final class Status extends Effect {
  public Status(short id, int ticks) {
    this.a_2 = id;
    this.b_2 = ticks;
  }
}
