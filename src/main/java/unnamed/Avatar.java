/*
 * Adds mana, experience, level, death and buff counters and a last-synced position to Entity;
 * Player uses seaSpeed instead of speed for vertical moves at sea.
 */
package unnamed;

public class Avatar extends Entity {
  public int mp;
  public int maxMp;
  public int dp;
  public int cX;
  public int dq;
  public short[] cp;
  public int[] cq_2;
  public long deadTicks;
  public long exp;
  public int seaSpeed = 2;
  public int stillTicks;
  public int syncedX;
  public int syncedY;
  public int level;
  public long buffClock;
  public int buffUnits;
  public int eC;
}
