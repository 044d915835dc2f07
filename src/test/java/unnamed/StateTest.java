package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

/** Death and revive, ships and the voyage, item and menu keys, the HUD and the rest. */
public class StateTest extends TestWorld {
  /** Records what is drawn: the image's height, then the call's numbers. */
  static class Screen extends Graphics {
    final List<String> drawn = new ArrayList<>();

    public void drawImage(Image image, int x, int y, int anchor) {
      drawn.add(image.getHeight() + " at " + x + " " + y + " " + anchor);
    }

    public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
      drawn.add(image.getHeight() + " from " + sx + " " + sy + " " + w + "x" + h + " t" + transform + " at " + x + " " + y + " " + anchor);
    }
  }

  static Image blank(final int height) {
    return new Image() {
      public int getHeight() {
        return height;
      }
    };
  }

  @Test
  public void deathDropsPathCastAndAutoThenLiesDownAndAsksToReviveEvery100Ticks() throws Exception {
    load("player 1 84 132 0 100 100 100 4 0 -1 0");
    Player.setAutoTarget(true);
    p.eq = new short[]{(short) (3 << 8 | 6)};
    tick(1);
    assertNull(p.eq);
    assertEquals(0, Player.autoMode);
    assertSame(Messages.s_2, Game.I.p);
    tick(39);
    assertEquals(4, p.dr);
    assertSame(Game.I.D, Game.I.al);
    assertEquals(84, p.dd);
    tick(61);
    assertEquals(1, sent(2).size());
    tick(101);
    assertEquals(1, sent(2).get(1).readByte());
    TileMap.w = 4;
    Game.o = true;
    p.update();
    assertSame(Game.I.j, Game.I.an);
    Game.o = false;
  }

  @Test
  public void renderDrawsTheBodyWhereItLiesOrTheGhostOnceGone() throws Exception {
    load("");
    Entity.dH = blank(8);
    Art.bA = blank(64);
    Art.bG = blank(3);
    Art.bC = new SpriteSheet(blank(120), 20, 30);
    Screen screen = new Screen();
    p.a((Entity) null);
    p.cx = 50;
    p.render(new com.silvershield.onepiece.Painter(screen));
    assertEquals("8 at 85 132 3", screen.drawn.get(0));
    assertEquals("64 from 0 0 26x52 t0 at 84 132 33", screen.drawn.get(1));
    p.el = true;
    p.dA = 5;
    screen.drawn.clear();
    p.render(new com.silvershield.onepiece.Painter(screen));
    assertEquals("120 from 0 30 20x28 t0 at 46 132 36", screen.drawn.get(1));
    World.Z = 1;
    screen.drawn.clear();
    p.render(new com.silvershield.onepiece.Painter(screen));
    assertTrue(screen.drawn.isEmpty());
  }

  @Test
  public void hudDrawsTheBobTheMirroredArrowAndTheEmotes() throws Exception {
    load("");
    Art.bD = new SpriteSheet(blank(36), 12, 12);
    Art.bE = new SpriteSheet(blank(24), 8, 8);
    Art.aJ = blank(11);
    Player.emoteQueue.a(new Emote());
    ((Emote) Player.emoteQueue.a(0)).c = 3;
    Game.z = 8;
    p.dt = 2;
    Screen screen = new Screen();
    Player.drawHud(new com.silvershield.onepiece.Painter(screen), 100, 50);
    assertEquals("36 from 0 12 12x12 t0 at 100 56 33", screen.drawn.get(0));
    assertEquals("24 from 0 8 8x8 t2 at 103 72 36", screen.drawn.get(1));
    assertEquals("11 from 33 0 11x11 t0 at 80 35 3", screen.drawn.get(2));
  }

  @Test
  public void shipsThatOverlapTheOwnShipAreSentBackOrAside() throws Exception {
    load("pc 31 90 140 100 -1 0 0 0;ship 1;ship 30;ship 31");
    TileMap.w = 4;
    Entity near = entity(30);
    near.cx = near.cM = 88;
    near.cy = near.cN = 136;
    near.cU = 100;
    near.cV = 150;
    Entity far = entity(31);
    far.cU = 10;
    Game.z = 18;
    tick(2);
    assertEquals(100, near.cM);
    assertEquals(88, near.cU);
    int away = Maths.d(far.cM - 90);
    assertTrue(away >= 24 && away <= 48);
  }

  @Test
  public void voyageTurnsBeforeRocksAndEndsAtTheRightEdge() throws Exception {
    com.silvershield.onepiece.TickCanvas.as = 176;
    load("voyage 0 120 150;rock 2 150 10");
    tick(25);
    assertNotEquals("the ship left lane 2 before the rock", 2, p.lastDirX);
    assertEquals(Voyage.l - 48 + p.lastDirX * 24, p.cy);
    tick(200);
    assertEquals(2, Voyage.e);
    assertEquals(22, Player.patrolPhase);
    DataInputStream result = sent(5).get(0);
    assertEquals(2, result.readByte());
    load("voyage 1 120 300;rock 2 100 5");
    tick(60);
    assertEquals(1, sent(5).get(0).readByte());
    assertEquals(2, Voyage.e);
  }

  @Test
  public void keysOpenWhatTheyName() throws Exception {
    load("");
    Game.p = true;
    tick(1);
    key('6', true);
    tick(1);
    assertSame(World.h, Game.F);
    key(-8, true);
    assertSame(Game.I, Game.F);
    key('8', true);
    tick(1);
    assertSame(Game.I.A, Game.I.p);
    key('*', true);
    tick(1);
    assertSame(Game.I.w, Game.I.p);
    key(-7, true);
    tick(1);
    assertSame(Game.I.i_2, Game.I.p);
    key('4', true);
    tick(1);
    assertSame(Game.W, Game.F);
    assertEquals(1, sent(6).size());
    key(-8, true);
    key('w', true);
    tick(1);
    assertEquals(2, Game.W.f);
    assertSame(Game.W.b_3.a(2), Game.W.p);
    key(-8, true);
    key('r', true);
    tick(1);
    assertSame(Game.I.y, Game.I.p);
    Game.o = true;
    key('q', true);
    tick(1);
    assertSame(Game.I.m_2, Game.I.p);
    Game.o = false;
    key(-5, true);
    assertTrue(Panel.d_2);
    key(-5, true);
    assertFalse(Panel.d_2);
  }

  @Test
  public void expShownStepsTowardTheRealValue() throws Exception {
    load("");
    Player.expGainTimer = 300;
    p.update();
    p.update();
    assertEquals("a tenth, raised to 100", 200, Player.expGainTimer);
    p.update();
    p.update();
    assertEquals(0, Player.expGainTimer);
    Player.expGainTimer = 5000;
    p.update();
    p.update();
    assertEquals(4500, Player.expGainTimer);
    assertEquals(60, Messages.E);
  }

  @Test
  public void softkeysByViewAndTheSmallerStateRules() throws Exception {
    load("");
    p.update();
    assertSame(Game.I.m_2, Game.I.al);
    assertSame(Game.I.i_2, Game.I.am_2);
    World.Z = 1;
    p.update();
    assertSame(Game.I.F, Game.I.al);
    assertNull(Game.I.an);
    World.R = true;
    p.update();
    assertFalse(World.R);
    p.dC = 3;
    p.dD = Game.t - 2500;
    p.updateBuffTimer();
    assertEquals(2, p.dC);
    p.dA = 9;
    p.updateFrame();
    assertEquals(0, p.dA);
    p.dN = 12;
    assertTrue(Player.isLevelBlocked((byte) 12) && Player.isLevelBlocked((byte) 0) && !Player.isLevelBlocked((byte) 11));
    Player.summonAll((byte) 0);
    DataInputStream summon = sent(8).get(0);
    assertEquals(1, summon.readByte());
    assertEquals(4, summon.readShort());
    assertEquals(7, summon.readByte());
    assertEquals(1, summon.readInt());
  }
}
