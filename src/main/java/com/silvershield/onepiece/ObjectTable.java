package com.silvershield.onepiece;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ObjectTable {
  private final Hashtable h = new Hashtable();

  public final Enumeration a() {
    return this.h.keys();
  }

  public final Object a(String key) {
    return this.h.get(key);
  }

  public final void a(String key, Object value) {
    this.h.put(key, value);
  }
}
