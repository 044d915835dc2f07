package unnamed;

public final class SkillBar {
  public static String[] a = new String[5];

  public static void d() {
    for (int i1 = 0; i1 < a.length; i1++) {
      SkillSlot slot = Player.skillSlots[Player.skillPage][i1];
      StringBuffer label = new StringBuffer().append(i1 * 2 + 1).append(':');
      a[i1] = (slot.a != null ? label.append('i').append(slot.a.o) : (slot.b != null ? label.append(slot.b.d) : label.append('-'))).toString();
    }
  }
}
