// Stand-in for Meizu push SDK SubTagsStatus: the tags this device is subscribed to.
package com.meizu.cloud.pushsdk.platform.message;

import java.util.ArrayList;
import java.util.List;

public class SubTagsStatus {

    private final List<String> tags;

    public SubTagsStatus(List<String> tags) {
        this.tags = tags == null ? new ArrayList<String>() : tags;
    }

    public List<String> getTags() {
        return tags;
    }
}
