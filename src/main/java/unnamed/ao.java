package unnamed;

public final class ao {
  public static com.silvershield.onepiece.g d = new com.silvershield.onepiece.g();
  public static int l;
  public static int m;
  public static int n;
  // e: 0 no voyage, 1 sailing, 2 over; k: the distance at which the open sea ends
  public static int e;
  public static int k;

  public static void a() {
    m += 3;
    n++;
    for (int i1 = d.a() - 1; i1 >= 0; i1--) {
      ak obstacle = (ak) d.a(i1);
      if (obstacle.a + obstacle.f < m) {
        d.b(i1);
      }
    }
    if (db.patrolPhase == 0 && m >= k && j.a_3.patrolMode != 1) {
      db.patrolPhase = 2;
      n = 0;
    } else if (db.patrolPhase == 11) {
      c();
    }
  }

  public static void c() {
    e = 2;
  }
}
