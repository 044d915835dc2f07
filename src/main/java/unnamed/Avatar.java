package unnamed;

public class Avatar extends Entity {
  public int dk;
  public int dm;
  public int dp;
  public int cX;
  public int dq;
  public short[] cp;
  public int[] cq_2;
  public long ee;
  public long ey;
  public int cI = 2;
  public int bX;
  public int cQ;
  public int cR;
  public int dN;
  public long dD;
  public int dC;
  public int eC;
}
