package unnamed;

/**
 * A world entity with a species number, which quest kill requirements are matched against.
 */
public final class Monster extends Entity {
  public int species;
}
