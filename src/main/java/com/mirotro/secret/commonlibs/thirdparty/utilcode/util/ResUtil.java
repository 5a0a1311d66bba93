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

    /**
     * Only #RRGGBB passes; #AARRGGBB and #RGB fall back to black.
     */
    public static String matchColor(String str) {
        String str2 = "^#[0-9a-fA-F]{6}$";
        return Pattern.compile(str2).matcher(str).matches() ? str : "#000000";
    }

    public static Drawable getDrawable(String str) {
        try {
            return ContextCompat.getDrawable(Utils.getApp(), getMipmapId(str));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getIdentifier returns 0 when no mipmap has that name.
     */
    public static int getMipmapId(String str) {
        return Utils.getApp().getResources().getIdentifier(str, "mipmap", Utils.getApp().getPackageName());
    }

    public static String getString(int i) {
        return Utils.getApp().getResources().getString(i);
    }

    public static String getString(int i, Object... objArr) {
        return Utils.getApp().getResources().getString(i, objArr);
    }

    public static int getColor(int i) {
        return ContextCompat.getColor(Utils.getApp(), i);
    }

    /**
     * Unlike matchColor, this accepts any form Color.parseColor takes; a null or unparsable string
     * yields black.
     */
    public static int getColor(String str) {
        int i;
        try {
            i = Color.parseColor(str.trim());
        } catch (Exception e) {
            i = Color.parseColor("#000000");
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Blends opaque white (-1) toward opaque black (-16777216) by f, e.g. f = 0.5 gives 127 for
     * each of red, green and blue, with alpha kept at 255. An f outside 0..1 yields channel values
     * outside 0..255.
     */
    public static int getColorFromWhite2Black(float f) {
        int red = Color.red(-1);
        int blue = Color.blue(-1);
        int green = Color.green(-1);
        int alpha = Color.alpha(-1);
        int red2 = Color.red(-16777216);
        int green2 = Color.green(-16777216);
        int blue2 = Color.blue(-16777216);
        return Color.argb((int) (alpha + ((Color.alpha(-16777216) - alpha) * f)), (int) (red + ((red2 - red) * f)), (int) (green + ((green2 - green) * f)), (int) (blue + (f * (blue2 - blue))));
    }

    /**
     * Truncates the pixel size, e.g. 10.7 becomes 10.
     */
    public static int getDimen(int i) {
        return (int) Utils.getApp().getResources().getDimension(i);
    }

    public static ColorStateList getColorStateList(int i) {
        return ContextCompat.getColorStateList(Utils.getApp(), i);
    }

    public static Drawable getDrawable(int i) {
        return ContextCompat.getDrawable(Utils.getApp(), i);
    }

    /**
     * The negated state id matches views not in that state, so the first color shows when
     * unselected and the second when selected. Each color falls back to black unless it is exactly
     * #RRGGBB.
     */
    public static ColorStateList getSelectColor(String str, String str2) {
        return new ColorStateList(new int[][]{new int[]{-16842913}, new int[]{16842913}}, new int[]{Color.parseColor(matchColor(str)), Color.parseColor(matchColor(str2))});
    }

    public static Drawable getSelectDrawable(String str, String str2, float f) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-16842913}, getDrawable(matchColor(str), f));
        stateListDrawable.addState(new int[]{16842913}, getDrawable(matchColor(str2), f));
        return stateListDrawable;
    }

    public static Drawable getDrawable(String str, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(matchColor(str)));
        gradientDrawable.setCornerRadius(f);
        return gradientDrawable;
    }

    /**
     * The list and every element must be Serializable, or this returns null.
     */
    public static <T> List<T> deepCopy(List<T> list) {
        List<T> list2 = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(byteArrayOutputStream).writeObject(list);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            list2 = (List) new ObjectInputStream(byteArrayInputStream).readObject();
            return list2;
        } catch (IOException e) {
            e.printStackTrace();
            return list2;
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            return list2;
        }
    }
}
