package unnamed;

public final class SkillSlot {
  public BagItem a;
  public Skill b;

  public final void a(Skill skill, int level) {
    this.b = skill;
    this.a = null;
  }

  public final void a(BagItem item) {
    this.a = item;
    this.b = null;
  }
}
