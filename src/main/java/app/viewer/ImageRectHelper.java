/*
 * Builds LabelItem records that pair label text with an ImageView's on-screen position and size.
 */
package app.viewer;

import android.widget.ImageView;

import java.util.ArrayList;

public class ImageRectHelper {

    /**
     * Returns one item per label in list order, each built from the same view rectangle; an empty
     * list gives an empty result.
     */
    public static ArrayList<LabelItem> buildRects(ImageView imageView, ArrayList<String> labels) {
        ArrayList<LabelItem> ret = new ArrayList<>();
        for (String label : labels) {
            ret.add(buildRect(imageView, label));
        }
        return ret;
    }

    public static LabelItem buildRect(ImageView imageView, String label) {
        int location[] = new int[2];
        imageView.getLocationOnScreen(location);

        LabelItem labelItem = new LabelItem(label, location[0], location[1],
                imageView.getWidth(), imageView.getHeight(), 0);
        return labelItem;
    }


}
