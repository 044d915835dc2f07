/*
 * Shows damage numbers from an attack result and, when asked to, writes the new hp into the
 * matching entities.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.TextFont;

public final class Hits {
  public static void show(ObjectList result, Entity caster, boolean unmatched) {
    if (result == null) {
      return;
    }
    for (int i1 = 0; i1 < result.size(); i1++) {
      Hit hit = (Hit) result.get(i1);
      if (hit.damage > 0) {
        // Each positive damage replaces the single message, so only the last hit's number stays
        // visible.
        Messages.show(new StringBuffer("-").append(hit.damage).toString(), TextFont.white);
      }
    }
    if (unmatched) {
      land(result);
    }
  }

  static void land(ObjectList result) {
    for (int i1 = 0; result != null && i1 < result.size(); i1++) {
      Hit hit = (Hit) result.get(i1);
      Entity target = Entity.find(hit.id, hit.kind);
      if (target != null) {
        target.hp = hit.hpLeft;
        // Only kind-1 entities die here, and only once, because die sets state 4.
        if (target.hp <= 0 && target.kind == 1 && target.state != 4) {
          target.die(null);
        }
      }
    }
  }
}
