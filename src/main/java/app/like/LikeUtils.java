/*
 * Static helpers for a like button: building the list of like styles, drawing bitmap or vector
 * drawables into a sized bitmap, converting dp to pixels, and clamping or linearly remapping
 * numbers. scaleDrawable goes through toBitmap, which picks a drawing path by the drawable's
 * runtime class.
 */
package app.like;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.mirotro.secret.commonlibs.R;

import java.util.ArrayList;
import java.util.List;

public class LikeUtils {
    /**
     * Raises value to min first, then lowers it to max; e.g. clamp(1.4, 0, 1) gives 1, and if min
     * exceeds max the result is always max.
     */
    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * 创建点赞数据
     */
    public static List<LikeItem> createLikeItems(){
        // Heart uses heart_on for both states, so it looks the same checked or not; Star and Thumb
        // share one icon pair and differ only by type.
        List<LikeItem> list = new ArrayList<>();

        list.add(new LikeItem(R.mipmap.heart_on,R.mipmap.heart_on, LikeType.Heart));

        list.add(new LikeItem(R.mipmap.icon_postings_awesome_checked,R.mipmap.icon_postings_awesome, LikeType.Star));
        list.add(new LikeItem(R.mipmap.icon_postings_awesome_checked,R.mipmap.icon_postings_awesome, LikeType.Thumb));

        return list;
    }

    /**
     * A BitmapDrawable yields its own bitmap at its original size, so the scaling step is what
     * sizes it to width by height; vector results already have that size. Unsupported drawable
     * types throw IllegalArgumentException from toBitmap.
     */
    public static Drawable scaleDrawable(Context context, Drawable drawable, int width, int height) {
        Bitmap bitmap = toBitmap(drawable, width, height);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return new BitmapDrawable(context.getResources(), scaledBitmap);
    }

    /**
     * A BitmapDrawable returns its existing bitmap and ignores w and h; both vector classes are
     * drawn into a new w by h ARGB_8888 bitmap; any other class throws.
     */
    public static Bitmap toBitmap(Drawable drawable, int w, int h) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof  VectorDrawableCompat) {
            return drawableToBitmap((VectorDrawableCompat) drawable, w, h);
        } else if (drawable instanceof VectorDrawable) {
            return vectorToBitmap((VectorDrawable) drawable, w, h);
        } else {
            throw new IllegalArgumentException("Unsupported drawable type");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Bitmap vectorToBitmap(VectorDrawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h,Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the canvas so the vector fills the whole w by h bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(VectorDrawableCompat drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static float dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplies dp by the display density; e.g. 10 dp at density 2.0 gives 20 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * Maps value linearly from [start1, stop1] onto [start2, stop2] without clamping; e.g. 0.5
     * from [0, 1] onto [10, 20] gives 15, and 2 gives 30. Equal start1 and stop1 divide by zero
     * and yield infinity or NaN.
     */
    public static double mapRange(double value, double start1, double stop1, double start2, double stop2) {
        return start2 + (stop2 - start2) * ((value - start1) / (stop1 - start1));
    }
}
