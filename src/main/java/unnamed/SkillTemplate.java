package unnamed;

public final class SkillTemplate {
  static final com.silvershield.onepiece.ObjectTable m = new com.silvershield.onepiece.ObjectTable();
  public int i;
  public int t;
  public int a_3;
  public int b_2;
  public int g;
  public short o;
  public short d;
  public int h;
  public int l;
  public int c;

  public static SkillTemplate b(short id) {
    return (SkillTemplate) m.a(String.valueOf(id));
  }
}
