package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

/** Death and revive, ships and the voyage, item and menu keys, the HUD and the rest. */
public class StateTest extends World {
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
    db.setAutoTarget(true);
    p.eq = new short[]{(short) (3 << 8 | 6)};
    tick(1);
    assertNull(p.eq);
    assertEquals(0, db.autoMode);
    assertSame(bb.s_2, b.I.p);
    tick(39);
    assertEquals(4, p.dr);
    assertSame(b.I.D, b.I.al);
    assertEquals(84, p.dd);
    tick(61);
    assertEquals(1, sent(2).size());
    tick(101);
    assertEquals(1, sent(2).get(1).readByte());
    s.w = 4;
    b.o = true;
    p.update();
    assertSame(b.I.j, b.I.an);
    b.o = false;
  }

  @Test
  public void renderDrawsTheBodyWhereItLiesOrTheGhostOnceGone() throws Exception {
    load("");
    ew.dH = blank(8);
    cs.bA = blank(64);
    cs.bG = blank(3);
    cs.bC = new sp(blank(120), 20, 30);
    Screen screen = new Screen();
    p.a((ew) null);
    p.cx = 50;
    p.render(new com.silvershield.onepiece.j(screen));
    assertEquals("8 at 85 132 3", screen.drawn.get(0));
    assertEquals("64 from 0 0 26x52 t0 at 84 132 33", screen.drawn.get(1));
    p.el = true;
    p.dA = 5;
    screen.drawn.clear();
    p.render(new com.silvershield.onepiece.j(screen));
    assertEquals("120 from 0 30 20x28 t0 at 46 132 36", screen.drawn.get(1));
    j.Z = 1;
    screen.drawn.clear();
    p.render(new com.silvershield.onepiece.j(screen));
    assertTrue(screen.drawn.isEmpty());
  }

  @Test
  public void hudDrawsTheBobTheMirroredArrowAndTheEmotes() throws Exception {
    load("");
    cs.bD = new sp(blank(36), 12, 12);
    cs.bE = new sp(blank(24), 8, 8);
    cs.aJ = blank(11);
    db.emoteQueue.a(new ck());
    ((ck) db.emoteQueue.a(0)).c = 3;
    b.z = 8;
    p.dt = 2;
    Screen screen = new Screen();
    db.drawHud(new com.silvershield.onepiece.j(screen), 100, 50);
    assertEquals("36 from 0 12 12x12 t0 at 100 56 33", screen.drawn.get(0));
    assertEquals("24 from 0 8 8x8 t2 at 103 72 36", screen.drawn.get(1));
    assertEquals("11 from 33 0 11x11 t0 at 80 35 3", screen.drawn.get(2));
  }

  @Test
  public void shipsThatOverlapTheOwnShipAreSentBackOrAside() throws Exception {
    load("pc 31 90 140 100 -1 0 0 0;ship 1;ship 30;ship 31");
    s.w = 4;
    ew near = entity(30);
    near.cx = near.cM = 88;
    near.cy = near.cN = 136;
    near.cU = 100;
    near.cV = 150;
    ew far = entity(31);
    far.cU = 10;
    b.z = 18;
    tick(2);
    assertEquals(100, near.cM);
    assertEquals(88, near.cU);
    int away = ec.d(far.cM - 90);
    assertTrue(away >= 24 && away <= 48);
  }

  @Test
  public void voyageTurnsBeforeRocksAndEndsAtTheRightEdge() throws Exception {
    com.silvershield.onepiece.i.as = 176;
    load("voyage 0 120 150;rock 2 150 10");
    tick(25);
    assertNotEquals("the ship left lane 2 before the rock", 2, p.lastDirX);
    assertEquals(ao.l - 48 + p.lastDirX * 24, p.cy);
    tick(200);
    assertEquals(2, ao.e);
    assertEquals(22, db.patrolPhase);
    DataInputStream result = sent(5).get(0);
    assertEquals(2, result.readByte());
    load("voyage 1 120 300;rock 2 100 5");
    tick(60);
    assertEquals(1, sent(5).get(0).readByte());
    assertEquals(2, ao.e);
  }

  @Test
  public void keysOpenWhatTheyName() throws Exception {
    load("");
    b.p = true;
    tick(1);
    key('6', true);
    tick(1);
    assertSame(j.h, b.F);
    key(-8, true);
    assertSame(b.I, b.F);
    key('8', true);
    tick(1);
    assertSame(b.I.A, b.I.p);
    key('*', true);
    tick(1);
    assertSame(b.I.w, b.I.p);
    key(-7, true);
    tick(1);
    assertSame(b.I.i_2, b.I.p);
    key('4', true);
    tick(1);
    assertSame(b.W, b.F);
    assertEquals(1, sent(6).size());
    key(-8, true);
    key('w', true);
    tick(1);
    assertEquals(2, b.W.f);
    assertSame(b.W.b_3.a(2), b.W.p);
    key(-8, true);
    key('r', true);
    tick(1);
    assertSame(b.I.y, b.I.p);
    b.o = true;
    key('q', true);
    tick(1);
    assertSame(b.I.m_2, b.I.p);
    b.o = false;
    key(-5, true);
    assertTrue(cb.d_2);
    key(-5, true);
    assertFalse(cb.d_2);
  }

  @Test
  public void expShownStepsTowardTheRealValue() throws Exception {
    load("");
    db.expGainTimer = 300;
    p.update();
    p.update();
    assertEquals("a tenth, raised to 100", 200, db.expGainTimer);
    p.update();
    p.update();
    assertEquals(0, db.expGainTimer);
    db.expGainTimer = 5000;
    p.update();
    p.update();
    assertEquals(4500, db.expGainTimer);
    assertEquals(60, bb.E);
  }

  @Test
  public void softkeysByViewAndTheSmallerStateRules() throws Exception {
    load("");
    p.update();
    assertSame(b.I.m_2, b.I.al);
    assertSame(b.I.i_2, b.I.am_2);
    j.Z = 1;
    p.update();
    assertSame(b.I.F, b.I.al);
    assertNull(b.I.an);
    j.R = true;
    p.update();
    assertFalse(j.R);
    p.dC = 3;
    p.dD = b.t - 2500;
    p.updateBuffTimer();
    assertEquals(2, p.dC);
    p.dA = 9;
    p.updateFrame();
    assertEquals(0, p.dA);
    p.dN = 12;
    assertTrue(db.isLevelBlocked((byte) 12) && db.isLevelBlocked((byte) 0) && !db.isLevelBlocked((byte) 11));
    db.summonAll((byte) 0);
    DataInputStream summon = sent(8).get(0);
    assertEquals(1, summon.readByte());
    assertEquals(4, summon.readShort());
    assertEquals(7, summon.readByte());
    assertEquals(1, summon.readInt());
  }
}
