package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Game extends com.silvershield.onepiece.TickCanvas {
  public static int z;
  public static long t;
  public static boolean n;
  public static boolean o;
  public static boolean[] d = new boolean[42];
  private static boolean[] held = new boolean[4];
  static boolean p;
  public static Screen I;
  public static Screen F;
  public static Screen W;
  public static Screen af;
  public static TileMap J;
  public static Panel K;

  public static boolean e(int key) {
    return d[key];
  }

  public static void f(int key) {
    b(key);
  }

  public static void b(int key) {
    d[key] = false;
  }

  public static boolean c(int direction) {
    return held[direction];
  }

  public static void g() {
    for (int i1 = 0; i1 < d.length; i1++) {
      d[i1] = false;
    }
  }

  public static boolean l() {
    return p;
  }

  // Fresh screens, keys and panel for a new world.
  static void m() {
    g();
    held = new boolean[4];
    I = new Screen(null);
    F = I;
    W = new Screen(Texts.dI[0]);
    W.c = new Screen(null);
    for (int i1 = 0; i1 < Texts.dH.length; i1++) {
      W.b_3.a(new Label(Texts.dH[i1], 0xFFFFFF));
    }
    World.h = new Screen(Texts.dI[1]);
    af = new Screen(Texts.dI[2]);
    K = new Panel();
    Panel.d_2 = false;
    Messages.s_2 = new Label(Texts.dE, 0xFF4040);
  }

  // One tick of the game.
  static void h() {
    z++;
    t = System.currentTimeMillis();
    Player player = World.a_3;
    if (Voyage.e == 1) {
      Voyage.a();
      player.updateMovement();
    } else if (Voyage.e == 2 && player.eB != null) {
      player.updateIdle();
    } else {
      player.handleInput();
      player.update();
    }
    for (int i1 = 0; i1 < World.c.a(); i1++) {
      Entity entity = (Entity) World.c.a(i1);
      if (entity != player) {
        entity.update();
      }
    }
    for (int i1 = World.d.a() - 1; i1 >= 0; i1--) {
      Effect effect = (Effect) World.d.a(i1);
      if (effect.w || effect.E != null && effect.E != World.b_3) {
        World.d.b(i1);
      }
    }
    if (Messages.r > 0) {
      Messages.r--;
    }
    if (Messages.E > 0) {
      Messages.E--;
    }
  }

  // MicroEmulator key codes to the game's keys; down is false on release.
  static void a(int code, boolean down) {
    int key = -1;
    if (code == -3 || code == -1 || code == -4 || code == -2) {
      held[code == -3 ? 0 : (code == -1 ? 1 : (code == -4 ? 2 : 3))] = down;
    } else if (code >= '0' && code <= '9') {
      key = code - '0';
    } else if (code == '*') {
      key = 10;
    } else if (code == '#') {
      key = 11;
    } else if (code == -6 || code == -7) {
      key = code == -6 ? 40 : 41;
    } else if ("qwert".indexOf(code) >= 0) {
      key = 12 + "qwert".indexOf(code);
    } else if (code == -8 && down) {
      if (F != I) {
        F.a(0);
      } else {
        I.p = null;
      }
    } else if (code == -5 && down) {
      World.a_3.toggleMenu();
    }
    if (key == 0 && down) {
      World.a_3.retargetNearby();
    }
    if (key >= 0) {
      d[key] = down;
    }
  }

  protected final void a() {
    synchronized (Game.class) {
      h();
    }
  }

  protected final void keyPressed(int code) {
    synchronized (Game.class) {
      a(code, true);
    }
  }

  protected final void keyReleased(int code) {
    synchronized (Game.class) {
      a(code, false);
    }
  }

  protected final void paint(Graphics screen) {
    synchronized (Game.class) {
      a(new com.silvershield.onepiece.Painter(screen));
    }
  }

  private static void a(com.silvershield.onepiece.Painter graphics) {
    Graphics screen = graphics.a;
    int width = as;
    int height = at;
    Player player = World.a_3;
    screen.setColor(0);
    screen.fillRect(0, 0, width, height);
    screen.setColor(0x303030);
    for (int y = 0; y < height; y += TileMap.q) {
      for (int x = 0; x < width; x += TileMap.q) {
        if (TileMap.a(J.a(x, y)) && Voyage.e == 0) {
          screen.fillRect(x, y, TileMap.q, TileMap.q);
        }
      }
    }
    for (int i1 = 0; Voyage.e == 1 && i1 < Voyage.d.a(); i1++) {
      Rock obstacle = (Rock) Voyage.d.a(i1);
      screen.fillRect(player.cx + obstacle.a - obstacle.f - Voyage.m, Voyage.l - 56 + obstacle.j * 24, obstacle.f * 2, 16);
    }
    screen.setColor(0xFFFFFF);
    for (int i1 = 0; i1 < World.c.a(); i1++) {
      Entity entity = (Entity) World.c.a(i1);
      if (entity != player) {
        entity.render(graphics);
      }
    }
    for (int i1 = 0; i1 < World.d.a(); i1++) {
      Effect effect = (Effect) World.d.a(i1);
      if (effect.E != null) {
        graphics.a(Entity.dH, effect.E.cx, effect.E.cy + 4, 3);
      }
    }
    player.render(graphics);
    Player.drawHud(graphics, player.cx, player.cy - player.cG);
    com.silvershield.onepiece.TextFont font = com.silvershield.onepiece.TextFont.c;
    font.a(graphics, new StringBuffer("HP ").append(player.di).append('/').append(player.dl).append(" MP ").append(player.dk).append('/').append(player.dm).toString(), 2, 2, 20);
    if (Messages.E > 0) {
      font.a(graphics, new StringBuffer("EXP ").append(Player.expGainTimer).toString(), width - 2, 2, 24);
    }
    StringBuffer bar = new StringBuffer();
    for (int i1 = 0; i1 < SkillBar.a.length && SkillBar.a[i1] != null; i1++) {
      bar.append(SkillBar.a[i1]).append(' ');
    }
    font.a(graphics, bar.toString(), width / 2, height - 34, 17);
    if (World.ae == 2) {
      font.a(graphics, "...", player.cx, player.cy - player.cG - 24, 2);
    }
    if (Messages.r > 0) {
      Messages.f.a(graphics, Messages.m, width / 2, height / 3, 2);
    }
    if (Panel.d_2) {
      screen.setColor(0x606060);
      screen.fillRect(K.a_3, K.b_3, width - 2 * K.a_3, height / 2);
      font.a(graphics, Texts.dG[1], K.a_3 + 4, K.b_3 + 4, 20);
    }
    if (F.p != null && F.p.a != null) {
      graphics.a(F.p.a, width / 2, height / 2, 3);
    }
    if (I.al != null && I.al.a != null) {
      graphics.a(I.al.a, 0, height, 36);
    }
    if (I.am_2 != null && I.am_2.a != null) {
      graphics.a(I.am_2.a, width, height, 40);
    }
    if (I.an != null && I.an.a != null) {
      graphics.a(I.an.a, width / 2, height, 33);
    }
  }
}
