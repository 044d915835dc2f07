/*
 * Per-id cooldown state, stored in Player.cooldownTable under the id's decimal string. get creates
 * an entry on the first lookup, and that entry starts ready because left is 0.
 */
package unnamed;

public final class Cooldown {
  public int left;
  public long countedAt;
  public int length;

  public static Cooldown get(int id) {
    String key = String.valueOf(id);
    Cooldown cooldown = (Cooldown) Player.cooldownTable.get(key);
    if (cooldown == null) {
      cooldown = new Cooldown();
      Player.cooldownTable.put(key, cooldown);
    }
    return cooldown;
  }

  public final boolean isReady() {
    return this.left <= 0;
  }
}
