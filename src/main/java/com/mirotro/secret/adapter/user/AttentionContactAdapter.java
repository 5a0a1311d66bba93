/*
 * Binds a sectioned contact list: header rows show a group title, and item rows show one
 * ContactModel with its avatar, name, a purchase or collection note and badges. The selection flag
 * lives on each ContactModel, so toggleSelected, getSelectedCount and getSelectedContacts read and
 * write the same model state that convert draws. The checkbox appears only when source differs
 * from "联系人" and edit mode is off. setEditMode rebinds every row so that this rule takes effect at
 * once.
 */
package com.mirotro.secret.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.contact.ContactModel;
import com.mirotro.secret.commonlibs.dao.model.resp.contact.ContactModelSection;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionContactAdapter extends BaseSectionQuickAdapter<ContactModelSection, BaseViewHolder> {
    /**
     * Read in convert on every bind. Change it through setEditMode so rows are redrawn, because
     * assigning the public field directly leaves the visible rows stale.
     */
    public boolean editMode;
    public String source;

    public AttentionContactAdapter(String source) {
        // The first layout is for contact rows and the second for section titles; no initial data
        // is passed.
        super(R.layout.adapter_contact_item, R.layout.adapter_contact_head_item, null);
        this.source = source;
    }

    @Override
    public void convert(BaseViewHolder helper, ContactModelSection item) {
        ContactModel contact = item.t;
        // 选择checkbox - 如果是需要选择联系人的场景，显示，否则不显示
        boolean show = !"联系人".equals(source) && !editMode;
        helper.setGone(R.id.checkBox, show);
        helper.getView(R.id.checkBox).setSelected(contact.isSelected());

        helper.setText(R.id.name_tv, contact.getUserSnapshot().getNickname());
        GlideManger.loadAvatar(((ImageView) helper.getView(R.id.header_iv)), contact.getUserSnapshot().getAvatarUrl());

        // 购买或收藏从
        TextView mFromTv = helper.getView(R.id.fromTV);
        // A bought course takes precedence: a contact who both bought and collected shows only
        // already_course. With neither flag the label is hidden, so a recycled row drops any old
        // label.
        if (contact.isBuyLoginUserCourse()) {
            mFromTv.setVisibility(View.VISIBLE);
            mFromTv.setText(R.string.already_course);
        } else if (!contact.isBuyLoginUserCourse() && contact.isCollectionLoginUserCourse()) {
            mFromTv.setVisibility(View.VISIBLE);
            mFromTv.setText(R.string.already_collection_course);
        } else if (!contact.isBuyLoginUserCourse() && !contact.isCollectionLoginUserCourse()) {
            mFromTv.setVisibility(View.GONE);
        }
        if (contact.getUserSnapshot().isVip()) {
           helper.setGone(R.id.vipIV,true);
        }else {
            helper.setGone(R.id.vipIV,false);
        }
        // The 达人 badge shows whenever the good-at-field value is non-empty according to
        // EmptyUtils.
        if (EmptyUtils.isNotEmpty( contact.getUserSnapshot().getDarenGoodAtField())){
            helper.setGone(R.id.daRenIV,true);
        }else {
            helper.setGone(R.id.daRenIV,false);
        }

    }

    @Override
    public void convertHead(BaseViewHolder helper, ContactModelSection item) {
        helper.setText(R.id.nameTV, item.header);
    }

    /**
     * 是否是编辑模式
     */
    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * 获取已选的联系人数量
     */
    public int getSelectedCount() {
        int count = 0;
        for(SectionEntity entity : getData()) {
            // Header rows are skipped before t is cast, since only item rows are bound as contacts
            // in convert.
            if(entity.isHeader) {
                continue;
            }
            ContactModel contact = (ContactModel) entity.t;
            if(contact.isSelected()) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * 会话选择 - 取消就选择
     */
    public void toggleSelected(long accountId, boolean selected) {
        List<ContactModelSection> dataList = getData();
        for(int i=0; i<dataList.size(); i++) {
            ContactModelSection contactSection = dataList.get(i);
            if(contactSection.isHeader) {
                continue;
            }
            ContactModel contact = (ContactModel) contactSection.t;
            // Only the first row with a matching id is updated. The selected argument is the
            // current state, and the stored flag becomes its opposite. Adapter positions count
            // added header views before the data, so with one header view and a match at data
            // index 3, notifyItemChanged gets 4.
            if(contact.getId() == accountId) {
                // 切换选中状态
                contact.setSelected(!selected);
                int position = i + getHeaderLayoutCount();
                notifyItemChanged(position);
                return;
            }
        }
    }


    /**
     * 获取所选的联系人列表
     */
    public ArrayList<ContactModel> getSelectedContacts() {
        ArrayList<ContactModel> selectedList = new ArrayList<>();
        for(SectionEntity entity : getData()) {
            if(entity.isHeader) {
                continue;
            }
            ContactModel contact = (ContactModel) entity.t;
            if(contact.isSelected()) {
                selectedList.add(contact);
            }
        }
        return selectedList;
    }

    /**
     * 查找头部位置
     */
    public int findHeaderPosition(String tag) {
        List<ContactModelSection> dataList = getData();
        for(int i=0; i<dataList.size(); i++) {
            SectionEntity entity = dataList.get(i);
            // The match on the section title ignores case. The result is the index within
            // getData(), without the header-view offset that toggleSelected adds; -1 means no
            // section has that title.
            if(entity.isHeader && entity.header.equalsIgnoreCase(tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 编辑模式变成设置，隐藏checkbox
     */
    public void setEditMode(boolean flag) {
        this.editMode = flag;
        // Rebinds every row, because the visibility of each checkbox depends on editMode.
        notifyDataSetChanged();
    }
}
