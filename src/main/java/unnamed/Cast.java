package unnamed;

public final class Cast {
  public boolean d;
  private final Player a;
  private final com.silvershield.onepiece.ObjectList b;
  private final Skill c;
  private int e;

  public Cast(Entity caster, com.silvershield.onepiece.ObjectList targets, Skill cast) {
    this.a = (Player) caster;
    this.b = targets;
    this.c = cast;
  }

  public final void a() {
    if (this.e++ == 0) {
      Effect pending = new Effect();
      pending.a_2 = this.c.a;
      pending.D = this.a;
      pending.F = true;
      World.d.a(pending);
      Player.setMobHealth(this.c.b_2, this.c.q, false);
      this.a.reduceHealth(this.c.r);
      Client.a().a(this.c.d, this.b);
      if (TileMap.w == 3) {
        this.a.applyAttackResult(this.c, this.b);
      } else {
        WaitMark.a(true);
      }
    } else if (this.e > this.c.h) {
      this.d = true;
    }
  }

  public final void b() {
    this.d = true;
  }
}
