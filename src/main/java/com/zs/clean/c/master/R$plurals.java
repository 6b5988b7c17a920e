/*
 * Maps one plural-string name to ID 0x7f0e0000, entry 0 of type 0x0e.
 */
package com.zs.clean.c.master;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;
}
