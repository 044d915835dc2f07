package unnamed;

public final class ac {
  public static void a(com.silvershield.onepiece.g result, ew caster, boolean unmatched) {
    if (result == null) {
      return;
    }
    for (int i1 = 0; i1 < result.a(); i1++) {
      bx hit = (bx) result.a(i1);
      if (hit.c > 0) {
        bb.a(new StringBuffer("-").append(hit.c).toString(), com.silvershield.onepiece.a.c);
      }
    }
    if (unmatched) {
      b(result);
    }
  }

  static void b(com.silvershield.onepiece.g result) {
    for (int i1 = 0; result != null && i1 < result.a(); i1++) {
      bx hit = (bx) result.a(i1);
      ew target = ew.a(hit.a, hit.b);
      if (target != null) {
        target.di = hit.d;
        if (target.di <= 0 && target.dO == 1 && target.dr != 4) {
          target.a((ew) null);
        }
      }
    }
  }
}
