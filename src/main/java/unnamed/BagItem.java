package unnamed;

public final class BagItem {
  public int s;
  public byte Q;
  public byte J;
  public int O;
  public short o;

  public final void h() {
    if (this.s > 0) {
      this.s--;
      Client.a().d(this.o);
    }
  }
}
