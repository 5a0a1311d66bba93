// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.component.face.FaceManager): the built-in emoji and the
// rendering of their codes ("[微笑]") in text: the code stays in the text and is drawn as its emoji glyph.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceManager {
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Map<String, Emoji> EMOJI = new LinkedHashMap<>();

    static {
        String[][] table = {
                {"[微笑]", "\uD83D\uDE42"}, {"[呲牙]", "\uD83D\uDE01"}, {"[大笑]", "\uD83D\uDE04"},
                {"[偷笑]", "\uD83E\uDD2D"}, {"[可爱]", "\uD83D\uDE0A"}, {"[色]", "\uD83D\uDE0D"},
                {"[得意]", "\uD83D\uDE0E"}, {"[调皮]", "\uD83D\uDE1C"}, {"[惊讶]", "\uD83D\uDE2E"},
                {"[流泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"}, {"[发怒]", "\uD83D\uDE21"},
                {"[尴尬]", "\uD83D\uDE05"}, {"[疑问]", "\uD83E\uDD14"}, {"[睡]", "\uD83D\uDE34"},
                {"[晕]", "\uD83D\uDE35"}, {"[再见]", "\uD83D\uDC4B"}, {"[强]", "\uD83D\uDC4D"},
                {"[弱]", "\uD83D\uDC4E"}, {"[握手]", "\uD83E\uDD1D"}, {"[胜利]", "\u270C\uFE0F"},
                {"[抱拳]", "\uD83D\uDE4F"}, {"[爱心]", "\u2764\uFE0F"}, {"[心碎]", "\uD83D\uDC94"},
                {"[玫瑰]", "\uD83C\uDF39"}, {"[太阳]", "\u2600\uFE0F"}, {"[月亮]", "\uD83C\uDF19"},
                {"[鼓掌]", "\uD83D\uDC4F"},
        };
        for (String[] row : table) {
            EMOJI.put(row[0], new Emoji(row[0], row[1]));
        }
    }

    public static List<Emoji> getEmojiList() {
        return Collections.unmodifiableList(new ArrayList<>(EMOJI.values()));
    }

    /** Whether text is exactly one emoji code. */
    public static boolean isFaceChar(String text) {
        return text != null && EMOJI.containsKey(text);
    }

    public static void handlerEmojiText(TextView comment, String content) {
        handlerEmojiText(comment, content, false);
    }

    /**
     * Sets content on the view with its emoji codes drawn as emoji. An edit box keeps its cursor
     * when the text is unchanged, else the cursor goes to the end.
     */
    public static void handlerEmojiText(TextView comment, String content, boolean typing) {
        String text = content == null ? "" : content;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            Emoji emoji = EMOJI.get(m.group());
            if (emoji != null) {
                // The kit puts an image span over each code, drawing the emoji's bitmap loaded
                // from its assets; this stub spans the code with a Unicode glyph drawn as text in
                // the view's own paint, so the emoji's size follows the text size.
                ssb.setSpan(new GlyphSpan(emoji.getGlyph()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (comment instanceof EditText) {
            EditText edit = (EditText) comment;
            boolean same = text.equals(edit.getText().toString());
            int selection = edit.getSelectionEnd();
            edit.setText(ssb);
            int length = edit.getText().length();
            edit.setSelection(same && selection >= 0 ? Math.min(selection, length) : length);
        } else {
            comment.setText(ssb);
        }
    }

    /** Draws a glyph in place of the spanned code. */
    static final class GlyphSpan extends ReplacementSpan {
        private final String glyph;

        GlyphSpan(String glyph) {
            this.glyph = glyph;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                fm.ascent = pfm.ascent;
                fm.descent = pfm.descent;
                fm.top = pfm.top;
                fm.bottom = pfm.bottom;
            }
            return Math.round(paint.measureText(glyph));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            canvas.drawText(glyph, x, y, paint);
        }
    }
}
