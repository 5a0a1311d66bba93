/*
 * Holds report-reason lists and the traffic-playback reminder flag. The reasons come from a static
 * switch keyed by target type. The flag is read and written in shared preferences through a lazily
 * created shared instance.
 */
package app.common;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsManager {
    public static volatile SettingsManager instance;

    public static final Object lock = new Object();

    public static SettingsManager getInstance() {
        // Double-checked locking: the volatile field makes the assigned instance visible to other
        // threads, and the second null check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }

        return instance;
    }

    public static List<String> getReportReasons(String type) {
        ArrayList<String> sizeList = new ArrayList<>();
        // Post and Comment share one list. An unknown type returns an empty list, and a null type
        // throws NullPointerException from the string switch.
        switch (type) {
            case "User":
                sizeList.add("恶意营销");
                sizeList.add("诈骗消息");
                sizeList.add("违法消息");
                sizeList.add("涉黄消息");
                sizeList.add("人身攻击");
                sizeList.add("内容抄袭");
                sizeList.add("其他");
                break;
            case "Course":
                sizeList.add("内容抄袭");
                sizeList.add("违法内容");
                sizeList.add("涉黄内容");
                sizeList.add("其他");
                break;
            case "Post":
            case "Comment":
                sizeList.add("恶意营销");
                sizeList.add("诈骗消息");
                sizeList.add("违法消息");
                sizeList.add("涉黄消息");
                sizeList.add("人身攻击");
                sizeList.add("其他");
                break;
            case "ImGroup":
                sizeList.add("恶意营销");
                sizeList.add("涉黄消息");
                sizeList.add("诈骗消息");
                sizeList.add("聚众赌博");
                sizeList.add("其他");
                break;
            default:
        }
        return sizeList;
    }

    public SettingsManager() {
    }

    // 流量播放提示
    public boolean isRemindUseTraffic() {
        // Defaults to true, so the reminder is on until it is set otherwise.
        return SPUtils.getInstance().getBoolean("remind_use_traffic", true);
    }

    public void setRemindUseTraffic(boolean isRemind) {
        SPUtils.getInstance().put("remind_use_traffic", isRemind);
    }
}
