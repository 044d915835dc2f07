/*
 * Exercises the player's automatic behaviour on the world TestWorld loads: auto attacks, the leash
 * around the anchor, one-slot mode, auto buffs, roaming, auto potions and auto pick-up. Each test
 * loads a world, drives it with update, tick and key, then checks the static game state and what
 * sent(n) recorded, read field by field as a DataInputStream.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Auto mode, auto buffs, auto roam, auto potions and auto pick-up. */
public class AutoTest extends TestWorld {
  /** One update on a tick that auto mode acts on, long enough after its last cast. */
  void autoStep() {
    Game.ticks = 5;
    Game.now += 2000;
    player.update();
  }

  @Test
  public void aCastSwitchesAutoModeOnAndItFightsTheNearestMonsterUntilAWalkKey() throws Exception {
    load("");
    // Buff casts are off, so every cast recorded on sent(10) in this test is an attack.
    Player.autoBuffMode = 0;
    player.useSlot(2);
    assertEquals(1, Player.autoMode);
    // Within 15 ticks auto mode has taken monster 20 as its target, marked it with effect 24 and
    // attacked it.
    tick(15);
    assertEquals(20, World.target.id);
    assertTrue(Messages.autoAttackMark);
    boolean marked = false;
    for (int i = 0; i < World.effects.size(); i++) {
      marked |= ((Effect) World.effects.get(i)).id == 24 && ((Effect) World.effects.get(i)).target == World.target;
    }
    assertTrue(marked);
    assertEquals(10, sent(10).get(1).readShort());
    assertEquals(1, Player.skillCursor);
    // Key -3 is a walk key; it switches auto mode off on the next tick.
    key(-3, true);
    tick(1);
    assertEquals(0, Player.autoMode);
  }

  /** A monster beside the player, hurt to hp, as the target. */
  static void target(int id, int hp) {
    Entity monster = entity(id);
    monster.x = 150;
    monster.y = 150;
    monster.dY = 1;
    monster.hp = hp;
    World.target = monster;
  }

  @Test
  public void theLeashKeepsAWeakTargetAndOtherwiseWalksBackToTheAnchor() throws Exception {
    load("");
    Player.autoBuffMode = 0;
    // The anchor is taken at (12,12), tile (0,0); the player then stands at (156,156), tile (6,6),
    // 144 away on each axis.
    player.x = 12;
    player.y = 12;
    Player.setAutoMode(true);
    player.x = 156;
    player.y = 156;
    Player.setAutoMode(true);
    target(20, 114);
    autoStep();
    assertEquals("at or under 95% it keeps fighting 200..300 from the anchor", 1, sent(10).size());
    // Target 21 at 115 hp is just above the 95% line, so no cast goes out and a path back is set
    // instead.
    target(21, 115);
    player.cast = null;
    autoStep();
    autoStep();
    assertEquals(1, sent(10).size());
    // From tile (6,6) back to (0,0) is 12 steps; with the start tile that makes 13 entries.
    assertEquals(13, player.path.length);
    player.path = null;
    player.x = 12;
    player.y = 12;
    autoStep();
    // Back at the anchor, auto mode casts again.
    assertEquals(2, sent(10).size());
  }

  @Test
  public void anUnattackablePlayerTargetEndsAutoModeAndOneSlotModeTriesOnlyTheCursorSlot() throws Exception {
    load("");
    Player.autoBuffMode = 0;
    // autoModeSetting 2 limits auto mode to the cursor slot. An Avatar with dn -1 cannot be
    // attacked, so the first step switches auto mode off.
    Player.autoModeSetting = 2;
    Avatar other = (Avatar) entity(30);
    other.dn = -1;
    World.target = other;
    Player.setAutoMode(true);
    autoStep();
    assertEquals(0, Player.autoMode);
    Player.setAutoMode(true);
    World.target = entity(20);
    autoStep();
    assertEquals(10, sent(10).get(0).readShort());
    assertEquals(2, Player.skillCursor);
    player.cast = null;
    autoStep();
    assertEquals("slot 2 holds a self skill, which auto mode skips", 1, sent(10).size());
  }

  @Test
  public void autoBuffCastsTheFirstEnabledReadyAffordableBuff() throws Exception {
    load("");
    Player.setAutoMode(true);
    Game.ticks = 1;
    player.update();
    // The update on tick 1 casts buff skill 12.
    assertEquals(12, sent(10).get(0).readShort());
    // Cooldown 3 is ready again, but 9 mp does not cover the buff, so the update on tick 6 sends
    // nothing.
    Cooldown.get(3).left = 0;
    player.mp = 9;
    Game.ticks = 6;
    player.update();
    assertEquals(1, sent(10).size());
  }

  @Test
  public void roamModeWalksToAnotherRoutePointAndPings() throws Exception {
    load("");
    // Mode 3 roams; up to 20 updates are allowed for a path to be chosen.
    TileMap.mode = 3;
    int before = Player.routeIndex;
    for (int i = 0; i < 20 && player.path == null; i++) {
      player.update();
    }
    assertNotEquals(before, Player.routeIndex);
    int[] point = Entity.routePoints[Player.routeIndex];
    // The path ends on the chosen route point, packed as x << 8 | y like the steps of findPath.
    assertEquals(point[0] << 8 | point[1], player.path[player.path.length - 1]);
    assertEquals(0, Player.autoMode);
    assertSame(Game.gameScreen.stopCommand, Game.gameScreen.leftSoftkey);
    assertSame(Game.gameScreen.roamMenuCommand, Game.gameScreen.rightSoftkey);
    // Roaming also sends one ping on sent(4), whose first byte is 0.
    assertEquals(0, sent(4).get(0).readByte());
    Game.ticks = 1;
    player.path = null;
    player.update();
    assertEquals("no path: auto mode again", 1, Player.autoMode);
  }

  @Test
  public void potionsAtTheThresholdWeakestFirstKeptWhileTheyLast() throws Exception {
    load("");
    BagItem weak = (BagItem) Player.bagItems.get(0);
    // With one weak potion left, the first two updates use it and then potion id 3.
    weak.count = 1;
    player.hp = 30;
    player.mp = 20;
    player.update();
    player.update();
    assertEquals(0, weak.count);
    assertEquals(2, ((BagItem) Player.bagItems.get(2)).count);
    assertEquals(1, sent(9).get(0).readShort());
    assertEquals(3, sent(9).get(1).readShort());
    player.update();
    player.update();
    assertEquals(1, ((BagItem) Player.bagItems.get(1)).count);
    // The potion line sets an hp threshold of 30, an mp threshold of 20 and strongestFirst 1: at
    // hp 31 nothing is used, at hp 30 the strongest, id 2.
    load("potion 30 20 1");
    player.hp = 31;
    player.update();
    assertEquals(0, sent(9).size());
    player.hp = 30;
    player.update();
    player.update();
    assertEquals("strongest first", 2, sent(9).get(0).readShort());
  }

  @Test
  public void pickUpFollowsTheFilterRangeAndAFullBag() throws Exception {
    load("");
    tick(2);
    assertEquals(4, sent(3).size());
    // The pickup line replaces the filter with 3 3 0; moving drop 53 to x 224 leaves drop 52, of
    // kind 5, as the only one in range.
    load("pickup 3 3 0");
    entity(53).x = 84 + 140;
    tick(1);
    assertEquals("only kind 5 in range", 1, sent(3).size());
    assertEquals(52, sent(3).get(0).readShort());
    load("");
    // maxItemCount 4 fills the bag, so kind 3 drops are held back and the bag-full message shows;
    // the static is reset to 40 before the last check so later tests do not inherit it.
    Player.maxItemCount = 4;
    Game.ticks = 199;
    tick(1);
    assertEquals("kind 3 waits while the bag is full", 3, sent(3).size());
    Game.ticks = 399;
    tick(1);
    Player.maxItemCount = 40;
    assertEquals(Texts.bagFull, Messages.message);
  }
}
