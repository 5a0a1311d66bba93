/*
 * Shows account bills grouped by month, one row per month with its own nested list. setGroupedData
 * replaces the data with groups built from bill creation times. appendGroupedData merges the next
 * page into the last group or adds new groups. Groups keep the order in which their months first
 * appear in the input.
 */
package com.mirotro.secret.adapter.account;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.adapter.AccountProfitGroupModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountBillModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountProfitAdapter extends BaseQuickAdapter<AccountProfitGroupModel, BaseViewHolder> {

    public AccountProfitAdapter(){
        super(R.layout.adapter_item_account_profit);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountProfitGroupModel item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        TextView tv_time = helper.getView(R.id.tvDateTime);
        tv_time.setText(item.getTitle());
        // A fresh inner adapter is created on every bind and fed that month's bill list.
        BaseQuickAdapter adapter = new AccountProfitItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getContent());
    }

    /**
     * The month title ("yyyy年MM月") is the grouping key, and the LinkedHashSet keeps first-seen
     * order. Bills from months A, A, B, A give two groups: A with three bills, then B with one.
     */
    public void setGroupedData(List<AccountBillModel> items) {
        Set<String> titles = new LinkedHashSet<>();
        int size = items.size();
        Map<String, List<AccountBillModel>> groups = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        for (int i = 0; i < size; i++) {
            String title = sdf.format(TimeUtils.string2Date(items.get(i).getCreationTime()));
            boolean isSuccess = titles.add(title);
            if (isSuccess) {
                if (groups.get(title)==null){
                    groups.put(title,new ArrayList<>());
                }
                groups.get(title).add(items.get(i));
            } else {
                groups.get(title).add(items.get(i));
            }
        }
        List<AccountProfitGroupModel> accountProfitGroupModels = new ArrayList<>();
        for (String title : titles) {
            AccountProfitGroupModel accountProfitGroupModel = new AccountProfitGroupModel();
            accountProfitGroupModel.setTitle(title);
            accountProfitGroupModel.setContent(groups.get(title));
            accountProfitGroupModels.add(accountProfitGroupModel);
        }
        setNewData(accountProfitGroupModels);
    }

    /**
     * Needs at least one group already present, because it reads the last group. A new bill from
     * that group's month is appended straight into its content list. Any other month becomes a new
     * group, even if an older, non-last group has the same title.
     */
    public void appendGroupedData(List<AccountBillModel> newItems) {
        List<AccountProfitGroupModel> data = getData();
        AccountProfitGroupModel lastGroup = data.get(data.size() - 1);
        Set<String> titles = new LinkedHashSet<>();
        int size = newItems.size();
        Map<String, List<AccountBillModel>> groups = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        for (int i = 0; i < size; i++) {
            String title = sdf.format(TimeUtils.string2Date(newItems.get(i).getCreationTime()));
            if (lastGroup.getTitle().equals(title)) {
                // Mutates the existing group's list in place, so only a full redraw shows these
                // additions.
                getData().get(data.size() - 1).getContent().add(newItems.get(i));
            } else {
                boolean isSuccess = titles.add(title);
                if (isSuccess) {
                    if (groups.get(title)==null){
                        groups.put(title,new ArrayList<>());
                    }
                    groups.get(title).add(newItems.get(i));
                } else {
                    groups.get(title).add(newItems.get(i));
                }
            }
        }
        // Every new bill joined the last group, so there are no groups to add. The redraw shows
        // the in-place additions, and load-more is still marked complete.
        if (titles.size()==0){
            notifyDataSetChanged();
            loadMoreComplete();
            return;
        }
        Iterator<String> iterator = titles.iterator();
        List<AccountProfitGroupModel> accountProfitGroupModels = new ArrayList<>();
        while (iterator.hasNext()) {
            String title = iterator.next();
            AccountProfitGroupModel accountProfitGroupModel = new AccountProfitGroupModel();
            accountProfitGroupModel.setTitle(title);
            accountProfitGroupModel.setContent(groups.get(title));
            accountProfitGroupModels.add(accountProfitGroupModel);
        }
        // Adds the new groups after the existing ones, then finishes the load-more state.
        addData(accountProfitGroupModels);
        loadMoreComplete();

    }
}
