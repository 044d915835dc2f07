/*
 * A lazily created single client that builds each command as a one-byte code plus its fields in a
 * memory buffer, then writes it to the socket behind a two-byte length. Every send method calls
 * begin first, because begin replaces the buffer, and calls send last. When the connection fails
 * to open or a write fails, the output stream is dropped and the offline message is shown once;
 * after that, later sends skip the socket.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.TextFont;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class Client {
  private static Client instance;
  public DataOutputStream out;
  private boolean offline;
  private ByteArrayOutputStream frame;

  public static Client get() {
    if (instance == null) {
      instance = new Client();
    }
    return instance;
  }

  public final void connect(String address) {
    try {
      this.out = ((StreamConnection) Connector.open("socket://" + address)).openDataOutputStream();
    } catch (Exception e) {
      this.send();
    }
  }

  public final void sendPosition(short x, short y) {
    this.begin(1);
    this.writeShort(x);
    this.writeShort(y);
    this.send();
  }

  public final void sendRevive(byte kind) {
    this.begin(2);
    this.writeByte(kind);
    this.send();
  }

  public final void sendPickUp(short id, byte kind) {
    this.begin(3);
    this.writeShort(id);
    this.writeByte(kind);
    this.send();
  }

  public final void sendRoamPing(byte kind) {
    this.begin(4);
    this.writeByte(kind);
    this.send();
  }

  public final void sendVoyageResult(byte result, byte value) {
    this.begin(5);
    this.writeByte(result);
    this.writeByte(value);
    this.send();
  }

  public final void sendItemScreen() {
    this.begin(6);
    this.send();
  }

  public final void sendEmote(byte emote) {
    this.begin(7);
    this.writeByte(emote);
    this.send();
  }

  public final void sendSummon(byte from, short id, byte sort, int count) {
    this.begin(8);
    this.writeByte(from);
    this.writeShort(id);
    this.writeByte(sort);
    // count goes out as two shorts, high half first: 70000 (0x11170) is written as 0x0001 and then
    // 0x1170.
    this.writeShort(count >> 16);
    this.writeShort(count);
    this.send();
  }

  public final void sendUseItem(short itemId) {
    this.begin(9);
    this.writeShort(itemId);
    this.send();
  }

  public final void sendAttack(short skillId, ObjectList targets) {
    this.begin(10);
    this.writeShort(skillId);
    // Each target takes 3 bytes, an id short and then a kind byte. No count comes before them, so
    // the frame length that send writes is what bounds the list.
    for (int i1 = 0; i1 < targets.size(); i1++) {
      Hit hit = (Hit) targets.get(i1);
      this.writeShort(hit.id);
      this.writeByte(hit.kind);
    }
    this.send();
  }

  private void begin(int command) {
    this.frame = new ByteArrayOutputStream();
    // ByteArrayOutputStream.write keeps only the low 8 bits, so the command code must fit in one
    // byte.
    this.frame.write(command);
  }

  private void writeByte(int value) {
    this.frame.write(value);
  }

  private void writeShort(int value) {
    // Big-endian, 16 bits only: 0x1234 is written as 0x12 and then 0x34.
    this.frame.write(value >> 8);
    this.frame.write(value);
  }

  // Sends the frame built since begin(): its length as a short, then its bytes.
  private void send() {
    if (this.out != null) {
      try {
        this.out.writeShort(this.frame.size());
        this.out.write(this.frame.toByteArray());
        this.out.flush();
        return;
      } catch (IOException e) {
        // Once out is cleared, every later send skips the socket.
        this.out = null;
      }
    }
    // offline is never cleared, so the notice appears only once for the life of the client.
    if (!this.offline) {
      this.offline = true;
      Messages.show(Texts.offline, TextFont.yellow);
    }
  }
}
