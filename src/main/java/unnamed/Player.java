/*
 * Holds the local player's avatar and most of its client-side state, much of it in static fields,
 * so every Player instance shares it. update() runs once per game tick in a fixed order. It
 * applies blocking statuses, handles death and auto-revive, follows the path, resyncs position
 * with the server, runs auto potions, auto fight, auto buffs and pickups, counts down cooldowns
 * and eases the shown experience, then calls the base update. handleInput turns keys into
 * movement, skill slots and screens, findTarget and retargetNearby choose World.target, and
 * tryCastSkill builds the Hit list for a Cast. At sea, updateMovement and updateIdle steer the
 * ship between four lanes. setAutoMode(true) records the anchor that autoFight's leash measures
 * from, and startCooldown stamps the countedAt time that countDownCooldowns subtracts from.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.ObjectTable;
import com.silvershield.onepiece.Painter;
import com.silvershield.onepiece.TextFont;
import com.silvershield.onepiece.TickCanvas;
import java.util.Enumeration;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Static fields belong to the class, not to one avatar, so creating a new Player does not reset
 * them; only skillSlots is rebuilt by the constructor.
 */
public final class Player extends Avatar {
  /**
   * Key-driven movement in handleInput and position sends in update both need this flag; update
   * sets it back to true once no path remains.
   */
  public static boolean autoWalk = true;
  public static boolean inTown = false;
  /**
   * Values above 0 enable autoFight. A value of 2 makes it use only the slot at skillCursor.
   * setAutoMode copies autoModeSetting into it.
   */
  public static byte autoMode = 0;
  public static byte skillPage = 0;
  public static byte autoBuffMode = 0;
  public static byte autoModeSetting = 1;
  /**
   * Any nonzero value makes update send a revive request every 100 ticks while hp stays at or
   * below 0.
   */
  public static byte autoRevive = 0;
  public static byte optionIndex = -1;
  /**
   * Counts autoFight scans that found no monster in reach; it is reset when one is found.
   */
  private int idleTicks = 0;
  /**
   * Pixel radius shared by several methods. findTarget selects within it and drops a target beyond
   * it plus 60, retargetNearby and pickUpDrops need less than it, and autoFight searches out to
   * 3/2 of it.
   */
  public static int attackRange = 140;
  public static int auxCounter;
  public static int maxLevelDiff = 10;
  public static ObjectList bagItems = new ObjectList();
  public static ObjectList storageItems = new ObjectList();
  public static ObjectList extraItems = new ObjectList();
  /**
   * canAttackTarget accepts these ids when this.pkMode is 1. update replaces the array with a copy
   * of pendingHostileIds and then clears the pending one.
   */
  public static short[] hostileIds = new short[5];
  public static short[] pendingHostileIds;
  public static byte[] slotTypes = new byte[4];
  public static byte[] slotValues = new byte[4];
  /**
   * Two pages of five slots; skillPage selects the page used by the slot methods.
   */
  public static SkillSlot[][] skillSlots;
  /**
   * String-keyed Cooldown entries, each counted down by countDownCooldowns on every update.
   */
  public static ObjectTable cooldownTable = new ObjectTable();
  public static PotionSlot[] potionSlots = new PotionSlot[5];
  public static short[] extraIds;
  public static ObjectList miscList = new ObjectList();
  public static ObjectList quests = new ObjectList();
  /**
   * Holds at most four emotes, because useSkillSlot removes the oldest when a fifth is added;
   * drawHud draws them left to right.
   */
  public static ObjectList emoteQueue = new ObjectList();
  public static byte emoteRow = 0;
  public static byte stateByte = 0;
  public static byte byteLimit = 10;
  public static String statusText = "";
  public static boolean pendingFlag = false;
  public static boolean busyFlag = false;
  public static short shortCounter = 0;
  public static short shortSelection = -1;
  public static Quest currentQuest = null;
  public static int routeIndex = 0;
  /**
   * Once the bag list reaches this size, pickUpDrops sets bagFull on its next 200-tick check.
   */
  public static int maxItemCount = 40;
  public static int intLimit = 10;
  public static int firstMark = -1;
  public static int secondMark = -1;
  public static short firstStat = 0;
  public static short secondStat = 0;
  public static short thirdStat = 0;
  public static short fourthStat = 0;
  public static short fifthStat = 0;
  public static short sixthStat = 0;
  public static ObjectList firstPool = new ObjectList();
  public static ObjectList secondPool = new ObjectList();
  public static ObjectList thirdPool = new ObjectList();
  /**
   * Becomes true when readyTicks, counted once per update while not ready, passes 60, which takes
   * 61 updates.
   */
  private static boolean ready;
  private static int readyTicks;
  /**
   * While set, update steps straight toward goalX/goalY and discards any path. The flag clears
   * when both offsets are strictly below speed.
   */
  public static boolean forcedMove;
  public static int[][] keyMap = new int[][]{{0, 2, 3, 4, 10, 11, 14}, new int[7]};
  public static String[] chatLines = new String[]{"", "", "", "", "", ""};
  public static boolean autoPotion = true;
  public static boolean autoPickup = true;
  public static boolean extraFlag = false;
  /**
   * The anchor is recorded only when setAutoMode switches autoMode to the setting, so moving
   * around during auto fight keeps the old point.
   */
  private static int anchorX;
  private static int anchorY;
  private static boolean returningToAnchor = false;
  /**
   * Leash radius for autoFight; the thresholds there are anchorRadius, +100 and +200.
   */
  private static int anchorRadius = 200;
  /**
   * These two bonuses are summed into cooldownReduction only when updateCooldownReduction is
   * called.
   */
  public static short itemCooldownBonus = 0;
  public static short buffCooldownBonus = 0;
  private static short cooldownReduction = 0;
  /**
   * Ticks left before the next automatic revive request; it restarts at 100 after each send.
   */
  private static short reviveTimer = 100;
  private static int[] arrowFrames = new int[]{0, 0, 1, 1, 2, 2, 2, 2, 1, 1};
  /**
   * Sea lanes run from 0 to 3 with the centre y at Voyage.baseY - 48 + lane * 24. targetLane is
   * where the ship is heading, and lane is set to it as soon as a shift begins.
   */
  public int targetLane = 2;
  public int lane = 2;
  /**
   * Ticks left in the current 6-tick lane shift; at 0 the ship is snapped to the lane centre.
   */
  private int laneShiftTicks = 0;
  /**
   * Ticks that must pass after a lane change before updateMovement may start a random one; it is
   * set to 50.
   */
  private int laneChangeDelay = 0;
  /**
   * Ticks spent in voyagePhase 2; after more than 100 the ship leaves even if rocks remain.
   */
  public int waitCount = 0;
  /**
   * voyageMode 0 and 2 dodge rocks by changing lanes. Mode 1 does not dodge: it backs off when a
   * rock comes close.
   */
  public int voyageMode = 0;
  public static boolean turnPending = false;
  /**
   * Phases used here are 0, 1, 2, 11, 12 and 22. updateMovement and updateIdle move between them
   * and report results when leaving the screen.
   */
  public static int voyagePhase = 0;
  /**
   * Cached potions for auto use. When one is null or empty, update replaces it with findPotion's
   * choice on that tick and uses it from the next tick.
   */
  public BagItem hpPotion;
  public BagItem mpPotion;
  public static boolean bagFull = false;
  /**
   * Set when roam has asked for a route. After that roam only asks again on ticks that are
   * multiples of 75.
   */
  public boolean pathRequested = false;
  /**
   * moveHold numbers key presses in order, and keyHeld stores each direction's number or -1 when
   * released, so the latest press wins.
   */
  private int moveHold = 0;
  private int[] keyHeld = new int[]{-1, -1, -1, -1};
  /**
   * List index of the last target chosen by findTarget; the next scan starts from it.
   */
  private int targetIndex = 0;
  /**
   * Game.now of the last auto-fight slot use; autoFight waits more than 1000 units after it.
   */
  private long lastCastTime = 0L;
  /**
   * Next slot autoFight tries. It can grow past the slot count because it is always taken modulo
   * the number of slots.
   */
  public static int skillCursor = 0;
  /**
   * Set when a targetKind 1 or 4 skill is cast. While it still equals World.target, autoFight
   * skips the leash check.
   */
  private Entity lockedTarget = null;
  /**
   * autoFight ticks spent returning to the anchor; above 200 the return is abandoned.
   */
  private int stuckTicks = 0;
  private static int anchorDistance = 0;
  /**
   * Experience value for display. update lowers it toward the real exp in steps but raises it at
   * once.
   */
  public static long shownExp;
  private static long expStep;

  /**
   * Starts the avatar in the screen centre with 100 of 100 hp and mp and state 0.
   */
  public Player() {
    this.bodyHeight = 52;
    this.bodyWidth = 26;
    this.setFootBox(7, 7);
    this.x = TickCanvas.screenWidth / 2;
    this.y = TickCanvas.screenHeight / 2;
    this.hp = 100;
    this.mp = 100;
    this.maxHp = 100;
    this.maxMp = 100;
    this.dp = 0;
    this.cX = 0;
    this.state = 0;
    // skillSlots is static, so each new Player replaces both 5-slot pages.
    skillSlots = new SkillSlot[2][];

    // Every slot is filled with an empty SkillSlot, so the slot methods can read entry.skill and
    // entry.item without a null check on the entry.
    for (int i1 = 0; i1 < skillSlots.length; i1++) {
      skillSlots[i1] = new SkillSlot[5];
      for (int i2 = 0; i2 < skillSlots[i1].length; i2++) {
        skillSlots[i1][i2] = new SkillSlot();
      }
    }

    this.cp = new short[]{4, 5, 6, 7};
    this.cq_2 = new int[2];
    this.dq = 0;
  }

  /**
   * Draws nothing in World.view 1. In state 4 it draws either the body with its shadow or the
   * Art.ghost frame. The hp bar is hidden in town.
   */
  public final void render(Painter graphics) {
    if (World.view == 1) {
      return;
    }
    if (this.state == 4) {
      if (!this.bodyGone) {
        // While the body is still present, the shadow stays at bodyY and the body is drawn
        // bodyRise pixels above it.
        graphics.drawImage(Entity.shadow, this.bodyX + 1, this.bodyY, Graphics.HCENTER | Graphics.VCENTER);
        this.drawBody(graphics, this.bodyX, this.bodyY - this.bodyRise);
      } else {
        if (TileMap.mode != 4) {
          this.drawBody(graphics, this.x);
        }
        // Ghost frames advance once every 5 frameIndex steps and wrap at Art.ghost.frames. The
        // ghost is drawn from its bottom-left corner at x - 4.
        graphics.drawRegion(Art.ghost.image, 0, this.frameIndex / 5 % Art.ghost.frames * Art.ghost.frameHeight, Art.ghost.frameWidth, Art.ghost.frameHeight - 2 + this.cB / 10, Sprite.TRANS_NONE, this.x - 4, this.y - this.cA, Graphics.BOTTOM | Graphics.LEFT);
      }
    } else {
      this.drawBody(graphics);
    }
    if (!inTown) {
      this.drawHpBar(graphics, (byte) 0, 0);
    }
    if (Game.showCoords) {
      // TextFont turns VCENTER into HCENTER | TOP half a font height up, so the "x - y" text is
      // centred near y + 5.
      TextFont.white.draw(graphics, new StringBuffer(String.valueOf(this.x)).append(" - ").append(this.y).toString(), this.x, this.y + 5, Graphics.VCENTER);
    }
  }

  /**
   * Draws the bobbing HUD figure at posX and baseY (posY + 6), with a facing arrow, a label image
   * above it and up to four emote icons in a row.
   */
  public static void drawHud(Painter graphics, int posX, int posY) {
    int baseY = posY + 6;
    // bob changes every 6 ticks. It is used both as the frame index and as a pixel offset for the
    // label and icons, so they rise and fall with the figure.
    int bob = Game.ticks / 6 % Art.hudBob.frames;
    int arrowOffset = 21;
    int arrowFlip = Sprite.TRANS_NONE;
    // Facing 2 mirrors the arrow and moves it from posX - 21 to posX + 3.
    if (World.player.shownFacing == 2) {
      arrowOffset = -3;
      arrowFlip = Sprite.TRANS_MIRROR;
    }

    Art.hudBob.draw(bob, posX, baseY, Sprite.TRANS_NONE, Graphics.BOTTOM | Graphics.HCENTER, graphics);
    // The 10-frame table is held 4 ticks per entry, a 40-tick cycle. The arrow is mirrored when
    // World.player.shownFacing is 2.
    Art.hudArrow.draw(arrowFrames[Game.ticks / 4 % arrowFrames.length], posX - arrowOffset, baseY + 16, arrowFlip, Graphics.BOTTOM | Graphics.LEFT, graphics);
    // The label may not have an image yet, so it is drawn only once one is present.
    Label label = Labels.get((short) 999, Labels.cache, (short) 9000);
    if (label.image != null) {
      graphics.drawImage(label.image, posX, baseY - 35 + bob, Graphics.HCENTER | Graphics.VCENTER);
    }

    // Icon centres run from posX - 20 in steps of 13: index 0 at posX - 20 and index 3 at posX +
    // 19.
    for (int i1 = 0; i1 < emoteQueue.size(); i1++) {
      Emote emote = (Emote) emoteQueue.get(i1);
      // Icons are 11x11 cells picked by emote.icon and emoteRow, and are spaced 13 pixels apart.
      graphics.drawRegion(Art.emotes, emote.icon * 11, emoteRow * 11, 11, 11, Sprite.TRANS_NONE, posX - 26 + i1 * 13 + 6, baseY - 35 + 13 + bob, Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  /**
   * The order of steps matters. Blocking statuses stop motion before move(). Death handling runs
   * before path following. Auto features only run while alive and out of town. super.update()
   * comes last.
   */
  public final void update() {
    // A running script is ended at the start of every update in which scriptState is nonzero.
    if (this.scriptState != 0) {
      this.endScript();
    }
    this.ageStatuses();
    // Status ids 1 and 8 block. They zero velocity, turn walking (state 1) into standing, stop or
    // discard the cast and drop the path. Status 1 also holds facing at lastFacing.
    if (this.hasBlockingStatus()) {
      this.vx = 0;
      this.vy = 0;
      if (this.state == 1) {
        this.state = 0;
      }
      if (this.cast != null) {
        if (this.cast.done) {
          this.cast = null;
        } else {
          this.cast.stop();
        }
      }
      if (this.path != null) {
        this.path = null;
      }
      if (this.hasStatus((short) 1)) {
        this.facing = this.lastFacing;
      }
    }
    this.animate();
    // In state 2 move is skipped, so the avatar stays in place.
    if (this.state != 2) {
      this.move(true);
    }
    // TileMap.mode 3 is the roaming mode; roam picks routes and toggles auto mode there.
    if (TileMap.mode == 3) {
      this.roam();
    }
    // hp is clamped to 0 and mp is zeroed. The cleanup below runs on each tick until state becomes
    // 4, and deadTicks only grows during that time.
    if (this.hp <= 0) {
      this.hp = 0;
      this.mp = 0;
      if (this.state != 4) {
        if (this.dL != null) {
          this.dL = null;
        }
        if (this.cast != null) {
          this.cast.done = true;
        }
        if (this.path != null) {
          this.path = null;
        }
        setAutoMode(false);
        Messages.deathLabel.open();
        this.updateSoftkeys();
        this.deadTicks += 1L;
        // After 40 ticks in this state the call repeats on every tick until state becomes 4.
        if (this.deadTicks >= 40L) {
          this.die(null);
        }
      }
      // The revive countdown runs in any state while hp stays at 0 or below, not only after state
      // 4 is reached.
      if (autoRevive != 0) {
        // A revive is requested every 100 ticks while autoRevive is set and hp stays at or below
        // 0.
        if (reviveTimer <= 0) {
          Client.get().sendRevive((byte) 1);
          reviveTimer = 100;
        } else {
          reviveTimer--;
        }
      }
    }
    if (this.path != null) {
      // The next step is taken only once Maths.abs of both offsets from goalX/goalY is within speed. An index
      // past the end clears the path.
      if (Maths.abs(this.x - this.goalX) <= this.speed && Maths.abs(this.y - this.goalY) <= this.speed) {
        // The path ends once every step has been taken; pathIndex goes back to 0.
        if (this.pathIndex > this.path.length - 1) {
          this.pathIndex = 0;
          this.path = null;
          this.bZ = 0;
          this.ca = 0;
        } else {
          // path steps are packed as (tileX << 8) | tileY
          byte tileX = (byte) (this.path[this.pathIndex] >> 8);
          byte tileY = (byte) this.path[this.pathIndex];
          // A path step is turned into the centre of its tile: with TileMap.tileSize 24, tileX 3 gives 84.
          this.goalX = tileX * TileMap.tileSize + TileMap.tileSize / 2;
          this.goalY = tileY * TileMap.tileSize + TileMap.tileSize / 2;
          this.pathIndex++;
        }
      }
      // Steering runs on every tick with a path, including the ticks spent approaching the current
      // goal.
      this.steerToGoal();
    } else if (!autoWalk) {
      // When a path ends, the sync point moves to the current position, so the 50-pixel check
      // below does not fire immediately.
      autoWalk = true;
      this.syncedX = this.x;
      this.syncedY = this.y;
    }
    // A resend happens after the Entity.distance from the last synced point reaches 50 or after more
    // than 15 idle input ticks. Both counters then restart.
    if (Entity.distance(this.syncedX, this.syncedY, this.x, this.y) >= 50 || this.stillTicks > 15) {
      this.syncedX = this.x;
      this.syncedY = this.y;
      this.stillTicks = 0;
      // Even when sending is not allowed, the sync point and stillTicks are still reset.
      if (autoWalk && !this.hasBlockingStatus() && TileMap.mode != 3 && this.scriptState == 0) {
        Client.get().sendPosition((short) this.x, (short) this.y);
      }
    }
    // The pending list is copied element by element and then cleared, so a change made between
    // updates is applied once.
    if (pendingHostileIds != null) {
      hostileIds = new short[pendingHostileIds.length];
      for (int i1 = 0; i1 < pendingHostileIds.length; i1++) {
        hostileIds[i1] = pendingHostileIds[i1];
      }
      pendingHostileIds = null;
    }
    // At sea (mode 4), only the owner of a ship runs the separation pass, every 20 ticks.
    if (TileMap.mode == 4 && this.ship != null && this.ship.ownerId == this.id && Game.ticks % 20 == 0) {
      this.separateShips();
    }
    // With clear false, findTarget may also pick kind 2 entities.
    this.findTarget(false);
    this.updateSoftkeys();
    // The auto features need an alive avatar outside town. Otherwise auto mode is switched off on
    // every tick.
    if (this.state != 4 && this.hp > 0 && !inTown) {
      if (autoPotion) {
        if (this.needsPotion((byte) 1)) {
          // A cached potion is used only while its count is above 0. Otherwise this tick only
          // looks up a replacement.
          if (this.hpPotion != null && this.hpPotion.count > 0) {
            this.hpPotion.use();
          } else {
            // findPotion may return null. The lookup is then repeated on the next tick while the
            // threshold still holds.
            this.hpPotion = findPotion((byte) 1);
          }
        }
        if (this.needsPotion((byte) 2)) {
          if (this.mpPotion != null && this.mpPotion.count > 0) {
            this.mpPotion.use();
          } else {
            this.mpPotion = findPotion((byte) 2);
          }
        }
      }
      // autoMode 2 selects single-slot fighting. Buffs run on ticks where Game.ticks % 5 is 1, one
      // tick after autoFight's % 5 == 0 gate, so the two never act on the same tick.
      if (autoMode > 0 && this.state != 2 && Messages.autoAllowed) {
        this.autoFight(autoMode == 2);
        if (autoBuffMode == 1 && AutoBuffs.buffs != null && Game.ticks % 5 == 1) {
          this.castAutoBuffs();
        }
      }
      if (autoPickup) {
        this.pickUpDrops();
      }
    } else {
      setAutoMode(false);
    }
    // A forced move steps directly toward the goal. Any path is discarded each tick, and the flag
    // clears when both offsets are strictly below speed.
    if (forcedMove) {
      this.stepToGoal();
      if (this.path != null) {
        this.path = null;
      }
      if (Maths.abs(this.x - this.goalX) < this.speed && Maths.abs(this.y - this.goalY) < this.speed) {
        forcedMove = false;
      }
    } else if (this.path == null && this.cast != null) {
      if (this.cast.done) {
        this.cast = null;
      } else {
        this.cast.step();
      }
    }
    countDownCooldowns();
    // The pre-increment means readyTicks reaches 61 before ready is set, and it is then reset to
    // 0.
    if (!ready && ++readyTicks > 60) {
      ready = true;
      readyTicks = 0;
    }
    if (World.R && this.state != 2) {
      World.R = false;
    }
    // the shown value approaches the real one in steps of at least 100
    if (shownExp > this.exp) {
      Messages.expFlash = 60;
      if (expStep == 0L) {
        if ((expStep = (shownExp - this.exp) / 10L) < 100L) {
          expStep = 100L;
        }
      } else if ((shownExp -= expStep) <= this.exp) {
        shownExp = this.exp;
        expStep = 0L;
      }
    } else {
      shownExp = this.exp;
      expStep = 0L;
    }
    super.update();
  }

  /**
   * Runs the ship at sea: apply velocity, handle lane shifts and pending turns, place and animate
   * the ship, emit puffs, and then handle rocks and phase changes for the current voyageMode.
   */
  public final void updateMovement() {
    if (this.ship != null) {
      // Velocity is applied before the lane logic, so a shift that starts this tick moves the ship
      // only from the next tick on.
      this.y += this.vy;
      this.x += this.vx;

      if (this.laneChangeDelay > 0) {
        this.laneChangeDelay--;
      }

      if (this.targetLane != this.lane) {
        // 6 ticks at 4 pixels move exactly 24 pixels, the lane spacing used by Voyage.baseY - 48 +
        // lane * 24.
        this.laneShiftTicks = 6;
        if (this.targetLane > this.lane) {
          this.vy = 4;
        } else {
          this.vy = -4;
        }
        this.lane = this.targetLane;
        this.laneChangeDelay = 50;
      }

      // turnPending is set by the rock lookahead below and handled on the next tick. If no shift
      // is running, y is snapped to the lane centre, and then a new target lane is chosen.
      if (turnPending) {
        if (this.laneShiftTicks == 0) {
          this.y = Voyage.baseY - 48 + this.lane * 24;
        }
        // targetLane stays within 0..3: the edge lanes can only step inward.
        if (this.targetLane == 0) {
          this.targetLane = 1;
        } else if (this.targetLane == 3) {
          this.targetLane = 2;
        } else if (Maths.random(2) == 0) {
          // Middle lanes 1 and 2 step up or down with equal chance: lane 1 goes to 0 or 2, lane 2
          // to 1 or 3.
          ++this.targetLane;
        } else {
          --this.targetLane;
        }
        turnPending = false;
      }

      // The ship is placed at the avatar's position on every tick, including the tick on which a
      // shift starts.
      if (this.ship != null) {
        this.ship.place(this.x, this.y, 0, (byte) this.shownFacing);
      }

      // The ship tilts on each tick with vertical motion, so it tilts for the six ticks of a lane
      // shift.
      if (this.vy != 0) {
        this.ship.tilt();
      }

      if (this.laneShiftTicks > 0) {
        --this.laneShiftTicks;
        // Ending the shift snaps y to the exact lane centre, which also removes any drift from
        // earlier velocity.
        if (this.laneShiftTicks == 0) {
          this.vy = 0;
          this.y = Voyage.baseY - 48 + this.lane * 24;
        }
      }

      // Puffs come on a fixed cadence: every 8th tick behind, every 6th tick at offset 2, and on
      // the opposite facing with a 1 in 4 chance on each tick.
      if (Game.ticks % 8 == 0) {
        this.ship.addPuff(this.x, this.y, -1, (byte) this.shownFacing, -3);
      }

      if (Maths.random(4) == 0) {
        this.ship.addPuff(this.x, this.y, 0, (byte) (this.shownFacing == 0 ? 2 : 0), -3);
      }

      if (Game.ticks % 6 == 0) {
        this.ship.addPuff(this.x, this.y, 2, (byte) this.shownFacing, -3);
      }

      if (this.ship != null) {
        this.ship.update();
      }

      // A lane change is held off for 50 ticks after the previous one and happens only when
      // Maths.random(120) returns 0.
      if (this.laneChangeDelay <= 0 && Maths.random(120) == 0 && this.lane == this.targetLane && this.voyageMode == 0) {
        if (this.targetLane == 0) {
          this.targetLane = 1;
        } else if (this.targetLane == 3) {
          this.targetLane = 2;
        } else if (Maths.random(2) == 0) {
          ++this.targetLane;
        } else {
          --this.targetLane;
        }
      }

      // A rock ahead in the target lane triggers a turn. Example: with sailed 1000, a rock at x
      // 1050 with halfLength 50 ends at 1100, which lies between 1080 and 1120, so turnPending is
      // set.
      if (this.voyageMode == 0 || this.voyageMode == 2) {
        for (int i1 = 0; i1 < Voyage.rocks.size(); ++i1) {
          Rock obstacle = (Rock) Voyage.rocks.get(i1);
          // Returning here also skips animateAtSea() and setAnimation() for this tick.
          if (obstacle.lane == this.targetLane && obstacle.x + obstacle.halfLength > Voyage.sailed + 80 && obstacle.x + obstacle.halfLength < Voyage.sailed + 120) {
            turnPending = true;
            return;
          }
        }

        if (voyagePhase == 2) {
          ++this.waitCount;
          // Phase 2 ends when no rocks remain or after 101 waiting ticks. The ship then sails
          // right at 5 pixels per tick in phase 12.
          if (Voyage.rocks.size() == 0 || this.waitCount > 100) {
            voyagePhase = 12;
            Voyage.phaseTicks = 0;
            World.player.vx = 5;
          }
        }

        // Phase 12 ends the voyage once the ship passes 50 pixels short of the right edge.
        if (voyagePhase == 12 && this.x > TickCanvas.screenWidth - 50) {
          Voyage.end();
        }
      } else if (this.voyageMode == 1) {
        // In mode 1, a rock 50 to 65 pixels ahead in phase 0 makes the ship back off left at 3
        // pixels per tick. It drifts toward the middle: down from lanes 0 and 1, up from lanes 2
        // and 3.
        if (voyagePhase == 0) {
          for (int i1 = 0; i1 < Voyage.rocks.size(); ++i1) {
            Rock obstacle = (Rock) Voyage.rocks.get(i1);
            if (obstacle.lane == this.targetLane && obstacle.x + obstacle.halfLength > Voyage.sailed + 50 && obstacle.x + obstacle.halfLength < Voyage.sailed + 65) {
              voyagePhase = 1;
              Voyage.phaseTicks = 0;
              World.player.vx = -3;
              if (this.lane < 2) {
                World.player.vy = 1;
                return;
              }
              World.player.vy = -1;
              return;
            }
          }
        } else if (voyagePhase == 1 && this.x < 0) {
          Client.get().sendVoyageResult((byte) 1, (byte) 0);
          voyagePhase = 11;
        }
      }
    }

    // Without a ship, only these two calls run, so the avatar still animates.
    this.animateAtSea();
    this.setAnimation(this.animation);
  }

  /**
   * Drives the ship while idle: it drifts right at 3 pixels per tick with no lane logic. Every 10
   * ticks there is a 1 in 4 chance of toggling vy between 0 and 1.
   */
  public final void updateIdle() {
    this.vx = 3;
    if (Game.ticks % 10 == 0 && Maths.random(4) == 0) {
      if (this.vy == 0) {
        this.vy = 1;
      } else {
        this.vy = 0;
      }
    }

    this.y += this.vy;
    this.x += this.vx;
    if (this.ship != null) {
      this.ship.place(this.x, this.y, 0, (byte) this.shownFacing);
    }
    if (this.vy != 0) {
      this.ship.tilt();
    }
    if (Game.ticks % 8 == 0) {
      this.ship.addPuff(this.x, this.y, -1, (byte) this.shownFacing, -3);
    }
    if (Maths.random(4) == 0) {
      this.ship.addPuff(this.x, this.y, 0, (byte) (this.shownFacing == 0 ? 2 : 0), -3);
    }
    if (Game.ticks % 6 == 0) {
      this.ship.addPuff(this.x, this.y, 2, (byte) this.shownFacing, -3);
    }
    if (this.ship != null) {
      this.ship.update();
    }
    this.animateAtSea();
    this.setAnimation(this.animation);
    // Leaving phase 12 by moving to 22 makes the result (2, 0) go out only once.
    if (voyagePhase == 12 && this.x > TickCanvas.screenWidth - 50) {
      Client.get().sendVoyageResult((byte) 2, (byte) 0);
      voyagePhase = 22;
    }
  }

  /**
   * Each row gives a skill template in entry 0 and is considered only when entry 1 is 1. The loop
   * stops at the first successful cast, so one buff is cast per call at most.
   */
  private void castAutoBuffs() {
    for (int i1 = 0; i1 < AutoBuffs.buffs.length; ++i1) {
      if (AutoBuffs.buffs[i1][1] == 1) {
        SkillTemplate skill = SkillTemplate.get(AutoBuffs.buffs[i1][0]);
        // The checks run in order, so SkillTemplate.get returning null skips the row before its
        // fields are read. tryCastSkill also switches auto mode on.
        if (skill != null && skill.mpCost <= this.mp && Cooldown.get(skill.cooldownId).isReady() && this.tryCastSkill(skill)) {
          return;
        }
      }
    }
  }

  private boolean needsPotion(byte potionType) {
    if (potionType == 1) {
      // This is an integer percentage: hp 45 of maxHp 200 gives 22, which triggers when PotionSettings.hpPercent is 22 or
      // more.
      if (this.hp * 100 / this.maxHp <= PotionSettings.hpPercent) {
        return true;
      }
    } else if (potionType == 2) {
      if (this.mp * 100 / this.maxMp <= PotionSettings.mpPercent) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only bag items of sort 4 with the requested potionType and a count above 0 qualify.
   * strongestFirst 0 picks the lowest strength and 1 the highest. Ties keep the earlier item, and
   * any other setting keeps the first match.
   */
  private static BagItem findPotion(byte type) {
    BagItem best = null;
    for (int potionIndex = 0; potionIndex < bagItems.size(); ++potionIndex) {
      BagItem potion = (BagItem) bagItems.get(potionIndex);
      if (potion.sort == 4) {
        if (type == potion.potionType) {
          if (potion.count > 0) {
            if (best == null) {
              best = potion;
            } else if (PotionSettings.strongestFirst == 0 && potion.strength < best.strength) {
              best = potion;
            } else if (PotionSettings.strongestFirst == 1 && potion.strength > best.strength) {
              best = potion;
            }
          }
        }
      }
    }
    return best;
  }

  private void pickUpDrops() {
    // Every 200 ticks the bag is checked. If it was already full, the message is shown and that
    // tick's pickups are skipped entirely.
    if (Game.ticks % 200 == 0) {
      if (bagFull) {
        Messages.show(Texts.bagFull, TextFont.yellow);
        return;
      } else {
        if (bagItems.size() >= maxItemCount) {
          bagFull = true;
        }
      }
    }

    for (int i1 = 0; i1 < World.entities.size(); ++i1) {
      Entity entity = (Entity) World.entities.get(i1);
      if (entity != null && !entity.pickUpAsked) {
        boolean pickUp = false;

        // Kinds 5 and 7 are always requested. Kinds 4 and 3 follow PickupFilter.settings, and kind 3 is
        // skipped while the bag is full.
        if (entity.kind == 5 || entity.kind == 7) {
          pickUp = true;
        } else if (entity.kind == 4 || entity.kind == 3) {
          if (entity.kind == 4) {
            // For kind 4, dropSort 5 follows settings[2] alone. Otherwise settings[1] selects: 3
            // takes none, 0 takes all, 2 takes only dropSort 4, and 1 takes only dropSort 6.
            if (entity.dropSort == 5) {
              pickUp = PickupFilter.settings[2] == 0;
            } else if (PickupFilter.settings[1] == 3) {
              pickUp = false;
            } else if (PickupFilter.settings[1] == 0) {
              pickUp = true;
            } else if (entity.dropSort == 4 && PickupFilter.settings[1] == 2) {
              pickUp = true;
            } else if (entity.dropSort == 6 && PickupFilter.settings[1] == 1) {
              pickUp = true;
            }
          } else if (entity.kind == 3 && !bagFull) {
            // For kind 3, settings[0] selects: 3 takes none, 0 takes all, and any other value
            // takes dropSort strictly above it. For example, 1 accepts dropSort 2 and up.
            if (PickupFilter.settings[0] == 3) {
              pickUp = false;
            } else if (PickupFilter.settings[0] == 0) {
              pickUp = true;
            } else if (entity.dropSort > PickupFilter.settings[0]) {
              pickUp = true;
            }
          }
        }

        // The request needs the entity to be strictly within attackRange.
        if (pickUp && Entity.distance(this.x, this.y, entity.x, entity.y) < attackRange) {
          Client.get().sendPickUp(entity.id, entity.kind);
          // Marking pickUpAsked makes each entity be requested only once.
          entity.pickUpAsked = true;
        }
      }
    }
  }

  /**
   * Example: left 3000 and countedAt 1000 with Game.now 1500 give left 2500 and countedAt 1500.
   * left keeps falling below 0 until it reaches -150 or lower.
   */
  private static void countDownCooldowns() {
    Enumeration keys = cooldownTable.keys();

    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      Cooldown cooldown = (Cooldown) cooldownTable.get(key);
      if (cooldown.left > -150) {
        // Both fields move together, so each interval is subtracted once. The countdown stops once left
        // reaches -150 or below.
        cooldown.left = (int) (cooldown.left - (Game.now - cooldown.countedAt));
        cooldown.countedAt = Game.now;
      }
    }
  }

  /**
   * Pushes apart ships that overlap this player's ship. Only ships owned by their entity whose
   * entity is standing still are moved. Both boxes go through setBox(0, 0) before Maths.overlap
   * tests them.
   */
  private void separateShips() {
    this.ship.setBox(0, 0);

    for (int i1 = 0; i1 < World.entities.size(); ++i1) {
      Entity other = (Entity) World.entities.get(i1);
      if (other != this && other.ship != null && other.ship.ownerId == other.id && other.vx == 0 && other.vy == 0) {
        other.ship.setBox(0, 0);
        if (Maths.overlap(this.ship, other.ship)) {
          // A still entity whose spotX/spotY spot is within 48 on both axes is sent back there.
          // Otherwise it gets a new offset.
          if (Maths.abs(other.spotX - other.x) < 48 && Maths.abs(other.spotY - other.y) < 48) {
            other.goalX = other.spotX;
            other.goalY = other.spotY;
            other.spotX = other.x;
            other.spotY = other.y;
          } else {
            int targetX = 0;
            int targetY = 0;

            // After 4 tries the last offset is used even if TileMap.isBlocked rejected its tile.
            for (int attempt = 0; attempt < 4; ++attempt) {
              // Each try draws new offsets on both axes from Maths.randomOffset(24, 48), and the
              // loop stops at the first tile that is not blocked.
              targetX = other.x + Maths.randomOffset(24, 48);
              targetY = other.y + Maths.randomOffset(24, 48);
              int tile = Game.map.tileAt(targetX, targetY);
              if (!TileMap.isBlocked(tile)) {
                break;
              }
            }
            other.goalX = targetX;
            other.goalY = targetY;
            other.spotX = other.x;
            other.spotY = other.y;
          }
        }
      }
    }
  }

  /**
   * Runs on every tick in mode 3. It keeps the stop and roam-menu soft keys in place, pings every
   * 125 ticks and sometimes walks to a random route point. When no path remains, it falls back to
   * auto fight.
   */
  public final void roam() {
    if (Game.gameScreen.leftSoftkey != Game.gameScreen.stopCommand || Game.gameScreen.rightSoftkey != Game.gameScreen.roamMenuCommand) {
      Game.gameScreen.leftSoftkey = Game.gameScreen.stopCommand;
      Game.gameScreen.rightSoftkey = Game.gameScreen.roamMenuCommand;
      Game.gameScreen.middleSoftkey = null;
    }

    if (Game.ticks % 125 == 0) {
      Client.get().sendRoamPing((byte) 0);
    }

    // A new route is requested only when Maths.random(3) returns 0, state is not 2, and the tick is a
    // multiple of 75 or no request was made before.
    if (Game.ticks % 75 != 0 && this.pathRequested || (Maths.random(3)) != 0 || this.state == 2) {
      if (this.path == null) {
        setAutoMode(true);
      }
    } else {
      // The goal is reset to the current position so steering does not pull toward an old goal
      // before the new path's first step.
      World.player.goalX = World.player.x;
      World.player.goalY = World.player.y;
      if (World.player.path != null) {
        World.player.pathIndex = 1;
      }

      // pick a route point different from the current one
      for (int i1 = 0; i1 < 10; ++i1) {
        int next = Maths.random(Entity.routePoints.length);
        if (next != routeIndex) {
          routeIndex = next;
          break;
        }
      }

      // findPath takes the destination tile first, then the start tile, with a limit of 200. While
      // walking the route, autoMode is 0.
      this.path = Game.map.findPath(Entity.routePoints[routeIndex][0], Entity.routePoints[routeIndex][1], World.player.x / TileMap.tileSize, World.player.y / TileMap.tileSize, 200, this);
      autoMode = 0;
      this.pathRequested = true;
      if (this.path == null) {
        setAutoMode(true);
      }
    }
  }

  /**
   * Excludes the player itself, the current World.target, untargetable entities and kind 10 from
   * target selection.
   */
  private static boolean isExcludedTarget(Entity target) {
    if (target == World.player) {
      return true;
    }
    // Entities in state 4 or with bodyGone are excluded unless their kind is 0.
    if ((target.state == 4 || target.bodyGone) && target.kind != 0) {
      return true;
    }
    if (target.untargetable) {
      return true;
    }
    if (World.target != null && target == World.target) {
      return true;
    }
    if (target.kind == 10) {
      return true;
    }
    return false;
  }

  public static void updateCooldownReduction() {
    // This is per mille, read by startCooldown: 50 + 30 = 80 removes 8%.
    cooldownReduction = (short) (buffCooldownBonus + itemCooldownBonus);
  }

  /**
   * Also sends an item-screen request and opens the chat screen with 0 before the item screen
   * opens over the game screen. Keys are cleared so the press that opened it does not reach the
   * new screen.
   */
  private void openItemScreen(byte keyCode) {
    Client.get().sendItemScreen();
    Game.chatScreen.open((byte) 0);
    Game.itemScreen.openOver(Game.gameScreen);
    this.resetKeys();
    Game.clearKeys();
    // Key 4 sets tab 5 only when tabs holds 6 entries; otherwise tab keeps whatever openOver(Game.gameScreen) left.
    if (Game.currentScreen == Game.itemScreen) {
      if (keyCode == 11) {
        Game.itemScreen.tab = 0;
      } else if (keyCode == 12) {
        Game.itemScreen.tab = 4;
      } else if (keyCode == 13) {
        Game.itemScreen.tab = 2;
      } else if (keyCode == 14) {
        Game.itemScreen.tab = 3;
      } else if (keyCode == 16) {
        Game.itemScreen.tab = 1;
      } else if (keyCode == 4 && Game.itemScreen.tabs.size() == 6) {
        Game.itemScreen.tab = 5;
      }
      Game.itemScreen.showTab();
      Game.itemScreen.list.scrollToTop();
    }
  }

  /**
   * Does nothing in roam mode or during a script. Movement keys only work outside town, in states
   * other than 2, 3 and 4, with autoWalk on, no path and hp above 0.
   */
  public final void handleInput() {
    if (TileMap.mode == 3 || this.scriptState != 0) {
      return;
    }
    if (!inTown) {
      boolean keyHit = false;
      if (this.state != 4 && this.state != 2 && this.state != 3 && autoWalk && this.path == null && this.hp > 0) {
        this.vx = 0;
        this.vy = 0;
        // remember press order so the most recently held direction wins
        for (int i1 = 0; i1 < 4; i1++) {
          if (Game.isHeld(i1)) {
            if (this.keyHeld[i1] != -1) continue;
            this.keyHeld[i1] = this.moveHold;
            this.moveHold++;
            continue;
          }
          this.keyHeld[i1] = -1;
        }
        int latestOrder = -1;
        int direction = -1;
        for (int i4 = 0; i4 < this.keyHeld.length; i4++) {
          if (this.keyHeld[i4] <= latestOrder) continue;
          latestOrder = this.keyHeld[i4];
          direction = i4;
        }
        // Only one axis moves at a time. Vertical moves use seaSpeed in mode 4 and leave facing
        // unchanged.
        if (direction >= 0) {
          switch (direction) {
            case 0: {
              this.state = 1;
              this.facing = 0;
              // Horizontal moves also set facing: 0 for one side, 2 for the other.
              this.vx = -this.speed;
              this.vy = 0;
              break;
            }
            case 1: {
              this.state = 1;
              if (TileMap.mode == 4) {
                this.vy = -this.seaSpeed;
              } else {
                this.vy = -this.speed;
              }
              this.vx = 0;
              break;
            }
            case 2: {
              this.state = 1;
              this.facing = 2;
              this.vx = this.speed;
              this.vy = 0;
              break;
            }
            case 3: {
              this.state = 1;
              if (TileMap.mode == 4) {
                this.vy = this.seaSpeed;
              } else {
                this.vy = this.speed;
              }
              this.vx = 0;
              break;
            }
          }
        } else {
          // With no direction held, the press counter restarts at 0.
          this.moveHold = 0;
        }
        // stillTicks counts idle input ticks for the resend in update. Any movement resets it and
        // switches auto mode off.
        if (this.vx == 0 && this.vy == 0) {
          this.stillTicks++;
        } else {
          keyHit = true;
          this.stillTicks = 0;
          setAutoMode(false);
        }
      }
      // A movement key also discards the current cast.
      if (keyHit) {
        this.cast = null;
      }
      // Key 6 is consumed only when a target exists. The target screen opens only on maps where
      // isSafe is false.
      if (Game.isPressed(6)) {
        if (World.target != null) {
          Game.consume(6);
          if (!Game.map.isSafe()) {
            World.targetScreen.open(2);
          }
        }
      }
      if (Game.isPressed(8)) {
        Game.consume(8);
        Game.gameScreen.mapCommand.open();
      }
    }
    // Only the first pressed key among 1, 3, 5, 7 and 9 is handled per call. The key is not
    // consumed here, but useSkillSlot clears all keys.
    if (Game.isPressed(1)) {
      this.useSkillSlot(0);
    } else if (Game.isPressed(3)) {
      this.useSkillSlot(1);
    } else if (Game.isPressed(5)) {
      this.useSkillSlot(2);
    } else if (Game.isPressed(7)) {
      this.useSkillSlot(3);
    } else if (Game.isPressed(9)) {
      this.useSkillSlot(4);
    }
    if (Game.isPressed(10)) {
      Game.consume(10);
      Game.gameScreen.skillsCommand.open();
    }
    // Soft keys are read raw at indices 40 and 41. With letterSoftkeys, letter keys 12 and 13 act
    // the same, and both indices are released so the command opens once.
    if (Game.keys[40] || Game.letterSoftkeys && Game.keys[12]) {
      Game.release(40);
      Game.release(12);
      Game.gameScreen.menuCommand.open();
    }
    if (Game.keys[41] || Game.letterSoftkeys && Game.keys[13]) {
      Game.release(41);
      Game.release(13);
      Game.gameScreen.chatCommand.open();
    }
    if (Game.isPressed(4)) {
      Game.consume(4);
      if (Game.letterSoftkeys) {
        Messages.showAgain();
      } else {
        this.openItemScreen((byte) 4);
      }
    }
    // At most one of the letter keys is handled per call, in the order 11, 12, 13, 14, 16, 15.
    if (Game.hasLetterKeys()) {
      if (Game.isPressed(11)) {
        Game.consume(11);
        this.openItemScreen((byte) 11);
      } else if (Game.isPressed(12)) {
        Game.consume(12);
        this.openItemScreen((byte) 12);
      } else if (Game.isPressed(13)) {
        Game.consume(13);
        this.openItemScreen((byte) 13);
      } else if (Game.isPressed(14)) {
        Game.consume(14);
        this.openItemScreen((byte) 14);
      } else if (Game.isPressed(16)) {
        Game.consume(16);
        this.openItemScreen((byte) 16);
      } else if (Game.isPressed(15)) {
        Game.consume(15);
        Game.gameScreen.questsCommand.open();
      }
    }
  }

  /**
   * First drops the current target if it is a dead monster or more than attackRange + 60 away (200
   * with the default). It picks a new one only when none is left and the player is not in state 2
   * or 4.
   */
  public final void findTarget(boolean clear) {
    if (World.target != null) {
      boolean exclude = false;

      if (World.target.kind == 1) {
        boolean isDead = World.target.state == 4 || World.target.bodyGone;
        if (isDead) {
          exclude = true;
        }
      }

      // Selection needs attackRange and dropping needs attackRange + 60. A target between 140 and
      // 200 away is kept but would not be picked again.
      boolean tooFar = Entity.distance(World.target.x, World.target.y, this.x, this.y) > (attackRange + 60);
      if (tooFar) {
        exclude = true;
      }

      if (exclude) {
        World.target = null;
        Game.gameScreen.middleSoftkey = null;
        if (Messages.autoAttackMark) {
          Messages.autoAttackMark = false;
        }
      }
    }

    if (this.state == 2 || this.state == 4) {
      return;
    }

    if (World.target == null) {
      int size = World.entities.size();
      // The start index is pulled back when the list has shrunk since the last winner.
      if (this.targetIndex > size - 1) {
        this.targetIndex = size - 1;
      }

      int bestDist = 1000;
      int bestPriority = -1;
      Entity bestTarget = null;

      for (int i = 0; i < size; i++) {
        // The scan starts at the last winner's list index, so among equal candidates the earlier
        // one in that rotation wins.
        int idx = (i + this.targetIndex) % size;
        Entity candidate = (Entity) World.entities.get(idx);
        int dist = Entity.distance(candidate.x, candidate.y, this.x, this.y);

        if (dist <= attackRange) {
          byte type = candidate.kind;
          int priority = -1;
          if (type == 0) {
            priority = 0;
          } else if (type == 1) {
            priority = 1;
          } else if (type == 2) {
            priority = 3;
          } else if (type == 3 || type == 4) {
            priority = 2;
          }

          // Priority ranks kind 2 highest (3), then kinds 3 and 4 (2), then 1 (1), then 0 (0). Any
          // other kind gets -1 and can only win while nothing better is found.
          if (priority >= bestPriority) {
            boolean exclude = isExcludedTarget(candidate);
            if (!exclude) {
              if (candidate.kind != 2 || !clear) {
                // A higher priority wins even when farther away: a kind 2 entity at 130 beats a
                // kind 1 at 20. Within the same priority the nearer one wins.
                if (dist < bestDist || priority > bestPriority) {
                  bestTarget = candidate;
                  bestDist = dist;
                  this.targetIndex = idx;
                  bestPriority = priority;
                }
              }
            }
          }
        }
      }

      if (bestTarget != null) {
        World.target = bestTarget;
        if (!Game.letterSoftkeys) {
          Game.gameScreen.middleSoftkey = World.target.commandLabel();
        }
      }
    }
  }

  /**
   * Cycles World.target to another entity strictly within attackRange, and switches auto mode off
   * first. The current target is never picked again, because isExcludedTarget rejects
   * World.target, so a scan starting at its index really begins with the next entity.
   */
  public final void retargetNearby() {
    setAutoMode(false);
    if (this.state == 2) {
      return;
    }

    int size = World.entities.size();
    int startIdx = -1;

    if (World.target != null) {
      for (int i = 0; i < size; i++) {
        Entity candidate = (Entity) World.entities.get(i);
        if (candidate == World.target) {
          startIdx = i;
          break;
        }
      }
    }

    // With pkMode 0, candidates of kind 0 are preferred first, starting at the current selection
    // itself. With no current selection, startIdx becomes size, so the loop at the end covers the
    // whole list.
    if (this.pkMode == 0) {
      if (startIdx >= 0) {
        for (int i = startIdx; i < size; i++) {
          Entity candidate = (Entity) World.entities.get(i);
          if (candidate.kind == 0 && !isExcludedTarget(candidate)) {
            int dist = Entity.distance(candidate.x, candidate.y, this.x, this.y);
            if (dist < attackRange) {
              World.target = candidate;
              if (!Game.letterSoftkeys) {
                Game.gameScreen.middleSoftkey = World.target.commandLabel();
              }
              return;
            }
          }
        }
      } else {
        startIdx = size;
      }
    }

    // The second pass looks from the current index to the end of the list, and the last pass wraps
    // from the start up to the current index. Under pkMode 0, both skip kind 0.
    if (startIdx >= 0) {
      for (int i = startIdx; i < size; i++) {
        Entity candidate = (Entity) World.entities.get(i);
        // When pkMode is not 0, this filter accepts every kind, so the passes find the next
        // candidate in list order.
        if (!isExcludedTarget(candidate) && (this.pkMode != 0 || candidate.kind != 0)) {
          int dist = Entity.distance(candidate.x, candidate.y, this.x, this.y);
          if (dist < attackRange) {
            World.target = candidate;
            if (!Game.letterSoftkeys) {
              Game.gameScreen.middleSoftkey = World.target.commandLabel();
            }
            return;
          }
        }
      }
    } else {
      startIdx = size;
    }

    for (int i = 0; i < startIdx; i++) {
      Entity candidate = (Entity) World.entities.get(i);
      if (!isExcludedTarget(candidate) && (this.pkMode != 0 || candidate.kind != 0)) {
        int dist = Entity.distance(candidate.x, candidate.y, this.x, this.y);
        if (dist < attackRange) {
          World.target = candidate;
          if (!Game.letterSoftkeys) {
            Game.gameScreen.middleSoftkey = World.target.commandLabel();
          }
          return;
        }
      }
    }
  }

  /**
   * In town, the slot number becomes an emote icon that is queued and sent. Otherwise the slot's
   * item is used, or a self-cast skill is cast, or the slot is handed to World.target.
   */
  public final void useSkillSlot(int slot) {
    Game.clearKeys();
    if (inTown) {
      Emote emote = new Emote();
      emote.icon = slot;
      emoteQueue.add(emote);
      if (emoteQueue.size() > 4) {
        emoteQueue.remove(0);
      }
      Client.get().sendEmote((byte) slot);
    } else {
      // Dead, state 2 or hp at 0 or below make the slot do nothing.
      if (this.state == 2 || this.state == 4) return;
      if (this.hp <= 0) return;

      SkillSlot entry = skillSlots[skillPage][slot];
      if (entry.item != null) {
        entry.item.use();
        return;
      }
      // Skills are not cast on maps where isSafe is true, and non-castable skills fall through to
      // the target hand-off below.
      if (entry.skill != null && entry.skill.castable && !Game.map.isSafe()) {
        SkillTemplate skill = SkillTemplate.get(skillSlots[skillPage][slot].skill.templateId);
        boolean selfCast;
        if (skill.targetKind == 2) {
          if (skill.selfRule == 1 || skill.selfRule == 2) {
            selfCast = true;
          } else if (skill.selfRule == 3) {
            // selfRule 3 is self-cast only when the current selection can be attacked; otherwise the
            // slot goes to World.target.
            selfCast = this.canAttackTarget(World.target);
          } else {
            selfCast = false;
          }
        } else {
          selfCast = false;
        }
        if (selfCast) {
          this.useSlot(slot);
          return;
        }
      }

      // Non-self slots are delivered through World.target.receiveSlot. With no target selected,
      // the press is dropped.
      if (World.target != null) {
        World.target.receiveSlot(slot);
      }
    }
  }

  public final void autoUseSkill() {
    if (this.state != 4 && this.hp > 0) {
      // The loop count comes from page 0, but the entries are read from skillPage. Both pages have
      // 5 slots.
      for (int i1 = 0; i1 < skillSlots[0].length; ++i1) {
        // slot 2 is tried first, then slots 0 and 1, then the rest
        int slot = (i1 == 0 ? 2 : (i1 <= 2 ? i1 - 1 : i1));
        SkillSlot entry = skillSlots[skillPage][slot];

        if (entry.skill != null) {
          SkillTemplate skill = SkillTemplate.get(entry.skill.templateId);
          Cooldown cooldown = Cooldown.get(skill.cooldownId);

          if (cooldown.isReady() && this.mp >= skill.mpCost) {
            this.useSlot(slot);
            return;
          }
        }
      }
    }
  }

  /**
   * Returns true only when a Cast was created. Auto mode is switched on first, even when the cast
   * then fails.
   */
  private boolean tryCastSkill(SkillTemplate skill) {
    if (skill == null) {
      return false;
    }
    setAutoMode(true);
    Cooldown cooldown = Cooldown.get(skill.cooldownId);
    if (!cooldown.isReady()) {
      return false;
    }
    if ((TileMap.mode == 4 && skill.targetKind == 1) || (TileMap.mode != 4 && skill.targetKind == 4)) {
      Messages.show(Texts.notUsableHere, TextFont.yellow);
    }
    if (this.mp < skill.mpCost) {
      Messages.show(Texts.notEnoughMp, TextFont.yellow);
      return false;
    }
    // Status ids 1 and 5 block casting here; the movement block in hasBlockingStatus uses 1 and 8
    // instead.
    boolean blocked = false;
    for (int i1 = 0; i1 < this.statuses.size(); ++i1) {
      Effect effect = (Status) this.statuses.get(i1);
      if (effect.id == 1 || effect.id == 5) {
        blocked = true;
        break;
      }
    }
    if (blocked) {
      return false;
    }
    ObjectList targets = new ObjectList();
    // For targetKind 2, selfRule 1 and 2 add the caster. The current target is added for selfRule
    // 2 when its kind is 0, and for selfRule 3.
    if (skill.targetKind == 2) {
      if (skill.selfRule == 1 || skill.selfRule == 2) {
        targets.add(new Hit(this.id, this.kind));
      }
      if (World.target != null && ((skill.selfRule == 2 && World.target.kind == 0) || skill.selfRule == 3)) {
        targets.add(new Hit(World.target.id, World.target.kind));
      }
    } else if (World.target != null) {
      targets.add(new Hit(World.target.id, World.target.kind));
      byte targetType = World.target.kind;
      // The total, counting the primary target, is capped at skill.maxTargets. Extra targets must share its
      // kind, pass canAttackTarget and be within an Entity.distance of 120 of it.
      for (int i = 0; i < World.entities.size() && targets.size() < skill.maxTargets; ++i) {
        Entity other = (Entity) World.entities.get(i);
        if (other.kind == targetType && other != World.target && this.canAttackTarget(other) && Entity.distance(World.target.x, World.target.y, other.x, other.y) <= 120) {
          targets.add(new Hit(other.id, targetType));
        }
      }
    }
    if (TileMap.mode == 3) {
      for (int i = 0; i < targets.size(); ++i) {
        Hit hit = (Hit) targets.get(i);
        Entity entity = Entity.find(hit.id, hit.kind);
        if (entity != null) {
          // With maxHp 500 and hp 300 this presets 50 and 250.
          hit.set(entity.maxHp / 10, entity.hp - entity.maxHp / 10);
        }
      }
    }
    Skill castEffect;
    if (skill == null) {
      castEffect = null;
    } else {
      castEffect = new Skill(skill.castId, skill.id);
      // targetKind 2 casts get one extra fixed entry, and every cast copies its timing, cooldown,
      // cost and level from the template.
      if (skill.targetKind == 2) {
        castEffect.addEntry((byte) 1, (short) 46, (short) 0);
      }
      castEffect.cooldownMs = skill.cooldownMs;
      castEffect.castTicks = skill.castTicks;
      castEffect.cooldownId = skill.cooldownId;
      castEffect.mpCost = skill.mpCost;
      castEffect.castLevel = skill.level;
    }
    // Without any target no Cast is made. The first step runs right away. Status 8 marks it done,
    // so the next update drops it.
    if (castEffect != null && targets.size() != 0) {
      if (skill.targetKind == 1 || skill.targetKind == 4) {
        this.lockedTarget = World.target;
      }
      this.cast = new Cast(this, targets, castEffect);
      this.cast.step();
      if (this.hasStatus((short) 8)) {
        this.cast.done = true;
      }
      return true;
    }
    return false;
  }

  /**
   * Does nothing for a slot without a skill; otherwise casts its template directly, skipping the
   * target hand-off in useSkillSlot.
   */
  public final void useSlot(int skillIdx) {
    SkillSlot entry = skillSlots[skillPage][skillIdx];

    if (entry.skill == null) {
      return;
    }

    this.tryCastSkill(SkillTemplate.get(entry.skill.templateId));
  }

  /**
   * Each soft key is assigned only when it differs, and the method returns after most changes.
   * Roam mode shows stop and roam menu, a dead player sees revive (mode 1) or return, and
   * otherwise menu and chat are shown.
   */
  private void updateSoftkeys() {
    if (World.view == 0) {
      if (Game.currentScreen == Game.gameScreen) {
        if (TileMap.mode == 3) {
          if (Game.gameScreen.leftSoftkey != Game.gameScreen.stopCommand || Game.gameScreen.rightSoftkey != Game.gameScreen.roamMenuCommand) {
            Game.gameScreen.leftSoftkey = Game.gameScreen.stopCommand;
            Game.gameScreen.rightSoftkey = Game.gameScreen.roamMenuCommand;
            Game.gameScreen.middleSoftkey = null;
            return;
          }
        } else if (this.state == 4) {
          if (TileMap.mode == 1) {
            if (!Game.letterSoftkeys) {
              if (Game.gameScreen.leftSoftkey != Game.gameScreen.reviveCommand) {
                Game.gameScreen.leftSoftkey = Game.gameScreen.reviveCommand;
                return;
              }
            } else if (Game.gameScreen.middleSoftkey != Game.gameScreen.reviveCommand) {
              Game.gameScreen.middleSoftkey = Game.gameScreen.reviveCommand;
              Game.gameScreen.reviveCommand = Art.recolour(Game.gameScreen.reviveCommand, 0);
              return;
            }
          } else if (!Game.letterSoftkeys) {
            if (Game.gameScreen.leftSoftkey != Game.gameScreen.returnCommand) {
              Game.gameScreen.leftSoftkey = Game.gameScreen.returnCommand;
              return;
            }
          } else if (Game.gameScreen.middleSoftkey != Game.gameScreen.returnCommand) {
            Game.gameScreen.middleSoftkey = Game.gameScreen.returnCommand;
            Game.gameScreen.returnCommand = Art.recolour(Game.gameScreen.returnCommand, 0);
            return;
          }
        } else if (!Game.letterSoftkeys) {
          if (Game.gameScreen.leftSoftkey != Game.gameScreen.menuCommand) {
            Game.gameScreen.leftSoftkey = Game.gameScreen.menuCommand;
          }
          if (Game.gameScreen.rightSoftkey != Game.gameScreen.chatCommand) {
            Game.gameScreen.rightSoftkey = Game.gameScreen.chatCommand;
            return;
          }
        } else if (Game.gameScreen.middleSoftkey == Game.gameScreen.returnCommand || Game.gameScreen.middleSoftkey == Game.gameScreen.reviveCommand) {
          Game.gameScreen.middleSoftkey = null;
          return;
        }
      }
    } else if (World.view == 1) {
      if (Game.gameScreen.leftSoftkey != Game.gameScreen.backCommand) {
        Game.gameScreen.leftSoftkey = Game.gameScreen.backCommand;
      }
      if (Game.gameScreen.rightSoftkey != Game.gameScreen.okCommand) {
        Game.gameScreen.rightSoftkey = Game.gameScreen.okCommand;
      }
      if (Game.gameScreen.middleSoftkey != null) {
        Game.gameScreen.middleSoftkey = null;
      }
    }
  }

  /**
   * Rejects null, gone, dead (state 4) and safe-map targets, then applies kind, team and pkMode
   * rules in order. The first rule that matches decides.
   */
  public final boolean canAttackTarget(Entity target) {
    if (target == null || target.isGone() || target.state == 4) {
      return false;
    }
    if (Game.map.isSafe()) {
      return false;
    }
    // These checks come before the team and pkMode rules, so kind 1 is always attackable and kind 2 never,
    // whatever the teams.
    if (target.kind == 1) {
      return true;
    }
    if (target.kind == 2) {
      return false;
    }
    if (this.team != -1) {
      // The same team rejects only a target whose ownerId is this player's id. Teams 0 and 1
      // attack team 2, and team 2 attacks any team other than -1.
      if (target.team == this.team && target.ownerId == this.id) {
        return false;
      }
      if ((this.team == 0 || this.team == 1) && target.team == 2) {
        return true;
      }
      if (this.team == 2 && target.team != -1) {
        return true;
      }
    }
    if (target.dn < 0) {
      return false;
    }
    // pkMode 0 on either side, or pkMode 1 on the target, accepts the target at once.
    if (this.pkMode == 0) {
      return true;
    }
    if (target.pkMode == 0) {
      return true;
    }
    if (target.pkMode == 1) {
      return true;
    }
    // The else branch accepts any target with pkMode >= 0 when this.pkMode is 2 or 3. pkMode 1 accepts only
    // ids in hostileIds; pkMode 4 and up needs a different non-negative pkMode and dU other than 2.
    if (this.pkMode != 3 && this.pkMode != 2 || target.pkMode < 0) {
      if (this.pkMode >= 4 && target.pkMode >= 0 && target.pkMode != this.pkMode && target.dU != 2) {
        return true;
      }
      if (this.pkMode == 1) {
        for (int i1 = 0; i1 < hostileIds.length; ++i1) {
          if (target.id == hostileIds[i1]) {
            return true;
          }
        }
        return false;
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * Credits monster kills to quests and hands the result to the first matching pending effect cast
   * by the player. Hits.show is then told whether one was found.
   */
  public final void applyAttackResult(Skill skill, ObjectList result) {
    if (World.waiting == 2) {
      WaitMark.show(false);
    }
    if (result != null) {
      for (int i1 = 0; i1 < result.size(); ++i1) {
        Hit hit = (Hit) result.get(i1);
        // Processing stops at the first hit with kind other than 1, so such hits must follow all kind ==
        // 1 hits in the list.
        if (hit.kind != 1) break;
        // hpLeft at 0 or below counts as a kill. Any exception in the quest update, such as a
        // found entity that is not a Monster, is ignored so the rest of the result is still
        // handled.
        if (hit.hpLeft <= 0) {
          try {
            Monster monster = (Monster) Entity.find(hit.id, (byte) 1);
            if (monster != null) {
              // count the kill toward the first matching quest requirement
              boolean found = false;
              Quest bestQuest = null;
              for (int i2 = 0; i2 < quests.size() && !found; ++i2) {
                Quest quest = (Quest) quests.get(i2);

                // Among running quests, a later quest with equal or lower order replaces the
                // earlier pick. A quest with order 1 ends the search at once.
                if (quest.running == 1 && (bestQuest == null || bestQuest.order >= quest.order)) {
                  for (int i3 = 0; i3 < quest.requirements.size(); ++i3) {
                    Requirement requirement = (Requirement) quest.requirements.get(i3);
                    if (requirement.sort == 1 && requirement.species == monster.species && requirement.done < requirement.needed) {
                      bestQuest = quest;
                      if (quest.order == 1) {
                        found = true;
                      }
                      break;
                    }
                  }
                }
              }

              if (bestQuest != null) {
                // Only the first unmet matching requirement of the chosen quest gains one kill.
                for (int i3 = 0; i3 < bestQuest.requirements.size(); ++i3) {
                  Requirement requirement = (Requirement) bestQuest.requirements.get(i3);
                  if (requirement.sort == 1 && requirement.species == monster.species && requirement.done < requirement.needed) {
                    requirement.done++;
                    break;
                  }
                }
              }
            }
          } catch (Exception ignored) {
          }
        }
      }
    }

    boolean unmatched = true;

    int i1 = 0;
    while (i1 < World.effects.size()) {
      Effect pending = (Effect) World.effects.get(i1);

      // Entries are skipped unless ticks is 0 and they are not taken, not over, match
      // skill.castId, have m equal to -1 and were cast by World.player.
      if (pending.ticks != 0 || pending.taken) {
        ++i1;
      } else if (pending.over) {
        ++i1;
      } else if (pending.id != skill.castId) {
        ++i1;
      } else if (pending.m != -1) {
        ++i1;
      } else if (pending.caster == null) {
        ++i1;
      } else if (pending.caster != World.player) {
        ++i1;
      } else {
        // Only the first pending entry matching skill.castId with caster == World.player takes the result. Setting
        // taken excludes it from later matches.
        pending.land(result);
        pending.waiting = false;
        pending.taken = true;
        unmatched = false;
        break;
      }
    }
    Hits.show(result, this, unmatched);
  }

  /**
   * A skill takes precedence over an item; with both null the slot keeps its content. The skill
   * bar is refreshed except at sea.
   */
  public static void setSkillSlot(int slot, Skill skill, BagItem item) {
    if (skill != null) {
      skillSlots[skillPage][slot].setSkill(skill, skill.level);
    } else if (item != null) {
      skillSlots[skillPage][slot].setItem(item);
    }
    if (TileMap.mode != 4) {
      SkillBar.refresh();
    }
  }

  /**
   * Example: 10000 ms with status 8 becomes 15000. A reduction of 80 per mille removes 1200 and
   * leaves 13800. Fixed-length cooldowns skip both steps, but every cooldown is raised to at least
   * 1000.
   */
  public static void startCooldown(int cooldownId, int millis, boolean fixedLength) {
    Cooldown cooldown = Cooldown.get(cooldownId);
    if (!fixedLength) {
      if (World.player.hasStatus((short) 8)) {
        millis += millis / 2;
      }
      millis -= millis * cooldownReduction / 1000;
    }
    if (millis < 1000) {
      millis = 1000;
    }
    // countDownCooldowns later subtracts the Game.now time elapsed since countedAt from left.
    cooldown.countedAt = Game.now;
    cooldown.left = millis;
    cooldown.length = millis;
  }

  /**
   * No lower bound is applied, so mp can go below 0 here.
   */
  public final void spendMp(int amount) {
    this.mp -= amount;
  }

  public static boolean isLevelBlocked(byte level) {
    // true when level is 0 or equals World.player.level.
    if (World.player.level != level && level != 0) {
      return false;
    }
    return true;
  }

  /**
   * Walks back to the anchor or keeps to it, picks the nearest monster when needed, and then uses
   * one skill slot on the target.
   */
  private void autoFight(boolean oneSlot) {
    // Runs on every 5th tick only, more than 1000 Game.now units after the last cast, and only with no
    // cast running.
    if (Game.ticks % 5 != 0 || Game.now - this.lastCastTime <= 1000L || this.cast != null) {
      return;
    }

    if (returningToAnchor) {
      // Returning ends within two tiles of the anchor, 48 pixels with 24-pixel tiles. A path is
      // requested only when none exists and the player stands in state 0.
      if (Entity.distance(this.x, this.y, anchorX, anchorY) <= (TileMap.tileSize << 1)) {
        returningToAnchor = false;
      }
      if (this.path == null && this.state == 0) {
        World.player.goalX = World.player.x;
        World.player.goalY = World.player.y;
        this.path = Game.map.findPath(anchorX / TileMap.tileSize, anchorY / TileMap.tileSize, this.x / TileMap.tileSize, this.y / TileMap.tileSize, 40, this);
        // Paths longer than 40 steps are discarded, so the next allowed tick tries again.
        if (this.path != null && this.path.length > 40) {
          this.path = null;
        }
      }
    } else if (this.lockedTarget == null || World.target == null || this.lockedTarget != World.target) {
      // This is the leash around the anchor set by setAutoMode, with anchorRadius 200. Up to 200
      // the fight continues. From 200 to 300 it returns unless the target has dY set and hp at or
      // below maxHp - maxHp/20 (950 of 1000). From 300 to 400 it stays only if hp is at or below maxHp/10
      // (100 of 1000). Past 400 it always returns.
      if ((anchorDistance = Entity.distance(this.x, this.y, anchorX, anchorY)) <= anchorRadius + 200) {
        if (anchorDistance > anchorRadius + 100 && (World.target == null || World.target.hp > World.target.maxHp / 10 || World.target.dY == 0)) {
          returningToAnchor = true;
        } else if (anchorDistance > anchorRadius && (World.target == null || World.target.hp > World.target.maxHp - World.target.maxHp / 20 || World.target.dY == 0)) {
          returningToAnchor = true;
        }
      } else {
        returningToAnchor = true;
      }
    }

    if (returningToAnchor) {
      // A return that lasts more than 200 autoFight ticks is abandoned. No skill is used on any
      // tick spent returning.
      this.stuckTicks++;
      if (this.stuckTicks > 200) {
        returningToAnchor = false;
      }
      return;
    }
    this.stuckTicks = 0;

    Entity target = World.target;
    // A kind 0 target is kept only if canAttackTarget allows it; otherwise auto fight stops by
    // setting autoMode to 0.
    if (target != null && target.kind == 0
        && (this.lockedTarget == null || this.lockedTarget.kind == 0)) {
      if (!this.canAttackTarget(target)) {
        autoMode = 0;
        return;
      }
    } else {
      if (target == null || target.isGone() || target.kind != 1 || target.bodyGone || target.hp <= 0) {
        Entity nearest = null;
        // The search reaches half again the attack range, 210 with the default 140. Entities with
        // kind 10, state 4 or pickUpAsked are never chosen.
        int bestDist = attackRange * 3 / 2;
        for (int i = 0; i < World.entities.size(); i++) {
          Entity candidate = (Entity) World.entities.get(i);
          if (candidate == null) continue;
          if (candidate.state == 4 || candidate.pickUpAsked) continue;
          if (candidate.kind == 10) continue;
          if (candidate.kind != 1) continue;
          int dist = Entity.distance(this.x, this.y, candidate.x, candidate.y);
          if (dist < bestDist) {
            bestDist = dist;
            nearest = candidate;
          }
        }
        if (nearest != null) {
          World.target = nearest;
          this.idleTicks = 0;
        } else {
          this.idleTicks++;
        }
        // A marker is placed on the chosen monster and the auto-attack mark is set. A target that
        // is not a monster ends this tick's work.
        if (World.target != null) {
          if (World.target.kind != 1) {
            return;
          }
          World.addMarker((short) 24, 0, World.target.x, World.target.y, World.target.id, World.target.kind, (byte) 0, null);
          Messages.autoAttackMark = true;
        }
      }

      target = World.target;
      if (target == null || target.kind != 1) {
        return;
      }
    }

    int slots = skillSlots[0].length;
    // Example: cursor 3 with 5 slots tries 3, 4, 0, 1 and 2. Using slot 4 sets the cursor to 5,
    // which maps to slot 0 next time.
    for (int i = 0; i < slots; i++) {
      int idx = (i + skillCursor) % slots;
      // With oneSlot only the slot at skillCursor is tried, and the cursor is then pinned to 2.
      // Otherwise the slots rotate from the cursor and the cursor moves past the slot used.
      if (oneSlot) {
        idx = skillCursor % slots;
        skillCursor = 2;
      }
      SkillSlot slot = skillSlots[skillPage][idx];
      SkillTemplate skill;
      // Skills with targetKind 2 are skipped here; only slots off cooldown with skill.mpCost within mp
      // qualify.
      if (slot.skill != null && Cooldown.get(slot.skill.cooldownId).isReady() && (skill = SkillTemplate.get(slot.skill.templateId)) != null && skill.targetKind != 2
          && skill.mpCost <= this.mp) {
        // The slot goes through receiveSlot on the target, as a key press would, and lastCastTime
        // starts the 1000-unit wait.
        World.target.receiveSlot(idx);
        this.lastCastTime = Game.now;
        if (!oneSlot) {
          skillCursor = idx + 1;
        }
        return;
      }
      if (oneSlot) {
        return;
      }
    }
  }

  /**
   * Switching on records the anchor only when autoMode actually changes. Calling it again while
   * already on leaves both the mode and the anchor as they are.
   */
  public static void setAutoMode(boolean on) {
    if (on) {
      if (autoMode != autoModeSetting) {
        autoMode = autoModeSetting;
        anchorX = World.player.x;
        anchorY = World.player.y;
      }
    } else if (autoMode > 0) {
      autoMode = 0;
    }
  }

  private boolean hasStatus(short statusId) {
    for (int i1 = 0; i1 < this.statuses.size(); ++i1) {
      Status effect = (Status) this.statuses.get(i1);

      if (effect.id == statusId) {
        return true;
      }
    }

    return false;
  }

  /**
   * Status ids 1 and 8 block movement and casting in update.
   */
  private boolean hasBlockingStatus() {
    for (int i1 = 0; i1 < this.statuses.size(); ++i1) {
      Effect effect = (Status) this.statuses.get(i1);
      if (effect.id == 1 || effect.id == 8) {
        return true;
      }
    }

    return false;
  }

  /**
   * For scriptState 1, tries a spot 24 pixels left of the spawn and 24 below, then the same spot
   * on the right. For scriptState 3, it tries spots 48 above. Paths over 20 steps count as failed.
   * If both fail, the avatar is placed at the left spot directly; other states do nothing.
   */
  public final void moveBesideSpawn() {
    this.goalX = this.x;
    this.goalY = this.y;
    int targetX;
    int targetY;
    if (this.scriptState == 1) {
      targetX = this.spawnX - 24;
      targetY = this.spawnY + 24;
      this.path = Game.map.findPath(targetX / TileMap.tileSize, targetY / TileMap.tileSize, this.x / TileMap.tileSize, this.y / TileMap.tileSize, 20, this);
      if (this.path == null || this.path.length > 20) {
        targetX = this.spawnX + 24;
        targetY = this.spawnY + 24;
        this.path = Game.map.findPath(targetX / TileMap.tileSize, targetY / TileMap.tileSize, this.x / TileMap.tileSize, this.y / TileMap.tileSize, 20, this);
      }
      if (this.path == null || this.path.length > 20) {
        this.path = null;
        this.x = this.spawnX - 24;
        this.y = this.spawnY + 24;
      }
    } else if (this.scriptState == 3) {
      targetX = this.spawnX - 24;
      targetY = this.spawnY - 48;
      this.path = Game.map.findPath(targetX / TileMap.tileSize, targetY / TileMap.tileSize, this.x / TileMap.tileSize, this.y / TileMap.tileSize, 20, this);
      if (this.path == null || this.path.length > 20) {
        targetX = this.spawnX + 24;
        targetY = this.spawnY - 48;
        this.path = Game.map.findPath(targetX / TileMap.tileSize, targetY / TileMap.tileSize, this.x / TileMap.tileSize, this.y / TileMap.tileSize, 20, this);
      }
      if (this.path == null || this.path.length > 20) {
        this.path = null;
        this.x = this.spawnX - 24;
        this.y = this.spawnY - 48;
      }
    }
  }

  /**
   * Paths to the spawn over 20 steps, or none at all, are replaced by placing the avatar on the
   * spawn directly.
   */
  public final void moveToSpawn() {
    this.goalX = this.x;
    this.goalY = this.y;
    int spawnX = this.spawnX;
    int spawnY = this.spawnY;
    this.path = Game.map.findPath(spawnX / TileMap.tileSize, spawnY / TileMap.tileSize, this.x / TileMap.tileSize, this.y / TileMap.tileSize, 20, this);
    // pathIndex 1 skips the first step, which the path may give as the start tile.
    World.player.pathIndex = 1;
    if (this.path == null || this.path.length > 20) {
      this.path = null;
      this.x = this.spawnX;
      this.y = this.spawnY;
    }
  }

  public final void toggleMenu() {
    if (Panel.shown) {
      Game.panel.hide(Game.panel.x, Game.panel.y);
    } else {
      Game.panel.show(Game.panel.x, Game.panel.y);
    }
    this.eC = 0;
  }

  /**
   * Uses a limit of 30 steps with no fallback, so the path can stay null and the avatar then does
   * not move.
   */
  public final void moveTo(int targetX, int targetY) {
    this.goalX = this.x;
    this.goalY = this.y;
    this.path = Game.map.findPath(targetX / TileMap.tileSize, targetY / TileMap.tileSize, this.x / TileMap.tileSize, this.y / TileMap.tileSize, 30, this);
    World.player.pathIndex = 1;
  }

  /**
   * Sends one request tagged 1 for each bag item of sort 7; summonAllSecondary does the same for
   * storage, tagged 2.
   */
  public static void summonAll(byte kind) {
    for (int i1 = 0; i1 < bagItems.size(); ++i1) {
      BagItem item = (BagItem) bagItems.get(i1);
      if (item.sort == 7) {
        Client.get().sendSummon((byte) 1, item.id, item.sort, item.count);
      }
    }
  }

  public static void summonAllSecondary(byte kind) {
    for (int i1 = 0; i1 < storageItems.size(); ++i1) {
      BagItem item = (BagItem) storageItems.get(i1);
      if (item.sort == 7) {
        Client.get().sendSummon((byte) 2, item.id, item.sort, item.count);
      }
    }
  }

  public final void resetKeys() {
    // Clearing the press order makes a key that is still held count as a new press on the next
    // input tick.
    this.keyHeld = new int[]{-1, -1, -1, -1};
    super.resetKeys();
  }

  public final void updateFrame() {
    // frameIndex wraps to 0 past the last frame, and in town it is held at 0.
    if (this.frameIndex > this.frames.length - 1) {
      this.frameIndex = 0;
    }
    if (inTown) {
      this.frameIndex = 0;
    }
    this.frame = this.frames[this.frameIndex];
  }

  public final void updateBuffTimer() {
    // Advancing buffClock by 1000, not setting it to Game.now, keeps the remainder. After a long gap one unit
    // is caught up per call.
    if (this.buffUnits > 0 && (int) (Game.now - this.buffClock) > 1000) {
      --this.buffUnits;
      this.buffClock += 1000L;
    }
  }

  /**
   * Stops any running cast and applies a one-off effect to the player alone. The Skill has cast id
   * -1 and one entry, and the self Hit is preset with 0 and the current hp.
   */
  public final void applyToSelf(byte effectType, short effectId, short effectValue) {
    if (this.cast != null) {
      this.cast.stop();
    }

    ObjectList targets = new ObjectList();
    Hit self = new Hit(this.id, this.kind);
    self.set(0, this.hp);
    targets.add(self);
    Skill effect = new Skill((short) -1, effectId);
    effect.addEntry(effectType, effectId, effectValue);
    this.applyEffect(effect, targets);
  }
}
