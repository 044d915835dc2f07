/*
 * An effect held in World.effects; land writes a hit list through Hits.land and sets over, so
 * Game.runTick removes the effect.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public class Effect {
  public short id;
  public int ticks;
  public boolean taken;
  public boolean over;
  public int m = -1;
  public Entity caster;
  public Entity target;
  public boolean waiting;

  public final void land(ObjectList result) {
    Hits.land(result);
    this.over = true;
  }
}
