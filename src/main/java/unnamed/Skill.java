/*
 * Holds a skill's ids, level, cost and timing values, plus a list of entries each stored as a
 * short array of type, id and value.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public final class Skill {
  public short castId;
  public int cooldownId;
  public short templateId;
  public int level;
  public boolean castable;
  public int cooldownMs;
  public int castTicks;
  public int mpCost;
  public int castLevel;
  public final ObjectList entries = new ObjectList();

  public Skill(short castId, short templateId) {
    this.castId = castId;
    this.templateId = templateId;
  }

  public final void addEntry(byte type, short id, short value) {
    // The byte type widens to short so all three fit one array.
    this.entries.add(new short[]{type, id, value});
  }
}
