package unnamed;

public final class ui {
  public cx al;
  public cx am_2;
  public cx an;
  public cx k;
  public cx l;
  public cx D;
  public cx j;
  public cx m_2;
  public cx i_2;
  public cx F;
  public cx G;
  public cx A;
  public cx w;
  public cx y;
  // p: the open panel, or the title of a screen other than the game screen
  public cx p;
  public int f;
  public int e;
  public int h;
  public com.silvershield.onepiece.g b_3 = new com.silvershield.onepiece.g();
  public ui c;
  public ui back;

  public ui(String title) {
    cx[] commands = new cx[cw.dG.length];
    for (int i1 = 0; i1 < commands.length; i1++) {
      commands[i1] = new cx(cw.dG[i1], 0xFFFFFF);
    }
    this.k = commands[0];
    this.l = commands[1];
    this.D = commands[2];
    this.j = commands[3];
    this.m_2 = commands[4];
    this.i_2 = commands[5];
    this.F = commands[6];
    this.G = commands[7];
    this.A = commands[8];
    this.w = commands[9];
    this.y = commands[10];
    this.p = title == null ? null : new cx(title, 0xFFFFFF);
  }

  public final void a(ui back) {
    if (b.F != this) {
      this.back = back;
      b.F = this;
    }
  }

  public final void a(int mode) {
    this.h = mode;
    if (mode != 0) {
      this.a(b.F);
    } else if (b.F == this) {
      b.F = this.back;
    }
  }

  public final void f() {
    this.p = (cx) this.b_3.a(this.f);
  }

  public final void d() {
    this.e = 0;
  }
}
