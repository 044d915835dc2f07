package unnamed;

public final class Hit {
  public short a;
  public byte b;
  public int c;
  public int d;

  public Hit(short a, byte b) {
    this.a = a;
    this.b = b;
  }

  public final void a(int damage, int hpLeft) {
    this.c = damage;
    this.d = hpLeft;
  }
}
