/*
 * Base state and behaviour for everything in World.entities: position, velocity and goal, hit
 * points, animation frames, statuses and an optional ship. Game.runTick calls update on each
 * entity other than the player, which steps toward goalX/goalY by at most speed per axis and moves
 * the ship along; Game.draw calls render. Lookups by id and kind scan World.entities in order.
 * move checks the four foot-box corners against TileMap.isBlocked, steerToGoal checks only the
 * next point, and stepToGoal moves without any check.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.Painter;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Entity {
  public static Image shadow;
  public static int[][] routePoints;
  /**
   * The frame sequences chosen by setAnimation: table 0 steps 0, 1, 2, 1 back and forth, and table
   * 1 alternates two frames.
   */
  private static final int[][] frameTables = new int[][]{{0, 1, 2, 1}, {0, 1}};
  public int x;
  public int y;
  public short id;
  public byte kind;
  public byte dropSort;
  public boolean pickUpAsked;
  public boolean bodyGone;
  public boolean untargetable;
  public Ship ship;
  public int vx;
  public int vy;
  public int goalX;
  public int goalY;
  public int spotX;
  public int spotY;
  public int state;
  public int team = -1;
  public short ownerId;
  public int dn;
  public int pkMode;
  public int dU;
  public int hp;
  public int maxHp;
  public int dY;
  public int bodyHeight = 24;
  public int bodyWidth = 24;
  public int footHalfWidth;
  public int footHalfHeight;
  public int bodyX;
  public int bodyY;
  public int bodyRise;
  public int cA;
  public int cB;
  public int frameIndex;
  public int[] frames = frameTables[0];
  public int frame;
  public int animation;
  public int scriptState;
  public Cast cast;
  public Entity dL;
  public short[] path;
  public int pathIndex;
  public int bZ;
  public int ca;
  public int facing;
  public int lastFacing;
  public int shownFacing;
  public int speed = 4;
  public int spawnX;
  public int spawnY;
  public ObjectList statuses = new ObjectList();

  public static int distance(int x1, int y1, int x2, int y2) {
    int dx = x2 - x1;
    int dy = y2 - y1;
    // The result is truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives 1.
    return (int) Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * Linear scan in list order; the first entity whose id and kind both match wins, and null means
   * none matched.
   */
  public static Entity find(int id, byte kind) {
    for (int i1 = 0; i1 < World.entities.size(); i1++) {
      Entity entity = (Entity) World.entities.get(i1);
      if (entity.id == id && entity.kind == kind) {
        return entity;
      }
    }
    return null;
  }

  /**
   * Compares by identity, so this is true once the entity is no longer in World.entities.
   */
  public final boolean isGone() {
    for (int i1 = 0; i1 < World.entities.size(); i1++) {
      if (World.entities.get(i1) == this) {
        return false;
      }
    }
    return true;
  }

  public final Label commandLabel() {
    // The label text is looked up in Texts.byId under the kind number, and the label is cached in
    // Labels.cache.
    return Labels.get((short) this.kind, Labels.cache, (short) -1);
  }

  public final void receiveSlot(int slot) {
    // Whatever entity receives the slot passes it to the player's useSlot, so the cast then picks
    // its targets from World.target.
    World.player.useSlot(slot);
  }

  public void render(Painter graphics) {
    // A body that is gone draws nothing, not even its shadow or its ship.
    if (this.bodyGone) {
      return;
    }
    if (this.ship != null) {
      // The ship image sits 2 pixels lower while tiltTicks is positive.
      graphics.drawImage(Art.ship, this.ship.x, this.ship.y + (this.ship.tiltTicks > 0 ? 2 : 0), Graphics.HCENTER | Graphics.VCENTER);
      for (int i1 = 0; i1 < this.ship.puffs.size(); i1++) {
        int[] puff = (int[]) this.ship.puffs.get(i1);
        // Each puff is an int pair [x, y], drawn as a 2x2 block in the current colour.
        graphics.graphics.fillRect(puff[0], puff[1], 2, 2);
      }
    }
    graphics.drawImage(shadow, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
    // State 4 draws the corpse at the spot captured by die, raised by bodyRise, and draws no HP
    // bar.
    if (this.state == 4) {
      this.drawBody(graphics, this.bodyX, this.bodyY - this.bodyRise);
    } else {
      this.drawBody(graphics);
      this.drawHpBar(graphics, (byte) 0, 0);
    }
  }

  public final void drawBody(Painter graphics) {
    this.drawBody(graphics, this.x);
  }

  public final void drawBody(Painter graphics, int x) {
    this.drawBody(graphics, x, this.y);
  }

  public final void drawBody(Painter graphics, int x, int y) {
    // Facing 2 mirrors the body. The region always starts at the top-left of Art.body, so
    // bodyWidth and bodyHeight must fit within that image.
    graphics.drawRegion(Art.body, 0, 0, this.bodyWidth, this.bodyHeight, this.facing == 2 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, Graphics.BOTTOM | Graphics.HCENTER);
  }

  public final void drawHpBar(Painter graphics, byte kind, int offsetY) {
    // The bar width scales bodyWidth by hp/maxHp: hp 30 of 60 with bodyWidth 24 gives 12. A maxHp
    // of 0 gives no bar.
    int width = this.maxHp > 0 ? this.bodyWidth * this.hp / this.maxHp : 0;
    if (width > 0) {
      // The bottom of the bar sits 2 pixels above the top of the body, shifted by offsetY.
      graphics.drawRegion(Art.hpBar, 0, 0, width, 3, Sprite.TRANS_NONE, this.x - this.bodyWidth / 2, this.y - this.bodyHeight - 2 + offsetY, Graphics.BOTTOM | Graphics.LEFT);
    }
  }

  public final void setFootBox(int halfWidth, int halfHeight) {
    this.footHalfWidth = halfWidth;
    this.footHalfHeight = halfHeight;
  }

  public final void ageStatuses() {
    // The loop walks backwards so that removing an entry does not skip the next one. A status with
    // ticks 0 never expires, and one with ticks 1 is removed on this call.
    for (int i1 = this.statuses.size() - 1; i1 >= 0; i1--) {
      Status status = (Status) this.statuses.get(i1);
      if (status.ticks > 0 && --status.ticks == 0) {
        this.statuses.remove(i1);
      }
    }
  }

  public final void animate() {
    this.frameIndex++;
    this.updateFrame();
  }

  public final void animateAtSea() {
    // At sea the frame advances on even ticks only, which is half the normal rate.
    if (Game.ticks % 2 == 0) {
      this.animate();
    }
  }

  public final void setAnimation(int animation) {
    // frameIndex is kept as it is; updateFrame wraps it to 0 if it runs past the end of the new
    // table.
    this.frames = frameTables[animation];
  }

  public void updateFrame() {
    if (this.frameIndex > this.frames.length - 1) {
      this.frameIndex = 0;
    }
    this.frame = this.frames[this.frameIndex];
  }

  public final void move(boolean checkTiles) {
    // With no velocity, the walking state 1 drops back to idle 0.
    if (this.vx == 0 && this.vy == 0) {
      if (this.state == 1) {
        this.state = 0;
      }
      return;
    }
    int x = this.x + this.vx;
    int y = this.y + this.vy;
    // All four corners of the foot box around the new point must be open. If any one is blocked
    // the whole move is refused, with no sliding along a single axis.
    if (checkTiles && (TileMap.isBlocked(Game.map.tileAt(x - this.footHalfWidth, y - this.footHalfHeight)) || TileMap.isBlocked(Game.map.tileAt(x + this.footHalfWidth, y - this.footHalfHeight))
        || TileMap.isBlocked(Game.map.tileAt(x - this.footHalfWidth, y + this.footHalfHeight)) || TileMap.isBlocked(Game.map.tileAt(x + this.footHalfWidth, y + this.footHalfHeight)))) {
      return;
    }
    this.x = x;
    this.y = y;
  }

  public final void steerToGoal() {
    this.toward();
    // Only the next point is tested, not the foot box; a blocked tile zeroes both velocities, so
    // the entity stands still this tick.
    int tile = Game.map.tileAt(this.x + this.vx, this.y + this.vy);
    if (TileMap.isBlocked(tile)) {
      this.vx = 0;
      this.vy = 0;
    }
  }

  public final void stepToGoal() {
    this.toward();
    this.x += this.vx;
    this.y += this.vy;
  }

  private void toward() {
    // Each axis moves by its gap clamped to plus or minus speed, so the entity lands exactly on
    // the goal: a gap of 10 with speed 4 takes steps of 4, 4 and 2.
    this.vx = step(this.goalX - this.x, this.speed);
    this.vy = step(this.goalY - this.y, this.speed);
    if (this.vx != 0) {
      // Facing changes only with horizontal motion; a purely vertical step keeps the previous
      // facing.
      this.facing = this.vx < 0 ? 0 : 2;
    }
  }

  private static int step(int gap, int speed) {
    return gap > speed ? speed : (gap < -speed ? -speed : gap);
  }

  public final void endScript() {
    // A script ends only once its path has been cleared.
    if (this.path == null) {
      this.scriptState = 0;
    }
  }

  public final void die(Entity killer) {
    // bodyX and bodyY freeze the spot where the entity died for render, and bodyRise restarts at
    // 0.
    this.state = 4;
    this.vx = 0;
    this.vy = 0;
    this.bodyX = this.x;
    this.bodyY = this.y;
    this.bodyRise = 0;
  }

  public final void applyEffect(Skill effect, ObjectList targets) {
    for (int i1 = 0; i1 < targets.size(); i1++) {
      Hit hit = (Hit) targets.get(i1);
      Entity target = find(hit.id, hit.kind);
      if (target == null) {
        continue;
      }
      // Hits whose entity is no longer listed are skipped. The others take hpLeft directly, rather
      // than having damage subtracted.
      target.hp = hit.hpLeft;
      for (int i2 = 0; i2 < effect.entries.size(); i2++) {
        short[] entry = (short[]) effect.entries.get(i2);
        // Only type-1 entries add a Status, built from entry[1] and entry[2], and every listed
        // target gets each of them.
        if (entry[0] == 1) {
          target.statuses.add(new Status(entry[1], entry[2]));
        }
      }
    }
  }

  public void update() {
    // The player is skipped here because Player.update moves it by its own rules before calling
    // this.
    if (this != World.player && (this.x != this.goalX || this.y != this.goalY)) {
      this.stepToGoal();
    }
    this.lastFacing = this.facing;
    this.shownFacing = this.facing;
    if (this.ship != null) {
      // The ship is placed at the entity's position on every update.
      this.ship.place(this.x, this.y, 0, (byte) this.shownFacing);
    }
  }

  public void resetKeys() {
    // With no velocity, the next move does nothing and puts walking back to idle.
    this.vx = 0;
    this.vy = 0;
  }
}
