package unnamed;

public final class Voyage {
  public static com.silvershield.onepiece.ObjectList d = new com.silvershield.onepiece.ObjectList();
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
      Rock obstacle = (Rock) d.a(i1);
      if (obstacle.a + obstacle.f < m) {
        d.b(i1);
      }
    }
    if (Player.patrolPhase == 0 && m >= k && World.a_3.patrolMode != 1) {
      Player.patrolPhase = 2;
      n = 0;
    } else if (Player.patrolPhase == 11) {
      c();
    }
  }

  public static void c() {
    e = 2;
  }
}
