/*
 * Checks skill keys, slot use, casting rules, cooldown timing, running casts, local hits in roam
 * mode, kill credit for quests and the skill bar labels, each on a freshly loaded world. A cast
 * shows up on sent(10) as the skill id, the target id, a count byte and then that many extra
 * target ids; an item use shows up on sent(9) as the item id.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import org.junit.Test;

/** Skill keys, casts, cooldowns and attack results. */
public class SkillTest extends TestWorld {
  @Test
  public void skillKeyCastsAtTheTargetAndItsNeighboursOneSlotATick() throws Exception {
    load("");
    World.target = entity(20);
    // Both skill keys are down, but one tick sends only one cast.
    key('1', true);
    key('3', true);
    Game.ticks = 1;
    tick(1);
    assertEquals(1, sent(10).size());
    DataInputStream attack = sent(10).get(0);
    assertEquals(10, attack.readShort());
    assertEquals(20, attack.readShort());
    assertEquals(1, attack.readByte());
    assertEquals("the other monster is within 120 of the target", 21, attack.readShort());
    // The cast spends mp and starts cooldown 1.
    assertEquals(95, player.mp);
    assertFalse(Cooldown.get(1).isReady());
    assertFalse(Game.isPressed(3));
  }

  @Test
  public void slotItemsSelfCastRulesAndEmotesInTown() throws Exception {
    // Extra lines are split on ';'. Skill 13 costs 5 mp and uses cooldown 4 for 1000 ms, with
    // target kind 2, self rule 3, at most 1 target and 4 cast ticks; slot 4 holds it and slot 3
    // holds bag item 1.
    load("skill 13 5 4 1000 2 3 1 4;slot 4 13;slotitem 3 1");
    BagItem potion = (BagItem) Player.bagItems.get(0);
    // A slot holding an item uses one of it, recorded on sent(9) by its id.
    player.useSkillSlot(3);
    assertEquals(4, potion.count);
    assertEquals(1, sent(9).get(0).readShort());
    player.useSkillSlot(4);
    assertEquals("rule 3 needs a target that can be attacked", 0, sent(10).size());
    // Slot 2 holds self skill 12, sent with target id 1.
    player.useSkillSlot(2);
    DataInputStream self = sent(10).get(0);
    assertEquals(12, self.readShort());
    assertEquals(1, self.readShort());
    // In town, slot use turns into emotes: five are sent and four wait in the queue.
    Player.inTown = true;
    for (int slot = 0; slot < 5; slot++) {
      player.useSkillSlot(slot);
    }
    assertEquals(4, Player.emoteQueue.size());
    assertEquals(1, ((Emote) Player.emoteQueue.get(0)).icon);
    assertEquals(5, sent(7).size());
  }

  @Test
  public void castsNeedCooldownMpAndNoBlockingStatus() throws Exception {
    load("");
    World.target = entity(20);
    // The cooldown started by the first cast refuses the second.
    player.useSlot(0);
    player.useSlot(0);
    assertEquals("the cooldown holds the second cast", 1, sent(10).size());
    player.mp = 7;
    player.useSlot(1);
    assertEquals(Texts.notEnoughMp, Messages.message);
    player.mp = 100;
    // Status 5 blocks casting, so the count stays at one.
    player.statuses.add(new Status((short) 5, 0));
    player.useSlot(1);
    assertEquals(1, sent(10).size());
    player.statuses.remove(0);
    TileMap.mode = 4;
    player.useSlot(1);
    assertEquals(Texts.notUsableHere, Messages.message);
    // Skips the skill id, the target id and the count; nothing follows, so the cast carried no
    // extra targets.
    DataInputStream attack = sent(10).get(1);
    attack.readShort();
    attack.readShort();
    attack.readByte();
    assertEquals("skill 11 takes one target", 0, attack.available());
  }

  @Test
  public void runningCastIsStoppedByStatus8AndBySpawnDrop() throws Exception {
    load("");
    World.target = entity(20);
    player.useSlot(0);
    Cast cast = player.cast;
    assertNotNull(cast);
    player.statuses.add(new Status((short) 8, 0));
    // Once status 8 is on the player, the next update ends the running cast.
    player.update();
    assertTrue(cast.done);
    player.statuses.remove(0);
    player.useSlot(1);
    // Applying status 5 to the player also ends a running cast and adds the status.
    player.applyToSelf((byte) 1, (short) 5, (short) 30);
    assertTrue(player.cast.done);
    assertEquals(5, ((Status) player.statuses.get(0)).id);
  }

  @Test
  public void cooldownLengthRulesAndCountdown() throws Exception {
    load("");
    // With status 8 on and both bonuses at 50, a 4000 ms cooldown gets a length of 5400. The
    // length is fixed when the cooldown starts, so resetting the bonuses afterwards leaves it
    // unchanged.
    player.statuses.add(new Status((short) 8, 0));
    Player.buffCooldownBonus = 50;
    Player.itemCooldownBonus = 50;
    Player.updateCooldownReduction();
    Player.startCooldown(5, 4000, false);
    Player.buffCooldownBonus = 0;
    Player.itemCooldownBonus = 0;
    Player.updateCooldownReduction();
    assertEquals(5400, Cooldown.get(5).length);
    // With the last argument true, a 500 ms cooldown starts with 1000 left; 1500 ms later it is
    // ready.
    Player.startCooldown(5, 500, true);
    assertEquals(1000, Cooldown.get(5).left);
    Game.now += 1500;
    player.update();
    assertTrue(Cooldown.get(5).isReady());
  }

  @Test
  public void roamModeCastLandsItsOwnPresetHitsAndCreditsTheQuest() throws Exception {
    load("");
    // In roam mode the cast hits locally: monster 20 at 12 hp dies (state 4), monster 21 is hurt,
    // the quest need counts the kill and the effect is marked taken.
    TileMap.mode = 3;
    Entity monster = entity(20);
    monster.hp = 12;
    World.target = monster;
    player.useSlot(0);
    assertEquals(4, monster.state);
    assertEquals(108, entity(21).hp);
    assertEquals(1, ((Requirement) ((Quest) Player.quests.get(0)).requirements.get(0)).done);
    assertTrue(((Effect) World.effects.get(0)).taken);
  }

  @Test
  public void killCreditGoesToTheChosenQuestAndUnmatchedResultsLandOnce() throws Exception {
    load("quest 3 1;need 7 5;quest 2 1;need 9 1;need 7 5");
    ((Quest) Player.quests.get(0)).running = 0;
    ObjectList result = new ObjectList();
    Hit hit = new Hit((short) 20, (byte) 1);
    hit.set(120, 0);
    result.add(hit);
    player.applyAttackResult(new Skill((short) 10, (short) 10), result);
    assertEquals(0, ((Requirement) ((Quest) Player.quests.get(1)).requirements.get(0)).done);
    assertEquals(1, ((Requirement) ((Quest) Player.quests.get(2)).requirements.get(1)).done);
    assertEquals(4, entity(20).state);
  }

  @Test
  public void autoUseSkillTriesSlot2FirstAndSetSkillSlotRefreshesTheBar() throws Exception {
    load("");
    // autoUseSkill tries slot 2 first, where self skill 12 needs no target; the second call sends
    // nothing until skill 10 has a target.
    player.autoUseSkill();
    assertEquals(12, sent(10).get(0).readShort());
    player.autoUseSkill();
    assertEquals("skill 10 needs a target", 1, sent(10).size());
    World.target = entity(20);
    player.autoUseSkill();
    assertEquals(10, sent(10).get(1).readShort());
    // Putting a skill in slot 4 sets its bar label to 9:11; in map mode 4, putting an item in the
    // same slot leaves that label as it was.
    Player.setSkillSlot(4, new Skill((short) 11, (short) 11), null);
    assertEquals("9:11", SkillBar.labels[4]);
    TileMap.mode = 4;
    Player.setSkillSlot(4, null, (BagItem) Player.bagItems.get(0));
    assertEquals("9:11", SkillBar.labels[4]);
  }
}
