package unnamed;

public final class av {
  public int s;
  public byte Q;
  public byte J;
  public int O;
  public short o;

  public final void h() {
    if (this.s > 0) {
      this.s--;
      bi.a().d(this.o);
    }
  }
}
