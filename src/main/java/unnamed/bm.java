package unnamed;

public final class bm {
  public int b_2;
  public long a_2;
  public int c;

  public static bm a(int id) {
    String key = String.valueOf(id);
    bm cooldown = (bm) db.cooldownTable.a(key);
    if (cooldown == null) {
      cooldown = new bm();
      db.cooldownTable.a(key, cooldown);
    }
    return cooldown;
  }

  public final boolean a() {
    return this.b_2 <= 0;
  }
}
