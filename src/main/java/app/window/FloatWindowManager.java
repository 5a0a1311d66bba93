/*
 * Static registry of FloatWindow instances keyed by tag, with shortcuts for a fixed default tag.
 * The map starts null; get and dismiss treat a null map or unknown tag as absent, and dismiss
 * closes a window before removing its entry.
 */
package app.window;

import java.util.Map;

public class FloatWindowManager {

    public static Map<String, FloatWindow> windows;

    public static final String TAG_DEFAULT_FLOAT_WINDOW = "default_float_window_tag";

    public static void dismissDefault(){
        dismiss(TAG_DEFAULT_FLOAT_WINDOW);
    }

    public static FloatWindow getDefault() {
        return get(TAG_DEFAULT_FLOAT_WINDOW);
    }


    public static void dismiss(String tag){

        if (windows != null&&windows.containsKey(tag)) {
            windows.get(tag).close();
            windows.remove(tag);
        }
    }


    public static FloatWindow get(String tag) {
        if (windows == null) {
            return null;
        }
        return windows.get(tag);
    }
}
