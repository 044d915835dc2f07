/*
 * Checks death and revive, body and ghost drawing, the HUD, ship spacing, the voyage, screen and
 * menu keys, the shown exp counter and softkeys. A Graphics subclass records each draw call as a
 * string, and blank images report only a chosen height, so drawing can be checked against exact
 * source regions, transforms and anchors. Anchors are the MIDP Graphics flags: 3 is
 * HCENTER|VCENTER, 33 is HCENTER|BOTTOM and 36 is LEFT|BOTTOM.
 */
package unnamed;

import com.silvershield.onepiece.Painter;
import com.silvershield.onepiece.TickCanvas;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

/** Death and revive, ships and the voyage, item and menu keys, the HUD and the rest. */
public class StateTest extends TestWorld {
  /** Records what is drawn: the image's height, then the call's numbers. */
  static class Screen extends Graphics {
    /**
     * Draw calls in the order they were made.
     */
    final List<String> drawn = new ArrayList<>();

    public void drawImage(Image image, int x, int y, int anchor) {
      drawn.add(image.getHeight() + " at " + x + " " + y + " " + anchor);
    }

    public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
      drawn.add(image.getHeight() + " from " + sx + " " + sy + " " + w + "x" + h + " t" + transform + " at " + x + " " + y + " " + anchor);
    }
  }

  static Image blank(final int height) {
    // An image that reports only the given height, enough to tell the drawn images apart.
    return new Image() {
      public int getHeight() {
        return height;
      }
    };
  }

  @Test
  public void deathDropsPathCastAndAutoThenLiesDownAndAsksToReviveEvery100Ticks() throws Exception {
    // Player 1 at (84,132) with hp 0, so dead from the start; maxHp 100, mp 100, maxMp 100, speed
    // 4, not in town, team -1, pkMode 0.
    load("player 1 84 132 0 100 100 100 4 0 -1 0");
    Player.setAutoMode(true);
    player.path = new short[]{(short) (3 << 8 | 6)};
    // The first tick of death drops the path and auto mode and shows the death label.
    tick(1);
    assertNull(player.path);
    assertEquals(0, Player.autoMode);
    assertSame(Messages.deathLabel, Game.gameScreen.panel);
    // By tick 40 the player lies down (state 4) where it died, with the revive command on the left
    // softkey.
    tick(39);
    assertEquals(4, player.state);
    assertSame(Game.gameScreen.reviveCommand, Game.gameScreen.leftSoftkey);
    assertEquals(84, player.bodyX);
    // The first revive request goes out after 100 ticks and another one 101 ticks later, its first
    // byte 1.
    tick(61);
    assertEquals(1, sent(2).size());
    tick(101);
    assertEquals(1, sent(2).get(1).readByte());
    // In map mode 4 with letter softkeys, the middle softkey becomes return.
    TileMap.mode = 4;
    Game.letterSoftkeys = true;
    player.update();
    assertSame(Game.gameScreen.returnCommand, Game.gameScreen.middleSoftkey);
    Game.letterSoftkeys = false;
  }

  @Test
  public void renderDrawsTheBodyWhereItLiesOrTheGhostOnceGone() throws Exception {
    load("");
    Entity.shadow = blank(8);
    Art.body = blank(64);
    Art.hpBar = blank(3);
    Art.ghost = new SpriteSheet(blank(120), 20, 30);
    Screen screen = new Screen();
    // After death the shadow and the 26x52 body stay at x 84, where the player died, even though
    // the player has moved to x 50.
    player.die(null);
    player.x = 50;
    player.render(new Painter(screen));
    assertEquals("8 at 85 132 3", screen.drawn.get(0));
    assertEquals("64 from 0 0 26x52 t0 at 84 132 33", screen.drawn.get(1));
    // Once the body is gone, the ghost is drawn from its second 30-high frame near the moved x; in
    // view 1 nothing is drawn.
    player.bodyGone = true;
    player.frameIndex = 5;
    screen.drawn.clear();
    player.render(new Painter(screen));
    assertEquals("120 from 0 30 20x28 t0 at 46 132 36", screen.drawn.get(1));
    World.view = 1;
    screen.drawn.clear();
    player.render(new Painter(screen));
    assertTrue(screen.drawn.isEmpty());
  }

  @Test
  public void hudDrawsTheBobTheMirroredArrowAndTheEmotes() throws Exception {
    load("");
    // The bob sheet holds 3 frames of 12 and the arrow sheet 3 frames of 8.
    Art.hudBob = new SpriteSheet(blank(36), 12, 12);
    Art.hudArrow = new SpriteSheet(blank(24), 8, 8);
    Art.emotes = blank(11);
    Player.emoteQueue.add(new Emote());
    ((Emote) Player.emoteQueue.get(0)).icon = 3;
    Game.ticks = 8;
    player.shownFacing = 2;
    Screen screen = new Screen();
    Player.drawHud(new Painter(screen), 100, 50);
    // On tick 8 the bob uses frame 1; facing 2 draws the arrow's frame 1 with transform 2, the
    // MIDP mirror transform; emote icon 3 is cut from x 33, three 11-wide icons along.
    assertEquals("36 from 0 12 12x12 t0 at 100 56 33", screen.drawn.get(0));
    assertEquals("24 from 0 8 8x8 t2 at 103 72 36", screen.drawn.get(1));
    assertEquals("11 from 33 0 11x11 t0 at 80 35 3", screen.drawn.get(2));
  }

  @Test
  public void shipsThatOverlapTheOwnShipAreSentBackOrAside() throws Exception {
    // pc 31 stands at (90,140) with hp 100, team -1, pkMode 0, ownerId 0 and dn 0; then ships go
    // to entities 1, 30 and 31.
    load("pc 31 90 140 100 -1 0 0 0;ship 1;ship 30;ship 31");
    TileMap.mode = 4;
    Entity near = entity(30);
    near.x = near.goalX = 88;
    near.y = near.goalY = 136;
    near.spotX = 100;
    near.spotY = 150;
    Entity far = entity(31);
    far.spotX = 10;
    Game.ticks = 18;
    tick(2);
    // The overlapping ship 30 is sent back: its goal takes its old spot x, 100, and its spot takes
    // its old x, 88. Ship 31 gets a goal 24 to 48 sideways from x 90.
    assertEquals(100, near.goalX);
    assertEquals(88, near.spotX);
    int away = Maths.abs(far.goalX - 90);
    assertTrue(away >= 24 && away <= 48);
  }

  @Test
  public void voyageTurnsBeforeRocksAndEndsAtTheRightEdge() throws Exception {
    TickCanvas.screenWidth = 176;
    // Voyage mode 0 with baseY 120 and length 150, plus a rock in lane 2 at x 150 with halfLength
    // 10.
    load("voyage 0 120 150;rock 2 150 10");
    tick(25);
    assertNotEquals("the ship left lane 2 before the rock", 2, player.lane);
    assertEquals(Voyage.baseY - 48 + player.lane * 24, player.y);
    tick(200);
    // At the end of the run the voyage is over (state 2), the phase is 22 and the result sent on
    // sent(5) is 2.
    assertEquals(2, Voyage.state);
    assertEquals(22, Player.voyagePhase);
    DataInputStream result = sent(5).get(0);
    assertEquals(2, result.readByte());
    // With mode 1 and a rock at x 100, the run still ends, with result 1.
    load("voyage 1 120 300;rock 2 100 5");
    tick(60);
    assertEquals(1, sent(5).get(0).readByte());
    assertEquals(2, Voyage.state);
  }

  @Test
  public void keysOpenWhatTheyName() throws Exception {
    load("");
    // With letter keys on, '6' opens the target screen and -8 goes back to the game screen; '8',
    // '*' and -7 show the map, skills and chat panels.
    Game.letterKeys = true;
    tick(1);
    key('6', true);
    tick(1);
    assertSame(World.targetScreen, Game.currentScreen);
    key(-8, true);
    assertSame(Game.gameScreen, Game.currentScreen);
    key('8', true);
    tick(1);
    assertSame(Game.gameScreen.mapCommand, Game.gameScreen.panel);
    key('*', true);
    tick(1);
    assertSame(Game.gameScreen.skillsCommand, Game.gameScreen.panel);
    key(-7, true);
    tick(1);
    assertSame(Game.gameScreen.chatCommand, Game.gameScreen.panel);
    // '4' opens the item screen and sends one request on sent(6); 'w' then selects tab 2.
    key('4', true);
    tick(1);
    assertSame(Game.itemScreen, Game.currentScreen);
    assertEquals(1, sent(6).size());
    key(-8, true);
    key('w', true);
    tick(1);
    assertEquals(2, Game.itemScreen.tab);
    assertSame(Game.itemScreen.tabs.get(2), Game.itemScreen.panel);
    key(-8, true);
    key('r', true);
    tick(1);
    assertSame(Game.gameScreen.questsCommand, Game.gameScreen.panel);
    // With letter softkeys on, 'q' shows the menu; -5 toggles the panel on and off.
    Game.letterSoftkeys = true;
    key('q', true);
    tick(1);
    assertSame(Game.gameScreen.menuCommand, Game.gameScreen.panel);
    Game.letterSoftkeys = false;
    key(-5, true);
    assertTrue(Panel.shown);
    key(-5, true);
    assertFalse(Panel.shown);
  }

  @Test
  public void expShownStepsTowardTheRealValue() throws Exception {
    load("");
    Player.shownExp = 300;
    player.update();
    player.update();
    assertEquals("a tenth, raised to 100", 200, Player.shownExp);
    player.update();
    player.update();
    assertEquals(0, Player.shownExp);
    // A gap of 5000 moves 500, a tenth of it, per step and sets the exp flash to 60.
    Player.shownExp = 5000;
    player.update();
    player.update();
    assertEquals(4500, Player.shownExp);
    assertEquals(60, Messages.expFlash);
  }

  @Test
  public void softkeysByViewAndTheSmallerStateRules() throws Exception {
    load("");
    // In view 0 the softkeys are menu and chat; in view 1 they are back and no middle softkey.
    player.update();
    assertSame(Game.gameScreen.menuCommand, Game.gameScreen.leftSoftkey);
    assertSame(Game.gameScreen.chatCommand, Game.gameScreen.rightSoftkey);
    World.view = 1;
    player.update();
    assertSame(Game.gameScreen.backCommand, Game.gameScreen.leftSoftkey);
    assertNull(Game.gameScreen.middleSoftkey);
    // An update clears R.
    World.R = true;
    player.update();
    assertFalse(World.R);
    // Buff units counted 2500 ms ago drop from 3 to 2.
    player.buffUnits = 3;
    player.buffClock = Game.now - 2500;
    player.updateBuffTimer();
    assertEquals(2, player.buffUnits);
    // Frame 9 wraps to 0.
    player.frameIndex = 9;
    player.updateFrame();
    assertEquals(0, player.frameIndex);
    // At level 12, level 12 and level 0 are blocked but level 11 is not.
    player.level = 12;
    assertTrue(Player.isLevelBlocked((byte) 12) && Player.isLevelBlocked((byte) 0) && !Player.isLevelBlocked((byte) 11));
    Player.summonAll((byte) 0);
    // The summon packet reads byte 1, short 4, byte 7, int 1.
    DataInputStream summon = sent(8).get(0);
    assertEquals(1, summon.readByte());
    assertEquals(4, summon.readShort());
    assertEquals(7, summon.readByte());
    assertEquals(1, summon.readInt());
  }
}
