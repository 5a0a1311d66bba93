/*
 * Helpers that read resources through the application context from Utils.getApp() and build
 * colors, color state lists and drawables from hex strings. String colors pass through matchColor
 * or a parse fallback, so malformed input becomes opaque black instead of an exception. The
 * selection helpers pair an unselected and a selected color into a ColorStateList, or into a
 * StateListDrawable of rounded GradientDrawables built by getDrawable(String, float). deepCopy
 * does not touch resources and duplicates a list through Java serialization.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.regex.Pattern;

public class ResUtil {

    public static String matchColor(String color) {
        // Only the #RRGGBB form passes: "#FF0000" is returned unchanged, while "#80FF0000" (with
        // alpha), "#F00" or "red" all become "#000000".
        String pattern = "^#[0-9a-fA-F]{6}$";
        return Pattern.compile(pattern).matcher(color).matches() ? color : "#000000";
    }

    public static Drawable getDrawable(String mipmapName) {
        try {
            // getIdentifier returns 0 for an unknown name, so loading that id throws and the catch
            // returns null.
            return ContextCompat.getDrawable(Utils.getApp(), getMipmapId(mipmapName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getMipmapId(String mipmapName) {
        return Utils.getApp().getResources().getIdentifier(mipmapName, "mipmap", Utils.getApp().getPackageName());
    }

    public static String getString(int resId) {
        return Utils.getApp().getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Utils.getApp().getResources().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Utils.getApp(), resId);
    }

    public static int getColor(String colorString) {
        int color;
        try {
            // Unlike matchColor, parseColor also accepts #AARRGGBB and color names; a null string
            // fails at trim and falls to black here.
            color = Color.parseColor(colorString.trim());
        } catch (Exception e) {
            color = Color.parseColor("#000000");
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Blends opaque white (Color.WHITE) toward opaque black (Color.BLACK) by fraction, e.g. fraction = 0.5 gives 127 for
     * each of red, green and blue, with alpha kept at 255. A fraction outside 0..1 yields channel values
     * outside 0..255.
     */
    public static int getColorFromWhite2Black(float fraction) {
        int red = Color.red(Color.WHITE);
        int blue = Color.blue(Color.WHITE);
        int green = Color.green(Color.WHITE);
        int alpha = Color.alpha(Color.WHITE);
        int red2 = Color.red(Color.BLACK);
        int green2 = Color.green(Color.BLACK);
        int blue2 = Color.blue(Color.BLACK);
        return Color.argb((int) (alpha + ((Color.alpha(Color.BLACK) - alpha) * fraction)), (int) (red + ((red2 - red) * fraction)), (int) (green + ((green2 - green) * fraction)), (int) (blue + (fraction * (blue2 - blue))));
    }

    public static int getDimen(int resId) {
        // The pixel dimension is truncated, not rounded, so 10.7 becomes 10.
        return (int) Utils.getApp().getResources().getDimension(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(Utils.getApp(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Utils.getApp(), resId);
    }

    public static ColorStateList getSelectColor(String unselectedColor, String selectedColor) {
        // The negated attribute matches any state that is not selected, so the first entry covers
        // every unselected view and the second the selected one.
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}, new int[]{Color.parseColor(matchColor(unselectedColor)), Color.parseColor(matchColor(selectedColor))});
    }

    public static Drawable getSelectDrawable(String unselectedColor, String selectedColor, float cornerRadius) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Each state gets its own GradientDrawable, so both share the corner radius but keep
        // separate colors.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, getDrawable(matchColor(unselectedColor), cornerRadius));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, getDrawable(matchColor(selectedColor), cornerRadius));
        return stateListDrawable;
    }

    public static Drawable getDrawable(String color, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(matchColor(color)));
        // The radius is in pixels and applies to all four corners.
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    public static <T> List<T> deepCopy(List<T> list) {
        List<T> copy = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Every element must be Serializable, or writeObject throws NotSerializableException,
            // which is an IOException, and null is returned.
            new ObjectOutputStream(byteArrayOutputStream).writeObject(list);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // Deserializing creates new element objects, so changes to the copy do not reach the
            // original list.
            copy = (List) new ObjectInputStream(byteArrayInputStream).readObject();
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            return copy;
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            return copy;
        }
    }
}
