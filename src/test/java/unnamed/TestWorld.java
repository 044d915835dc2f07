/*
 * Base for tests that rebuild the game world from a text resource and then inspect what the client
 * wrote. load must run before anything else: it resets static game state, seeds the shared random
 * source, parses the world and points the client's output at an in-memory buffer. sent later
 * splits that buffer into length-prefixed frames, tick and key drive the game loop and input
 * directly, and entity finds a loaded entity by id.
 */
package unnamed;

import com.silvershield.onepiece.ObjectTable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Loads the default world (plus lines that override it) and reads what the client sent. */
abstract class TestWorld {
  ByteArrayOutputStream out;
  Player player;

  void load(String extra) throws Exception {
    InputStream in = TestWorld.class.getResourceAsStream("/world.txt");
    // The \A delimiter makes the whole resource one token; the extra text follows on a new line,
    // each ';' becoming a line break, so one string can append several world lines after the
    // defaults.
    String text = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next() + "\n" + extra.replace(';', '\n');
    // These statics outlive a single test, so each is reset before loading or state from an
    // earlier test would leak into this one.
    Player.autoMode = 0;
    Player.forcedMove = false;
    Player.pendingHostileIds = null;
    Player.hostileIds = new short[5];
    Player.cooldownTable = new ObjectTable();
    Player.bagFull = false;
    Player.skillCursor = 0;
    Player.turnPending = false;
    Player.shownExp = 0;
    World.view = 0;
    Messages.autoAttackMark = false;
    Game.ticks = 0;
    Game.now = System.currentTimeMillis();
    // Seed 7 makes any randomness during ticks repeat identically on every run.
    Maths.random = new Random(7);
    World.load(new ByteArrayInputStream(text.getBytes("UTF-8")));
    // Cleared after World.load, so it ends false whatever loading did.
    Game.showCoords = false;
    out = new ByteArrayOutputStream();
    // Replaced after loading, so only frames written from here on land in the buffer that sent
    // reads.
    Client.get().out = new DataOutputStream(out);
    player = World.player;
  }

  /** The frames sent with this command, each read from just after its command byte. */
  List<DataInputStream> sent(int command) throws Exception {
    List<DataInputStream> frames = new ArrayList<>();
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
    // Each frame is a two-byte unsigned big-endian length and then that many bytes, the first
    // being the command; reading stops once the buffer is drained.
    while (in.available() > 0) {
      byte[] frame = new byte[in.readUnsignedShort()];
      in.readFully(frame);
      if (frame[0] == command) {
        // Skips the command byte, so a 5-byte frame yields a 4-byte field stream.
        DataInputStream fields = new DataInputStream(new ByteArrayInputStream(frame, 1, frame.length - 1));
        frames.add(fields);
      }
    }
    // Frames keep the order they were sent in; the list is empty if none match.
    return frames;
  }

  static void tick(int n) {
    for (int i = 0; i < n; i++) {
      Game.runTick();
    }
  }

  static void key(int code, boolean down) {
    Game.key(code, down);
  }

  static Entity entity(int id) {
    for (int i = 0; i < World.entities.size(); i++) {
      if (((Entity) World.entities.get(i)).id == id) {
        return (Entity) World.entities.get(i);
      }
    }
    // Reached only when no loaded entity has that id.
    return null;
  }
}
