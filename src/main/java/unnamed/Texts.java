package unnamed;

import com.silvershield.onepiece.ObjectTable;

public final class Texts {
  public static String bagFull = "Bag full";
  public static String notEnoughMp = "Not enough MP";
  public static String notUsableHere = "Not usable on this map";
  public static String youDied = "You died";
  public static String offline = "Offline";
  // the commands of each screen, stopCommand to questsCommand
  public static String[] commands = new String[]{"Stop", "Menu", "Revive", "Return", "Menu", "Chat", "Back", "OK", "Map", "Skills", "Quests"};
  public static String[] itemTabs = new String[]{"All", "Potions", "Gear", "Quest", "Summon", "Misc"};
  public static String[] screenTitles = new String[]{"Items", "Target", "Chat"};
  // texts by id: ids 0..7 are the middle softkey of each kind of target; the world file adds more
  public static ObjectTable byId = new ObjectTable();

  static {
    String[] kinds = new String[]{"Attack", "Attack", "Talk", "Pick up", "Pick up", "Pick up", "", "Pick up"};
    for (int i1 = 0; i1 < kinds.length; i1++) {
      byId.put(String.valueOf(i1), kinds[i1]);
    }
  }
}
