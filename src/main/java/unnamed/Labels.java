/*
 * Builds one Label per numeric id on first use and caches it under the id's decimal string; the
 * colour applies only when the label is first created.
 */
package unnamed;

import com.silvershield.onepiece.ObjectTable;

public final class Labels {
  public static ObjectTable cache = new ObjectTable();

  public static Label get(short id, ObjectTable cache, short colour) {
    String key = String.valueOf(id);
    Label label = (Label) cache.get(key);
    if (label == null) {
      label = new Label((String) Texts.byId.get(key), colour);
      cache.put(key, label);
    }
    return label;
  }
}
