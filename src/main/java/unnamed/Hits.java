package unnamed;

public final class Hits {
  public static void a(com.silvershield.onepiece.ObjectList result, Entity caster, boolean unmatched) {
    if (result == null) {
      return;
    }
    for (int i1 = 0; i1 < result.a(); i1++) {
      Hit hit = (Hit) result.a(i1);
      if (hit.c > 0) {
        Messages.a(new StringBuffer("-").append(hit.c).toString(), com.silvershield.onepiece.TextFont.c);
      }
    }
    if (unmatched) {
      b(result);
    }
  }

  static void b(com.silvershield.onepiece.ObjectList result) {
    for (int i1 = 0; result != null && i1 < result.a(); i1++) {
      Hit hit = (Hit) result.a(i1);
      Entity target = Entity.a(hit.a, hit.b);
      if (target != null) {
        target.di = hit.d;
        if (target.di <= 0 && target.dO == 1 && target.dr != 4) {
          target.a((Entity) null);
        }
      }
    }
  }
}
