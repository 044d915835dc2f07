/*
 * Starts the program: on the first start it loads the art and a world file, taken from the path in
 * the world system property or else from the bundled /world.txt. It then picks letter-key handling
 * for the emulator, connects the client to the server property or localhost:5555, and shows the
 * game canvas.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class midlet extends MIDlet {
  private Game game;

  protected final void startApp() {
    // startApp runs again after a pause; this guard keeps it from reloading and reconnecting.
    if (this.game != null) {
      return;
    }
    try {
      Art.load();
      String world = System.getProperty("world");
      InputStream in = world == null || world.length() == 0 ? this.getClass().getResourceAsStream("/world.txt") : new FileInputStream(world);
      World.load(in);
      in.close();
    } catch (Exception e) {
      throw new RuntimeException(e.toString());
    }
    // The emulator's PC keyboard has the letter keys 12..16.
    Game.letterKeys = String.valueOf(System.getProperty("microedition.platform")).startsWith("MicroEmulator");
    String server = System.getProperty("server");
    Client.get().connect(server == null || server.length() == 0 ? "localhost:5555" : server);
    this.game = new Game();
    Display.getDisplay(this).setCurrent(this.game);
  }

  protected final void pauseApp() {
  }

  protected final void destroyApp(boolean unconditional) {
  }
}
