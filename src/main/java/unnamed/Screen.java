package unnamed;

public final class Screen {
  public Label al;
  public Label am_2;
  public Label an;
  public Label k;
  public Label l;
  public Label D;
  public Label j;
  public Label m_2;
  public Label i_2;
  public Label F;
  public Label G;
  public Label A;
  public Label w;
  public Label y;
  // p: the open panel, or the title of a screen other than the game screen
  public Label p;
  public int f;
  public int e;
  public int h;
  public com.silvershield.onepiece.ObjectList b_3 = new com.silvershield.onepiece.ObjectList();
  public Screen c;
  public Screen back;

  public Screen(String title) {
    Label[] commands = new Label[Texts.dG.length];
    for (int i1 = 0; i1 < commands.length; i1++) {
      commands[i1] = new Label(Texts.dG[i1], 0xFFFFFF);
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
    this.p = title == null ? null : new Label(title, 0xFFFFFF);
  }

  public final void a(Screen back) {
    if (Game.F != this) {
      this.back = back;
      Game.F = this;
    }
  }

  public final void a(int mode) {
    this.h = mode;
    if (mode != 0) {
      this.a(Game.F);
    } else if (Game.F == this) {
      Game.F = this.back;
    }
  }

  public final void f() {
    this.p = (Label) this.b_3.a(this.f);
  }

  public final void d() {
    this.e = 0;
  }
}
