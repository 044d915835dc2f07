/*
 * Stores a walkability grid, one byte per tile in row-major order, where any nonzero tile blocks.
 * tileAt turns pixel coordinates into tiles by dividing by the shared tileSize and treats off-grid
 * points as walls. findPath runs a breadth-first search over tile coordinates, so its result is a
 * shortest four-way route within the step limit.
 */
package unnamed;

public final class TileMap {
  public static int tileSize = 24;
  public static int mode = 1;
  private final int width;
  private final int height;
  private final byte[] tiles;
  public boolean safe;

  public TileMap(int width, int height) {
    this.width = width;
    this.height = height;
    this.tiles = new byte[width * height];
  }

  public final void set(int tx, int ty, int tile) {
    // No bounds check: tx must be in 0..width-1 and ty in 0..height-1, or the write lands in
    // another row or throws.
    this.tiles[ty * this.width + tx] = (byte) tile;
  }

  public static boolean isBlocked(int tile) {
    return tile != 0;
  }

  public final int tileAt(int x, int y) {
    // Off-grid points read as tile 1, which isBlocked treats as a wall. The sign test must come
    // first because integer division rounds toward zero: x = -10 would otherwise give column 0 and
    // read a real tile.
    if (x < 0 || y < 0 || x / tileSize >= this.width || y / tileSize >= this.height) {
      return 1;
    }
    return this.tiles[y / tileSize * this.width + x / tileSize];
  }

  public final boolean isSafe() {
    return this.safe;
  }

  /**
   * Returns null when either end tile is blocked, when the goal cannot be reached, or when it lies
   * more than max steps away, since tiles already max steps from the start are not expanded.
   */
  public final short[] findPath(int toTx, int toTy, int fromTx, int fromTy, int max, Entity walker) {
    if (isBlocked(this.tileAt(toTx * tileSize, toTy * tileSize)) || isBlocked(this.tileAt(fromTx * tileSize, fromTy * tileSize))) {
      return null;
    }
    int goal = toTy * this.width + toTx;
    // previous doubles as the visited mark, with -1 meaning unseen. The start points to itself so
    // it is never queued again. Each tile is queued at most once, so a queue of tiles.length
    // cannot overflow.
    int[] previous = new int[this.tiles.length];
    int[] steps = new int[this.tiles.length];
    int[] queue = new int[this.tiles.length];
    for (int i1 = 0; i1 < previous.length; i1++) {
      previous[i1] = -1;
    }
    int head = 0;
    int tail = 0;
    queue[tail++] = fromTy * this.width + fromTx;
    previous[queue[0]] = queue[0];
    // Stops as soon as the goal has a predecessor, which in breadth-first order means it was
    // reached by a shortest route.
    while (head < tail && previous[goal] == -1) {
      int tile = queue[head++];
      if (steps[tile] >= max) {
        continue;
      }
      int tx = tile % this.width;
      int ty = tile / this.width;
      for (int dir = 0; dir < 4; dir++) {
        int nx = tx + (dir == 0 ? -1 : (dir == 2 ? 1 : 0));
        int ny = ty + (dir == 1 ? -1 : (dir == 3 ? 1 : 0));
        if (nx < 0 || ny < 0 || nx >= this.width || ny >= this.height) {
          continue;
        }
        int next = ny * this.width + nx;
        // Only tile 0 is walkable here; the bounds test above keeps off-grid neighbours out.
        if (previous[next] == -1 && this.tiles[next] == 0) {
          previous[next] = tile;
          steps[next] = steps[tile] + 1;
          queue[tail++] = next;
        }
      }
    }
    if (previous[goal] == -1) {
      return null;
    }
    // steps are packed as (tileX << 8) | tileY, the start tile first
    short[] path = new short[steps[goal] + 1];
    // Follows the previous links back from the goal and fills the array from its end. On an open
    // row from (1,1) to (3,1), steps[goal] is 2, so the path is (1,1), (2,1), (3,1).
    for (int tile = goal, i1 = path.length - 1; i1 >= 0; tile = previous[tile], i1--) {
      // Tile (3,6) packs to 3 << 8 | 6 = 774.
      path[i1] = (short) (tile % this.width << 8 | tile / this.width);
    }
    return path;
  }
}
