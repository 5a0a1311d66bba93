/*
 * Binds hot search entries to rows that show the entry title with a tag icon at the end.
 * getTagDrawable picks the icon from the entry's icon type.
 */
package com.mirotro.secret.adapter.search;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.resp.search.SearchHotModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

public class SearchHotAdapter extends BaseQuickAdapter<SearchHotModel, BaseViewHolder> {
    public SearchHotAdapter() {
        super(R.layout.adapter_item_search_hot);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchHotModel item) {
        TextView nameTV = helper.getView(R.id.nameTV);

        Drawable tagDrawable = getTagDrawable(item.getIcon());

        // The end slot is set on every bind, so a row recycled from a tagged entry loses its icon
        // when the new entry has none.
        nameTV.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, tagDrawable, null);
        nameTV.setText(item.getTitle());
    }

    public Drawable getTagDrawable(String type) {
        Drawable tagDrawable = null;
        // Unknown type strings leave the drawable null, so no icon is shown. A null type makes the
        // string switch throw NullPointerException.
        switch (type) {
            case "Hot":
                tagDrawable = ResUtil.getDrawable(R.mipmap.icon_hot_tag);
                break;
            case "New":
                tagDrawable = ResUtil.getDrawable(R.mipmap.icon_new_tag);
                break;
            case "Recommend":
                tagDrawable = ResUtil.getDrawable(R.mipmap.icon_recommend_tag);
                break;
            default:
                break;
        }
        return tagDrawable;
    }
}
