/*
 * Keeps the sailing run's state in statics. Each step moves the ship three units on, drops the
 * rocks it has passed, and ends the open sea once the sailed distance reaches length.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public final class Voyage {
  public static ObjectList rocks = new ObjectList();
  public static int baseY;
  public static int sailed;
  public static int phaseTicks;
  // state: 0 no voyage, 1 sailing, 2 over; length: the distance at which the open sea ends
  public static int state;
  public static int length;

  public static void step() {
    sailed += 3;
    phaseTicks++;
    for (int i1 = rocks.size() - 1; i1 >= 0; i1--) {
      Rock obstacle = (Rock) rocks.get(i1);
      // A rock goes only once its far end, x plus halfLength, is behind the sailed distance.
      if (obstacle.x + obstacle.halfLength < sailed) {
        rocks.remove(i1);
      }
    }
    if (Player.voyagePhase == 0 && sailed >= length && World.player.voyageMode != 1) {
      Player.voyagePhase = 2;
      phaseTicks = 0;
    } else if (Player.voyagePhase == 11) {
      end();
    }
  }

  public static void end() {
    state = 2;
  }
}
