package unnamed;

public final class bx {
  public short a;
  public byte b;
  public int c;
  public int d;

  public bx(short a, byte b) {
    this.a = a;
    this.b = b;
  }

  public final void a(int damage, int hpLeft) {
    this.c = damage;
    this.d = hpLeft;
  }
}
