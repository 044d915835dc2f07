package unnamed;

/**
 * Position of the menu panel; shown is static, so showing or hiding any panel sets it for all of
 * them.
 */
public final class Panel {
  public static boolean shown;
  public int x = 8;
  public int y = 24;

  public final void show(int x, int y) {
    this.x = x;
    this.y = y;
    shown = true;
  }

  public final void hide(int x, int y) {
    this.x = x;
    this.y = y;
    shown = false;
  }
}
