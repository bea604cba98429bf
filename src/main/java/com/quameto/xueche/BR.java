/*
 * Holds binding property ids; _all, the only one, is 0.
 */
package com.quameto.xueche;

public class BR {
  public static final int _all = 0;
}
