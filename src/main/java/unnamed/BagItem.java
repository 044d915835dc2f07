/*
 * An inventory stack; use spends one unit and tells the server, and does nothing when count is
 * zero.
 */
package unnamed;

public final class BagItem {
  public int count;
  public byte sort;
  public byte potionType;
  public int strength;
  public short id;

  public final void use() {
    if (this.count > 0) {
      this.count--;
      Client.get().sendUseItem(this.id);
    }
  }
}
