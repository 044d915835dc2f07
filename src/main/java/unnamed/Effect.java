package unnamed;

public class Effect {
  public short id;
  public int ticks;
  public boolean taken;
  public boolean over;
  public int m = -1;
  public Entity caster;
  public Entity target;
  public boolean waiting;

  public final void land(com.silvershield.onepiece.ObjectList result) {
    Hits.land(result);
    this.over = true;
  }
}
