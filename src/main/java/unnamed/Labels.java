package unnamed;

public final class Labels {
  public static com.silvershield.onepiece.ObjectTable l = new com.silvershield.onepiece.ObjectTable();

  public static Label a(short id, com.silvershield.onepiece.ObjectTable cache, short colour) {
    String key = String.valueOf(id);
    Label label = (Label) cache.a(key);
    if (label == null) {
      label = new Label((String) Texts.dJ.a(key), colour);
      cache.a(key, label);
    }
    return label;
  }
}
