package unnamed;

public final class Monster extends Entity {
  public int b_4;
}
