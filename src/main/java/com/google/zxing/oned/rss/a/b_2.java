/*
 * Immutable holder for two a_2 references, an rss b_2 reference and a boolean flag. It gives value
 * equality and hashing over the three references, so instances can be compared or used as hash
 * keys.
 */
package com.google.zxing.oned.rss.a;

final class b_2 {

  private final com.google.zxing.oned.rss.a_2 b;
  private final com.google.zxing.oned.rss.a_2 c;
  private final com.google.zxing.oned.rss.b_2 d;
  private final boolean a;

  b_2(com.google.zxing.oned.rss.a_2 leftChar, com.google.zxing.oned.rss.a_2 rightChar, com.google.zxing.oned.rss.b_2 finderPattern, boolean mayBeLast) {
    this.b = leftChar;
    this.c = rightChar;
    this.d = finderPattern;
    this.a = mayBeLast;
  }

  com.google.zxing.oned.rss.b_2 a() {
    return d;
  }

  com.google.zxing.oned.rss.a_2 b() {
    return b;
  }

  com.google.zxing.oned.rss.a_2 c() {
    return c;
  }

  boolean d() {
    return a;
  }

  /**
   * 如果右侧字符为空则返回 true。
   */
  public boolean e() {
    return (c == null);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof b_2)) {
      return false;
    }
    b_2 that = (b_2) o;
    // The boolean flag takes no part in equality, so two instances that differ only in it are
    // equal; hashCode leaves it out too, which keeps the two methods consistent.
    return a(b, that.b) && a(c, that.c) && a(d, that.d);
  }

  private static boolean a(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  @Override
  public int hashCode() {
    return a(b) ^ a(c) ^ a(d);
  }

  private static int a(Object o) {
    return o == null ? 0 : o.hashCode();
  }

  @Override
  public String toString() {
    return "[ " + b + " , " + c + " : " + (d == null ? "null" : d.c()) + " ]";
  }
}
