package unnamed;

public final class d {
  public int b_3;
  public int a_3;
  public com.silvershield.onepiece.g l = new com.silvershield.onepiece.g();
}
