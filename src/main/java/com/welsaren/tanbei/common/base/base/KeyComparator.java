/*
 * Orders map keys by comparing their String forms, so ParamSigner emits parameters alphabetically;
 * if either key is null, the two keys are reported as equal.
 */
package com.welsaren.tanbei.common.base.base;

import java.util.Comparator;

/**
 * 按字符串形式比较参数名
 */
class KeyComparator implements Comparator<Object> {

  final ParamSigner signer;

  /**
   * @param signer
   */
  KeyComparator(ParamSigner signer) {
    this.signer = signer;
  }

  public int compare(Object o1, Object o2) {
    if (o1 != null && o2 != null) {
      String k1 = String.valueOf(o1);
      String k2 = String.valueOf(o2);
      return k1.compareTo(k2);
    }
    return 0;
  }

}
