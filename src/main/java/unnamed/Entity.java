package unnamed;

import javax.microedition.lcdui.Image;

public class Entity {
  public static Image dH;
  public static int[][] ez;
  private static final int[][] eE = new int[][]{{0, 1, 2, 1}, {0, 1}};
  public int cx;
  public int cy;
  public short cj;
  public byte dO;
  public byte dP;
  public boolean ep;
  public boolean el;
  public boolean em_2;
  public Ship eB;
  public int cD;
  public int cE;
  public int cM;
  public int cN;
  public int cU;
  public int cV;
  public int dr;
  public int dR = -1;
  public short cl;
  public int dn;
  public int dQ;
  public int dU;
  public int di;
  public int dl;
  public int dY;
  public int cG = 24;
  public int cF = 24;
  public int cS;
  public int cT;
  public int dd;
  public int de;
  public int df;
  public int cA;
  public int cB;
  public int dA;
  public int[] eD = eE[0];
  public int cL;
  public int dB;
  public int dX;
  public Cast dK;
  public Entity dL;
  public short[] eq;
  public int bY;
  public int bZ;
  public int ca;
  public int ds;
  public int du;
  public int dt;
  public int cH = 4;
  public int cZ;
  public int da_2;
  public com.silvershield.onepiece.ObjectList eu = new com.silvershield.onepiece.ObjectList();

  public static int b(int x1, int y1, int x2, int y2) {
    int dx = x2 - x1;
    int dy = y2 - y1;
    return (int) Math.sqrt((double) (dx * dx + dy * dy));
  }

  public static Entity a(int id, byte kind) {
    for (int i1 = 0; i1 < World.c.a(); i1++) {
      Entity entity = (Entity) World.c.a(i1);
      if (entity.cj == id && entity.dO == kind) {
        return entity;
      }
    }
    return null;
  }

  public final boolean G() {
    for (int i1 = 0; i1 < World.c.a(); i1++) {
      if (World.c.a(i1) == this) {
        return false;
      }
    }
    return true;
  }

  public final Label y() {
    return Labels.a((short) this.dO, Labels.l, (short) -1);
  }

  public final void b(int slot) {
    World.a_3.useSlot(slot);
  }

  public void render(com.silvershield.onepiece.Painter graphics) {
    if (this.el) {
      return;
    }
    if (this.eB != null) {
      graphics.a(Art.bF, this.eB.b, this.eB.c + (this.eB.g > 0 ? 2 : 0), 3);
      for (int i1 = 0; i1 < this.eB.f.a(); i1++) {
        int[] puff = (int[]) this.eB.f.a(i1);
        graphics.a.fillRect(puff[0], puff[1], 2, 2);
      }
    }
    graphics.a(dH, this.cx, this.cy, 3);
    if (this.dr == 4) {
      this.c(graphics, this.dd, this.de - this.df);
    } else {
      this.c(graphics);
      this.a(graphics, (byte) 0, 0);
    }
  }

  public final void c(com.silvershield.onepiece.Painter graphics) {
    this.c(graphics, this.cx);
  }

  public final void c(com.silvershield.onepiece.Painter graphics, int x) {
    this.c(graphics, x, this.cy);
  }

  public final void c(com.silvershield.onepiece.Painter graphics, int x, int y) {
    graphics.a(Art.bA, 0, 0, this.cF, this.cG, this.ds == 2 ? 2 : 0, x, y, 33);
  }

  public final void a(com.silvershield.onepiece.Painter graphics, byte kind, int offsetY) {
    int width = this.dl > 0 ? this.cF * this.di / this.dl : 0;
    if (width > 0) {
      graphics.a(Art.bG, 0, 0, width, 3, 0, this.cx - this.cF / 2, this.cy - this.cG - 2 + offsetY, 36);
    }
  }

  public final void e(int halfWidth, int halfHeight) {
    this.cS = halfWidth;
    this.cT = halfHeight;
  }

  public final void x() {
    for (int i1 = this.eu.a() - 1; i1 >= 0; i1--) {
      Status status = (Status) this.eu.a(i1);
      if (status.b_2 > 0 && --status.b_2 == 0) {
        this.eu.b(i1);
      }
    }
  }

  public final void N() {
    this.dA++;
    this.updateFrame();
  }

  public final void S() {
    if (Game.z % 2 == 0) {
      this.N();
    }
  }

  public final void g(int animation) {
    this.eD = eE[animation];
  }

  public void updateFrame() {
    if (this.dA > this.eD.length - 1) {
      this.dA = 0;
    }
    this.cL = this.eD[this.dA];
  }

  public final void c(boolean checkTiles) {
    if (this.cD == 0 && this.cE == 0) {
      if (this.dr == 1) {
        this.dr = 0;
      }
      return;
    }
    int x = this.cx + this.cD;
    int y = this.cy + this.cE;
    if (checkTiles && (TileMap.a(Game.J.a(x - this.cS, y - this.cT)) || TileMap.a(Game.J.a(x + this.cS, y - this.cT))
        || TileMap.a(Game.J.a(x - this.cS, y + this.cT)) || TileMap.a(Game.J.a(x + this.cS, y + this.cT)))) {
      return;
    }
    this.cx = x;
    this.cy = y;
  }

  public final void F() {
    this.toward();
    int tile = Game.J.a(this.cx + this.cD, this.cy + this.cE);
    if (TileMap.a(tile)) {
      this.cD = 0;
      this.cE = 0;
    }
  }

  public final void J() {
    this.toward();
    this.cx += this.cD;
    this.cy += this.cE;
  }

  private void toward() {
    this.cD = step(this.cM - this.cx, this.cH);
    this.cE = step(this.cN - this.cy, this.cH);
    if (this.cD != 0) {
      this.ds = this.cD < 0 ? 0 : 2;
    }
  }

  private static int step(int gap, int speed) {
    return gap > speed ? speed : (gap < -speed ? -speed : gap);
  }

  public final void w() {
    if (this.eq == null) {
      this.dX = 0;
    }
  }

  public final void a(Entity killer) {
    this.dr = 4;
    this.cD = 0;
    this.cE = 0;
    this.dd = this.cx;
    this.de = this.cy;
    this.df = 0;
  }

  public final void a(Skill effect, com.silvershield.onepiece.ObjectList targets) {
    for (int i1 = 0; i1 < targets.a(); i1++) {
      Hit hit = (Hit) targets.a(i1);
      Entity target = a(hit.a, hit.b);
      if (target == null) {
        continue;
      }
      target.di = hit.d;
      for (int i2 = 0; i2 < effect.e.a(); i2++) {
        short[] entry = (short[]) effect.e.a(i2);
        if (entry[0] == 1) {
          target.eu.a(new Status(entry[1], entry[2]));
        }
      }
    }
  }

  public void update() {
    if (this != World.a_3 && (this.cx != this.cM || this.cy != this.cN)) {
      this.J();
    }
    this.du = this.ds;
    this.dt = this.ds;
    if (this.eB != null) {
      this.eB.a(this.cx, this.cy, 0, (byte) this.dt);
    }
  }

  public void resetKeys() {
    this.cD = 0;
    this.cE = 0;
  }
}
