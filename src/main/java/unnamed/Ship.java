/*
 * Tracks a ship's position, a tilt timer, drifting puffs and a bounding box. update runs once per
 * tick: it counts tiltTicks down from the six set by tilt and moves each puff, dropping it on its
 * thirteenth update.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public final class Ship {
  public short ownerId;
  public int x;
  public int y;
  public int tiltTicks;
  public final ObjectList puffs = new ObjectList();
  public final int[] box = new int[4];

  public final void place(int x, int y, int layer, byte dir) {
    this.x = x;
    this.y = y;
  }

  public final void addPuff(int x, int y, int kind, byte dir, int speed) {
    // A puff starts behind the ship, a row per kind, and drifts away from the bow.
    this.puffs.add(new int[]{x, y + kind * 3, dir == 2 ? speed : -speed, 0});
  }

  public final void tilt() {
    this.tiltTicks = 6;
  }

  public final void update() {
    if (this.tiltTicks > 0) {
      this.tiltTicks--;
    }
    // Walking backwards lets remove(i1) happen without skipping the next puff.
    for (int i1 = this.puffs.size() - 1; i1 >= 0; i1--) {
      // Each puff is x, y, per-update x step, and age.
      int[] puff = (int[]) this.puffs.get(i1);
      puff[0] += puff[2];
      if (++puff[3] > 12) {
        this.puffs.remove(i1);
      }
    }
  }

  public final void setBox(int marginX, int marginY) {
    // The box spans 48 by 16 plus margins; x 100 with marginX 2 gives 74 to 126.
    this.box[0] = this.x - 24 - marginX;
    this.box[1] = this.y - 8 - marginY;
    this.box[2] = this.x + 24 + marginX;
    this.box[3] = this.y + 8 + marginY;
  }
}
