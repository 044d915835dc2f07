package unnamed;

public final class Hits {
  public static void show(com.silvershield.onepiece.ObjectList result, Entity caster, boolean unmatched) {
    if (result == null) {
      return;
    }
    for (int i1 = 0; i1 < result.size(); i1++) {
      Hit hit = (Hit) result.get(i1);
      if (hit.damage > 0) {
        Messages.show(new StringBuffer("-").append(hit.damage).toString(), com.silvershield.onepiece.TextFont.white);
      }
    }
    if (unmatched) {
      land(result);
    }
  }

  static void land(com.silvershield.onepiece.ObjectList result) {
    for (int i1 = 0; result != null && i1 < result.size(); i1++) {
      Hit hit = (Hit) result.get(i1);
      Entity target = Entity.find(hit.id, hit.kind);
      if (target != null) {
        target.hp = hit.hpLeft;
        if (target.hp <= 0 && target.kind == 1 && target.state != 4) {
          target.die(null);
        }
      }
    }
  }
}
