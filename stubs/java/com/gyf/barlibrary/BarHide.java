// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.BarHide): which system bars ImmersionBar hides.
package com.gyf.barlibrary;

public enum BarHide {
    /** Status bar and navigation bar hidden. */
    FLAG_HIDE_BAR,
    /** Both bars shown. */
    FLAG_SHOW_BAR
}
