package unnamed;

public final class y extends l {
  public y(short id, int ticks) {
    this.a_2 = id;
    this.b_2 = ticks;
  }
}
