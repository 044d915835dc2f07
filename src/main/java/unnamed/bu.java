package unnamed;

public final class bu extends ew {
  public int b_4;
}
