/*
 * Holds a quest's running and order values and its requirement list.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public final class Quest {
  public int running;
  public int order;
  public ObjectList requirements = new ObjectList();
}
