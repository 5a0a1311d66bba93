// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.component.face.Emoji): one built-in emoji: its code in
// message text (filter, e.g. "[微笑]") and the glyph drawn for it.
package com.tencent.qcloud.tim.uikit.component.face;

public class Emoji {
    private String filter;
    private String glyph;

    public Emoji() {
    }

    Emoji(String filter, String glyph) {
        this.filter = filter;
        this.glyph = glyph;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /** The text drawn in place of the filter. */
    public String getGlyph() {
        return glyph;
    }
}
