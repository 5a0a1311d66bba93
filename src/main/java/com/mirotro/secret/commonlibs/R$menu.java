/*
 * Holds one menu resource ID as an inlined compile-time int constant.
 */
package com.mirotro.secret.commonlibs;

public final class R$menu {
    public static final int ucrop_menu_activity = 0x7f0d0000;
}
