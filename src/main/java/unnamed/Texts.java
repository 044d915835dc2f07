package unnamed;

public final class Texts {
  public static String bg = "Bag full";
  public static String bf = "Not enough MP";
  public static String cV = "Not usable on this map";
  public static String dE = "You died";
  public static String dF = "Offline";
  // k, l, D, j, m_2, i_2, F, G, A, w, y of each screen
  public static String[] dG = new String[]{"Stop", "Menu", "Revive", "Return", "Menu", "Chat", "Back", "OK", "Map", "Skills", "Quests"};
  public static String[] dH = new String[]{"All", "Potions", "Gear", "Quest", "Summon", "Misc"};
  public static String[] dI = new String[]{"Items", "Target", "Chat"};
  // texts by id: ids 0..7 are the middle softkey of each kind of target; the world file adds more
  public static com.silvershield.onepiece.ObjectTable dJ = new com.silvershield.onepiece.ObjectTable();

  static {
    String[] kinds = new String[]{"Attack", "Attack", "Talk", "Pick up", "Pick up", "Pick up", "", "Pick up"};
    for (int i1 = 0; i1 < kinds.length; i1++) {
      dJ.a(String.valueOf(i1), kinds[i1]);
    }
  }
}
