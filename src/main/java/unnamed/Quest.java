package unnamed;

public final class Quest {
  public int b_3;
  public int a_3;
  public com.silvershield.onepiece.ObjectList l = new com.silvershield.onepiece.ObjectList();
}
