package unnamed;

public class l {
  public short a_2;
  public int b_2;
  public boolean x;
  public boolean w;
  public int m = -1;
  public ew D;
  public ew E;
  public boolean F;

  public final void a(com.silvershield.onepiece.g result) {
    ac.b(result);
    this.w = true;
  }
}
