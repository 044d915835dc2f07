package unnamed;

public final class Cooldown {
  public int b_2;
  public long a_2;
  public int c;

  public static Cooldown a(int id) {
    String key = String.valueOf(id);
    Cooldown cooldown = (Cooldown) Player.cooldownTable.a(key);
    if (cooldown == null) {
      cooldown = new Cooldown();
      Player.cooldownTable.a(key, cooldown);
    }
    return cooldown;
  }

  public final boolean a() {
    return this.b_2 <= 0;
  }
}
