/*
 * Builds a vertical stack in code: a 44 dp white RelativeLayout bar, with a 4 dp gradient shadow
 * view below it that starts hidden. Inside the bar, the left group (arrow, then text) and the
 * right group (text, then image) are pinned to the edges. The title is centred with 72 dp side
 * margins, and the search box is stretched between the two groups by their generated ids. Every
 * tappable part has a listener field and a clickable flag, read by click handlers set once in
 * init, so the setters only swap fields. Text views hide when given empty text, images when given
 * resource 0, and a hint swaps the title for the search box.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.titlelayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.thirdparty.view.edittext.CleanableEditText;

/**
 * Title bar built in code: a back arrow with optional text on the left, a centred title (or a
 * search box when a hint is set), and optional text and image on the right, with an optional
 * shadow below.
 * <p>
 * Unless a left listener is set, tapping the left side finishes the hosting activity; most
 * screens set only a title and rely on that for their back arrow.
 */
public class SDTitleLayout extends LinearLayout {

    /**
     * Dark grey shared by the side texts, the title and the search box text.
     */
    private static final int TEXT_COLOR = 0xFF333333;

    private RelativeLayout bar;
    private LinearLayout leftView;
    private ImageView leftImage;
    private TextView leftText;
    private TextView titleText;
    private CleanableEditText edtTitle;
    private TextView rightText;
    private ImageView rightImage;
    private View shadowView;

    /**
     * Read on each tap; a null right listener means the tap does nothing, a null left listener
     * falls back to finishing the activity.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightTextClickListener;
    private View.OnClickListener rightImageClickListener;
    /**
     * Checked inside the click handlers; all start true.
     */
    private boolean leftClickable = true;
    private boolean rightTextClickable = true;
    private boolean rightImageClickable = true;
    /** Set when a caller hides the right text explicitly; setRightText then leaves it hidden. */
    private boolean rightTextHidden;

    public SDTitleLayout(Context context) {
        super(context);
        init(context);
    }

    public SDTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to px, rounded to the nearest pixel: 44 dp at density 3 gives 132 + 0.5,
     * truncated to 132.
     */
    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        // The bar carries the background, so the shadow below it falls on the content.
        bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        // Full width and a fixed 44 dp height; it is added first so the shadow comes below it.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        // Left: back arrow followed by optional text.
        leftView = new LinearLayout(context);
        // The search box's RIGHT_OF and LEFT_OF rules can refer to the side groups only through
        // their ids.
        leftView.setId(View.generateViewId());
        leftView.setOrientation(HORIZONTAL);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        // The 12 dp side padding widens the tap area around the arrow.
        leftView.setPadding(dp(12), 0, dp(12), 0);
        leftImage = new ImageView(context);
        leftImage.setImageResource(R.mipmap.icon_arrow_left_black);
        leftView.addView(leftImage, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftText = createText(context, 15);
        // Hidden until setLeftText gets non-empty text, so the arrow stands alone by default.
        leftText.setVisibility(GONE);
        leftView.addView(leftText, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(leftView, leftParams);
        // With leftClickable false the tap is ignored; a set listener replaces the default;
        // otherwise the Activity found by unwrapping the context is finished, and if none is found
        // nothing happens.
        leftView.setOnClickListener(v -> {
            if (!leftClickable) {
                return;
            }
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            } else {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        // Right: optional text followed by an optional image.
        LinearLayout rightView = new LinearLayout(context);
        // Needs an id for the search box's LEFT_OF rule.
        rightView.setId(View.generateViewId());
        rightView.setOrientation(HORIZONTAL);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightText = createText(context, 15);
        // Padding on the right text and image widens their tap areas; both start GONE, so the
        // right group has no width until one is filled.
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setGravity(Gravity.CENTER);
        rightText.setVisibility(GONE);
        // MATCH_PARENT height makes the tap area as tall as the bar.
        rightView.addView(rightText, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightImage = new ImageView(context);
        rightImage.setPadding(dp(12), 0, dp(12), 0);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImage.setVisibility(GONE);
        rightView.addView(rightImage, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(rightView, rightParams);
        // The right handlers forward a tap only when the flag is true and a listener is set; there
        // is no default action.
        rightText.setOnClickListener(v -> {
            if (rightTextClickable && rightTextClickListener != null) {
                rightTextClickListener.onClick(v);
            }
        });
        rightImage.setOnClickListener(v -> {
            if (rightImageClickable && rightImageClickListener != null) {
                rightImageClickListener.onClick(v);
            }
        });

        // Centre: the title, kept clear of both sides.
        titleText = createText(context, 17);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Fake bold thickens the strokes without needing a bold typeface.
        titleText.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Equal 72 dp margins keep a long title clear of the side groups; with one line and END
        // ellipsize it is cut short with an ellipsis.
        titleParams.leftMargin = dp(72);
        titleParams.rightMargin = dp(72);
        bar.addView(titleText, titleParams);

        // Search box between the two sides, hidden until a hint is set.
        edtTitle = new CleanableEditText(context);
        edtTitle.setSingleLine(true);
        edtTitle.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        edtTitle.setTextColor(TEXT_COLOR);
        edtTitle.setHintTextColor(0xFF999999);
        edtTitle.setGravity(Gravity.CENTER_VERTICAL);
        edtTitle.setPadding(dp(12), 0, dp(8), 0);
        GradientDrawable boxBackground = new GradientDrawable();
        boxBackground.setColor(0xFFF2F2F2);
        // A 16 dp radius on a 32 dp tall box gives fully rounded ends.
        boxBackground.setCornerRadius(dp(16));
        edtTitle.setBackground(boxBackground);
        edtTitle.setVisibility(GONE);
        RelativeLayout.LayoutParams edtParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dp(32));
        edtParams.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
        edtParams.addRule(RelativeLayout.LEFT_OF, rightView.getId());
        edtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(edtTitle, edtParams);

        // Shadow under the bar, off by default.
        shadowView = new View(context);
        // Fades from translucent black at the top to transparent at the bottom.
        shadowView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x22000000, 0x00000000}));
        shadowView.setVisibility(GONE);
        // Second child of this vertical layout, so it sits under the bar; while GONE it takes no
        // height.
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(4)));
    }

    /**
     * Common style for the bar's text views: size in sp, TEXT_COLOR, vertically centred.
     */
    private TextView createText(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(TEXT_COLOR);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until it meets an Activity; returns
     * null when the chain ends without one.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- title ----

    public void setTitle(CharSequence title) {
        // Leaves visibility alone, so a title set after setTitleEdtHint stays hidden.
        titleText.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /** Switches the centre to the search box and sets its hint. */
    public void setTitleEdtHint(CharSequence hint) {
        // A one-way switch: no method in this class shows the title again or hides the box.
        edtTitle.setHint(hint);
        edtTitle.setVisibility(VISIBLE);
        titleText.setVisibility(GONE);
    }

    /**
     * Lets callers read the query or handle the search action that init sets on the keyboard.
     */
    public CleanableEditText getEdtTitle() {
        return edtTitle;
    }

    // ---- left ----

    /** 0 removes the image. */
    public void setLeftImage(int resId) {
        // 0 means no image: the drawable is cleared and the view becomes GONE so it takes no
        // width.
        if (resId == 0) {
            leftImage.setImageDrawable(null);
            leftImage.setVisibility(GONE);
        } else {
            leftImage.setImageResource(resId);
            leftImage.setVisibility(VISIBLE);
        }
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
        // Empty or null text hides the view, so no blank gap is left after the arrow.
        leftText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    /** Visibility of the back arrow; the left text is not affected. */
    public void setLeftBackViewVisible(int visibility) {
        // Passes VISIBLE, INVISIBLE or GONE straight through; INVISIBLE keeps the arrow's space,
        // GONE frees it.
        leftImage.setVisibility(visibility);
    }

    /** Replaces the default finish-the-activity action of the left side. */
    public void setLeftClickListener(View.OnClickListener listener) {
        // Null brings back the default finish action, because the handler checks for null on each
        // tap.
        leftClickListener = listener;
    }

    public void setLeftImageClickable(boolean clickable) {
        // Sets both the flag read by the handler and the view's own clickable state.
        leftClickable = clickable;
        leftView.setClickable(clickable);
    }

    // ---- right text ----

    public void setRightText(CharSequence text) {
        rightText.setText(text);
        // While an explicit hide is in force the text is still updated but stays hidden until
        // setRightTextViewVisible(VISIBLE).
        if (!rightTextHidden) {
            rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextAndColor(CharSequence text, int color) {
        setRightText(text);
        setRightTextColor(color);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        rightTextClickListener = listener;
    }

    public void setRightTextClickable(boolean clickable) {
        rightTextClickable = clickable;
        rightText.setClickable(clickable);
    }

    public void setRightTextViewVisible(int visibility) {
        // INVISIBLE or GONE set the hidden flag; VISIBLE clears it and shows the view even when
        // its text is empty.
        rightTextHidden = visibility != VISIBLE;
        rightText.setVisibility(visibility);
    }

    // ---- right image ----

    /** 0 removes the image. */
    public void setRightImage(int resId) {
        // Same rule as the left image: 0 clears it and removes it from the layout.
        if (resId == 0) {
            rightImage.setImageDrawable(null);
            rightImage.setVisibility(GONE);
        } else {
            rightImage.setImageResource(resId);
            rightImage.setVisibility(VISIBLE);
        }
    }

    public void setRightImageClickListener(View.OnClickListener listener) {
        rightImageClickListener = listener;
    }

    public void setRightImageClickable(boolean clickable) {
        rightImageClickable = clickable;
        rightImage.setClickable(clickable);
    }

    // ---- whole bar ----

    public void setLayoutBackground(int color) {
        // Colours only the bar; the shadow and this layout's own background are unchanged.
        bar.setBackgroundColor(color);
    }

    public void setShowShadow(boolean show) {
        // Hidden means GONE, so the shadow adds its 4 dp height under the bar only while shown.
        shadowView.setVisibility(show ? VISIBLE : GONE);
    }
}
