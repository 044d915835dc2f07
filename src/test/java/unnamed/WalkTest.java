/*
 * Tests how the player walks, plans paths, reports its position, picks targets and decides whom it
 * may attack, each case starting from a freshly loaded default world. Input comes either through
 * key codes and ticks or by setting fields and calling handleInput, update or findTarget directly,
 * and sent(1) reads back the position frames. Expected pixels follow the layout's 24-pixel tiles,
 * with tile centres at 24 times the index plus 12.
 */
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
    // From the start at (84,132), two ticks at 4 pixels each bring x to 92.
    key(-4, true);
    tick(2);
    assertEquals(92, player.x);
    assertEquals(2, player.facing);
    // With -4 still held, the later -1 takes over: x stays 92 and y drops one step, from 132 to
    // 128.
    key(-1, true);
    tick(1);
    assertEquals(92, player.x);
    assertEquals(128, player.y);
    // Releasing -1 hands control back to the still-held -4, which walks right until the wall.
    key(-1, false);
    tick(10);
    assertEquals("the blocked tile at column 5 stops the walk", 112, player.x);
  }

  @Test
  public void noWalkInRoamModeScriptedStateOrDeathAndShipModeUsesItsOwnVerticalSpeed() throws Exception {
    load("");
    key(-2, true);
    // Key -2 stays held; vy stays 0 while mode 3, a non-zero scriptState or zero hp blocks
    // walking.
    TileMap.mode = 3;
    player.handleInput();
    assertEquals(0, player.vy);
    TileMap.mode = 1;
    player.scriptState = 1;
    player.handleInput();
    assertEquals(0, player.vy);
    player.scriptState = 0;
    player.hp = 0;
    player.handleInput();
    assertEquals(0, player.vy);
    player.hp = 100;
    player.handleInput();
    assertEquals(player.speed, player.vy);
    // Mode 4 takes seaSpeed in place of speed.
    TileMap.mode = 4;
    player.handleInput();
    assertEquals(player.seaSpeed, player.vy);
  }

  @Test
  public void positionIsSentAfter50PixelsOrMoreThan15IdleTicksButNotInRoamModeOrScript() throws Exception {
    load("");
    key(-2, true);
    // Thirteen ticks of 4 pixels give 52, the first total reaching 50 (twelve give only 48), so
    // one frame carries (84,184).
    tick(13);
    List<DataInputStream> frames = sent(1);
    assertEquals(1, frames.size());
    assertEquals(84, frames.get(0).readShort());
    assertEquals(184, frames.get(0).readShort());
    key(-2, false);
    // Fifteen idle ticks send nothing; the sixteenth passes the limit and sends a second frame.
    tick(15);
    assertEquals(1, sent(1).size());
    tick(1);
    assertEquals(2, sent(1).size());
    // stillTicks is past the limit, yet mode 3, then scriptState 1 with a pending path, each
    // suppress the send, so the count stays 2.
    player.stillTicks = 16;
    TileMap.mode = 3;
    player.update();
    TileMap.mode = 1;
    player.stillTicks = 16;
    player.scriptState = 1;
    player.path = new short[]{(short) (3 << 8 | 7)};
    player.update();
    assertEquals(2, sent(1).size());
  }

  @Test
  public void moveToWalksTheShortestPathToTheTileCentre() throws Exception {
    load("");
    // Pixel (144,192) lies in tile (6,8), whose centre is (156,204).
    player.moveTo(6 * 24, 8 * 24);
    assertEquals(7, player.path.length);
    tick(60);
    assertNull(player.path);
    assertTrue("within cH of the last tile's centre", Maths.abs(player.x - 156) <= player.speed && Maths.abs(player.y - 204) <= player.speed);
  }

  @Test
  public void mapPathsAndSpawnMovesFallBackToPlacing() throws Exception {
    load("");
    // findPath gives null for a blocked destination and for a route longer than the step limit.
    assertNull("onto a blocked tile", Game.map.findPath(5, 5, 3, 5, 30, player));
    assertNull("beyond the limit", Game.map.findPath(7, 9, 0, 0, 5, player));
    assertArrayEquals(new short[]{3 << 8 | 5, 3 << 8 | 6}, Game.map.findPath(3, 6, 3, 5, 30, player));
    player.scriptState = 1;
    // The path ends at tile (2,6); walking it clears scriptState and leaves the player at
    // (60,156).
    player.moveBesideSpawn();
    assertEquals(2 << 8 | 6, player.path[player.path.length - 1]);
    tick(30);
    assertEquals(0, player.scriptState);
    assertEquals(60, player.x);
    assertEquals(156, player.y);
    // Blocking tiles (2,6) and (4,6) leaves moveBesideSpawn with no path, and x stays 60.
    Game.map.set(2, 6, 1);
    Game.map.set(4, 6, 1);
    player.scriptState = 1;
    player.moveBesideSpawn();
    assertNull(player.path);
    assertEquals(60, player.x);
    player.x = 12;
    player.y = 12;
    // From tile (0,0) the walk ends within one step of (84,132), the centre of tile (3,5).
    player.moveToSpawn();
    tick(60);
    assertTrue(Maths.abs(player.x - 84) <= player.speed && Maths.abs(player.y - 132) <= player.speed);
    // The forced goal is 20 pixels right; six ticks reach it and the flag clears.
    Player.forcedMove = true;
    player.goalX = 104;
    player.goalY = 132;
    tick(6);
    assertEquals(104, player.x);
    assertFalse(Player.forcedMove);
  }

  @Test
  public void targetPriorityRangeAndDrops() throws Exception {
    load("");
    // One tick auto-selects entity 40 and sets the middle softkey to Talk.
    tick(1);
    assertEquals(40, World.target.id);
    assertEquals("Talk", Game.gameScreen.middleSoftkey.text);
    World.target = null;
    player.findTarget(true);
    assertEquals("NPCs are skipped with clear; the nearest drop wins", 50, World.target.id);
    Entity monster = entity(20);
    World.target = monster;
    // Placing the monster 201 pixels from the player puts it out of range, so findTarget replaces
    // it.
    monster.x = 84 + 201;
    player.findTarget(true);
    assertNotSame(monster, World.target);
    monster.x = 36;
    // Back in range, state 4 still makes findTarget drop it.
    monster.state = 4;
    World.target = monster;
    player.findTarget(true);
    assertNotSame(monster, World.target);
    // Every entity of non-zero kind becomes untargetable before the search.
    for (int i = 0; i < World.entities.size(); i++) {
      ((Entity) World.entities.get(i)).untargetable = ((Entity) World.entities.get(i)).kind != 0;
    }
    World.target = null;
    player.findTarget(false);
    assertEquals("only the other player is left", 30, World.target.id);
  }

  @Test
  public void retargetNearbyCyclesPlayersFirstThenTheRest() throws Exception {
    load("");
    int[] expected = {20, 30, 40, 50};
    // Each call advances the target to the next id in this order.
    for (int id : expected) {
      player.retargetNearby();
      assertEquals(id, World.target.id);
    }
  }

  @Test
  public void pvpRules() throws Exception {
    load("");
    Entity monster = entity(20);
    Avatar other = (Avatar) entity(30);
    assertTrue(player.canAttackTarget(monster));
    assertFalse(player.canAttackTarget(entity(40)));
    // A Monster that was never loaded into the world is refused.
    assertFalse(player.canAttackTarget(new Monster()));
    Game.map.safe = true;
    assertFalse(player.canAttackTarget(monster));
    Game.map.safe = false;
    monster.state = 4;
    assertFalse(player.canAttackTarget(monster));
    // Same team with ownerId equal to the player's id blocks the attack; changing the team allows
    // it.
    player.team = 1;
    other.team = 1;
    other.ownerId = player.id;
    assertFalse(player.canAttackTarget(other));
    other.team = 2;
    assertTrue(player.canAttackTarget(other));
    // With team -1, other.dn -1 refuses the attack.
    player.team = -1;
    other.dn = -1;
    assertFalse(player.canAttackTarget(other));
    other.dn = 0;
    player.pkMode = 1;
    other.pkMode = 2;
    assertFalse(player.canAttackTarget(other));
    // update consumes the pending list, leaving it null, and after that pkModes 1 and 2 allow the
    // attack.
    Player.pendingHostileIds = new short[]{30};
    player.update();
    assertNull(Player.pendingHostileIds);
    assertTrue(player.canAttackTarget(other));
    player.pkMode = 2;
    other.pkMode = -1;
    assertFalse(player.canAttackTarget(other));
    // pkModes 4 and 5 allow it until other.dU is set to 2.
    player.pkMode = 4;
    other.pkMode = 5;
    assertTrue(player.canAttackTarget(other));
    other.dU = 2;
    assertFalse(player.canAttackTarget(other));
  }
}
