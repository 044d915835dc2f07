/*
 * An index-ordered list of objects backed by a Vector; get and remove throw for any index outside
 * 0 to size() - 1.
 */
package com.silvershield.onepiece;

import java.util.Vector;

public final class ObjectList {
  private final Vector items = new Vector();

  public final int size() {
    return this.items.size();
  }

  public final Object get(int index) {
    return this.items.elementAt(index);
  }

  public final void add(Object item) {
    this.items.addElement(item);
  }

  public final void remove(int index) {
    this.items.removeElementAt(index);
  }
}
