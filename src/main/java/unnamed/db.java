package unnamed;

import java.util.Enumeration;

public final class db extends em {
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
  public static com.silvershield.onepiece.g bagItems = new com.silvershield.onepiece.g();
  public static com.silvershield.onepiece.g storageItems = new com.silvershield.onepiece.g();
  public static com.silvershield.onepiece.g extraItems = new com.silvershield.onepiece.g();
  public static short[] hostileIds = new short[5];
  public static short[] pendingHostileIds;
  public static byte[] slotTypes = new byte[4];
  public static byte[] slotValues = new byte[4];
  public static am[][] skillSlots;
  public static com.silvershield.onepiece.b cooldownTable = new com.silvershield.onepiece.b();
  public static c[] potionSlots = new c[5];
  public static short[] extraIds;
  public static com.silvershield.onepiece.g miscList = new com.silvershield.onepiece.g();
  public static com.silvershield.onepiece.g quests = new com.silvershield.onepiece.g();
  public static com.silvershield.onepiece.g emoteQueue = new com.silvershield.onepiece.g();
  public static byte emoteRow = 0;
  public static byte stateByte = 0;
  public static byte byteLimit = 10;
  public static String statusText = "";
  public static boolean pendingFlag = false;
  public static boolean busyFlag = false;
  public static short shortCounter = 0;
  public static short shortSelection = -1;
  public static d currentQuest = null;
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
  public static com.silvershield.onepiece.g firstPool = new com.silvershield.onepiece.g();
  public static com.silvershield.onepiece.g secondPool = new com.silvershield.onepiece.g();
  public static com.silvershield.onepiece.g thirdPool = new com.silvershield.onepiece.g();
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
  public av summonA;
  public av summonB;
  public static boolean maxSummonsReached = false;
  public boolean pathRequested = false;
  private int moveHold = 0;
  private int[] keyHeld = new int[]{-1, -1, -1, -1};
  private int targetIndex = 0;
  private long lastMoveTime = 0L;
  public static int skillCursor = 0;
  private ew lockedTarget = null;
  private int stuckTicks = 0;
  private static int anchorDistance = 0;
  public static long expGainTimer;
  private static long expStep;

  public db() {
    this.cG = 52;
    this.cF = 26;
    this.e(7, 7);
    this.cx = com.silvershield.onepiece.i.as / 2;
    this.cy = com.silvershield.onepiece.i.at / 2;
    this.di = 100;
    this.dk = 100;
    this.dl = 100;
    this.dm = 100;
    this.dp = 0;
    this.cX = 0;
    this.dr = 0;
    // skillSlots is static, so each new db replaces both 5-slot pages.
    skillSlots = new am[2][];

    for (int i1 = 0; i1 < skillSlots.length; i1++) {
      skillSlots[i1] = new am[5];
      for (int i2 = 0; i2 < skillSlots[i1].length; i2++) {
        skillSlots[i1][i2] = new am();
      }
    }

    this.cp = new short[]{4, 5, 6, 7};
    this.cq_2 = new int[2];
    this.dq = 0;
  }

  public final void render(com.silvershield.onepiece.j graphics) {
    if (j.Z == 1) {
      return;
    }
    if (this.dr == 4) {
      if (!this.el) {
        graphics.a(ew.dH, this.dd + 1, this.de, 3);
        this.c(graphics, this.dd, this.de - this.df);
      } else {
        if (s.w != 4) {
          this.c(graphics, this.cx);
        }
        graphics.a(cs.bC.d_2, 0, this.dA / 5 % cs.bC.c * cs.bC.b, cs.bC.a, cs.bC.b - 2 + this.cB / 10, 0, this.cx - 4, this.cy - this.cA, 36);
      }
    } else {
      this.c(graphics);
    }
    if (!inTown) {
      this.a(graphics, (byte) 0, 0);
    }
    if (b.n) {
      com.silvershield.onepiece.a.c.a(graphics, new StringBuffer(String.valueOf(this.cx)).append(" - ").append(this.cy).toString(), this.cx, this.cy + 5, 2);
    }
  }

  public static void drawHud(com.silvershield.onepiece.j graphics, int posX, int posY) {
    int baseY = posY + 6;
    int bob = b.z / 6 % cs.bD.c;
    int arrowOffset = 21;
    int arrowFlip = 0;
    if (j.a_3.dt == 2) {
      arrowOffset = -3;
      arrowFlip = 2;
    }

    cs.bD.a(bob, posX, baseY, 0, 33, graphics);
    // The 10-frame table is held 4 ticks per entry, a 40-tick cycle. The arrow is mirrored when
    // j.a_3.dt is 2.
    cs.bE.a(arrowFrames[b.z / 4 % arrowFrames.length], posX - arrowOffset, baseY + 16, arrowFlip, 36, graphics);
    cx label = by.a((short) 999, by.l, (short) 9000);
    if (label.a != null) {
      graphics.a(label.a, posX, baseY - 35 + bob, 3);
    }

    for (int i1 = 0; i1 < emoteQueue.a(); i1++) {
      ck emote = (ck) emoteQueue.a(i1);
      // Icons are 11x11 cells picked by emote.c and emoteRow, and are spaced 13 pixels apart.
      graphics.a(cs.aJ, emote.c * 11, emoteRow * 11, 11, 11, 0, posX - 26 + i1 * 13 + 6, baseY - 35 + 13 + bob, 3);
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
    if (s.w == 3) {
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
        bb.s_2.b();
        this.updateCameraState();
        this.ee += 1L;
        // After 40 ticks in this state the call repeats on every tick until dr becomes 4.
        if (this.ee >= 40L) {
          this.a((ew) null);
        }
      }
      if (autoRevive != 0) {
        // A revive is requested every 100 ticks while autoRevive is set and di stays at or below
        // 0.
        if (reviveTimer <= 0) {
          bi.a().g((byte) 1);
          reviveTimer = 100;
        } else {
          reviveTimer--;
        }
      }
    }
    if (this.eq != null) {
      // The next step is taken only once ec.d of both offsets from cM/cN is within cH. An index
      // past the end clears the path.
      if (ec.d(this.cx - this.cM) <= this.cH && ec.d(this.cy - this.cN) <= this.cH) {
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
          this.cM = tileX * s.q + s.q / 2;
          this.cN = tileY * s.q + s.q / 2;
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
    if ((moved = ew.b(this.cQ, this.cR, this.cx, this.cy)) >= 50 || this.bX > 15) {
      this.cQ = this.cx;
      this.cR = this.cy;
      this.bX = 0;
      if (autoWalk && !this.hasBlockingStatus() && s.w != 3 && this.dX == 0) {
        new StringBuffer("vao \u0111\u00e2y ah times=").append(this.bX).append("  dist=").append(moved).toString();
        bi.a().a((short) this.cx, (short) this.cy);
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
    if (s.w == 4 && this.eB != null && this.eB.a == this.cj && b.z % 20 == 0) {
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
      if (autoMode > 0 && this.dr != 2 && bb.K) {
        this.autoTarget(autoMode == 2);
        if (autoBuffMode == 1 && bs.a_4 != null && b.z % 5 == 1) {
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
      if (ec.d(this.cx - this.cM) < this.cH && ec.d(this.cy - this.cN) < this.cH) {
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
    if (j.R && this.dr != 2) {
      j.R = false;
    }
    // the shown value approaches the real one in steps of at least 100
    if (expGainTimer > this.ey) {
      bb.E = 60;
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
          this.cy = ao.l - 48 + this.lastDirX * 24;
        }
        // dirX stays within 0..3: the edge lanes can only step inward.
        if (this.dirX == 0) {
          this.dirX = 1;
        } else if (this.dirX == 3) {
          this.dirX = 2;
        } else if (ec.e(2) == 0) {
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
          this.cy = ao.l - 48 + this.lastDirX * 24;
        }
      }

      if (b.z % 8 == 0) {
        this.eB.a(this.cx, this.cy, -1, (byte) this.dt, -3);
      }

      if (ec.e(4) == 0) {
        this.eB.a(this.cx, this.cy, 0, (byte) (this.dt == 0 ? 2 : 0), -3);
      }

      if (b.z % 6 == 0) {
        this.eB.a(this.cx, this.cy, 2, (byte) this.dt, -3);
      }

      if (this.eB != null) {
        this.eB.a();
      }

      // A lane change is held off for 50 ticks after the previous one and happens only when
      // ec.e(120) returns 0.
      if (this.patrolReturnTimer <= 0 && ec.e(120) == 0 && this.lastDirX == this.dirX && this.patrolMode == 0) {
        if (this.dirX == 0) {
          this.dirX = 1;
        } else if (this.dirX == 3) {
          this.dirX = 2;
        } else if (ec.e(2) == 0) {
          ++this.dirX;
        } else {
          --this.dirX;
        }
      }

      if (this.patrolMode == 0 || this.patrolMode == 2) {
        for (int i1 = 0; i1 < ao.d.a(); ++i1) {
          ak obstacle = (ak) ao.d.a(i1);
          // Returning here also skips S() and g() for this tick.
          if (obstacle.j == this.dirX && obstacle.a + obstacle.f > ao.m + 80 && obstacle.a + obstacle.f < ao.m + 120) {
            turnPending = true;
            return;
          }
        }

        if (patrolPhase == 2) {
          ++this.waitCount;
          // Phase 2 moves on once no obstacles remain or after 100 waits.
          if (ao.d.a() == 0 || this.waitCount > 100) {
            patrolPhase = 12;
            ao.n = 0;
            j.a_3.cD = 5;
          }
        }

        if (patrolPhase == 12 && this.cx > com.silvershield.onepiece.i.as - 50) {
          ao.c();
        }
      } else if (this.patrolMode == 1) {
        if (patrolPhase == 0) {
          for (int i1 = 0; i1 < ao.d.a(); ++i1) {
            ak obstacle = (ak) ao.d.a(i1);
            if (obstacle.j == this.dirX && obstacle.a + obstacle.f > ao.m + 50 && obstacle.a + obstacle.f < ao.m + 65) {
              patrolPhase = 1;
              ao.n = 0;
              j.a_3.cD = -3;
              if (this.lastDirX < 2) {
                j.a_3.cE = 1;
                return;
              }
              j.a_3.cE = -1;
              return;
            }
          }
        } else if (patrolPhase == 1 && this.cx < 0) {
          bi.a().c((byte) 1, (byte) 0);
          patrolPhase = 11;
        }
      }
    }

    this.S();
    this.g(this.dB);
  }

  public final void updateIdle() {
    this.cD = 3;
    if (b.z % 10 == 0 && ec.e(4) == 0) {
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
    if (b.z % 8 == 0) {
      this.eB.a(this.cx, this.cy, -1, (byte) this.dt, -3);
    }
    if (ec.e(4) == 0) {
      this.eB.a(this.cx, this.cy, 0, (byte) (this.dt == 0 ? 2 : 0), -3);
    }
    if (b.z % 6 == 0) {
      this.eB.a(this.cx, this.cy, 2, (byte) this.dt, -3);
    }
    if (this.eB != null) {
      this.eB.a();
    }
    this.S();
    this.g(this.dB);
    // Switching to phase 22 makes this send happen only once.
    if (patrolPhase == 12 && this.cx > com.silvershield.onepiece.i.as - 50) {
      bi.a().c((byte) 2, (byte) 0);
      patrolPhase = 22;
    }
  }

  private void useSkillOnTarget() {
    for (int i1 = 0; i1 < bs.a_4.length; ++i1) {
      if (bs.a_4[i1][1] == 1) {
        ar skill = ar.b(bs.a_4[i1][0]);
        if (skill != null && skill.i <= this.dk && bm.a(skill.t).a() && this.tryCastSkill(skill)) {
          return;
        }
      }
    }
  }

  private boolean canUseSlot(byte slotType) {
    if (slotType == 1) {
      // This is an integer percentage: di 45 of dl 200 gives 22, which triggers when ay.s is 22 or
      // more.
      if (this.di * 100 / this.dl <= ay.s) {
        return true;
      }
    } else if (slotType == 2) {
      if (this.dk * 100 / this.dm <= ay.a_4) {
        return true;
      }
    }
    return false;
  }

  private static av findSummon(byte type) {
    av best = null;
    for (int summonIndex = 0; summonIndex < bagItems.a(); ++summonIndex) {
      av summon = (av) bagItems.a(summonIndex);
      if (summon.Q == 4) {
        if (type == summon.J) {
          if (summon.s > 0) {
            if (best == null) {
              best = summon;
            } else if (ay.t == 0 && summon.O < best.O) {
              best = summon;
            } else if (ay.t == 1 && summon.O > best.O) {
              best = summon;
            }
          }
        }
      }
    }
    return best;
  }

  private void updateAutoAttack() {
    if (b.z % 200 == 0) {
      // This is checked every 200 ticks against bagItems. Once set, every 200th tick shows a
      // message and skips the scan for that tick.
      if (maxSummonsReached) {
        bb.a(cw.bg, com.silvershield.onepiece.a.k);
        return;
      } else {
        com.silvershield.onepiece.g items = bagItems;
        int count = items.a();

        if (count >= maxItemCount) {
          maxSummonsReached = true;
        }
      }
    }

    for (int i1 = 0; i1 < j.c.a(); ++i1) {
      ew entity = (ew) j.c.a(i1);
      if (entity != null && !entity.ep) {
        boolean shouldAttack = false;

        // dO 5 and 7 are always requested. dO 4 and 3 follow the settings in dc.a_4, and dO 3 is
        // skipped while the bag is full.
        if (entity.dO == 5 || entity.dO == 7) {
          shouldAttack = true;
        } else if (entity.dO == 4 || entity.dO == 3) {
          if (entity.dO == 4) {
            if (entity.dP == 5) {
              shouldAttack = dc.a_4[2] == 0;
            } else if (dc.a_4[1] == 3) {
              shouldAttack = false;
            } else if (dc.a_4[1] == 0) {
              shouldAttack = true;
            } else if (entity.dP == 4 && dc.a_4[1] == 2) {
              shouldAttack = true;
            } else if (entity.dP == 6 && dc.a_4[1] == 1) {
              shouldAttack = true;
            }
          } else if (entity.dO == 3 && !maxSummonsReached) {
            if (dc.a_4[0] == 3) {
              shouldAttack = false;
            } else if (dc.a_4[0] == 0) {
              shouldAttack = true;
            } else if (entity.dP > dc.a_4[0]) {
              shouldAttack = true;
            }
          }
        }

        if (shouldAttack && ew.b(this.cx, this.cy, entity.cx, entity.cy) < attackRange) {
          bi.a().b(entity.cj, entity.dO);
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
      bm cooldown = (bm) cooldownTable.a(key);
      if (cooldown.b_2 > -150) {
        // Both fields move together, so each interval is subtracted once. Decay stops once b_2
        // reaches -150 or below.
        cooldown.b_2 = (int) ((long) cooldown.b_2 - (b.t - cooldown.a_2));
        cooldown.a_2 = b.t;
      }
    }
  }

  private void spreadCrowd() {
    this.eB.a(0, 0);

    for (int i1 = 0; i1 < j.c.a(); ++i1) {
      ew other = (ew) j.c.a(i1);
      if (other != this && other.eB != null && other.eB.a == other.cj && other.cD == 0 && other.cE == 0) {
        other.eB.a(0, 0);
        if (ec.a(this.eB, other.eB)) {
          // A still entity whose cU/cV spot is within 48 on both axes is sent back there.
          // Otherwise it gets a new offset.
          if (ec.d(other.cU - other.cx) < 48 && ec.d(other.cV - other.cy) < 48) {
            other.cM = other.cU;
            other.cN = other.cV;
            other.cU = other.cx;
            other.cV = other.cy;
          } else {
            int targetX = 0;
            int targetY = 0;

            // After 4 tries the last offset is used even if s.a rejected its tile.
            for (int attempt = 0; attempt < 4; ++attempt) {
              targetX = other.cx + ec.b(24, 48);
              targetY = other.cy + ec.b(24, 48);
              int tile = b.J.a(targetX, targetY);
              if (!s.a(tile)) {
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
    if (b.I.al != b.I.k || b.I.am_2 != b.I.l) {
      b.I.al = b.I.k;
      b.I.am_2 = b.I.l;
      b.I.an = null;
    }

    if (b.z % 125 == 0) {
      bi.a().c((byte) 0);
    }

    // A new route is requested only when ec.e(3) returns 0, dr is not 2, and the tick is a
    // multiple of 75 or no request was made before.
    if (b.z % 75 != 0 && this.pathRequested || (ec.e(3)) != 0 || this.dr == 2) {
      if (this.eq == null) {
        setAutoTarget(true);
      }
    } else {
      j.a_3.cM = j.a_3.cx;
      j.a_3.cN = j.a_3.cy;
      if (j.a_3.eq != null) {
        j.a_3.bY = 1;
      }

      // pick a route point different from the current one
      for (int i1 = 0; i1 < 10; ++i1) {
        int next = ec.e(ew.ez.length);
        if (next != routeIndex) {
          routeIndex = next;
          break;
        }
      }

      // The route may be up to 200 steps. autoMode is off while it is walked.
      this.eq = b.J.a(ew.ez[routeIndex][0], ew.ez[routeIndex][1], j.a_3.cx / s.q, j.a_3.cy / s.q, 200, this);
      autoMode = 0;
      this.pathRequested = true;
      if (this.eq == null) {
        setAutoTarget(true);
      }
    }
  }

  private static boolean isExcludedTarget(ew target) {
    if (target == j.a_3) {
      return true;
    }
    // Entities with dr 4 or el are excluded unless dO is 0.
    if ((target.dr == 4 || target.el) && target.dO != 0) {
      return true;
    }
    if (target.em_2) {
      return true;
    }
    if (j.b_3 != null && target == j.b_3) {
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
    bi.a().e();
    b.af.a((byte) 0);
    b.W.a(b.I);
    this.resetKeys();
    b.g();
    // Key 4 sets f 5 only when b_3 holds 6 entries; otherwise f keeps whatever a(b.I) left.
    if (b.F == b.W) {
      if (keyCode == 11) {
        b.W.f = 0;
      } else if (keyCode == 12) {
        b.W.f = 4;
      } else if (keyCode == 13) {
        b.W.f = 2;
      } else if (keyCode == 14) {
        b.W.f = 3;
      } else if (keyCode == 16) {
        b.W.f = 1;
      } else if (keyCode == 4 && b.W.b_3.a() == 6) {
        b.W.f = 5;
      }
      b.W.f();
      b.W.c.d();
    }
  }

  public final void handleInput() {
    if (s.w == 3 || this.dX != 0) {
      return;
    }
    if (!inTown) {
      boolean keyHit = false;
      if (this.dr != 4 && this.dr != 2 && this.dr != 3 && autoWalk && this.eq == null && this.di > 0) {
        this.cD = 0;
        this.cE = 0;
        // remember press order so the most recently held direction wins
        for (int i1 = 0; i1 < 4; i1++) {
          if (b.c(i1)) {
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
              if (s.w == 4) {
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
              if (s.w == 4) {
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
      if (b.e(6)) {
        if (j.b_3 != null) {
          b.f(6);
          if (!b.J.a()) {
            j.h.a(2);
          }
        }
      }
      if (b.e(8)) {
        b.f(8);
        b.I.A.b();
      }
    }
    // The else-if chain fires at most one skill slot per tick.
    if (b.e(1)) {
      this.useSkillSlot(0);
    } else if (b.e(3)) {
      this.useSkillSlot(1);
    } else if (b.e(5)) {
      this.useSkillSlot(2);
    } else if (b.e(7)) {
      this.useSkillSlot(3);
    } else if (b.e(9)) {
      this.useSkillSlot(4);
    }
    if (b.e(10)) {
      b.f(10);
      b.I.w.b();
    }
    if (b.d[40] || b.o && b.d[12]) {
      b.b(40);
      b.b(12);
      b.I.m_2.b();
    }
    if (b.d[41] || b.o && b.d[13]) {
      b.b(41);
      b.b(13);
      b.I.i_2.b();
    }
    if (b.e(4)) {
      b.f(4);
      if (b.o) {
        bb.e();
      } else {
        this.useItemKey((byte) 4);
      }
    }
    if (b.l()) {
      if (b.e(11)) {
        b.f(11);
        this.useItemKey((byte) 11);
      } else if (b.e(12)) {
        b.f(12);
        this.useItemKey((byte) 12);
      } else if (b.e(13)) {
        b.f(13);
        this.useItemKey((byte) 13);
      } else if (b.e(14)) {
        b.f(14);
        this.useItemKey((byte) 14);
      } else if (b.e(16)) {
        b.f(16);
        this.useItemKey((byte) 16);
      } else if (b.e(15)) {
        b.f(15);
        b.I.y.b();
      }
    }
  }

  public final void findTarget(boolean clear) {
    if (j.b_3 != null) {
      boolean exclude = false;

      if (j.b_3.dO == 1) {
        boolean isDead = j.b_3.dr == 4 || j.b_3.el;
        if (isDead) {
          exclude = true;
        }
      }

      // The target is kept out to attackRange + 60 (200 by default) but chosen only within
      // attackRange. The gap keeps a target at the edge from flickering in and out.
      boolean tooFar = ew.b(j.b_3.cx, j.b_3.cy, this.cx, this.cy) > (attackRange + 60);
      if (tooFar) {
        exclude = true;
      }

      if (exclude) {
        j.b_3 = null;
        b.I.an = null;
        if (bb.q) {
          bb.q = false;
        }
      }
    }

    if (this.dr == 2 || this.dr == 4) {
      return;
    }

    if (j.b_3 == null) {
      int size = j.c.a();
      // With an empty list this becomes -1, but the loop below never runs, so the modulo by size
      // is never evaluated.
      if (this.targetIndex > size - 1) {
        this.targetIndex = size - 1;
      }

      int bestDist = 1000;
      int bestPriority = -1;
      ew bestTarget = null;

      for (int i = 0; i < size; i++) {
        // The scan starts at the last winner's list index, so among equal candidates the earlier
        // one in that rotation wins.
        int idx = (i + this.targetIndex) % size;
        ew candidate = (ew) j.c.a(idx);
        int dist = ew.b(candidate.cx, candidate.cy, this.cx, this.cy);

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
        j.b_3 = bestTarget;
        if (!b.o) {
          b.I.an = j.b_3.y();
        }
      }
    }
  }

  public final void retargetNearby() {
    setAutoTarget(false);
    if (this.dr == 2) {
      return;
    }

    int size = j.c.a();
    int startIdx = -1;

    if (j.b_3 != null) {
      for (int i = 0; i < size; i++) {
        ew candidate = (ew) j.c.a(i);
        if (candidate == j.b_3) {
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
          ew candidate = (ew) j.c.a(i);
          if (candidate.dO == 0 && !isExcludedTarget(candidate)) {
            int dist = ew.b(candidate.cx, candidate.cy, this.cx, this.cy);
            if (dist < attackRange) {
              j.b_3 = candidate;
              if (!b.o) {
                b.I.an = j.b_3.y();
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
        ew candidate = (ew) j.c.a(i);
        if (!isExcludedTarget(candidate) && (this.dQ != 0 || candidate.dO != 0)) {
          int dist = ew.b(candidate.cx, candidate.cy, this.cx, this.cy);
          if (dist < attackRange) {
            j.b_3 = candidate;
            if (!b.o) {
              b.I.an = j.b_3.y();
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
      ew candidate = (ew) j.c.a(i);
      if (!isExcludedTarget(candidate) && (this.dQ != 0 || candidate.dO != 0)) {
        int dist = ew.b(candidate.cx, candidate.cy, this.cx, this.cy);
        if (dist < attackRange) {
          j.b_3 = candidate;
          if (!b.o) {
            b.I.an = j.b_3.y();
          }
          return;
        }
      }
    }
  }

  public final void useSkillSlot(int slot) {
    b.g();
    if (inTown) {
      ck emote;
      emote = new ck();
      emote.c = slot;
      emoteQueue.a(emote);
      // The queue is capped at 4 by dropping the oldest entry, matching the four icons drawHud
      // lays out.
      if (emoteQueue.a() > 4) {
        emoteQueue.b(0);
      }
      bi.a().e((byte) slot);
    } else {
      if (this.dr == 2 || this.dr == 4) return;
      if (this.di <= 0) return;

      am entry = skillSlots[skillPage][slot];
      // An item in the slot takes precedence over its skill.
      if (entry.a != null) {
        entry.a.h();
        return;
      }
      if (entry.b != null && entry.b.o && !b.J.a()) {
        ar skill = ar.b(skillSlots[skillPage][slot].b.d);
        boolean selfCast;
        if (skill.a_3 == 2) {
          if (skill.b_2 == 1 || skill.b_2 == 2) {
            selfCast = true;
          } else if (skill.b_2 == 3) {
            // b_2 3 is self-cast only when the current selection can be attacked; otherwise the
            // slot goes to j.b_3.
            selfCast = this.canAttackTarget(j.b_3);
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

      if (j.b_3 != null) {
        j.b_3.b(slot);
      }
    }
  }

  public final void autoUseSkill() {
    if (this.dr != 4 && this.di > 0) {
      for (int i1 = 0; i1 < skillSlots[0].length; ++i1) {
        // slot 2 is tried first, then slots 0 and 1, then the rest
        int slot = (i1 == 0 ? 2 : (i1 <= 2 ? i1 - 1 : i1));
        am entry = skillSlots[skillPage][slot];

        if (entry.b != null) {
          ar skill = ar.b(entry.b.d);
          bm cooldown = bm.a(skill.t);

          if (cooldown.a() && this.dk >= skill.i) {
            this.useSlot(slot);
            return;
          }
        }
      }
    }
  }

  private boolean tryCastSkill(ar skill) {
    if (skill == null) {
      return false;
    }
    // Auto mode is switched on even when the cast below fails.
    setAutoTarget(true);
    bm cooldown = bm.a(skill.t);
    if (!cooldown.a()) {
      return false;
    }
    if ((s.w == 4 && skill.a_3 == 1) || (s.w != 4 && skill.a_3 == 4)) {
      bb.a(cw.cV, com.silvershield.onepiece.a.k);
    }
    if (this.dk < skill.i) {
      bb.a(cw.bf, com.silvershield.onepiece.a.k);
      return false;
    }
    boolean blocked = false;
    // This cast check blocks on statuses 1 and 5, unlike hasBlockingStatus, which checks 1 and 8.
    for (int i1 = 0; i1 < this.eu.a(); ++i1) {
      l effect = (y) this.eu.a(i1);
      if (effect.a_2 == 1 || effect.a_2 == 5) {
        blocked = true;
        break;
      }
    }
    if (blocked) {
      return false;
    }
    new com.silvershield.onepiece.g();
    com.silvershield.onepiece.g targets = new com.silvershield.onepiece.g();
    if (skill.a_3 == 2) {
      if (skill.b_2 == 1 || skill.b_2 == 2 || skill.b_2 == 2) {
        targets.a(new bx(this.cj, this.dO));
      }
      if (j.b_3 != null && ((skill.b_2 == 2 && j.b_3.dO == 0) || skill.b_2 == 3)) {
        targets.a(new bx(j.b_3.cj, j.b_3.dO));
      }
    } else if (j.b_3 != null) {
      targets.a(new bx(j.b_3.cj, j.b_3.dO));
      byte targetType = j.b_3.dO;
      // The total, counting the primary target, is capped at skill.g. Extra targets must share its
      // dO, pass canAttackTarget and have an ew.b value of 120 or less from it.
      for (int i = 0; i < j.c.a() && targets.a() < skill.g; ++i) {
        ew other = (ew) j.c.a(i);
        if (other.dO == targetType && other != j.b_3 && this.canAttackTarget(other) && ew.b(j.b_3.cx, j.b_3.cy, other.cx, other.cy) <= 120) {
          targets.a(new bx(other.cj, targetType));
        }
      }
    }
    if (s.w == 3) {
      for (int i = 0; i < targets.a(); ++i) {
        bx hit;
        hit = (bx) targets.a(i);
        ew entity;
        entity = ew.a((int) hit.a, hit.b);
        if (entity != null) {
          // With dl 500 and di 300 this presets 50 and 250.
          hit.a(entity.dl / 10, entity.di - entity.dl / 10);
        }
      }
    }
    ef castEffect;
    if (skill == null) {
      castEffect = null;
    } else {
      castEffect = new ef(skill.o, skill.d);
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
        this.lockedTarget = j.b_3;
      }
      this.dK = new af(this, targets, castEffect);
      this.dK.a();
      if (this.hasStatus((short) 8)) {
        this.dK.d = true;
      }
      return true;
    }
    return false;
  }

  public final void useSlot(int skillIdx) {
    am entry = skillSlots[skillPage][skillIdx];

    if (entry.b == null) {
      return;
    }

    this.tryCastSkill(ar.b(entry.b.d));
  }

  private void updateCameraState() {
    if (j.Z == 0) {
      if (b.F == b.I) {
        if (s.w == 3) {
          if (b.I.al != b.I.k || b.I.am_2 != b.I.l) {
            b.I.al = b.I.k;
            b.I.am_2 = b.I.l;
            b.I.an = null;
            return;
          }
        } else if (this.dr == 4) {
          if (s.w == 1) {
            if (!b.o) {
              if (b.I.al != b.I.D) {
                b.I.al = b.I.D;
                return;
              }
            } else if (b.I.an != b.I.D) {
              b.I.an = b.I.D;
              b.I.D = cs.a(b.I.D, 0);
              return;
            }
          } else if (!b.o) {
            if (b.I.al != b.I.j) {
              b.I.al = b.I.j;
              return;
            }
          } else if (b.I.an != b.I.j) {
            b.I.an = b.I.j;
            b.I.j = cs.a(b.I.j, 0);
            return;
          }
        } else if (!b.o) {
          if (b.I.al != b.I.m_2) {
            b.I.al = b.I.m_2;
          }
          if (b.I.am_2 != b.I.i_2) {
            b.I.am_2 = b.I.i_2;
            return;
          }
        } else if (b.I.an == b.I.j || b.I.an == b.I.D) {
          b.I.an = null;
          return;
        }
      }
    } else if (j.Z == 1) {
      if (b.I.al != b.I.F) {
        b.I.al = b.I.F;
      }
      if (b.I.am_2 != b.I.G) {
        b.I.am_2 = b.I.G;
      }
      if (b.I.an != null) {
        b.I.an = null;
      }
    }
  }

  public final boolean canAttackTarget(ew target) {
    if (target == null || target.G() || target.dr == 4) {
      return false;
    }
    if (b.J.a()) {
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

  public final void applyAttackResult(ef skill, com.silvershield.onepiece.g result) {
    if (j.ae == 2) {
      x.a(false);
    }
    if (result != null) {
      for (int i1 = 0; i1 < result.a(); ++i1) {
        bx hit = (bx) result.a(i1);
        // Processing stops at the first hit with b other than 1, so such hits must follow all b ==
        // 1 hits in the list.
        if (hit.b != 1) break;
        if (hit.d <= 0) {
          try {
            bu monster = (bu) ew.a(hit.a, (byte) 1);
            if (monster != null) {
              // count the kill toward the first matching quest requirement
              boolean found = false;
              d bestQuest = null;
              for (int i2 = 0; i2 < quests.a() && !found; ++i2) {
                d quest = (d) quests.a(i2);

                // Among quests with b_3 1, a later quest with equal or lower a_3 replaces the
                // earlier pick. A quest with a_3 1 ends the search at once.
                if (quest.b_3 == 1 && (bestQuest == null || bestQuest.a_3 >= quest.a_3)) {
                  for (int i3 = 0; i3 < quest.l.a(); ++i3) {
                    cl requirement = (cl) quest.l.a(i3);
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
                  cl requirement = (cl) bestQuest.l.a(i3);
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
    while (i1 < j.d.a()) {
      l pending = (l) j.d.a(i1);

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
      } else if (pending.D != j.a_3) {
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
    ac.a(result, this, unmatched);
  }

  public static void setSkillSlot(int slot, ef skill, av slotType) {
    if (skill != null) {
      skillSlots[skillPage][slot].a(skill, skill.c);
    } else if (slotType != null) {
      skillSlots[skillPage][slot].a(slotType);
    }
    if (s.w != 4) {
      da.d();
    }
  }

  public static void setMobHealth(int mobIdx, int hp, boolean ignoreHpOverride) {
    bm cooldown = bm.a(mobIdx);
    if (!ignoreHpOverride) {
      if (j.a_3.hasStatus((short) 8)) {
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
    cooldown.a_2 = b.t;
    cooldown.b_2 = hp;
    cooldown.c = hp;
  }

  public final void reduceHealth(int amount) {
    this.dk -= amount;
  }

  public static boolean isLevelBlocked(byte level) {
    // true when level is 0 or equals j.a_3.dN.
    if (j.a_3.dN != level && level != 0) {
      return false;
    }
    return true;
  }

  private void autoTarget(boolean hideSkill) {
    // Runs on every 5th tick only, more than 1000 b.t units after the last cast, and only with no
    // dK action running.
    if (b.z % 5 != 0 || b.t - this.lastMoveTime <= 1000L || this.dK != null) {
      return;
    }

    if (returningToAnchor) {
      if (ew.b(this.cx, this.cy, anchorX, anchorY) <= (s.q << 1)) {
        returningToAnchor = false;
      }
      if (this.eq == null && this.dr == 0) {
        j.a_3.cM = j.a_3.cx;
        j.a_3.cN = j.a_3.cy;
        this.eq = b.J.a(anchorX / s.q, anchorY / s.q, this.cx / s.q, this.cy / s.q, 40, this);
        // A route longer than 40 steps is dropped, and the walk back is tried again on a later
        // call.
        if (this.eq != null && this.eq.length > 40) {
          this.eq = null;
        }
      }
    } else if (this.lockedTarget == null || j.b_3 == null || this.lockedTarget != j.b_3) {
      // This is the leash around the anchor set by setAutoTarget, with anchorRadius 200. Up to 200
      // the fight continues. From 200 to 300 it returns unless the target has dY set and di at or
      // below dl - dl/20 (950 of 1000). From 300 to 400 it stays only if di is at or below dl/10
      // (100 of 1000). Past 400 it always returns.
      if ((anchorDistance = ew.b(this.cx, this.cy, anchorX, anchorY)) <= anchorRadius + 200) {
        if (anchorDistance > anchorRadius + 100 && (j.b_3 == null || j.b_3.di > j.b_3.dl / 10 || j.b_3.dY == 0)) {
          returningToAnchor = true;
        } else if (anchorDistance > anchorRadius && (j.b_3 == null || j.b_3.di > j.b_3.dl - j.b_3.dl / 20 || j.b_3.dY == 0)) {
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

    ew target = j.b_3;
    if (target != null && target.dO == 0
        && (this.lockedTarget == null || this.lockedTarget.dO == 0)) {
      if (!this.canAttackTarget(target)) {
        autoMode = 0;
        return;
      }
    } else {
      if (target == null || target.G() || target.dO != 1 || target.el || target.di <= 0) {
        ew nearest = null;
        // The search reaches half again the attack range, 210 with the default 140. Entities with
        // dO 10, dr 4 or ep set are never chosen.
        int bestDist = attackRange * 3 / 2;
        for (int i = 0; i < j.c.a(); i++) {
          ew candidate = (ew) j.c.a(i);
          if (candidate == null) continue;
          if (candidate.dr == 4 || candidate.ep) continue;
          if (candidate.dO == 10) continue;
          if (candidate.dO != 1) continue;
          int dist = ew.b(this.cx, this.cy, candidate.cx, candidate.cy);
          if (dist < bestDist) {
            bestDist = dist;
            nearest = candidate;
          }
        }
        if (nearest != null) {
          j.b_3 = nearest;
          this.idleTicks = 0;
        } else {
          this.idleTicks++;
        }
        if (j.b_3 != null) {
          if (j.b_3.dO != 1) {
            return;
          }
          j.a((short) 24, 0, j.b_3.cx, j.b_3.cy, j.b_3.cj, j.b_3.dO, (byte) 0, null);
          bb.q = true;
        }
      }

      target = j.b_3;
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
      am slot = skillSlots[skillPage][idx];
      ar skill;
      // Skills with a_3 == 2 are skipped here; only slots off cooldown with skill.i within dk
      // qualify.
      if (slot.b != null && bm.a(slot.b.b_2).a() && (skill = ar.b(slot.b.d)) != null && skill.a_3 != 2
          && skill.i <= this.dk) {
        j.b_3.b(idx);
        this.lastMoveTime = b.t;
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
        anchorX = j.a_3.cx;
        anchorY = j.a_3.cy;
      }
    } else if (autoMode > 0) {
      autoMode = 0;
    }
  }

  private boolean hasStatus(short statusId) {
    for (int i1 = 0; i1 < this.eu.a(); ++i1) {
      y effect = (y) this.eu.a(i1);

      if (effect.a_2 == statusId) {
        return true;
      }
    }

    return false;
  }

  private boolean hasBlockingStatus() {
    for (int i1 = 0; i1 < this.eu.a(); ++i1) {
      l effect = (y) this.eu.a(i1);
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
      this.eq = b.J.a(targetX / s.q, targetY / s.q, this.cx / s.q, this.cy / s.q, 20, this);
      if (this.eq == null || this.eq.length > 20) {
        targetX = this.cZ + 24;
        targetY = this.da_2 + 24;
        this.eq = b.J.a(targetX / s.q, targetY / s.q, this.cx / s.q, this.cy / s.q, 20, this);
      }
      if (this.eq == null || this.eq.length > 20) {
        this.eq = null;
        this.cx = this.cZ - 24;
        this.cy = this.da_2 + 24;
      }
    } else if (this.dX == 3) {
      targetX = this.cZ - 24;
      targetY = this.da_2 - 48;
      this.eq = b.J.a(targetX / s.q, targetY / s.q, this.cx / s.q, this.cy / s.q, 20, this);
      if (this.eq == null || this.eq.length > 20) {
        targetX = this.cZ + 24;
        targetY = this.da_2 - 48;
        this.eq = b.J.a(targetX / s.q, targetY / s.q, this.cx / s.q, this.cy / s.q, 20, this);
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
    this.eq = b.J.a(spawnX / s.q, spawnY / s.q, this.cx / s.q, this.cy / s.q, 20, this);
    // Path following starts from index 1, so element 0 of the path is skipped.
    j.a_3.bY = 1;
    if (this.eq == null || this.eq.length > 20) {
      this.eq = null;
      this.cx = this.cZ;
      this.cy = this.da_2;
    }
  }

  public final void toggleMenu() {
    if (cb.d_2) {
      b.K.b(b.K.a_3, b.K.b_3);
    } else {
      b.K.a(b.K.a_3, b.K.b_3);
    }
    this.eC = 0;
  }

  public final void moveTo(int targetX, int targetY) {
    this.cM = this.cx;
    this.cN = this.cy;
    this.eq = b.J.a(targetX / s.q, targetY / s.q, this.cx / s.q, this.cy / s.q, 30, this);
    j.a_3.bY = 1;
  }

  public static void summonAll(byte kind) {
    for (int i1 = 0; i1 < bagItems.a(); ++i1) {
      av item = (av) bagItems.a(i1);
      if (item.Q == 7) {
        bi.a().a((byte) 1, item.o, item.Q, item.s);
      }
    }
  }

  public static void summonAllSecondary(byte kind) {
    for (int i1 = 0; i1 < storageItems.a(); ++i1) {
      av item = (av) storageItems.a(i1);
      if (item.Q == 7) {
        bi.a().a((byte) 2, item.o, item.Q, item.s);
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
    if (this.dC > 0 && (elapsed = (int) (b.t - this.dD)) > 1000) {
      --this.dC;
      this.dD += 1000L;
    }
  }

  public final void spawnDrop(byte effectType, short effectId, short effectValue) {
    if (this.dK != null) {
      this.dK.b();
    }

    com.silvershield.onepiece.g targets = new com.silvershield.onepiece.g();
    bx self;
    self = new bx(this.cj, this.dO);
    self.a(0, this.di);
    targets.a(self);
    ef effect;
    effect = new ef((short) -1, effectId);
    effect.a(effectType, effectId, effectValue);
    this.a(effect, targets);
  }
}
