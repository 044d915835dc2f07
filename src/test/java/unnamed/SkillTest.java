package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import org.junit.Test;

/** Skill keys, casts, cooldowns and attack results. */
public class SkillTest extends TestWorld {
  @Test
  public void skillKeyCastsAtTheTargetAndItsNeighboursOneSlotATick() throws Exception {
    load("");
    World.b_3 = entity(20);
    key('1', true);
    key('3', true);
    Game.z = 1;
    tick(1);
    assertEquals(1, sent(10).size());
    DataInputStream attack = sent(10).get(0);
    assertEquals(10, attack.readShort());
    assertEquals(20, attack.readShort());
    assertEquals(1, attack.readByte());
    assertEquals("the other monster is within 120 of the target", 21, attack.readShort());
    assertEquals(95, p.dk);
    assertFalse(Cooldown.a(1).a());
    assertFalse(Game.e(3));
  }

  @Test
  public void slotItemsSelfCastRulesAndEmotesInTown() throws Exception {
    load("skill 13 5 4 1000 2 3 1 4;slot 4 13;slotitem 3 1");
    BagItem potion = (BagItem) Player.bagItems.a(0);
    p.useSkillSlot(3);
    assertEquals(4, potion.s);
    assertEquals(1, sent(9).get(0).readShort());
    p.useSkillSlot(4);
    assertEquals("rule 3 needs a target that can be attacked", 0, sent(10).size());
    p.useSkillSlot(2);
    DataInputStream self = sent(10).get(0);
    assertEquals(12, self.readShort());
    assertEquals(1, self.readShort());
    Player.inTown = true;
    for (int slot = 0; slot < 5; slot++) {
      p.useSkillSlot(slot);
    }
    assertEquals(4, Player.emoteQueue.a());
    assertEquals(1, ((Emote) Player.emoteQueue.a(0)).c);
    assertEquals(5, sent(7).size());
  }

  @Test
  public void castsNeedCooldownMpAndNoBlockingStatus() throws Exception {
    load("");
    World.b_3 = entity(20);
    p.useSlot(0);
    p.useSlot(0);
    assertEquals("the cooldown holds the second cast", 1, sent(10).size());
    p.dk = 7;
    p.useSlot(1);
    assertEquals(Texts.bf, Messages.m);
    p.dk = 100;
    p.eu.a(new Status((short) 5, 0));
    p.useSlot(1);
    assertEquals(1, sent(10).size());
    p.eu.b(0);
    TileMap.w = 4;
    p.useSlot(1);
    assertEquals(Texts.cV, Messages.m);
    DataInputStream attack = sent(10).get(1);
    attack.readShort();
    attack.readShort();
    attack.readByte();
    assertEquals("skill 11 takes one target", 0, attack.available());
  }

  @Test
  public void runningCastIsStoppedByStatus8AndBySpawnDrop() throws Exception {
    load("");
    World.b_3 = entity(20);
    p.useSlot(0);
    Cast cast = p.dK;
    assertNotNull(cast);
    p.eu.a(new Status((short) 8, 0));
    p.update();
    assertTrue(cast.d);
    p.eu.b(0);
    p.useSlot(1);
    p.spawnDrop((byte) 1, (short) 5, (short) 30);
    assertTrue(p.dK.d);
    assertEquals(5, ((Status) p.eu.a(0)).a_2);
  }

  @Test
  public void cooldownLengthRulesAndCountdown() throws Exception {
    load("");
    p.eu.a(new Status((short) 8, 0));
    Player.buffCooldownBonus = 50;
    Player.itemCooldownBonus = 50;
    Player.updateEquipBonus();
    Player.setMobHealth(5, 4000, false);
    Player.buffCooldownBonus = 0;
    Player.itemCooldownBonus = 0;
    Player.updateEquipBonus();
    assertEquals(5400, Cooldown.a(5).c);
    Player.setMobHealth(5, 500, true);
    assertEquals(1000, Cooldown.a(5).b_2);
    Game.t += 1500;
    p.update();
    assertTrue(Cooldown.a(5).a());
  }

  @Test
  public void roamModeCastLandsItsOwnPresetHitsAndCreditsTheQuest() throws Exception {
    load("");
    TileMap.w = 3;
    Entity monster = entity(20);
    monster.di = 12;
    World.b_3 = monster;
    p.useSlot(0);
    assertEquals(4, monster.dr);
    assertEquals(108, entity(21).di);
    assertEquals(1, ((Requirement) ((Quest) Player.quests.a(0)).l.a(0)).d);
    assertTrue(((Effect) World.d.a(0)).x);
  }

  @Test
  public void killCreditGoesToTheChosenQuestAndUnmatchedResultsLandOnce() throws Exception {
    load("quest 3 1;need 7 5;quest 2 1;need 9 1;need 7 5");
    ((Quest) Player.quests.a(0)).b_3 = 0;
    com.silvershield.onepiece.ObjectList result = new com.silvershield.onepiece.ObjectList();
    Hit hit = new Hit((short) 20, (byte) 1);
    hit.a(120, 0);
    result.a(hit);
    p.applyAttackResult(new Skill((short) 10, (short) 10), result);
    assertEquals(0, ((Requirement) ((Quest) Player.quests.a(1)).l.a(0)).d);
    assertEquals(1, ((Requirement) ((Quest) Player.quests.a(2)).l.a(1)).d);
    assertEquals(4, entity(20).dr);
  }

  @Test
  public void autoUseSkillTriesSlot2FirstAndSetSkillSlotRefreshesTheBar() throws Exception {
    load("");
    p.autoUseSkill();
    assertEquals(12, sent(10).get(0).readShort());
    p.autoUseSkill();
    assertEquals("skill 10 needs a target", 1, sent(10).size());
    World.b_3 = entity(20);
    p.autoUseSkill();
    assertEquals(10, sent(10).get(1).readShort());
    Player.setSkillSlot(4, new Skill((short) 11, (short) 11), null);
    assertEquals("9:11", SkillBar.a[4]);
    TileMap.w = 4;
    Player.setSkillSlot(4, null, (BagItem) Player.bagItems.a(0));
    assertEquals("9:11", SkillBar.a[4]);
  }
}
