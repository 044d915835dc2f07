package unnamed;

public final class af {
  public boolean d;
  private final db a;
  private final com.silvershield.onepiece.g b;
  private final ef c;
  private int e;

  public af(ew caster, com.silvershield.onepiece.g targets, ef cast) {
    this.a = (db) caster;
    this.b = targets;
    this.c = cast;
  }

  public final void a() {
    if (this.e++ == 0) {
      l pending = new l();
      pending.a_2 = this.c.a;
      pending.D = this.a;
      pending.F = true;
      j.d.a(pending);
      db.setMobHealth(this.c.b_2, this.c.q, false);
      this.a.reduceHealth(this.c.r);
      bi.a().a(this.c.d, this.b);
      if (s.w == 3) {
        this.a.applyAttackResult(this.c, this.b);
      } else {
        x.a(true);
      }
    } else if (this.e > this.c.h) {
      this.d = true;
    }
  }

  public final void b() {
    this.d = true;
  }
}
