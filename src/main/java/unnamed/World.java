/*
 * Holds the live game state as statics and rebuilds it from a line-based world file. load first
 * resets every list, then reads the stream character by character into lines, splits each line
 * into words and parses them to numbers. It dispatches on the first word to build the map, the
 * player, other entities, items, skills, slots, quests, settings, the voyage and texts. Some tags
 * depend on earlier ones: row needs map, slot needs its skill, slotitem its item, need a quest,
 * and ship an entity with that id. Routes and buffs are gathered while reading and stored as
 * arrays at the end.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class World {
  public static Player player;
  public static Entity target;
  public static ObjectList entities = new ObjectList();
  public static ObjectList effects = new ObjectList();
  public static int view;
  public static boolean R;
  public static Screen targetScreen;
  public static int waiting;

  /**
   * Only the id, the delay as ticks, the caster and the entity found by targetId and kind are
   * stored on the effect.
   */
  public static void addMarker(short id, int delay, int x, int y, short targetId, byte kind, byte layer, Entity caster) {
    Effect marker = new Effect();
    marker.id = id;
    marker.ticks = delay;
    marker.caster = caster;
    marker.target = Entity.find(targetId, kind);
    effects.add(marker);
  }

  // Reads a world file (see README): the map, the player, the other entities and settings.
  public static void load(InputStream in) throws IOException {
    Game.reset();
    // Every list is replaced rather than cleared, so a second load starts from an empty world.
    entities = new ObjectList();
    effects = new ObjectList();
    target = null;
    waiting = 0;
    Player.bagItems = new ObjectList();
    Player.quests = new ObjectList();
    Player.emoteQueue = new ObjectList();
    Voyage.rocks = new ObjectList();
    Voyage.state = 0;
    Voyage.sailed = 0;
    player = new Player();
    // The player is listed once here; place recognises it and does not add it again.
    entities.add(player);
    Vector routes = new Vector();
    Vector buffs = new Vector();
    Quest quest = null;
    int row = 0;
    InputStreamReader reader = new InputStreamReader(in, "UTF-8");
    StringBuffer line = new StringBuffer();
    // ch starts at 0 so the loop runs at least once. At end of stream (-1) the last line is still
    // handled, even without a trailing newline, and then the loop ends.
    for (int ch = 0; ch != -1; ) {
      ch = reader.read();
      if (ch != '\n' && ch != -1) {
        line.append((char) ch);
        continue;
      }
      // trim also drops a trailing '\r', so files with CRLF line ends parse the same way.
      String text = line.toString().trim();
      line.setLength(0);
      if (text.length() == 0 || text.charAt(0) == '#') {
        continue;
      }
      Vector words = new Vector();
      // Splits on single spaces and skips the empty pieces, so "map  5 3" gives map, 5, 3.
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
      // n[i] holds word i as a number, or 0 when it is not one; n[0] stays 0. A line with fewer
      // words than its tag reads throws ArrayIndexOutOfBoundsException.
      int[] n = new int[words.size()];
      for (int i1 = 1; i1 < n.length; i1++) {
        try {
          n[i1] = Integer.parseInt((String) words.elementAt(i1));
        } catch (NumberFormatException e) {
          n[i1] = 0;
        }
      }
      // map width height mode safe; it must come before any row line.
      if (tag.equals("map")) {
        Game.map = new TileMap(n[1], n[2]);
        TileMap.mode = n[3];
        Game.map.safe = n[4] != 0;
      } else if (tag.equals("row")) {
        // Rows fill from the top in file order; '#' makes a blocked tile and any other character
        // an open one.
        String tiles = (String) words.elementAt(1);
        for (int i1 = 0; i1 < tiles.length(); i1++) {
          Game.map.set(i1, row, tiles.charAt(i1) == '#' ? 1 : 0);
        }
        row++;
      } else if (tag.equals("route")) {
        routes.addElement(new int[]{n[1], n[2]});
      } else if (tag.equals("player")) {
        // player id x y hp maxHp mp maxMp speed inTown team pkMode; the synced position starts
        // where the player is placed.
        place(player, n[1], n[2], n[3], n[4], (byte) 0);
        player.maxHp = n[5];
        player.mp = n[6];
        player.maxMp = n[7];
        player.speed = n[8];
        Player.inTown = n[9] != 0;
        player.team = n[10];
        player.pkMode = n[11];
        player.syncedX = player.x;
        player.syncedY = player.y;
      } else if (tag.equals("script")) {
        player.scriptState = n[1];
        player.moveBesideSpawn();
      } else if (tag.equals("monster")) {
        Monster monster = new Monster();
        // monster id x y hp species.
        monster.species = n[5];
        place(monster, n[1], n[2], n[3], n[4], (byte) 1);
      } else if (tag.equals("pc")) {
        Avatar other = new Avatar();
        // pc id x y hp team pkMode ownerId dn.
        place(other, n[1], n[2], n[3], n[4], (byte) 0);
        other.bodyHeight = 52;
        other.team = n[5];
        other.pkMode = n[6];
        other.ownerId = (short) n[7];
        other.dn = n[8];
      } else if (tag.equals("npc")) {
        // npc id x y, with kind 2 and a fixed hp of 1.
        place(new Entity(), n[1], n[2], n[3], 1, (byte) 2).bodyHeight = 40;
      } else if (tag.equals("drop")) {
        // drop id x y kind sort, with hp 1 and a 12 by 12 body.
        Entity drop = place(new Entity(), n[1], n[2], n[3], 1, (byte) n[4]);
        drop.dropSort = (byte) n[5];
        drop.bodyWidth = 12;
        drop.bodyHeight = 12;
      } else if (tag.equals("ship")) {
        // Gives a ship to each entity already loaded with that id, so a ship line has to follow
        // its entity's line.
        for (int i1 = 0; i1 < entities.size(); i1++) {
          Entity owner = (Entity) entities.get(i1);
          if (owner.id == n[1]) {
            owner.ship = new Ship();
            owner.ship.ownerId = owner.id;
          }
        }
      } else if (tag.equals("item")) {
        BagItem item = new BagItem();
        item.id = (short) n[1];
        item.sort = (byte) n[2];
        item.potionType = (byte) n[3];
        item.strength = n[4];
        item.count = n[5];
        Player.bagItems.add(item);
      } else if (tag.equals("skill")) {
        // skill id mpCost cooldownId cooldownMs targetKind selfRule maxTargets castTicks; castId
        // copies the id and the level is always 1.
        SkillTemplate skill = new SkillTemplate();
        skill.id = (short) n[1];
        skill.castId = skill.id;
        skill.mpCost = n[2];
        skill.cooldownId = n[3];
        skill.cooldownMs = n[4];
        skill.targetKind = n[5];
        skill.selfRule = n[6];
        skill.maxTargets = n[7];
        skill.castTicks = n[8];
        skill.level = 1;
        SkillTemplate.templates.put(String.valueOf(skill.id), skill);
      } else if (tag.equals("slot")) {
        // slot index skillId: the template is read here, so the skill line for that id must come
        // earlier.
        SkillTemplate skill = SkillTemplate.get((short) n[2]);
        Skill cast = new Skill(skill.castId, skill.id);
        cast.castable = true;
        cast.cooldownId = skill.cooldownId;
        cast.level = skill.level;
        Player.setSkillSlot(n[1], cast, null);
      } else if (tag.equals("slotitem")) {
        // slotitem index itemId: every bag item with that id is set in turn, so the last match is
        // the one that stays.
        for (int i1 = 0; i1 < Player.bagItems.size(); i1++) {
          BagItem item = (BagItem) Player.bagItems.get(i1);
          if (item.id == n[2]) {
            Player.setSkillSlot(n[1], null, item);
          }
        }
      } else if (tag.equals("quest")) {
        // Later need lines attach to the most recent quest, so each need line needs a quest line
        // before it.
        quest = new Quest();
        quest.order = n[1];
        quest.running = n[2];
        Player.quests.add(quest);
      } else if (tag.equals("need")) {
        Requirement requirement = new Requirement();
        requirement.sort = 1;
        requirement.species = n[1];
        requirement.needed = n[2];
        quest.requirements.add(requirement);
      } else if (tag.equals("auto")) {
        Player.autoRevive = (byte) n[1];
        Player.autoBuffMode = (byte) n[2];
        Player.autoModeSetting = (byte) n[3];
      } else if (tag.equals("potion")) {
        PotionSettings.hpPercent = n[1];
        PotionSettings.mpPercent = n[2];
        PotionSettings.strongestFirst = n[3];
      } else if (tag.equals("buff")) {
        // Buff pairs, like route points, are only collected here and become arrays after the last
        // line.
        buffs.addElement(new short[]{(short) n[1], (short) n[2]});
      } else if (tag.equals("pickup")) {
        PickupFilter.settings = new byte[]{(byte) n[1], (byte) n[2], (byte) n[3]};
      } else if (tag.equals("voyage")) {
        Voyage.state = 1;
        Voyage.baseY = n[2];
        Voyage.length = n[3];
        Player.voyagePhase = 0;
        player.voyageMode = n[1];
        player.ship = new Ship();
        player.ship.ownerId = player.id;
        // Lane 0 sits 48 above baseY and each lane is 24 lower: with baseY 120, lane 2 gives y
        // 120.
        player.y = Voyage.baseY - 48 + player.lane * 24;
      } else if (tag.equals("rock")) {
        Rock obstacle = new Rock();
        obstacle.lane = n[1];
        obstacle.x = n[2];
        obstacle.halfLength = n[3];
        Voyage.rocks.add(obstacle);
      } else if (tag.equals("text")) {
        // Keeps everything after the id: "text 12 Hello there" stores "Hello there". The search
        // starts at 5, past "text ". With nothing after the id, indexOf gives -1, so substring(0)
        // stores the whole line.
        Texts.byId.put(String.valueOf(n[1]), text.substring(text.indexOf(' ', 5) + 1));
      } else if (tag.equals("flags")) {
        Game.showCoords = n[1] != 0;
        Game.letterSoftkeys = n[2] != 0;
      }
    }
    Entity.routePoints = new int[routes.size()][];
    routes.copyInto(Entity.routePoints);
    AutoBuffs.buffs = new short[buffs.size()][];
    buffs.copyInto(AutoBuffs.buffs);
  }

  /**
   * Puts the entity at one point for its current, goal, spot and spawn positions, gives it full
   * hp, and lists it unless it is the player.
   */
  private static Entity place(Entity entity, int id, int x, int y, int hp, byte kind) {
    entity.id = (short) id;
    entity.x = entity.goalX = entity.spotX = entity.spawnX = x;
    entity.y = entity.goalY = entity.spotY = entity.spawnY = y;
    entity.hp = entity.maxHp = hp;
    entity.kind = kind;
    if (entity != player) {
      entities.add(entity);
    }
    return entity;
  }
}
