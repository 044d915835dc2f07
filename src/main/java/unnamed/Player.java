package unnamed;

import java.util.Enumeration;

public final class Player extends Avatar {
  public static boolean autoWalk = true;
  public static boolean inTown = false;
  public static byte autoMode = 0;
  public static byte skillPage = 0;
  public static byte autoBuffMode = 0;
  public static byte autoModeSetting = 1;
  public static byte autoRevive = 0;
  public static byte optionIndex = -1;
  private int idleTicks = 0;
  public static int attackRange = 140;
  public static int auxCounter;
  public static int maxLevelDiff = 10;
  public static com.silvershield.onepiece.ObjectList bagItems = new com.silvershield.onepiece.ObjectList();
  public static com.silvershield.onepiece.ObjectList storageItems = new com.silvershield.onepiece.ObjectList();
  public static com.silvershield.onepiece.ObjectList extraItems = new com.silvershield.onepiece.ObjectList();
  public static short[] hostileIds = new short[5];
  public static short[] pendingHostileIds;
  public static byte[] slotTypes = new byte[4];
  public static byte[] slotValues = new byte[4];
  public static SkillSlot[][] skillSlots;
  public static com.silvershield.onepiece.ObjectTable cooldownTable = new com.silvershield.onepiece.ObjectTable();
  public static PotionSlot[] potionSlots = new PotionSlot[5];
  public static short[] extraIds;
  public static com.silvershield.onepiece.ObjectList miscList = new com.silvershield.onepiece.ObjectList();
  public static com.silvershield.onepiece.ObjectList quests = new com.silvershield.onepiece.ObjectList();
  public static com.silvershield.onepiece.ObjectList emoteQueue = new com.silvershield.onepiece.ObjectList();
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
  public static com.silvershield.onepiece.ObjectList firstPool = new com.silvershield.onepiece.ObjectList();
  public static com.silvershield.onepiece.ObjectList secondPool = new com.silvershield.onepiece.ObjectList();
  public static com.silvershield.onepiece.ObjectList thirdPool = new com.silvershield.onepiece.ObjectList();
  private static boolean ready;
  private static int readyTicks;
  public static boolean forcedMove;
  public static int[][] keyMap = new int[][]{{0, 2, 3, 4, 10, 11, 14}, new int[7]};
  public static String[] chatLines = new String[]{"", "", "", "", "", ""};
  public static boolean autoPotion = true;
  public static boolean autoPickup = true;
  public static boolean extraFlag = false;
  private static int anchorX;
  private static int anchorY;
  private static boolean returningToAnchor = false;
  private static int anchorRadius = 200;
  public static short itemCooldownBonus = 0;
  public static short buffCooldownBonus = 0;
  private static short cooldownReduction = 0;
  private static short reviveTimer = 100;
  private static int[] arrowFrames = new int[]{0, 0, 1, 1, 2, 2, 2, 2, 1, 1};
  public int dirX = 2;
  public int lastDirX = 2;
  private int laneShiftTicks = 0;
  private int patrolReturnTimer = 0;
  public int waitCount = 0;
  public int patrolMode = 0;
  public static boolean turnPending = false;
  public static int patrolPhase = 0;
  public BagItem summonA;
  public BagItem summonB;
  public static boolean maxSummonsReached = false;
  public boolean pathRequested = false;
  private int moveHold = 0;
  private int[] keyHeld = new int[]{-1, -1, -1, -1};
  private int targetIndex = 0;
  private long lastMoveTime = 0L;
  public static int skillCursor = 0;
  private Entity lockedTarget = null;
  private int stuckTicks = 0;
  private static int anchorDistance = 0;
  public static long expGainTimer;
  private static long expStep;

  public Player() {
    this.cG = 52;
    this.cF = 26;
    this.e(7, 7);
    this.cx = com.silvershield.onepiece.TickCanvas.as / 2;
    this.cy = com.silvershield.onepiece.TickCanvas.at / 2;
    this.di = 100;
    this.dk = 100;
    this.dl = 100;
    this.dm = 100;
    this.dp = 0;
    this.cX = 0;
    this.dr = 0;
    // skillSlots is static, so each new db replaces both 5-slot pages.
    skillSlots = new SkillSlot[2][];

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

  public final void render(com.silvershield.onepiece.Painter graphics) {
    if (World.Z == 1) {
      return;
    }
    if (this.dr == 4) {
      if (!this.el) {
        graphics.a(Entity.dH, this.dd + 1, this.de, 3);
        this.c(graphics, this.dd, this.de - this.df);
      } else {
        if (TileMap.w != 4) {
          this.c(graphics, this.cx);
        }
        graphics.a(Art.bC.d_2, 0, this.dA / 5 % Art.bC.c * Art.bC.b, Art.bC.a, Art.bC.b - 2 + this.cB / 10, 0, this.cx - 4, this.cy - this.cA, 36);
      }
    } else {
      this.c(graphics);
    }
    if (!inTown) {
      this.a(graphics, (byte) 0, 0);
    }
    if (Game.n) {
      com.silvershield.onepiece.TextFont.c.a(graphics, new StringBuffer(String.valueOf(this.cx)).append(" - ").append(this.cy).toString(), this.cx, this.cy + 5, 2);
    }
  }

  public static void drawHud(com.silvershield.onepiece.Painter graphics, int posX, int posY) {
    int baseY = posY + 6;
    int bob = Game.z / 6 % Art.bD.c;
    int arrowOffset = 21;
    int arrowFlip = 0;
    if (World.a_3.dt == 2) {
      arrowOffset = -3;
      arrowFlip = 2;
    }

    Art.bD.a(bob, posX, baseY, 0, 33, graphics);
    // The 10-frame table is held 4 ticks per entry, a 40-tick cycle. The arrow is mirrored when
    // j.a_3.dt is 2.
    Art.bE.a(arrowFrames[Game.z / 4 % arrowFrames.length], posX - arrowOffset, baseY + 16, arrowFlip, 36, graphics);
    Label label = Labels.a((short) 999, Labels.l, (short) 9000);
    if (label.a != null) {
      graphics.a(label.a, posX, baseY - 35 + bob, 3);
    }

    for (int i1 = 0; i1 < emoteQueue.a(); i1++) {
      Emote emote = (Emote) emoteQueue.a(i1);
      // Icons are 11x11 cells picked by emote.c and emoteRow, and are spaced 13 pixels apart.
      graphics.a(Art.aJ, emote.c * 11, emoteRow * 11, 11, 11, 0, posX - 26 + i1 * 13 + 6, baseY - 35 + 13 + bob, 3);
    }
  }

  public final void update() {
    if (this.dX != 0) {
      this.w();
    }
    this.x();
    if (this.hasBlockingStatus()) {
      this.cD = 0;
      this.cE = 0;
      if (this.dr == 1) {
        this.dr = 0;
      }
      if (this.dK != null) {
        if (this.dK.d) {
          this.dK = null;
        } else {
          this.dK.b();
        }
      }
      if (this.eq != null) {
        this.eq = null;
      }
      if (this.hasStatus((short) 1)) {
        this.ds = this.du;
      }
    }
    this.N();
    if (this.dr != 2) {
      this.c(true);
    }
    if (TileMap.w == 3) {
      this.pickNextTarget();
    }
    if (this.di <= 0) {
      this.di = 0;
      this.dk = 0;
      if (this.dr != 4) {
        if (this.dL != null) {
          this.dL = null;
        }
        if (this.dK != null) {
          this.dK.d = true;
        }
        if (this.eq != null) {
          this.eq = null;
        }
        setAutoTarget(false);
        Messages.s_2.b();
        this.updateCameraState();
        this.ee += 1L;
        // After 40 ticks in this state the call repeats on every tick until dr becomes 4.
        if (this.ee >= 40L) {
          this.a((Entity) null);
        }
      }
      if (autoRevive != 0) {
        // A revive is requested every 100 ticks while autoRevive is set and di stays at or below
        // 0.
        if (reviveTimer <= 0) {
          Client.a().g((byte) 1);
          reviveTimer = 100;
        } else {
          reviveTimer--;
        }
      }
    }
    if (this.eq != null) {
      // The next step is taken only once ec.d of both offsets from cM/cN is within cH. An index
      // past the end clears the path.
      if (Maths.d(this.cx - this.cM) <= this.cH && Maths.d(this.cy - this.cN) <= this.cH) {
        if (this.bY > this.eq.length - 1) {
          this.bY = 0;
          this.eq = null;
          this.bZ = 0;
          this.ca = 0;
        } else {
          // path steps are packed as (tileX << 8) | tileY
          byte tileX = (byte) (this.eq[this.bY] >> 8);
          byte tileY = (byte) this.eq[this.bY];
          // A path step is turned into the centre of its tile: with s.q 24, tileX 3 gives 84.
          this.cM = tileX * TileMap.q + TileMap.q / 2;
          this.cN = tileY * TileMap.q + TileMap.q / 2;
          this.bY++;
        }
      }
      this.F();
    } else if (!autoWalk) {
      autoWalk = true;
      this.cQ = this.cx;
      this.cR = this.cy;
    }
    int moved;
    // A resend happens after the ew.b value from the last synced point reaches 50 or after more
    // than 15 idle input ticks. Both counters then restart.
    if ((moved = Entity.b(this.cQ, this.cR, this.cx, this.cy)) >= 50 || this.bX > 15) {
      this.cQ = this.cx;
      this.cR = this.cy;
      this.bX = 0;
      if (autoWalk && !this.hasBlockingStatus() && TileMap.w != 3 && this.dX == 0) {
        new StringBuffer("vao \u0111\u00e2y ah times=").append(this.bX).append("  dist=").append(moved).toString();
        Client.a().a((short) this.cx, (short) this.cy);
      }
    }
    if (pendingHostileIds != null) {
      // A replacement list is adopted once at the start of an update and then cleared.
      hostileIds = new short[pendingHostileIds.length];
      for (int i1 = 0; i1 < pendingHostileIds.length; i1++) {
        hostileIds[i1] = pendingHostileIds[i1];
      }
      pendingHostileIds = null;
    }
    if (TileMap.w == 4 && this.eB != null && this.eB.a == this.cj && Game.z % 20 == 0) {
      this.spreadCrowd();
    }
    this.findTarget(false);
    this.updateCameraState();
    if (this.dr != 4 && this.di > 0 && !inTown) {
      if (autoPotion) {
        if (this.canUseSlot((byte) 1)) {
          if (this.summonA != null && this.summonA.s > 0) {
            this.summonA.h();
          } else {
            // findSummon may return null. The lookup is then repeated on the next tick while the
            // threshold still holds.
            this.summonA = findSummon((byte) 1);
          }
        }
        if (this.canUseSlot((byte) 2)) {
          if (this.summonB != null && this.summonB.s > 0) {
            this.summonB.h();
          } else {
            this.summonB = findSummon((byte) 2);
          }
        }
      }
      if (autoMode > 0 && this.dr != 2 && Messages.K) {
        this.autoTarget(autoMode == 2);
        if (autoBuffMode == 1 && AutoBuffs.a_4 != null && Game.z % 5 == 1) {
          this.useSkillOnTarget();
        }
      }
      if (autoPickup) {
        this.updateAutoAttack();
      }
    } else {
      setAutoTarget(false);
    }
    if (forcedMove) {
      this.J();
      if (this.eq != null) {
        this.eq = null;
      }
      if (Maths.d(this.cx - this.cM) < this.cH && Maths.d(this.cy - this.cN) < this.cH) {
        forcedMove = false;
      }
    } else if (this.eq == null && this.dK != null) {
      if (this.dK.d) {
        this.dK = null;
      } else {
        this.dK.a();
      }
    }
    decayThreat();
    // ready becomes true after 61 calls.
    if (!ready && ++readyTicks > 60) {
      ready = true;
      readyTicks = 0;
    }
    if (World.R && this.dr != 2) {
      World.R = false;
    }
    // the shown value approaches the real one in steps of at least 100
    if (expGainTimer > this.ey) {
      Messages.E = 60;
      if (expStep == 0L) {
        // This is a tenth of the gap, but at least 100. A gap of 5000 steps by 500 per tick; a gap
        // of 300 gives 30, raised to 100.
        if ((expStep = (expGainTimer - this.ey) / 10L) < 100L) {
          expStep = 100L;
        }
      } else if ((expGainTimer -= expStep) <= this.ey) {
        expGainTimer = this.ey;
        expStep = 0L;
      }
    } else {
      expGainTimer = this.ey;
      expStep = 0L;
    }
    super.update();
  }

  public final void updateMovement() {
    if (this.eB != null) {
      this.cy += this.cE;
      this.cx += this.cD;

      if (this.patrolReturnTimer > 0) {
        this.patrolReturnTimer--;
      }

      if (this.dirX != this.lastDirX) {
        // 6 ticks at 4 pixels move exactly 24 pixels, the lane spacing used by ao.l - 48 +
        // lastDirX * 24.
        this.laneShiftTicks = 6;
        if (this.dirX > this.lastDirX) {
          this.cE = 4;
        } else {
          this.cE = -4;
        }
        this.lastDirX = this.dirX;
        this.patrolReturnTimer = 50;
      }

      if (turnPending) {
        if (this.laneShiftTicks == 0) {
          this.cy = Voyage.l - 48 + this.lastDirX * 24;
        }
        // dirX stays within 0..3: the edge lanes can only step inward.
        if (this.dirX == 0) {
          this.dirX = 1;
        } else if (this.dirX == 3) {
          this.dirX = 2;
        } else if (Maths.e(2) == 0) {
          ++this.dirX;
        } else {
          --this.dirX;
        }
        turnPending = false;
      }

      if (this.eB != null) {
        this.eB.a(this.cx, this.cy, 0, (byte) this.dt);
      }

      if (this.cE != 0) {
        this.eB.c();
      }

      if (this.laneShiftTicks > 0) {
        --this.laneShiftTicks;
        if (this.laneShiftTicks == 0) {
          this.cE = 0;
          this.cy = Voyage.l - 48 + this.lastDirX * 24;
        }
      }

      if (Game.z % 8 == 0) {
        this.eB.a(this.cx, this.cy, -1, (byte) this.dt, -3);
      }

      if (Maths.e(4) == 0) {
        this.eB.a(this.cx, this.cy, 0, (byte) (this.dt == 0 ? 2 : 0), -3);
      }

      if (Game.z % 6 == 0) {
        this.eB.a(this.cx, this.cy, 2, (byte) this.dt, -3);
      }

      if (this.eB != null) {
        this.eB.a();
      }

      // A lane change is held off for 50 ticks after the previous one and happens only when
      // ec.e(120) returns 0.
      if (this.patrolReturnTimer <= 0 && Maths.e(120) == 0 && this.lastDirX == this.dirX && this.patrolMode == 0) {
        if (this.dirX == 0) {
          this.dirX = 1;
        } else if (this.dirX == 3) {
          this.dirX = 2;
        } else if (Maths.e(2) == 0) {
          ++this.dirX;
        } else {
          --this.dirX;
        }
      }

      if (this.patrolMode == 0 || this.patrolMode == 2) {
        for (int i1 = 0; i1 < Voyage.d.a(); ++i1) {
          Rock obstacle = (Rock) Voyage.d.a(i1);
          // Returning here also skips S() and g() for this tick.
          if (obstacle.j == this.dirX && obstacle.a + obstacle.f > Voyage.m + 80 && obstacle.a + obstacle.f < Voyage.m + 120) {
            turnPending = true;
            return;
          }
        }

        if (patrolPhase == 2) {
          ++this.waitCount;
          // Phase 2 moves on once no obstacles remain or after 100 waits.
          if (Voyage.d.a() == 0 || this.waitCount > 100) {
            patrolPhase = 12;
            Voyage.n = 0;
            World.a_3.cD = 5;
          }
        }

        if (patrolPhase == 12 && this.cx > com.silvershield.onepiece.TickCanvas.as - 50) {
          Voyage.c();
        }
      } else if (this.patrolMode == 1) {
        if (patrolPhase == 0) {
          for (int i1 = 0; i1 < Voyage.d.a(); ++i1) {
            Rock obstacle = (Rock) Voyage.d.a(i1);
            if (obstacle.j == this.dirX && obstacle.a + obstacle.f > Voyage.m + 50 && obstacle.a + obstacle.f < Voyage.m + 65) {
              patrolPhase = 1;
              Voyage.n = 0;
              World.a_3.cD = -3;
              if (this.lastDirX < 2) {
                World.a_3.cE = 1;
                return;
              }
              World.a_3.cE = -1;
              return;
            }
          }
        } else if (patrolPhase == 1 && this.cx < 0) {
          Client.a().c((byte) 1, (byte) 0);
          patrolPhase = 11;
        }
      }
    }

    this.S();
    this.g(this.dB);
  }

  public final void updateIdle() {
    this.cD = 3;
    if (Game.z % 10 == 0 && Maths.e(4) == 0) {
      if (this.cE == 0) {
        this.cE = 1;
      } else {
        this.cE = 0;
      }
    }

    this.cy += this.cE;
    this.cx += this.cD;
    if (this.eB != null) {
      this.eB.a(this.cx, this.cy, 0, (byte) this.dt);
    }
    if (this.cE != 0) {
      this.eB.c();
    }
    if (Game.z % 8 == 0) {
      this.eB.a(this.cx, this.cy, -1, (byte) this.dt, -3);
    }
    if (Maths.e(4) == 0) {
      this.eB.a(this.cx, this.cy, 0, (byte) (this.dt == 0 ? 2 : 0), -3);
    }
    if (Game.z % 6 == 0) {
      this.eB.a(this.cx, this.cy, 2, (byte) this.dt, -3);
    }
    if (this.eB != null) {
      this.eB.a();
    }
    this.S();
    this.g(this.dB);
    // Switching to phase 22 makes this send happen only once.
    if (patrolPhase == 12 && this.cx > com.silvershield.onepiece.TickCanvas.as - 50) {
      Client.a().c((byte) 2, (byte) 0);
      patrolPhase = 22;
    }
  }

  private void useSkillOnTarget() {
    for (int i1 = 0; i1 < AutoBuffs.a_4.length; ++i1) {
      if (AutoBuffs.a_4[i1][1] == 1) {
        SkillTemplate skill = SkillTemplate.b(AutoBuffs.a_4[i1][0]);
        if (skill != null && skill.i <= this.dk && Cooldown.a(skill.t).a() && this.tryCastSkill(skill)) {
          return;
        }
      }
    }
  }

  private boolean canUseSlot(byte slotType) {
    if (slotType == 1) {
      // This is an integer percentage: di 45 of dl 200 gives 22, which triggers when ay.s is 22 or
      // more.
      if (this.di * 100 / this.dl <= PotionSettings.s) {
        return true;
      }
    } else if (slotType == 2) {
      if (this.dk * 100 / this.dm <= PotionSettings.a_4) {
        return true;
      }
    }
    return false;
  }

  private static BagItem findSummon(byte type) {
    BagItem best = null;
    for (int summonIndex = 0; summonIndex < bagItems.a(); ++summonIndex) {
      BagItem summon = (BagItem) bagItems.a(summonIndex);
      if (summon.Q == 4) {
        if (type == summon.J) {
          if (summon.s > 0) {
            if (best == null) {
              best = summon;
            } else if (PotionSettings.t == 0 && summon.O < best.O) {
              best = summon;
            } else if (PotionSettings.t == 1 && summon.O > best.O) {
              best = summon;
            }
          }
        }
      }
    }
    return best;
  }

  private void updateAutoAttack() {
    if (Game.z % 200 == 0) {
      // This is checked every 200 ticks against bagItems. Once set, every 200th tick shows a
      // message and skips the scan for that tick.
      if (maxSummonsReached) {
        Messages.a(Texts.bg, com.silvershield.onepiece.TextFont.k);
        return;
      } else {
        com.silvershield.onepiece.ObjectList items = bagItems;
        int count = items.a();

        if (count >= maxItemCount) {
          maxSummonsReached = true;
        }
      }
    }

    for (int i1 = 0; i1 < World.c.a(); ++i1) {
      Entity entity = (Entity) World.c.a(i1);
      if (entity != null && !entity.ep) {
        boolean shouldAttack = false;

        // dO 5 and 7 are always requested. dO 4 and 3 follow the settings in dc.a_4, and dO 3 is
        // skipped while the bag is full.
        if (entity.dO == 5 || entity.dO == 7) {
          shouldAttack = true;
        } else if (entity.dO == 4 || entity.dO == 3) {
          if (entity.dO == 4) {
            if (entity.dP == 5) {
              shouldAttack = PickupFilter.a_4[2] == 0;
            } else if (PickupFilter.a_4[1] == 3) {
              shouldAttack = false;
            } else if (PickupFilter.a_4[1] == 0) {
              shouldAttack = true;
            } else if (entity.dP == 4 && PickupFilter.a_4[1] == 2) {
              shouldAttack = true;
            } else if (entity.dP == 6 && PickupFilter.a_4[1] == 1) {
              shouldAttack = true;
            }
          } else if (entity.dO == 3 && !maxSummonsReached) {
            if (PickupFilter.a_4[0] == 3) {
              shouldAttack = false;
            } else if (PickupFilter.a_4[0] == 0) {
              shouldAttack = true;
            } else if (entity.dP > PickupFilter.a_4[0]) {
              shouldAttack = true;
            }
          }
        }

        if (shouldAttack && Entity.b(this.cx, this.cy, entity.cx, entity.cy) < attackRange) {
          Client.a().b(entity.cj, entity.dO);
          // Marking ep makes each entity be requested only once.
          entity.ep = true;
        }
      }
    }
  }

  private static void decayThreat() {
    Enumeration keys = cooldownTable.a();

    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      Cooldown cooldown = (Cooldown) cooldownTable.a(key);
      if (cooldown.b_2 > -150) {
        // Both fields move together, so each interval is subtracted once. Decay stops once b_2
        // reaches -150 or below.
        cooldown.b_2 = (int) ((long) cooldown.b_2 - (Game.t - cooldown.a_2));
        cooldown.a_2 = Game.t;
      }
    }
  }

  private void spreadCrowd() {
    this.eB.a(0, 0);

    for (int i1 = 0; i1 < World.c.a(); ++i1) {
      Entity other = (Entity) World.c.a(i1);
      if (other != this && other.eB != null && other.eB.a == other.cj && other.cD == 0 && other.cE == 0) {
        other.eB.a(0, 0);
        if (Maths.a(this.eB, other.eB)) {
          // A still entity whose cU/cV spot is within 48 on both axes is sent back there.
          // Otherwise it gets a new offset.
          if (Maths.d(other.cU - other.cx) < 48 && Maths.d(other.cV - other.cy) < 48) {
            other.cM = other.cU;
            other.cN = other.cV;
            other.cU = other.cx;
            other.cV = other.cy;
          } else {
            int targetX = 0;
            int targetY = 0;

            // After 4 tries the last offset is used even if s.a rejected its tile.
            for (int attempt = 0; attempt < 4; ++attempt) {
              targetX = other.cx + Maths.b(24, 48);
              targetY = other.cy + Maths.b(24, 48);
              int tile = Game.J.a(targetX, targetY);
              if (!TileMap.a(tile)) {
                break;
              }
            }
            other.cM = targetX;
            other.cN = targetY;
            other.cU = other.cx;
            other.cV = other.cy;
          }
        }
      }
    }
  }

  public final void pickNextTarget() {
    if (Game.I.al != Game.I.k || Game.I.am_2 != Game.I.l) {
      Game.I.al = Game.I.k;
      Game.I.am_2 = Game.I.l;
      Game.I.an = null;
    }

    if (Game.z % 125 == 0) {
      Client.a().c((byte) 0);
    }

    // A new route is requested only when ec.e(3) returns 0, dr is not 2, and the tick is a
    // multiple of 75 or no request was made before.
    if (Game.z % 75 != 0 && this.pathRequested || (Maths.e(3)) != 0 || this.dr == 2) {
      if (this.eq == null) {
        setAutoTarget(true);
      }
    } else {
      World.a_3.cM = World.a_3.cx;
      World.a_3.cN = World.a_3.cy;
      if (World.a_3.eq != null) {
        World.a_3.bY = 1;
      }

      // pick a route point different from the current one
      for (int i1 = 0; i1 < 10; ++i1) {
        int next = Maths.e(Entity.ez.length);
        if (next != routeIndex) {
          routeIndex = next;
          break;
        }
      }

      // The route may be up to 200 steps. autoMode is off while it is walked.
      this.eq = Game.J.a(Entity.ez[routeIndex][0], Entity.ez[routeIndex][1], World.a_3.cx / TileMap.q, World.a_3.cy / TileMap.q, 200, this);
      autoMode = 0;
      this.pathRequested = true;
      if (this.eq == null) {
        setAutoTarget(true);
      }
    }
  }

  private static boolean isExcludedTarget(Entity target) {
    if (target == World.a_3) {
      return true;
    }
    // Entities with dr 4 or el are excluded unless dO is 0.
    if ((target.dr == 4 || target.el) && target.dO != 0) {
      return true;
    }
    if (target.em_2) {
      return true;
    }
    if (World.b_3 != null && target == World.b_3) {
      return true;
    }
    if (target.dO == 10) {
      return true;
    }
    return false;
  }

  public static void updateEquipBonus() {
    // This is per mille, read by setMobHealth: 50 + 30 = 80 removes 8%.
    cooldownReduction = (short) (buffCooldownBonus + itemCooldownBonus);
  }

  private void useItemKey(byte keyCode) {
    Client.a().e();
    Game.af.a((byte) 0);
    Game.W.a(Game.I);
    this.resetKeys();
    Game.g();
    // Key 4 sets f 5 only when b_3 holds 6 entries; otherwise f keeps whatever a(b.I) left.
    if (Game.F == Game.W) {
      if (keyCode == 11) {
        Game.W.f = 0;
      } else if (keyCode == 12) {
        Game.W.f = 4;
      } else if (keyCode == 13) {
        Game.W.f = 2;
      } else if (keyCode == 14) {
        Game.W.f = 3;
      } else if (keyCode == 16) {
        Game.W.f = 1;
      } else if (keyCode == 4 && Game.W.b_3.a() == 6) {
        Game.W.f = 5;
      }
      Game.W.f();
      Game.W.c.d();
    }
  }

  public final void handleInput() {
    if (TileMap.w == 3 || this.dX != 0) {
      return;
    }
    if (!inTown) {
      boolean keyHit = false;
      if (this.dr != 4 && this.dr != 2 && this.dr != 3 && autoWalk && this.eq == null && this.di > 0) {
        this.cD = 0;
        this.cE = 0;
        // remember press order so the most recently held direction wins
        for (int i1 = 0; i1 < 4; i1++) {
          if (Game.c(i1)) {
            // An already held key keeps its order number. Each new press takes a higher one, so no
            // two keys tie.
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
        if (direction >= 0) {
          switch (direction) {
            case 0: {
              this.dr = 1;
              this.ds = 0;
              // Horizontal moves also set facing ds: 0 for one side, 2 for the other.
              this.cD = -this.cH;
              this.cE = 0;
              break;
            }
            case 1: {
              this.dr = 1;
              if (TileMap.w == 4) {
                this.cE = -this.cI;
              } else {
                this.cE = -this.cH;
              }
              this.cD = 0;
              break;
            }
            case 2: {
              this.dr = 1;
              this.ds = 2;
              this.cD = this.cH;
              this.cE = 0;
              break;
            }
            case 3: {
              this.dr = 1;
              if (TileMap.w == 4) {
                this.cE = this.cI;
              } else {
                this.cE = this.cH;
              }
              this.cD = 0;
              break;
            }
          }
        } else {
          // The counter resets only when nothing is held, which keeps it small.
          this.moveHold = 0;
        }
        if (this.cD == 0 && this.cE == 0) {
          this.bX++;
        } else {
          keyHit = true;
          this.bX = 0;
          setAutoTarget(false);
        }
      }
      if (keyHit) {
        this.dK = null;
      }
      if (Game.e(6)) {
        if (World.b_3 != null) {
          Game.f(6);
          if (!Game.J.a()) {
            World.h.a(2);
          }
        }
      }
      if (Game.e(8)) {
        Game.f(8);
        Game.I.A.b();
      }
    }
    // The else-if chain fires at most one skill slot per tick.
    if (Game.e(1)) {
      this.useSkillSlot(0);
    } else if (Game.e(3)) {
      this.useSkillSlot(1);
    } else if (Game.e(5)) {
      this.useSkillSlot(2);
    } else if (Game.e(7)) {
      this.useSkillSlot(3);
    } else if (Game.e(9)) {
      this.useSkillSlot(4);
    }
    if (Game.e(10)) {
      Game.f(10);
      Game.I.w.b();
    }
    if (Game.d[40] || Game.o && Game.d[12]) {
      Game.b(40);
      Game.b(12);
      Game.I.m_2.b();
    }
    if (Game.d[41] || Game.o && Game.d[13]) {
      Game.b(41);
      Game.b(13);
      Game.I.i_2.b();
    }
    if (Game.e(4)) {
      Game.f(4);
      if (Game.o) {
        Messages.e();
      } else {
        this.useItemKey((byte) 4);
      }
    }
    if (Game.l()) {
      if (Game.e(11)) {
        Game.f(11);
        this.useItemKey((byte) 11);
      } else if (Game.e(12)) {
        Game.f(12);
        this.useItemKey((byte) 12);
      } else if (Game.e(13)) {
        Game.f(13);
        this.useItemKey((byte) 13);
      } else if (Game.e(14)) {
        Game.f(14);
        this.useItemKey((byte) 14);
      } else if (Game.e(16)) {
        Game.f(16);
        this.useItemKey((byte) 16);
      } else if (Game.e(15)) {
        Game.f(15);
        Game.I.y.b();
      }
    }
  }

  public final void findTarget(boolean clear) {
    if (World.b_3 != null) {
      boolean exclude = false;

      if (World.b_3.dO == 1) {
        boolean isDead = World.b_3.dr == 4 || World.b_3.el;
        if (isDead) {
          exclude = true;
        }
      }

      // The target is kept out to attackRange + 60 (200 by default) but chosen only within
      // attackRange. The gap keeps a target at the edge from flickering in and out.
      boolean tooFar = Entity.b(World.b_3.cx, World.b_3.cy, this.cx, this.cy) > (attackRange + 60);
      if (tooFar) {
        exclude = true;
      }

      if (exclude) {
        World.b_3 = null;
        Game.I.an = null;
        if (Messages.q) {
          Messages.q = false;
        }
      }
    }

    if (this.dr == 2 || this.dr == 4) {
      return;
    }

    if (World.b_3 == null) {
      int size = World.c.a();
      // With an empty list this becomes -1, but the loop below never runs, so the modulo by size
      // is never evaluated.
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
        Entity candidate = (Entity) World.c.a(idx);
        int dist = Entity.b(candidate.cx, candidate.cy, this.cx, this.cy);

        if (dist <= attackRange) {
          byte type = candidate.dO;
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

          // Priority ranks dO 2 highest (3), then dO 3 and 4 (2), then 1 (1), then 0 (0). Any
          // other dO gets -1 and can only win while nothing better is found.
          if (priority >= bestPriority) {
            boolean exclude = isExcludedTarget(candidate);
            if (!exclude) {
              if (candidate.dO != 2 || !clear) {
                // A higher priority wins at any range; within the same priority the lower dist
                // wins.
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
        World.b_3 = bestTarget;
        if (!Game.o) {
          Game.I.an = World.b_3.y();
        }
      }
    }
  }

  public final void retargetNearby() {
    setAutoTarget(false);
    if (this.dr == 2) {
      return;
    }

    int size = World.c.a();
    int startIdx = -1;

    if (World.b_3 != null) {
      for (int i = 0; i < size; i++) {
        Entity candidate = (Entity) World.c.a(i);
        if (candidate == World.b_3) {
          startIdx = i;
          break;
        }
      }
    }

    // With dQ 0, candidates with dO 0 are preferred first, starting at the current selection
    // itself. With no current selection, startIdx becomes size, so the loop at the end covers the
    // whole list.
    if (this.dQ == 0) {
      if (startIdx >= 0) {
        for (int i = startIdx; i < size; i++) {
          Entity candidate = (Entity) World.c.a(i);
          if (candidate.dO == 0 && !isExcludedTarget(candidate)) {
            int dist = Entity.b(candidate.cx, candidate.cy, this.cx, this.cy);
            if (dist < attackRange) {
              World.b_3 = candidate;
              if (!Game.o) {
                Game.I.an = World.b_3.y();
              }
              return;
            }
          }
        }
      } else {
        startIdx = size;
      }
    }

    if (startIdx >= 0) {
      for (int i = startIdx; i < size; i++) {
        Entity candidate = (Entity) World.c.a(i);
        if (!isExcludedTarget(candidate) && (this.dQ != 0 || candidate.dO != 0)) {
          int dist = Entity.b(candidate.cx, candidate.cy, this.cx, this.cy);
          if (dist < attackRange) {
            World.b_3 = candidate;
            if (!Game.o) {
              Game.I.an = World.b_3.y();
            }
            return;
          }
        }
      }
    } else {
      startIdx = size;
    }

    // This wraps around and scans the entries before the current selection, so every entry is
    // considered once.
    for (int i = 0; i < startIdx; i++) {
      Entity candidate = (Entity) World.c.a(i);
      if (!isExcludedTarget(candidate) && (this.dQ != 0 || candidate.dO != 0)) {
        int dist = Entity.b(candidate.cx, candidate.cy, this.cx, this.cy);
        if (dist < attackRange) {
          World.b_3 = candidate;
          if (!Game.o) {
            Game.I.an = World.b_3.y();
          }
          return;
        }
      }
    }
  }

  public final void useSkillSlot(int slot) {
    Game.g();
    if (inTown) {
      Emote emote;
      emote = new Emote();
      emote.c = slot;
      emoteQueue.a(emote);
      // The queue is capped at 4 by dropping the oldest entry, matching the four icons drawHud
      // lays out.
      if (emoteQueue.a() > 4) {
        emoteQueue.b(0);
      }
      Client.a().e((byte) slot);
    } else {
      if (this.dr == 2 || this.dr == 4) return;
      if (this.di <= 0) return;

      SkillSlot entry = skillSlots[skillPage][slot];
      // An item in the slot takes precedence over its skill.
      if (entry.a != null) {
        entry.a.h();
        return;
      }
      if (entry.b != null && entry.b.o && !Game.J.a()) {
        SkillTemplate skill = SkillTemplate.b(skillSlots[skillPage][slot].b.d);
        boolean selfCast;
        if (skill.a_3 == 2) {
          if (skill.b_2 == 1 || skill.b_2 == 2) {
            selfCast = true;
          } else if (skill.b_2 == 3) {
            // b_2 3 is self-cast only when the current selection can be attacked; otherwise the
            // slot goes to j.b_3.
            selfCast = this.canAttackTarget(World.b_3);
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

      if (World.b_3 != null) {
        World.b_3.b(slot);
      }
    }
  }

  public final void autoUseSkill() {
    if (this.dr != 4 && this.di > 0) {
      for (int i1 = 0; i1 < skillSlots[0].length; ++i1) {
        // slot 2 is tried first, then slots 0 and 1, then the rest
        int slot = (i1 == 0 ? 2 : (i1 <= 2 ? i1 - 1 : i1));
        SkillSlot entry = skillSlots[skillPage][slot];

        if (entry.b != null) {
          SkillTemplate skill = SkillTemplate.b(entry.b.d);
          Cooldown cooldown = Cooldown.a(skill.t);

          if (cooldown.a() && this.dk >= skill.i) {
            this.useSlot(slot);
            return;
          }
        }
      }
    }
  }

  private boolean tryCastSkill(SkillTemplate skill) {
    if (skill == null) {
      return false;
    }
    // Auto mode is switched on even when the cast below fails.
    setAutoTarget(true);
    Cooldown cooldown = Cooldown.a(skill.t);
    if (!cooldown.a()) {
      return false;
    }
    if ((TileMap.w == 4 && skill.a_3 == 1) || (TileMap.w != 4 && skill.a_3 == 4)) {
      Messages.a(Texts.cV, com.silvershield.onepiece.TextFont.k);
    }
    if (this.dk < skill.i) {
      Messages.a(Texts.bf, com.silvershield.onepiece.TextFont.k);
      return false;
    }
    boolean blocked = false;
    // This cast check blocks on statuses 1 and 5, unlike hasBlockingStatus, which checks 1 and 8.
    for (int i1 = 0; i1 < this.eu.a(); ++i1) {
      Effect effect = (Status) this.eu.a(i1);
      if (effect.a_2 == 1 || effect.a_2 == 5) {
        blocked = true;
        break;
      }
    }
    if (blocked) {
      return false;
    }
    new com.silvershield.onepiece.ObjectList();
    com.silvershield.onepiece.ObjectList targets = new com.silvershield.onepiece.ObjectList();
    if (skill.a_3 == 2) {
      if (skill.b_2 == 1 || skill.b_2 == 2 || skill.b_2 == 2) {
        targets.a(new Hit(this.cj, this.dO));
      }
      if (World.b_3 != null && ((skill.b_2 == 2 && World.b_3.dO == 0) || skill.b_2 == 3)) {
        targets.a(new Hit(World.b_3.cj, World.b_3.dO));
      }
    } else if (World.b_3 != null) {
      targets.a(new Hit(World.b_3.cj, World.b_3.dO));
      byte targetType = World.b_3.dO;
      // The total, counting the primary target, is capped at skill.g. Extra targets must share its
      // dO, pass canAttackTarget and have an ew.b value of 120 or less from it.
      for (int i = 0; i < World.c.a() && targets.a() < skill.g; ++i) {
        Entity other = (Entity) World.c.a(i);
        if (other.dO == targetType && other != World.b_3 && this.canAttackTarget(other) && Entity.b(World.b_3.cx, World.b_3.cy, other.cx, other.cy) <= 120) {
          targets.a(new Hit(other.cj, targetType));
        }
      }
    }
    if (TileMap.w == 3) {
      for (int i = 0; i < targets.a(); ++i) {
        Hit hit;
        hit = (Hit) targets.a(i);
        Entity entity;
        entity = Entity.a((int) hit.a, hit.b);
        if (entity != null) {
          // With dl 500 and di 300 this presets 50 and 250.
          hit.a(entity.dl / 10, entity.di - entity.dl / 10);
        }
      }
    }
    Skill castEffect;
    if (skill == null) {
      castEffect = null;
    } else {
      castEffect = new Skill(skill.o, skill.d);
      if (skill.a_3 == 2) {
        castEffect.a((byte) 1, (short) 46, (short) 0);
      }
      castEffect.q = skill.h;
      castEffect.h = skill.l;
      castEffect.b_2 = skill.t;
      castEffect.r = skill.i;
      castEffect.g = skill.c;
    }
    // true is returned only when at least one target was collected.
    if (castEffect != null && targets.a() != 0) {
      if (skill.a_3 == 1 || skill.a_3 == 4) {
        this.lockedTarget = World.b_3;
      }
      this.dK = new Cast(this, targets, castEffect);
      this.dK.a();
      if (this.hasStatus((short) 8)) {
        this.dK.d = true;
      }
      return true;
    }
    return false;
  }

  public final void useSlot(int skillIdx) {
    SkillSlot entry = skillSlots[skillPage][skillIdx];

    if (entry.b == null) {
      return;
    }

    this.tryCastSkill(SkillTemplate.b(entry.b.d));
  }

  private void updateCameraState() {
    if (World.Z == 0) {
      if (Game.F == Game.I) {
        if (TileMap.w == 3) {
          if (Game.I.al != Game.I.k || Game.I.am_2 != Game.I.l) {
            Game.I.al = Game.I.k;
            Game.I.am_2 = Game.I.l;
            Game.I.an = null;
            return;
          }
        } else if (this.dr == 4) {
          if (TileMap.w == 1) {
            if (!Game.o) {
              if (Game.I.al != Game.I.D) {
                Game.I.al = Game.I.D;
                return;
              }
            } else if (Game.I.an != Game.I.D) {
              Game.I.an = Game.I.D;
              Game.I.D = Art.a(Game.I.D, 0);
              return;
            }
          } else if (!Game.o) {
            if (Game.I.al != Game.I.j) {
              Game.I.al = Game.I.j;
              return;
            }
          } else if (Game.I.an != Game.I.j) {
            Game.I.an = Game.I.j;
            Game.I.j = Art.a(Game.I.j, 0);
            return;
          }
        } else if (!Game.o) {
          if (Game.I.al != Game.I.m_2) {
            Game.I.al = Game.I.m_2;
          }
          if (Game.I.am_2 != Game.I.i_2) {
            Game.I.am_2 = Game.I.i_2;
            return;
          }
        } else if (Game.I.an == Game.I.j || Game.I.an == Game.I.D) {
          Game.I.an = null;
          return;
        }
      }
    } else if (World.Z == 1) {
      if (Game.I.al != Game.I.F) {
        Game.I.al = Game.I.F;
      }
      if (Game.I.am_2 != Game.I.G) {
        Game.I.am_2 = Game.I.G;
      }
      if (Game.I.an != null) {
        Game.I.an = null;
      }
    }
  }

  public final boolean canAttackTarget(Entity target) {
    if (target == null || target.G() || target.dr == 4) {
      return false;
    }
    if (Game.J.a()) {
      return false;
    }
    // These checks come before the dR and dQ rules, so dO 1 is always attackable and dO 2 never,
    // whatever the teams.
    if (target.dO == 1) {
      return true;
    }
    if (target.dO == 2) {
      return false;
    }
    if (this.dR != -1) {
      if (target.dR == this.dR && target.cl == this.cj) {
        return false;
      }
      if ((this.dR == 0 || this.dR == 1) && target.dR == 2) {
        return true;
      }
      if (this.dR == 2 && target.dR != -1) {
        return true;
      }
    }
    if (target.dn < 0) {
      return false;
    }
    if (this.dQ == 0) {
      return true;
    }
    if (target.dQ == 0) {
      return true;
    }
    if (target.dQ == 1) {
      return true;
    }
    // The else branch accepts any target with dQ >= 0 when this.dQ is 2 or 3. dQ 1 accepts only
    // ids in hostileIds; dQ 4 and up needs a different non-negative dQ and dU other than 2.
    if (this.dQ != 3 && this.dQ != 2 || target.dQ < 0) {
      if (this.dQ >= 4 && target.dQ >= 0 && target.dQ != this.dQ && target.dU != 2) {
        return true;
      }
      if (this.dQ == 1) {
        for (int i1 = 0; i1 < hostileIds.length; ++i1) {
          if (target.cj == hostileIds[i1]) {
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

  public final void applyAttackResult(Skill skill, com.silvershield.onepiece.ObjectList result) {
    if (World.ae == 2) {
      WaitMark.a(false);
    }
    if (result != null) {
      for (int i1 = 0; i1 < result.a(); ++i1) {
        Hit hit = (Hit) result.a(i1);
        // Processing stops at the first hit with b other than 1, so such hits must follow all b ==
        // 1 hits in the list.
        if (hit.b != 1) break;
        if (hit.d <= 0) {
          try {
            Monster monster = (Monster) Entity.a(hit.a, (byte) 1);
            if (monster != null) {
              // count the kill toward the first matching quest requirement
              boolean found = false;
              Quest bestQuest = null;
              for (int i2 = 0; i2 < quests.a() && !found; ++i2) {
                Quest quest = (Quest) quests.a(i2);

                // Among quests with b_3 1, a later quest with equal or lower a_3 replaces the
                // earlier pick. A quest with a_3 1 ends the search at once.
                if (quest.b_3 == 1 && (bestQuest == null || bestQuest.a_3 >= quest.a_3)) {
                  for (int i3 = 0; i3 < quest.l.a(); ++i3) {
                    Requirement requirement = (Requirement) quest.l.a(i3);
                    if (requirement.a == 1 && requirement.b == monster.b_4 && requirement.d < requirement.c) {
                      bestQuest = quest;
                      if (quest.a_3 == 1) {
                        found = true;
                      }
                      break;
                    }
                  }
                }
              }

              if (bestQuest != null) {
                for (int i3 = 0; i3 < bestQuest.l.a(); ++i3) {
                  Requirement requirement = (Requirement) bestQuest.l.a(i3);
                  if (requirement.a == 1 && requirement.b == monster.b_4 && requirement.d < requirement.c) {
                    // Exactly one kill is credited, to the first unmet matching requirement.
                    requirement.d++;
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
    while (i1 < World.d.a()) {
      Effect pending = (Effect) World.d.a(i1);

      if (pending.b_2 != 0 || pending.x) {
        ++i1;
      } else if (pending.w) {
        ++i1;
      } else if (pending.a_2 != skill.a) {
        ++i1;
      } else if (pending.m != -1) {
        ++i1;
      } else if (pending.D == null) {
        ++i1;
      } else if (pending.D != World.a_3) {
        ++i1;
      } else {
        // Only the first pending entry matching skill.a with D == j.a_3 takes the result. Setting
        // x excludes it from later matches.
        pending.a(result);
        pending.F = false;
        pending.x = true;
        unmatched = false;
        break;
      }
    }
    Hits.a(result, this, unmatched);
  }

  public static void setSkillSlot(int slot, Skill skill, BagItem slotType) {
    if (skill != null) {
      skillSlots[skillPage][slot].a(skill, skill.c);
    } else if (slotType != null) {
      skillSlots[skillPage][slot].a(slotType);
    }
    if (TileMap.w != 4) {
      SkillBar.d();
    }
  }

  public static void setMobHealth(int mobIdx, int hp, boolean ignoreHpOverride) {
    Cooldown cooldown = Cooldown.a(mobIdx);
    if (!ignoreHpOverride) {
      if (World.a_3.hasStatus((short) 8)) {
        // The status 8 bonus is half again: 4000 becomes 6000. cooldownReduction is per mille, so
        // 100 then removes 600, leaving 5400. The result never falls below 1000.
        hp += hp / 2;
      }
      hp -= hp * cooldownReduction / 1000;
    }
    if (hp < 1000) {
      hp = 1000;
    }
    // decayThreat later subtracts the b.t time elapsed since a_2 from b_2.
    cooldown.a_2 = Game.t;
    cooldown.b_2 = hp;
    cooldown.c = hp;
  }

  public final void reduceHealth(int amount) {
    this.dk -= amount;
  }

  public static boolean isLevelBlocked(byte level) {
    // true when level is 0 or equals j.a_3.dN.
    if (World.a_3.dN != level && level != 0) {
      return false;
    }
    return true;
  }

  private void autoTarget(boolean hideSkill) {
    // Runs on every 5th tick only, more than 1000 b.t units after the last cast, and only with no
    // dK action running.
    if (Game.z % 5 != 0 || Game.t - this.lastMoveTime <= 1000L || this.dK != null) {
      return;
    }

    if (returningToAnchor) {
      if (Entity.b(this.cx, this.cy, anchorX, anchorY) <= (TileMap.q << 1)) {
        returningToAnchor = false;
      }
      if (this.eq == null && this.dr == 0) {
        World.a_3.cM = World.a_3.cx;
        World.a_3.cN = World.a_3.cy;
        this.eq = Game.J.a(anchorX / TileMap.q, anchorY / TileMap.q, this.cx / TileMap.q, this.cy / TileMap.q, 40, this);
        // A route longer than 40 steps is dropped, and the walk back is tried again on a later
        // call.
        if (this.eq != null && this.eq.length > 40) {
          this.eq = null;
        }
      }
    } else if (this.lockedTarget == null || World.b_3 == null || this.lockedTarget != World.b_3) {
      // This is the leash around the anchor set by setAutoTarget, with anchorRadius 200. Up to 200
      // the fight continues. From 200 to 300 it returns unless the target has dY set and di at or
      // below dl - dl/20 (950 of 1000). From 300 to 400 it stays only if di is at or below dl/10
      // (100 of 1000). Past 400 it always returns.
      if ((anchorDistance = Entity.b(this.cx, this.cy, anchorX, anchorY)) <= anchorRadius + 200) {
        if (anchorDistance > anchorRadius + 100 && (World.b_3 == null || World.b_3.di > World.b_3.dl / 10 || World.b_3.dY == 0)) {
          returningToAnchor = true;
        } else if (anchorDistance > anchorRadius && (World.b_3 == null || World.b_3.di > World.b_3.dl - World.b_3.dl / 20 || World.b_3.dY == 0)) {
          returningToAnchor = true;
        }
      } else {
        returningToAnchor = true;
      }
    }

    if (returningToAnchor) {
      // stuckTicks counts only calls that pass the throttle. After 200 of them the return is
      // abandoned, so an unreachable anchor cannot stall auto mode forever.
      this.stuckTicks++;
      if (this.stuckTicks > 200) {
        returningToAnchor = false;
      }
      return;
    }
    this.stuckTicks = 0;

    Entity target = World.b_3;
    if (target != null && target.dO == 0
        && (this.lockedTarget == null || this.lockedTarget.dO == 0)) {
      if (!this.canAttackTarget(target)) {
        autoMode = 0;
        return;
      }
    } else {
      if (target == null || target.G() || target.dO != 1 || target.el || target.di <= 0) {
        Entity nearest = null;
        // The search reaches half again the attack range, 210 with the default 140. Entities with
        // dO 10, dr 4 or ep set are never chosen.
        int bestDist = attackRange * 3 / 2;
        for (int i = 0; i < World.c.a(); i++) {
          Entity candidate = (Entity) World.c.a(i);
          if (candidate == null) continue;
          if (candidate.dr == 4 || candidate.ep) continue;
          if (candidate.dO == 10) continue;
          if (candidate.dO != 1) continue;
          int dist = Entity.b(this.cx, this.cy, candidate.cx, candidate.cy);
          if (dist < bestDist) {
            bestDist = dist;
            nearest = candidate;
          }
        }
        if (nearest != null) {
          World.b_3 = nearest;
          this.idleTicks = 0;
        } else {
          this.idleTicks++;
        }
        if (World.b_3 != null) {
          if (World.b_3.dO != 1) {
            return;
          }
          World.a((short) 24, 0, World.b_3.cx, World.b_3.cy, World.b_3.cj, World.b_3.dO, (byte) 0, null);
          Messages.q = true;
        }
      }

      target = World.b_3;
      if (target == null || target.dO != 1) {
        return;
      }
    }

    int slots = skillSlots[0].length;
    for (int i = 0; i < slots; i++) {
      int idx = (i + skillCursor) % slots;
      // With hideSkill only the slot at skillCursor is tried, and the cursor is then pinned to 2.
      // Otherwise the slots rotate from the cursor and the cursor moves past the slot used.
      if (hideSkill) {
        idx = skillCursor % slots;
        skillCursor = 2;
      }
      SkillSlot slot = skillSlots[skillPage][idx];
      SkillTemplate skill;
      // Skills with a_3 == 2 are skipped here; only slots off cooldown with skill.i within dk
      // qualify.
      if (slot.b != null && Cooldown.a(slot.b.b_2).a() && (skill = SkillTemplate.b(slot.b.d)) != null && skill.a_3 != 2
          && skill.i <= this.dk) {
        World.b_3.b(idx);
        this.lastMoveTime = Game.t;
        if (!hideSkill) {
          skillCursor = idx + 1;
        }
        return;
      }
      if (hideSkill) {
        return;
      }
    }
  }

  public static void setAutoTarget(boolean hideSkill) {
    if (hideSkill) {
      if (autoMode != autoModeSetting) {
        // The anchor is captured only when the mode actually changes, so repeated calls do not
        // drag it along with the player.
        autoMode = autoModeSetting;
        anchorX = World.a_3.cx;
        anchorY = World.a_3.cy;
      }
    } else if (autoMode > 0) {
      autoMode = 0;
    }
  }

  private boolean hasStatus(short statusId) {
    for (int i1 = 0; i1 < this.eu.a(); ++i1) {
      Status effect = (Status) this.eu.a(i1);

      if (effect.a_2 == statusId) {
        return true;
      }
    }

    return false;
  }

  private boolean hasBlockingStatus() {
    for (int i1 = 0; i1 < this.eu.a(); ++i1) {
      Effect effect = (Status) this.eu.a(i1);
      if (effect.a_2 == 1 || effect.a_2 == 8) {
        return true;
      }
    }

    return false;
  }

  public final void moveToSpawnX() {
    this.cM = this.cx;
    this.cN = this.cy;
    int targetX;
    int targetY;
    if (this.dX == 1) {
      targetX = this.cZ - 24;
      targetY = this.da_2 + 24;
      // The left offset is tried first, then the right. Paths over 20 steps count as failures, and
      // the last fallback places the entity directly at the left offset.
      this.eq = Game.J.a(targetX / TileMap.q, targetY / TileMap.q, this.cx / TileMap.q, this.cy / TileMap.q, 20, this);
      if (this.eq == null || this.eq.length > 20) {
        targetX = this.cZ + 24;
        targetY = this.da_2 + 24;
        this.eq = Game.J.a(targetX / TileMap.q, targetY / TileMap.q, this.cx / TileMap.q, this.cy / TileMap.q, 20, this);
      }
      if (this.eq == null || this.eq.length > 20) {
        this.eq = null;
        this.cx = this.cZ - 24;
        this.cy = this.da_2 + 24;
      }
    } else if (this.dX == 3) {
      targetX = this.cZ - 24;
      targetY = this.da_2 - 48;
      this.eq = Game.J.a(targetX / TileMap.q, targetY / TileMap.q, this.cx / TileMap.q, this.cy / TileMap.q, 20, this);
      if (this.eq == null || this.eq.length > 20) {
        targetX = this.cZ + 24;
        targetY = this.da_2 - 48;
        this.eq = Game.J.a(targetX / TileMap.q, targetY / TileMap.q, this.cx / TileMap.q, this.cy / TileMap.q, 20, this);
      }
      if (this.eq == null || this.eq.length > 20) {
        this.eq = null;
        this.cx = this.cZ - 24;
        this.cy = this.da_2 - 48;
      }
    }
  }

  public final void moveToSpawn() {
    this.cM = this.cx;
    this.cN = this.cy;
    int spawnX = this.cZ;
    int spawnY = this.da_2;
    this.eq = Game.J.a(spawnX / TileMap.q, spawnY / TileMap.q, this.cx / TileMap.q, this.cy / TileMap.q, 20, this);
    // Path following starts from index 1, so element 0 of the path is skipped.
    World.a_3.bY = 1;
    if (this.eq == null || this.eq.length > 20) {
      this.eq = null;
      this.cx = this.cZ;
      this.cy = this.da_2;
    }
  }

  public final void toggleMenu() {
    if (Panel.d_2) {
      Game.K.b(Game.K.a_3, Game.K.b_3);
    } else {
      Game.K.a(Game.K.a_3, Game.K.b_3);
    }
    this.eC = 0;
  }

  public final void moveTo(int targetX, int targetY) {
    this.cM = this.cx;
    this.cN = this.cy;
    this.eq = Game.J.a(targetX / TileMap.q, targetY / TileMap.q, this.cx / TileMap.q, this.cy / TileMap.q, 30, this);
    World.a_3.bY = 1;
  }

  public static void summonAll(byte kind) {
    for (int i1 = 0; i1 < bagItems.a(); ++i1) {
      BagItem item = (BagItem) bagItems.a(i1);
      if (item.Q == 7) {
        Client.a().a((byte) 1, item.o, item.Q, item.s);
      }
    }
  }

  public static void summonAllSecondary(byte kind) {
    for (int i1 = 0; i1 < storageItems.a(); ++i1) {
      BagItem item = (BagItem) storageItems.a(i1);
      if (item.Q == 7) {
        Client.a().a((byte) 2, item.o, item.Q, item.s);
      }
    }
  }

  public final void resetKeys() {
    this.keyHeld = new int[]{-1, -1, -1, -1};
    super.resetKeys();
  }

  public final void updateFrame() {
    // An out-of-range frame wraps to 0; in town frame 0 is forced.
    if (this.dA > this.eD.length - 1) {
      this.dA = 0;
    }
    if (inTown) {
      this.dA = 0;
    }
    this.cL = this.eD[this.dA];
  }

  public final void updateBuffTimer() {
    int elapsed;
    // Advancing dD by 1000, not setting it to b.t, keeps the remainder. After a long gap one unit
    // is caught up per call.
    if (this.dC > 0 && (elapsed = (int) (Game.t - this.dD)) > 1000) {
      --this.dC;
      this.dD += 1000L;
    }
  }

  public final void spawnDrop(byte effectType, short effectId, short effectValue) {
    if (this.dK != null) {
      this.dK.b();
    }

    com.silvershield.onepiece.ObjectList targets = new com.silvershield.onepiece.ObjectList();
    Hit self;
    self = new Hit(this.cj, this.dO);
    self.a(0, this.di);
    targets.a(self);
    Skill effect;
    effect = new Skill((short) -1, effectId);
    effect.a(effectType, effectId, effectValue);
    this.a(effect, targets);
  }
}
