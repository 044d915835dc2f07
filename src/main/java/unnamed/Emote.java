/*
 * One queued emote; icon picks the column in the emote strip.
 */
package unnamed;

public final class Emote {
  public int icon;
}
