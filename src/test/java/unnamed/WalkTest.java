package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.List;
import org.junit.Test;

/** Walking, paths, position sync, targeting and the PvP rules. */
public class WalkTest extends TestWorld {
  @Test
  public void arrowsWalkTheLastPressedWayAndStopAtAWall() throws Exception {
    load("");
    key(-4, true);
    tick(2);
    assertEquals(92, p.cx);
    assertEquals(2, p.ds);
    key(-1, true);
    tick(1);
    assertEquals(92, p.cx);
    assertEquals(128, p.cy);
    key(-1, false);
    tick(10);
    assertEquals("the blocked tile at column 5 stops the walk", 112, p.cx);
  }

  @Test
  public void noWalkInRoamModeScriptedStateOrDeathAndShipModeUsesItsOwnVerticalSpeed() throws Exception {
    load("");
    key(-2, true);
    TileMap.w = 3;
    p.handleInput();
    assertEquals(0, p.cE);
    TileMap.w = 1;
    p.dX = 1;
    p.handleInput();
    assertEquals(0, p.cE);
    p.dX = 0;
    p.di = 0;
    p.handleInput();
    assertEquals(0, p.cE);
    p.di = 100;
    p.handleInput();
    assertEquals(p.cH, p.cE);
    TileMap.w = 4;
    p.handleInput();
    assertEquals(p.cI, p.cE);
  }

  @Test
  public void positionIsSentAfter50PixelsOrMoreThan15IdleTicksButNotInRoamModeOrScript() throws Exception {
    load("");
    key(-2, true);
    tick(13);
    List<DataInputStream> frames = sent(1);
    assertEquals(1, frames.size());
    assertEquals(84, frames.get(0).readShort());
    assertEquals(184, frames.get(0).readShort());
    key(-2, false);
    tick(15);
    assertEquals(1, sent(1).size());
    tick(1);
    assertEquals(2, sent(1).size());
    p.bX = 16;
    TileMap.w = 3;
    p.update();
    TileMap.w = 1;
    p.bX = 16;
    p.dX = 1;
    p.eq = new short[]{(short) (3 << 8 | 7)};
    p.update();
    assertEquals(2, sent(1).size());
  }

  @Test
  public void moveToWalksTheShortestPathToTheTileCentre() throws Exception {
    load("");
    p.moveTo(6 * 24, 8 * 24);
    assertEquals(7, p.eq.length);
    tick(60);
    assertNull(p.eq);
    assertTrue("within cH of the last tile's centre", Maths.d(p.cx - 156) <= p.cH && Maths.d(p.cy - 204) <= p.cH);
  }

  @Test
  public void mapPathsAndSpawnMovesFallBackToPlacing() throws Exception {
    load("");
    assertNull("onto a blocked tile", Game.J.a(5, 5, 3, 5, 30, p));
    assertNull("beyond the limit", Game.J.a(7, 9, 0, 0, 5, p));
    assertArrayEquals(new short[]{3 << 8 | 5, 3 << 8 | 6}, Game.J.a(3, 6, 3, 5, 30, p));
    p.dX = 1;
    p.moveToSpawnX();
    assertEquals(2 << 8 | 6, p.eq[p.eq.length - 1]);
    tick(30);
    assertEquals(0, p.dX);
    assertEquals(60, p.cx);
    assertEquals(156, p.cy);
    Game.J.b(2, 6, 1);
    Game.J.b(4, 6, 1);
    p.dX = 1;
    p.moveToSpawnX();
    assertNull(p.eq);
    assertEquals(60, p.cx);
    p.cx = 12;
    p.cy = 12;
    p.moveToSpawn();
    tick(60);
    assertTrue(Maths.d(p.cx - 84) <= p.cH && Maths.d(p.cy - 132) <= p.cH);
    Player.forcedMove = true;
    p.cM = 104;
    p.cN = 132;
    tick(6);
    assertEquals(104, p.cx);
    assertFalse(Player.forcedMove);
  }

  @Test
  public void targetPriorityRangeAndDrops() throws Exception {
    load("");
    tick(1);
    assertEquals(40, World.b_3.cj);
    assertEquals("Talk", Game.I.an.c);
    World.b_3 = null;
    p.findTarget(true);
    assertEquals("NPCs are skipped with clear; the nearest drop wins", 50, World.b_3.cj);
    Entity monster = entity(20);
    World.b_3 = monster;
    monster.cx = 84 + 201;
    p.findTarget(true);
    assertNotSame(monster, World.b_3);
    monster.cx = 36;
    monster.dr = 4;
    World.b_3 = monster;
    p.findTarget(true);
    assertNotSame(monster, World.b_3);
    for (int i = 0; i < World.c.a(); i++) {
      ((Entity) World.c.a(i)).em_2 = ((Entity) World.c.a(i)).dO != 0;
    }
    World.b_3 = null;
    p.findTarget(false);
    assertEquals("only the other player is left", 30, World.b_3.cj);
  }

  @Test
  public void retargetNearbyCyclesPlayersFirstThenTheRest() throws Exception {
    load("");
    int[] expected = {20, 30, 40, 50};
    for (int id : expected) {
      p.retargetNearby();
      assertEquals(id, World.b_3.cj);
    }
  }

  @Test
  public void pvpRules() throws Exception {
    load("");
    Entity monster = entity(20);
    Avatar other = (Avatar) entity(30);
    assertTrue(p.canAttackTarget(monster));
    assertFalse(p.canAttackTarget(entity(40)));
    assertFalse(p.canAttackTarget(new Monster()));
    Game.J.safe = true;
    assertFalse(p.canAttackTarget(monster));
    Game.J.safe = false;
    monster.dr = 4;
    assertFalse(p.canAttackTarget(monster));
    p.dR = 1;
    other.dR = 1;
    other.cl = p.cj;
    assertFalse(p.canAttackTarget(other));
    other.dR = 2;
    assertTrue(p.canAttackTarget(other));
    p.dR = -1;
    other.dn = -1;
    assertFalse(p.canAttackTarget(other));
    other.dn = 0;
    p.dQ = 1;
    other.dQ = 2;
    assertFalse(p.canAttackTarget(other));
    Player.pendingHostileIds = new short[]{30};
    p.update();
    assertNull(Player.pendingHostileIds);
    assertTrue(p.canAttackTarget(other));
    p.dQ = 2;
    other.dQ = -1;
    assertFalse(p.canAttackTarget(other));
    p.dQ = 4;
    other.dQ = 5;
    assertTrue(p.canAttackTarget(other));
    other.dU = 2;
    assertFalse(p.canAttackTarget(other));
  }
}
