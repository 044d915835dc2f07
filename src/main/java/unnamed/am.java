package unnamed;

public final class am {
  public av a;
  public ef b;

  public final void a(ef skill, int level) {
    this.b = skill;
    this.a = null;
  }

  public final void a(av item) {
    this.a = item;
    this.b = null;
  }
}
