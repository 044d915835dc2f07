package unnamed;

public final class Quest {
  public int running;
  public int order;
  public com.silvershield.onepiece.ObjectList requirements = new com.silvershield.onepiece.ObjectList();
}
