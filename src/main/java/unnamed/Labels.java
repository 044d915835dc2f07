package unnamed;

public final class Labels {
  public static com.silvershield.onepiece.ObjectTable cache = new com.silvershield.onepiece.ObjectTable();

  public static Label get(short id, com.silvershield.onepiece.ObjectTable cache, short colour) {
    String key = String.valueOf(id);
    Label label = (Label) cache.get(key);
    if (label == null) {
      label = new Label((String) Texts.byId.get(key), colour);
      cache.put(key, label);
    }
    return label;
  }
}
