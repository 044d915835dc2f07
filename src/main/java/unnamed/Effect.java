package unnamed;

public class Effect {
  public short a_2;
  public int b_2;
  public boolean x;
  public boolean w;
  public int m = -1;
  public Entity D;
  public Entity E;
  public boolean F;

  public final void a(com.silvershield.onepiece.ObjectList result) {
    Hits.b(result);
    this.w = true;
  }
}
