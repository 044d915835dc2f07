package unnamed;

import java.util.Random;

public final class Maths {
  public static Random f = new Random();

  public static int d(int value) {
    return value < 0 ? -value : value;
  }

  public static int e(int n) {
    return f.nextInt(n);
  }

  public static int b(int low, int high) {
    int offset = low + e(high - low + 1);
    return e(2) == 0 ? offset : -offset;
  }

  public static boolean a(Ship first, Ship second) {
    return first.h[0] < second.h[2] && second.h[0] < first.h[2] && first.h[1] < second.h[3] && second.h[1] < first.h[3];
  }
}
