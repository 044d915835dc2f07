/*
 * Runs one skill cast over several ticks: the first step starts it, later steps count up to
 * castTicks, and then done is set.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public final class Cast {
  public boolean done;
  private final Player caster;
  private final ObjectList targets;
  private final Skill skill;
  private int steps;

  public Cast(Entity caster, ObjectList targets, Skill skill) {
    // Construction throws ClassCastException unless the caster is a Player.
    this.caster = (Player) caster;
    this.targets = targets;
    this.skill = skill;
  }

  public final void step() {
    // All side effects happen on the first call only: a waiting Effect, the cooldown, the MP cost,
    // the attack message, and then either a local result in map mode 3 or the wait mark.
    if (this.steps++ == 0) {
      Effect pending = new Effect();
      pending.id = this.skill.castId;
      pending.caster = this.caster;
      pending.waiting = true;
      World.effects.add(pending);
      Player.startCooldown(this.skill.cooldownId, this.skill.cooldownMs, false);
      this.caster.spendMp(this.skill.mpCost);
      Client.get().sendAttack(this.skill.templateId, this.targets);
      if (TileMap.mode == 3) {
        this.caster.applyAttackResult(this.skill, this.targets);
      } else {
        WaitMark.show(true);
      }
    } else if (this.steps > this.skill.castTicks) {
      this.done = true;
    }
  }

  public final void stop() {
    this.done = true;
  }
}
