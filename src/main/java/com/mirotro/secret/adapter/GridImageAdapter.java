/*
 * Shows a grid of ImageCommonModel pictures in one of two sizes, picked by layoutType. Items whose
 * status is "Disable" show a violation label and a block icon instead of the picture. Tapping any
 * cell builds a LabelItem for every image in imageModels, each carrying its status as detail, and
 * opens the preview at the tapped position.
 */
package com.mirotro.secret.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.widget.RoundImageView;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;
import app.viewer.ImageRectHelper;
import app.viewer.LabelItem;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseQuickAdapter<ImageCommonModel, BaseViewHolder> {
    /**
     * 1 selects the large 328×189 dp cell; any other value gives a 106 dp square.
     */
    public final int layoutType;
    /**
     * Filled once from the constructor's data, so the preview uses the images as they were at
     * construction, not later changes to the adapter's list.
     */
    public ArrayList<ImageCommonModel> imageModels = new ArrayList<>();
    public ArrayList<String> urls = new ArrayList<>();

    public GridImageAdapter(Context activity, List<ImageCommonModel> data, int layoutType) {
        super(R.layout.adapter_grid_layout, data);
        this.layoutType = layoutType;
        imageModels.addAll(data);
        FragmentActivity bottomPicker = (FragmentActivity) activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ImageCommonModel item) {
        View bg = holder.getView(R.id.rlImageBg);
        RoundImageView icon = holder.getView(R.id.ivPicture);
        // Sizes the background view on every bind, because recycled holders may come from a cell
        // of a different size.
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        if (layoutType != 1) {
            params.width = SizeUtils.dp2px(106);
            params.height = SizeUtils.dp2px(106);
        } else {
            params.width = SizeUtils.dp2px(328);
            params.height = SizeUtils.dp2px(189);
        }

        bg.setLayoutParams(params);
        // The status check ignores case and covers only "Disable". Any other status loads the
        // picture filling the cell (-1 is MATCH_PARENT).
        if (!item.getStatus().equalsIgnoreCase("Disable")) {
            holder.getView(R.id.tvViolation).setVisibility(View.GONE);
            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            iconParams.width = -1;
            iconParams.height = -1;
            icon.setLayoutParams(iconParams);
            GlideManger.load(icon, item.getUrl());
        } else {
            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            // -2 is WRAP_CONTENT, so the block icon keeps its own size, centred on the grey
            // rounded background.
            iconParams.width = -2;
            iconParams.height = -2;
            icon.setLayoutParams(iconParams);
            holder.getView(R.id.tvViolation).setVisibility(View.VISIBLE);
            if (layoutType == 1) {
                bg.setBackground(ResUtil.getDrawable("#e2e2e2", SizeUtils.dp2px(8)));
                icon.setImageResource(R.mipmap.icon_status_block_big);
            } else {
                bg.setBackground(ResUtil.getDrawable("#e2e2e2", SizeUtils.dp2px(8)));
                icon.setImageResource(R.mipmap.icon_status_block_small);
            }
        }

        bg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                urls.clear();
                ArrayList<LabelItem> labelItems = new ArrayList<>();
                for (int i = 0; i < imageModels.size(); i++) {
                    // Every label uses the clicked icon's bounds as its rect, whichever image it
                    // describes.
                    LabelItem labelItem = ImageRectHelper.buildRect(icon, imageModels.get(i).getUrl());
                    labelItem.detail = imageModels.get(i).getStatus();
                    labelItems.add(labelItem);
                }
                // Sends the clicked cell's current layout position, so the preview opens on the
                // matching entry in labelItems.
                AppRouter.showImagePreview(icon, holder.getLayoutPosition(), labelItems);
            }
        });
    }
}
