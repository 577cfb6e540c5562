/*
 * Immutable group of b_2 items with a count and a flag; equality and hashing use the list contents
 * and the flag but not the count.
 */
package com.google.zxing.oned.rss.a;

import java.util.ArrayList;
import java.util.List;

final class c_2 {

  private final List<b_2> a;

  private final int b;
  private final boolean c;

  c_2(List<b_2> pairs, int count, boolean complete) {
    // Copies the given list, so later changes to the caller's list do not change this object.
    this.a = new ArrayList<b_2>(pairs);
    this.b = count;
    this.c = complete;
  }

  List<b_2> a() {
    return a;
  }

  int b() {
    return b;
  }

  boolean c() {
    return c;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof c_2)) {
      return false;
    }
    c_2 that = (c_2) o;
    return a.equals(that.a()) && c == that.c;
  }

  @Override
  public int hashCode() {
    return a.hashCode() ^ Boolean.valueOf(c).hashCode();
  }

  @Override
  public String toString() {
    return "{ " + a + " }";
  }

  boolean a(List<b_2> pairs) {
    return this.a.equals(pairs);
  }
}
