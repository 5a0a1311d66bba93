// Stand-in for FlycoDialog (com.flyco.dialog.widget.ActionSheetDialog): a bottom sheet with an optional
// title, a list of items and a cancel button; a tap on an item goes to the OnOperItemClickL.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {

    private final String[] mItems;
    private String mTitle = "提示";
    private boolean mIsTitleShow = true;
    private OnOperItemClickL mOnOperItemClickL;

    private TextView mTvTitle;
    private View mTitleLine;

    /** animateView is accepted for the library's signature; the sheet does not animate it. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        // A null items array gives an empty sheet in this stub, whereas FlycoDialog loops over the
        // array in its constructor and so throws a NullPointerException on null.
        this.mItems = items == null ? new String[0] : items;
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    @Override
    public View onCreateView() {
        int margin = dp2px(8);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(CornerUtils.cornerDrawable(0xffffffff, dp2px(5)));

        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextSize(14);
        mTvTitle.setTextColor(0xff8f8f8f);
        mTvTitle.setPadding(margin, dp2px(12), margin, dp2px(12));
        sheet.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleLine = new View(mContext);
        mTitleLine.setBackgroundColor(0xffd7d7d9);
        sheet.addView(mTitleLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        ListView listView = new ListView(mContext);
        listView.setDivider(new ColorDrawable(0xffd7d7d9));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClickL != null) {
                mOnOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        sheet.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mContext);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(17);
        cancel.setTextColor(0xff44a2ff);
        cancel.setBackground(CornerUtils.cornerDrawable(0xffffffff, dp2px(5)));
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48));
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTitleLine.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = (TextView) convertView;
            if (item == null) {
                item = new TextView(mContext);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(17);
                item.setTextColor(0xff44a2ff);
                item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48)));
            }
            item.setText(mItems[position]);
            return item;
        }
    }
}
