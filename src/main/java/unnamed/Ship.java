package unnamed;

public final class Ship {
  public short a;
  public int b;
  public int c;
  public int g;
  public final com.silvershield.onepiece.ObjectList f = new com.silvershield.onepiece.ObjectList();
  public final int[] h = new int[4];

  public final void a(int x, int y, int layer, byte dir) {
    this.b = x;
    this.c = y;
  }

  public final void a(int x, int y, int kind, byte dir, int speed) {
    // A puff starts behind the ship, a row per kind, and drifts away from the bow.
    this.f.a(new int[]{x, y + kind * 3, dir == 2 ? speed : -speed, 0});
  }

  public final void c() {
    this.g = 6;
  }

  public final void a() {
    if (this.g > 0) {
      this.g--;
    }
    for (int i1 = this.f.a() - 1; i1 >= 0; i1--) {
      int[] puff = (int[]) this.f.a(i1);
      puff[0] += puff[2];
      if (++puff[3] > 12) {
        this.f.b(i1);
      }
    }
  }

  public final void a(int marginX, int marginY) {
    this.h[0] = this.b - 24 - marginX;
    this.h[1] = this.c - 8 - marginY;
    this.h[2] = this.b + 24 + marginX;
    this.h[3] = this.c + 8 + marginY;
  }
}
