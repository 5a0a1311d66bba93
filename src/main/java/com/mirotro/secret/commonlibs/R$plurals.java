/*
 * Holds one plurals resource ID as an inlined compile-time int constant.
 */
package com.mirotro.secret.commonlibs;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f0f0000;
}
