/*
 * Keeps up to ten search keywords in shared preferences as one string joined with ##, oldest
 * first. addHistory and removeHistory read the list, change a mutable copy and write the whole
 * string back. getHistory() returns the list reversed, so the newest keyword comes first.
 */
package app.common;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchHistory {
    private static final String HISTORY_TAG = "history_tag";
    private static final String SEPARATOR = "##";

    public static void addHistory(String keyword) {
        // false keeps storage order. A reversed list here would be written back reversed.
        List<String> history = getHistory(false);
        List<String> list = new ArrayList<>(history);

        if (list.contains(keyword)) {
            //如果包含要添加的，将该要添加的元素移到顶部。
            list.add(list.size() - 1, list.remove(list.indexOf(keyword)));
        } else {
            //如果不包含，删掉最早的，然后再将最新的添加到集合的顶部
            if (list.size() >= 10) {
                // Index 0 is the oldest entry, so at ten entries it is dropped before the new
                // keyword is appended at the end.
                list.remove(0);
            }
            list.add(keyword);
        }

        SPUtils.getInstance().put(HISTORY_TAG, StringUtils.join(list.toArray(new String[list.size()]), SEPARATOR));
    }

    public static void removeHistory(String keyword) {
        List<String> list = new ArrayList<>(getHistory(false));
        if (EmptyUtils.isEmpty(list)) return;

        // Matching ignores case and stops at the first hit. The break ends the loop before the
        // iterator runs again, so removing inside the for-each does not throw
        // ConcurrentModificationException.
        for (String item : list) {
            if (item.equalsIgnoreCase(keyword)) {
                list.remove(item);
                break;
            }
        }

        SPUtils.getInstance().put(HISTORY_TAG, StringUtils.join(list.toArray(new String[list.size()]), SEPARATOR));
    }

    public static void clearHistory() {
        SPUtils.getInstance().remove(HISTORY_TAG);
    }

    public static List<String> getHistory() {
        return getHistory(true);
    }

    public static List<String> getHistory(boolean needReverse) {
        String history = SPUtils.getInstance().getString(HISTORY_TAG);

        if (EmptyUtils.isEmpty(history)) {
            return new ArrayList<>();
        } else {
            // Arrays.asList gives a fixed-size list backed by the split array. reverse works on it
            // in place, but callers that add or remove must copy it first.
            List<String> list = Arrays.asList(history.split(SEPARATOR));
            if (needReverse) {
                Collections.reverse(list);
            }
            return list;
        }
    }
}
