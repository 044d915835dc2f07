/*
 * Builds five text labels for the slots on the current skill page.
 */
package unnamed;

public final class SkillBar {
  public static String[] labels = new String[5];

  public static void refresh() {
    for (int i1 = 0; i1 < labels.length; i1++) {
      SkillSlot slot = Player.skillSlots[Player.skillPage][i1];
      // Labels are numbered with odd digits: slot 0 gives "1:", slot 4 gives "9:".
      StringBuffer label = new StringBuffer().append(i1 * 2 + 1).append(':');
      // An item wins over a skill; item id 7 in slot 1 gives "3:i7", an empty slot "3:-".
      labels[i1] = (slot.item != null ? label.append('i').append(slot.item.id) : (slot.skill != null ? label.append(slot.skill.templateId) : label.append('-'))).toString();
    }
  }
}
