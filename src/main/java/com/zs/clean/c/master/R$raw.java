/*
 * Maps the raw resource name keep to ID 0x7f0f0000, entry 0 of type 0x0f.
 */
package com.zs.clean.c.master;

public final class R$raw {
  public static final int keep = 0x7f0f0000;
}
