/*
 * Small integer helpers that share one Random.
 */
package unnamed;

import java.util.Random;

public final class Maths {
  public static Random random = new Random();

  public static int abs(int value) {
    return value < 0 ? -value : value;
  }

  public static int random(int n) {
    return random.nextInt(n);
  }

  public static int randomOffset(int low, int high) {
    // offset lies in low..high inclusive, with a random sign: (24, 48) gives 24 to 48 or -48 to
    // -24.
    int offset = low + random(high - low + 1);
    return random(2) == 0 ? offset : -offset;
  }

  public static boolean overlap(Ship first, Ship second) {
    // Each box is [left, top, right, bottom], and boxes whose edges only touch do not overlap.
    return first.box[0] < second.box[2] && second.box[0] < first.box[2] && first.box[1] < second.box[3] && second.box[1] < first.box[3];
  }
}
