package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class Client {
  private static Client instance;
  public DataOutputStream o;
  private boolean offline;
  private ByteArrayOutputStream frame;

  public static Client a() {
    if (instance == null) {
      instance = new Client();
    }
    return instance;
  }

  public final void a(String address) {
    try {
      this.o = ((StreamConnection) Connector.open("socket://" + address)).openDataOutputStream();
    } catch (Exception e) {
      this.k();
    }
  }

  public final void a(short x, short y) {
    this.f(1);
    this.i(x);
    this.i(y);
    this.k();
  }

  public final void g(byte kind) {
    this.f(2);
    this.h(kind);
    this.k();
  }

  public final void b(short id, byte kind) {
    this.f(3);
    this.i(id);
    this.h(kind);
    this.k();
  }

  public final void c(byte kind) {
    this.f(4);
    this.h(kind);
    this.k();
  }

  public final void c(byte result, byte value) {
    this.f(5);
    this.h(result);
    this.h(value);
    this.k();
  }

  public final void e() {
    this.f(6);
    this.k();
  }

  public final void e(byte emote) {
    this.f(7);
    this.h(emote);
    this.k();
  }

  public final void a(byte from, short id, byte sort, int count) {
    this.f(8);
    this.h(from);
    this.i(id);
    this.h(sort);
    this.i(count >> 16);
    this.i(count);
    this.k();
  }

  public final void d(short itemId) {
    this.f(9);
    this.i(itemId);
    this.k();
  }

  public final void a(short skillId, com.silvershield.onepiece.ObjectList targets) {
    this.f(10);
    this.i(skillId);
    for (int i1 = 0; i1 < targets.a(); i1++) {
      Hit hit = (Hit) targets.a(i1);
      this.i(hit.a);
      this.h(hit.b);
    }
    this.k();
  }

  private void f(int command) {
    this.frame = new ByteArrayOutputStream();
    this.frame.write(command);
  }

  private void h(int value) {
    this.frame.write(value);
  }

  private void i(int value) {
    this.frame.write(value >> 8);
    this.frame.write(value);
  }

  // Sends the frame built since f(): its length as a short, then its bytes.
  private void k() {
    if (this.o != null) {
      try {
        this.o.writeShort(this.frame.size());
        this.o.write(this.frame.toByteArray());
        this.o.flush();
        return;
      } catch (IOException e) {
        this.o = null;
      }
    }
    if (!this.offline) {
      this.offline = true;
      Messages.a(Texts.dF, com.silvershield.onepiece.TextFont.k);
    }
  }
}
