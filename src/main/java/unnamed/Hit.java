/*
 * One target entry in an attack: id and kind pick the entity, and set records the damage dealt and
 * the hp left.
 */
package unnamed;

public final class Hit {
  public short id;
  public byte kind;
  public int damage;
  public int hpLeft;

  public Hit(short id, byte kind) {
    this.id = id;
    this.kind = kind;
  }

  public final void set(int damage, int hpLeft) {
    this.damage = damage;
    this.hpLeft = hpLeft;
  }
}
