/*
 * The canvas that runs one tick of play, turns key codes into a key array and paints each frame.
 * The loop thread's tick, the key callbacks and paint all lock Game.class, so runTick, key and
 * draw never overlap. runTick picks the player's update by Voyage.state, updates every other
 * entity, prunes effects and counts down the message timers. draw reads the same static state to
 * paint tiles, rocks, entities, effects, the HUD, the message and the softkeys. It dereferences
 * gameScreen and currentScreen, so reset must run before the first paint.
 */
package unnamed;

import com.silvershield.onepiece.Painter;
import com.silvershield.onepiece.TextFont;
import com.silvershield.onepiece.TickCanvas;
import javax.microedition.lcdui.Graphics;

public final class Game extends TickCanvas {
  public static int ticks;
  public static long now;
  public static boolean showCoords;
  public static boolean letterSoftkeys;
  /**
   * Indexed by game key: 0 to 9 for the digits, 10 for '*', 11 for '#', 12 to 16 for the letters,
   * and 40 and 41 for the left and right softkeys.
   */
  public static boolean[] keys = new boolean[42];
  /**
   * Hold flags for the directions in the order left, up, right, down, matching the cases in
   * Player.handleInput.
   */
  private static boolean[] held = new boolean[4];
  static boolean letterKeys;
  public static Screen gameScreen;
  public static Screen currentScreen;
  public static Screen itemScreen;
  public static Screen chatScreen;
  public static TileMap map;
  public static Panel panel;

  public static boolean isPressed(int key) {
    return keys[key];
  }

  public static void consume(int key) {
    // Consuming a key is the same as releasing it: the flag stays clear until the next press
    // event.
    release(key);
  }

  public static void release(int key) {
    keys[key] = false;
  }

  public static boolean isHeld(int direction) {
    return held[direction];
  }

  public static void clearKeys() {
    for (int i1 = 0; i1 < keys.length; i1++) {
      keys[i1] = false;
    }
  }

  public static boolean hasLetterKeys() {
    return letterKeys;
  }

  // Fresh screens, keys and panel for a new world.
  static void reset() {
    clearKeys();
    // A new array drops any direction that was still held before the reset.
    held = new boolean[4];
    gameScreen = new Screen(null);
    currentScreen = gameScreen;
    itemScreen = new Screen(Texts.screenTitles[0]);
    // Each item tab becomes a white Label; labels made before Art.load have no image.
    itemScreen.list = new Screen(null);
    for (int i1 = 0; i1 < Texts.itemTabs.length; i1++) {
      itemScreen.tabs.add(new Label(Texts.itemTabs[i1], 0xFFFFFF));
    }
    World.targetScreen = new Screen(Texts.screenTitles[1]);
    chatScreen = new Screen(Texts.screenTitles[2]);
    panel = new Panel();
    // Panel.shown is static, so it has to be cleared apart from the new panel.
    Panel.shown = false;
    Messages.deathLabel = new Label(Texts.youDied, 0xFF4040);
  }

  // One tick of the game.
  static void runTick() {
    ticks++;
    // now is read once per tick, so every cooldown countdown in this tick uses the same time.
    now = System.currentTimeMillis();
    Player player = World.player;
    // Voyage state 1 sails between lanes, state 2 with a ship drifts idle, and any other state
    // takes input and normal movement.
    if (Voyage.state == 1) {
      Voyage.step();
      player.updateMovement();
    } else if (Voyage.state == 2 && player.ship != null) {
      player.updateIdle();
    } else {
      player.handleInput();
      player.update();
    }
    for (int i1 = 0; i1 < World.entities.size(); i1++) {
      Entity entity = (Entity) World.entities.get(i1);
      // The player has already been updated above, so it is skipped here.
      if (entity != player) {
        entity.update();
      }
    }
    // Walking backwards keeps the indexes valid as entries are removed. An effect goes when it is
    // over, or when it is tied to a target that is no longer World.target.
    for (int i1 = World.effects.size() - 1; i1 >= 0; i1--) {
      Effect effect = (Effect) World.effects.get(i1);
      if (effect.over || effect.target != null && effect.target != World.target) {
        World.effects.remove(i1);
      }
    }
    if (Messages.ticksLeft > 0) {
      Messages.ticksLeft--;
    }
    if (Messages.expFlash > 0) {
      Messages.expFlash--;
    }
  }

  // MicroEmulator key codes to the game's keys; down is false on release.
  static void key(int code, boolean down) {
    int key = -1;
    if (code == -3 || code == -1 || code == -4 || code == -2) {
      // The nested choice maps -3, -1, -4 and -2 to slots 0 to 3; these codes set no game key.
      held[code == -3 ? 0 : (code == -1 ? 1 : (code == -4 ? 2 : 3))] = down;
    } else if (code >= '0' && code <= '9') {
      key = code - '0';
    } else if (code == '*') {
      key = 10;
    } else if (code == '#') {
      key = 11;
    } else if (code == -6 || code == -7) {
      key = code == -6 ? 40 : 41;
    } else if ("qwert".indexOf(code) >= 0) {
      key = 12 + "qwert".indexOf(code);
    } else if (code == -8 && down) {
      if (currentScreen != gameScreen) {
        currentScreen.open(0);
      } else {
        gameScreen.panel = null;
      }
    } else if (code == -5 && down) {
      World.player.toggleMenu();
    }
    // Pressing 0 changes the target before its own flag is stored.
    if (key == 0 && down) {
      World.player.retargetNearby();
    }
    // Codes with no mapping leave key at -1 and change no flag.
    if (key >= 0) {
      keys[key] = down;
    }
  }

  protected final void tick() {
    synchronized (Game.class) {
      runTick();
    }
  }

  protected final void keyPressed(int code) {
    synchronized (Game.class) {
      key(code, true);
    }
  }

  protected final void keyReleased(int code) {
    synchronized (Game.class) {
      key(code, false);
    }
  }

  protected final void paint(Graphics screen) {
    synchronized (Game.class) {
      draw(new Painter(screen));
    }
  }

  private static void draw(Painter graphics) {
    Graphics screen = graphics.graphics;
    int width = screenWidth;
    int height = screenHeight;
    Player player = World.player;
    screen.setColor(0);
    screen.fillRect(0, 0, width, height);
    screen.setColor(0x303030);
    // Tiles are sampled at screen coordinates in steps of tileSize, so the map is drawn without
    // scrolling, and no tiles are drawn during a voyage.
    for (int y = 0; y < height; y += TileMap.tileSize) {
      for (int x = 0; x < width; x += TileMap.tileSize) {
        if (TileMap.isBlocked(map.tileAt(x, y)) && Voyage.state == 0) {
          screen.fillRect(x, y, TileMap.tileSize, TileMap.tileSize);
        }
      }
    }
    for (int i1 = 0; Voyage.state == 1 && i1 < Voyage.rocks.size(); i1++) {
      Rock obstacle = (Rock) Voyage.rocks.get(i1);
      // Rocks scroll with sailed: screen x is player.x + rock.x - halfLength - sailed. Lane n sits
      // at baseY - 56 + 24n, and each rock is 16 pixels tall.
      screen.fillRect(player.x + obstacle.x - obstacle.halfLength - Voyage.sailed, Voyage.baseY - 56 + obstacle.lane * 24, obstacle.halfLength * 2, 16);
    }
    screen.setColor(0xFFFFFF);
    for (int i1 = 0; i1 < World.entities.size(); i1++) {
      Entity entity = (Entity) World.entities.get(i1);
      // The player is drawn after the other entities and the effects so that it stays on top.
      if (entity != player) {
        entity.render(graphics);
      }
    }
    for (int i1 = 0; i1 < World.effects.size(); i1++) {
      Effect effect = (Effect) World.effects.get(i1);
      if (effect.target != null) {
        // Each effect tied to a target marks that target with a shadow 4 pixels below its feet.
        graphics.drawImage(Entity.shadow, effect.target.x, effect.target.y + 4, Graphics.HCENTER | Graphics.VCENTER);
      }
    }
    player.render(graphics);
    Player.drawHud(graphics, player.x, player.y - player.bodyHeight);
    TextFont font = TextFont.white;
    // This shows, for example, HP 80/100 MP 30/50 at the top-left.
    font.draw(graphics, new StringBuffer("HP ").append(player.hp).append('/').append(player.maxHp).append(" MP ").append(player.mp).append('/').append(player.maxMp).toString(), 2, 2, Graphics.TOP | Graphics.LEFT);
    if (Messages.expFlash > 0) {
      font.draw(graphics, new StringBuffer("EXP ").append(Player.shownExp).toString(), width - 2, 2, Graphics.TOP | Graphics.RIGHT);
    }
    StringBuffer bar = new StringBuffer();
    // The skill bar joins labels up to the first null entry.
    for (int i1 = 0; i1 < SkillBar.labels.length && SkillBar.labels[i1] != null; i1++) {
      bar.append(SkillBar.labels[i1]).append(' ');
    }
    font.draw(graphics, bar.toString(), width / 2, height - 34, Graphics.TOP | Graphics.HCENTER);
    // waiting 2 shows an ellipsis 24 pixels above the player's head.
    if (World.waiting == 2) {
      font.draw(graphics, "...", player.x, player.y - player.bodyHeight - 24, Graphics.VCENTER);
    }
    if (Messages.ticksLeft > 0) {
      Messages.messageFont.draw(graphics, Messages.message, width / 2, height / 3, Graphics.VCENTER);
    }
    if (Panel.shown) {
      screen.setColor(0x606060);
      // The panel spans the screen width minus its x on both sides, and half the screen height.
      screen.fillRect(panel.x, panel.y, width - 2 * panel.x, height / 2);
      font.draw(graphics, Texts.commands[1], panel.x + 4, panel.y + 4, Graphics.TOP | Graphics.LEFT);
    }
    if (currentScreen.panel != null && currentScreen.panel.image != null) {
      graphics.drawImage(currentScreen.panel.image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    // Each softkey label is drawn only once its image exists.
    if (gameScreen.leftSoftkey != null && gameScreen.leftSoftkey.image != null) {
      graphics.drawImage(gameScreen.leftSoftkey.image, 0, height, Graphics.BOTTOM | Graphics.LEFT);
    }
    if (gameScreen.rightSoftkey != null && gameScreen.rightSoftkey.image != null) {
      graphics.drawImage(gameScreen.rightSoftkey.image, width, height, Graphics.BOTTOM | Graphics.RIGHT);
    }
    if (gameScreen.middleSoftkey != null && gameScreen.middleSoftkey.image != null) {
      graphics.drawImage(gameScreen.middleSoftkey.image, width / 2, height, Graphics.BOTTOM | Graphics.HCENTER);
    }
  }
}
