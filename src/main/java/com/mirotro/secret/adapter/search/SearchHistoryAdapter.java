package com.mirotro.secret.adapter.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public boolean expanded;

    public SearchHistoryAdapter() {
        super(R.layout.item_layout_search_history);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.deleteBtn);
        helper.setText(R.id.keywordTV, item);
    }

    /**
     * When collapsed, the count is at most 2, never more than the list holds; when expanded, every stored
     * keyword is shown.
     */
    @Override
    public int getItemCount() {
        if (expanded) {
            return super.getItemCount();
        }
        return Math.min(2, super.getItemCount());
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // A full refresh is needed because the row count changes.
        notifyDataSetChanged();
    }
}
