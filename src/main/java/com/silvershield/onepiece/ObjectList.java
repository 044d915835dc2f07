package com.silvershield.onepiece;

import java.util.Vector;

public final class ObjectList {
  private final Vector v = new Vector();

  public final int a() {
    return this.v.size();
  }

  public final Object a(int index) {
    return this.v.elementAt(index);
  }

  public final void a(Object item) {
    this.v.addElement(item);
  }

  public final void b(int index) {
    this.v.removeElementAt(index);
  }
}
