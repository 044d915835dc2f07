package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class World {
  public static Player a_3;
  public static Entity b_3;
  public static com.silvershield.onepiece.ObjectList c = new com.silvershield.onepiece.ObjectList();
  public static com.silvershield.onepiece.ObjectList d = new com.silvershield.onepiece.ObjectList();
  public static int Z;
  public static boolean R;
  public static Screen h;
  public static int ae;

  public static void a(short id, int delay, int x, int y, short targetId, byte kind, byte layer, Entity caster) {
    Effect marker = new Effect();
    marker.a_2 = id;
    marker.b_2 = delay;
    marker.D = caster;
    marker.E = Entity.a(targetId, kind);
    d.a(marker);
  }

  // Reads a world file (see README): the map, the player, the other entities and settings.
  public static void a(InputStream in) throws IOException {
    Game.m();
    c = new com.silvershield.onepiece.ObjectList();
    d = new com.silvershield.onepiece.ObjectList();
    b_3 = null;
    ae = 0;
    Player.bagItems = new com.silvershield.onepiece.ObjectList();
    Player.quests = new com.silvershield.onepiece.ObjectList();
    Player.emoteQueue = new com.silvershield.onepiece.ObjectList();
    Voyage.d = new com.silvershield.onepiece.ObjectList();
    Voyage.e = 0;
    Voyage.m = 0;
    a_3 = new Player();
    c.a(a_3);
    Vector routes = new Vector();
    Vector buffs = new Vector();
    Quest quest = null;
    int row = 0;
    InputStreamReader reader = new InputStreamReader(in, "UTF-8");
    StringBuffer line = new StringBuffer();
    for (int ch = 0; ch != -1; ) {
      ch = reader.read();
      if (ch != '\n' && ch != -1) {
        line.append((char) ch);
        continue;
      }
      String text = line.toString().trim();
      line.setLength(0);
      if (text.length() == 0 || text.charAt(0) == '#') {
        continue;
      }
      Vector words = new Vector();
      for (int start = 0, end; start < text.length(); start = end + 1) {
        end = text.indexOf(' ', start);
        if (end < 0) {
          end = text.length();
        }
        if (end > start) {
          words.addElement(text.substring(start, end));
        }
      }
      String tag = (String) words.elementAt(0);
      int[] n = new int[words.size()];
      for (int i1 = 1; i1 < n.length; i1++) {
        try {
          n[i1] = Integer.parseInt((String) words.elementAt(i1));
        } catch (NumberFormatException e) {
          n[i1] = 0;
        }
      }
      if (tag.equals("map")) {
        Game.J = new TileMap(n[1], n[2]);
        TileMap.w = n[3];
        Game.J.safe = n[4] != 0;
      } else if (tag.equals("row")) {
        String tiles = (String) words.elementAt(1);
        for (int i1 = 0; i1 < tiles.length(); i1++) {
          Game.J.b(i1, row, tiles.charAt(i1) == '#' ? 1 : 0);
        }
        row++;
      } else if (tag.equals("route")) {
        routes.addElement(new int[]{n[1], n[2]});
      } else if (tag.equals("player")) {
        a(a_3, n[1], n[2], n[3], n[4], (byte) 0);
        a_3.dl = n[5];
        a_3.dk = n[6];
        a_3.dm = n[7];
        a_3.cH = n[8];
        Player.inTown = n[9] != 0;
        a_3.dR = n[10];
        a_3.dQ = n[11];
        a_3.cQ = a_3.cx;
        a_3.cR = a_3.cy;
      } else if (tag.equals("script")) {
        a_3.dX = n[1];
        a_3.moveToSpawnX();
      } else if (tag.equals("monster")) {
        Monster monster = new Monster();
        monster.b_4 = n[5];
        a(monster, n[1], n[2], n[3], n[4], (byte) 1);
      } else if (tag.equals("pc")) {
        Avatar other = new Avatar();
        a(other, n[1], n[2], n[3], n[4], (byte) 0);
        other.cG = 52;
        other.dR = n[5];
        other.dQ = n[6];
        other.cl = (short) n[7];
        other.dn = n[8];
      } else if (tag.equals("npc")) {
        a(new Entity(), n[1], n[2], n[3], 1, (byte) 2).cG = 40;
      } else if (tag.equals("drop")) {
        Entity drop = a(new Entity(), n[1], n[2], n[3], 1, (byte) n[4]);
        drop.dP = (byte) n[5];
        drop.cF = 12;
        drop.cG = 12;
      } else if (tag.equals("ship")) {
        for (int i1 = 0; i1 < c.a(); i1++) {
          Entity owner = (Entity) c.a(i1);
          if (owner.cj == n[1]) {
            owner.eB = new Ship();
            owner.eB.a = owner.cj;
          }
        }
      } else if (tag.equals("item")) {
        BagItem item = new BagItem();
        item.o = (short) n[1];
        item.Q = (byte) n[2];
        item.J = (byte) n[3];
        item.O = n[4];
        item.s = n[5];
        Player.bagItems.a(item);
      } else if (tag.equals("skill")) {
        SkillTemplate skill = new SkillTemplate();
        skill.d = (short) n[1];
        skill.o = skill.d;
        skill.i = n[2];
        skill.t = n[3];
        skill.h = n[4];
        skill.a_3 = n[5];
        skill.b_2 = n[6];
        skill.g = n[7];
        skill.l = n[8];
        skill.c = 1;
        SkillTemplate.m.a(String.valueOf(skill.d), skill);
      } else if (tag.equals("slot")) {
        SkillTemplate skill = SkillTemplate.b((short) n[2]);
        Skill cast = new Skill(skill.o, skill.d);
        cast.o = true;
        cast.b_2 = skill.t;
        cast.c = skill.c;
        Player.setSkillSlot(n[1], cast, null);
      } else if (tag.equals("slotitem")) {
        for (int i1 = 0; i1 < Player.bagItems.a(); i1++) {
          BagItem item = (BagItem) Player.bagItems.a(i1);
          if (item.o == n[2]) {
            Player.setSkillSlot(n[1], null, item);
          }
        }
      } else if (tag.equals("quest")) {
        quest = new Quest();
        quest.a_3 = n[1];
        quest.b_3 = n[2];
        Player.quests.a(quest);
      } else if (tag.equals("need")) {
        Requirement requirement = new Requirement();
        requirement.a = 1;
        requirement.b = n[1];
        requirement.c = n[2];
        quest.l.a(requirement);
      } else if (tag.equals("auto")) {
        Player.autoRevive = (byte) n[1];
        Player.autoBuffMode = (byte) n[2];
        Player.autoModeSetting = (byte) n[3];
      } else if (tag.equals("potion")) {
        PotionSettings.s = n[1];
        PotionSettings.a_4 = n[2];
        PotionSettings.t = n[3];
      } else if (tag.equals("buff")) {
        buffs.addElement(new short[]{(short) n[1], (short) n[2]});
      } else if (tag.equals("pickup")) {
        PickupFilter.a_4 = new byte[]{(byte) n[1], (byte) n[2], (byte) n[3]};
      } else if (tag.equals("voyage")) {
        Voyage.e = 1;
        Voyage.l = n[2];
        Voyage.k = n[3];
        Player.patrolPhase = 0;
        a_3.patrolMode = n[1];
        a_3.eB = new Ship();
        a_3.eB.a = a_3.cj;
        a_3.cy = Voyage.l - 48 + a_3.lastDirX * 24;
      } else if (tag.equals("rock")) {
        Rock obstacle = new Rock();
        obstacle.j = n[1];
        obstacle.a = n[2];
        obstacle.f = n[3];
        Voyage.d.a(obstacle);
      } else if (tag.equals("text")) {
        Texts.dJ.a(String.valueOf(n[1]), text.substring(text.indexOf(' ', 5) + 1));
      } else if (tag.equals("flags")) {
        Game.n = n[1] != 0;
        Game.o = n[2] != 0;
      }
    }
    Entity.ez = new int[routes.size()][];
    routes.copyInto(Entity.ez);
    AutoBuffs.a_4 = new short[buffs.size()][];
    buffs.copyInto(AutoBuffs.a_4);
  }

  private static Entity a(Entity entity, int id, int x, int y, int hp, byte kind) {
    entity.cj = (short) id;
    entity.cx = entity.cM = entity.cU = entity.cZ = x;
    entity.cy = entity.cN = entity.cV = entity.da_2 = y;
    entity.di = entity.dl = hp;
    entity.dO = kind;
    if (entity != a_3) {
      c.a(entity);
    }
    return entity;
  }
}
