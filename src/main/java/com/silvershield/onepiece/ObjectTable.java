/*
 * A map from string keys to objects, backed by a Hashtable; get returns null for an absent key,
 * and put with a null key or value throws.
 */
package com.silvershield.onepiece;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ObjectTable {
  private final Hashtable table = new Hashtable();

  public final Enumeration keys() {
    return this.table.keys();
  }

  public final Object get(String key) {
    return this.table.get(key);
  }

  public final void put(String key, Object value) {
    this.table.put(key, value);
  }
}
