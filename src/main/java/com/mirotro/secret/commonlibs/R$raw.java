/*
 * Holds one raw resource ID as an inlined compile-time int constant.
 */
package com.mirotro.secret.commonlibs;

public final class R$raw {
    public static final int picture_music = 0x7f100000;
}
