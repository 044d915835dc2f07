package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Loads the default world (plus lines that override it) and reads what the client sent. */
abstract class World {
  ByteArrayOutputStream out;
  db p;

  void load(String extra) throws Exception {
    InputStream in = World.class.getResourceAsStream("/world.txt");
    String text = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next() + "\n" + extra.replace(';', '\n');
    db.autoMode = 0;
    db.forcedMove = false;
    db.pendingHostileIds = null;
    db.hostileIds = new short[5];
    db.cooldownTable = new com.silvershield.onepiece.b();
    db.maxSummonsReached = false;
    db.skillCursor = 0;
    db.turnPending = false;
    db.expGainTimer = 0;
    j.Z = 0;
    bb.q = false;
    b.z = 0;
    b.t = System.currentTimeMillis();
    ec.f = new Random(7);
    j.a(new ByteArrayInputStream(text.getBytes("UTF-8")));
    b.n = false;
    out = new ByteArrayOutputStream();
    bi.a().o = new DataOutputStream(out);
    p = j.a_3;
  }

  /** The frames sent with this command, each read from just after its command byte. */
  List<DataInputStream> sent(int command) throws Exception {
    List<DataInputStream> frames = new ArrayList<>();
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
    while (in.available() > 0) {
      byte[] frame = new byte[in.readUnsignedShort()];
      in.readFully(frame);
      if (frame[0] == command) {
        DataInputStream fields = new DataInputStream(new ByteArrayInputStream(frame, 1, frame.length - 1));
        frames.add(fields);
      }
    }
    return frames;
  }

  static void tick(int n) {
    for (int i = 0; i < n; i++) {
      b.h();
    }
  }

  static void key(int code, boolean down) {
    b.a(code, down);
  }

  static ew entity(int id) {
    for (int i = 0; i < j.c.a(); i++) {
      if (((ew) j.c.a(i)).cj == id) {
        return (ew) j.c.a(i);
      }
    }
    return null;
  }
}
