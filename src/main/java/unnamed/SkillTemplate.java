/*
 * Per-skill cast data read from the world file, kept in one shared table keyed by the id written
 * as a decimal string, which get looks up.
 */
package unnamed;

import com.silvershield.onepiece.ObjectTable;

public final class SkillTemplate {
  static final ObjectTable templates = new ObjectTable();
  public int mpCost;
  public int cooldownId;
  public int targetKind;
  public int selfRule;
  public int maxTargets;
  public short castId;
  public short id;
  public int cooldownMs;
  public int castTicks;
  public int level;

  public static SkillTemplate get(short id) {
    return (SkillTemplate) templates.get(String.valueOf(id));
  }
}
