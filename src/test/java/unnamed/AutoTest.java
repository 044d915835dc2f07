package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Auto mode, auto buffs, auto roam, auto potions and auto pick-up. */
public class AutoTest extends TestWorld {
  /** One update on a tick that auto mode acts on, long enough after its last cast. */
  void autoStep() {
    Game.z = 5;
    Game.t += 2000;
    p.update();
  }

  @Test
  public void aCastSwitchesAutoModeOnAndItFightsTheNearestMonsterUntilAWalkKey() throws Exception {
    load("");
    Player.autoBuffMode = 0;
    p.useSlot(2);
    assertEquals(1, Player.autoMode);
    tick(15);
    assertEquals(20, World.b_3.cj);
    assertTrue(Messages.q);
    boolean marked = false;
    for (int i = 0; i < World.d.a(); i++) {
      marked |= ((Effect) World.d.a(i)).a_2 == 24 && ((Effect) World.d.a(i)).E == World.b_3;
    }
    assertTrue(marked);
    assertEquals(10, sent(10).get(1).readShort());
    assertEquals(1, Player.skillCursor);
    key(-3, true);
    tick(1);
    assertEquals(0, Player.autoMode);
  }

  /** A monster beside the player, hurt to hp, as the target. */
  static void target(int id, int hp) {
    Entity monster = entity(id);
    monster.cx = 150;
    monster.cy = 150;
    monster.dY = 1;
    monster.di = hp;
    World.b_3 = monster;
  }

  @Test
  public void theLeashKeepsAWeakTargetAndOtherwiseWalksBackToTheAnchor() throws Exception {
    load("");
    Player.autoBuffMode = 0;
    p.cx = 12;
    p.cy = 12;
    Player.setAutoTarget(true);
    p.cx = 156;
    p.cy = 156;
    Player.setAutoTarget(true);
    target(20, 114);
    autoStep();
    assertEquals("at or under 95% it keeps fighting 200..300 from the anchor", 1, sent(10).size());
    target(21, 115);
    p.dK = null;
    autoStep();
    autoStep();
    assertEquals(1, sent(10).size());
    assertEquals(13, p.eq.length);
    p.eq = null;
    p.cx = 12;
    p.cy = 12;
    autoStep();
    assertEquals(2, sent(10).size());
  }

  @Test
  public void anUnattackablePlayerTargetEndsAutoModeAndOneSlotModeTriesOnlyTheCursorSlot() throws Exception {
    load("");
    Player.autoBuffMode = 0;
    Player.autoModeSetting = 2;
    Avatar other = (Avatar) entity(30);
    other.dn = -1;
    World.b_3 = other;
    Player.setAutoTarget(true);
    autoStep();
    assertEquals(0, Player.autoMode);
    Player.setAutoTarget(true);
    World.b_3 = entity(20);
    autoStep();
    assertEquals(10, sent(10).get(0).readShort());
    assertEquals(2, Player.skillCursor);
    p.dK = null;
    autoStep();
    assertEquals("slot 2 holds a self skill, which auto mode skips", 1, sent(10).size());
  }

  @Test
  public void autoBuffCastsTheFirstEnabledReadyAffordableBuff() throws Exception {
    load("");
    Player.setAutoTarget(true);
    Game.z = 1;
    p.update();
    assertEquals(12, sent(10).get(0).readShort());
    Cooldown.a(3).b_2 = 0;
    p.dk = 9;
    Game.z = 6;
    p.update();
    assertEquals(1, sent(10).size());
  }

  @Test
  public void roamModeWalksToAnotherRoutePointAndPings() throws Exception {
    load("");
    TileMap.w = 3;
    int before = Player.routeIndex;
    for (int i = 0; i < 20 && p.eq == null; i++) {
      p.update();
    }
    assertNotEquals(before, Player.routeIndex);
    int[] point = Entity.ez[Player.routeIndex];
    assertEquals(point[0] << 8 | point[1], p.eq[p.eq.length - 1]);
    assertEquals(0, Player.autoMode);
    assertSame(Game.I.k, Game.I.al);
    assertSame(Game.I.l, Game.I.am_2);
    assertEquals(0, sent(4).get(0).readByte());
    Game.z = 1;
    p.eq = null;
    p.update();
    assertEquals("no path: auto mode again", 1, Player.autoMode);
  }

  @Test
  public void potionsAtTheThresholdWeakestFirstKeptWhileTheyLast() throws Exception {
    load("");
    BagItem weak = (BagItem) Player.bagItems.a(0);
    weak.s = 1;
    p.di = 30;
    p.dk = 20;
    p.update();
    p.update();
    assertEquals(0, weak.s);
    assertEquals(2, ((BagItem) Player.bagItems.a(2)).s);
    assertEquals(1, sent(9).get(0).readShort());
    assertEquals(3, sent(9).get(1).readShort());
    p.update();
    p.update();
    assertEquals(1, ((BagItem) Player.bagItems.a(1)).s);
    load("potion 30 20 1");
    p.di = 31;
    p.update();
    assertEquals(0, sent(9).size());
    p.di = 30;
    p.update();
    p.update();
    assertEquals("strongest first", 2, sent(9).get(0).readShort());
  }

  @Test
  public void pickUpFollowsTheFilterRangeAndAFullBag() throws Exception {
    load("");
    tick(2);
    assertEquals(4, sent(3).size());
    load("pickup 3 3 0");
    entity(53).cx = 84 + 140;
    tick(1);
    assertEquals("only kind 5 in range", 1, sent(3).size());
    assertEquals(52, sent(3).get(0).readShort());
    load("");
    Player.maxItemCount = 4;
    Game.z = 199;
    tick(1);
    assertEquals("kind 3 waits while the bag is full", 3, sent(3).size());
    Game.z = 399;
    tick(1);
    Player.maxItemCount = 40;
    assertEquals(Texts.bg, Messages.m);
  }
}
