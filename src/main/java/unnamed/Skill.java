package unnamed;

public final class Skill {
  public short a;
  public int b_2;
  public short d;
  public int c;
  public boolean o;
  public int q;
  public int h;
  public int r;
  public int g;
  public final com.silvershield.onepiece.ObjectList e = new com.silvershield.onepiece.ObjectList();

  public Skill(short a, short d) {
    this.a = a;
    this.d = d;
  }

  public final void a(byte type, short id, short value) {
    this.e.a(new short[]{type, id, value});
  }
}
