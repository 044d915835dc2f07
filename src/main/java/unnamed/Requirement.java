/*
 * Holds four int values for one requirement: sort, species, needed, done.
 */
package unnamed;

public final class Requirement {
  public int sort;
  public int species;
  public int needed;
  public int done;
}
