package unnamed;

public final class by {
  public static com.silvershield.onepiece.b l = new com.silvershield.onepiece.b();

  public static cx a(short id, com.silvershield.onepiece.b cache, short colour) {
    String key = String.valueOf(id);
    cx label = (cx) cache.a(key);
    if (label == null) {
      label = new cx((String) cw.dJ.a(key), colour);
      cache.a(key, label);
    }
    return label;
  }
}
