// Stand-in for the game's server, not the real one: it accepts the client on this machine's
// PORT, prints every frame the client sends (its command and fields) and answers nothing.
// Run: java stubs/Server.java PORT
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class Server {
  // By command byte: its name and its fields (s short, b byte, i int; the fields after * repeat).
  static final String[] NAMES = {"", "position", "revive", "pickup", "roam", "voyage", "items", "emote", "summon", "use", "attack"};
  static final String[] FIELDS = {"", "ss", "b", "sb", "b", "bb", "", "b", "bsbi", "s", "s*sb"};

  public static void main(String[] args) throws IOException {
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
    System.out.println("stand-in server on port " + args[0]);
    while (true) {
      try (Socket client = server.accept()) {
        System.out.println("client connected");
        DataInputStream in = new DataInputStream(client.getInputStream());
        while (true) {
          byte[] frame = new byte[in.readUnsignedShort()];
          in.readFully(frame);
          System.out.println(describe(frame));
        }
      } catch (IOException e) {
        System.out.println("client gone");
      }
    }
  }

  static String describe(byte[] frame) {
    int command = frame[0];
    boolean known = command > 0 && command < NAMES.length;
    StringBuilder line = new StringBuilder(known ? NAMES[command] : "command " + command);
    String fields = known ? FIELDS[command] : "";
    int repeat = fields.indexOf('*');
    for (int at = 1, f = 0; at < frame.length; f++) {
      if (f == fields.length()) {
        if (repeat < 0) {
          break;
        }
        f = repeat;
      }
      char type = fields.charAt(f);
      if (type == '*') {
        continue;
      }
      int size = type == 's' ? 2 : (type == 'i' ? 4 : 1);
      int value = frame[at];
      for (int k = 1; k < size && at + k < frame.length; k++) {
        value = value << 8 | frame[at + k] & 0xFF;
      }
      line.append(' ').append(value);
      at += size;
    }
    return line.toString();
  }
}
