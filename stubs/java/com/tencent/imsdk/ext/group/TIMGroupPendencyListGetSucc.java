// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc): one page of
// join requests and its paging facts.
package com.tencent.imsdk.ext.group;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupPendencyListGetSucc {
    private TIMGroupPendencyMeta meta = new TIMGroupPendencyMeta();
    private List<TIMGroupPendencyItem> pendencies = new ArrayList<>();

    public TIMGroupPendencyListGetSucc() {
    }

    public TIMGroupPendencyMeta getPendencyMeta() {
        return meta;
    }

    public void setMeta(TIMGroupPendencyMeta meta) {
        this.meta = meta;
    }

    public List<TIMGroupPendencyItem> getPendencies() {
        return pendencies;
    }

    public void setPendencies(List<TIMGroupPendencyItem> pendencies) {
        this.pendencies = pendencies;
    }
}
