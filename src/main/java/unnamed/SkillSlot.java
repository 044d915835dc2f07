/*
 * Holds one skill bar slot's contents, either a skill or a bag item; setting one clears the other.
 */
package unnamed;

public final class SkillSlot {
  public BagItem item;
  public Skill skill;

  public final void setSkill(Skill skill, int level) {
    this.skill = skill;
    this.item = null;
  }

  public final void setItem(BagItem item) {
    this.item = item;
    this.skill = null;
  }
}
