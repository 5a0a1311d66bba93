/*
 * Backs an image picker grid of at most maxCount LocalMedia images. Its list holds the chosen
 * images followed by a single placeholder item (isAdd true) while there are fewer than maxCount
 * images. The constructor, addData and removeAt each restore that placeholder after changing the
 * list. Tapping the placeholder opens the gallery for the remaining slots, tapping an image
 * previews it, and the clear icon removes it. getCompressPaths returns the compressed file paths
 * of the real images only.
 */
package com.mirotro.secret.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureMimeType;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GridImageActionAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * Upper bound on real images, not counting the placeholder. getImageNumber, openGallery and
     * all the add and remove paths compare against it.
     */
    public int maxCount = 9;
    public FragmentActivity activity;

    /**
     * Only asks for as many images as there are free slots: with 9 allowed and 3 chosen, at most 6
     * can be picked. The result comes back to the activity under request code 188.
     */
    public final void openGallery() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(maxCount - getImageNumber())
                .selectionMode(2)
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .forResult(188);
    }

    /**
     * Walks the list by index and skips the placeholder, so the result has one entry per real
     * image, in grid order.
     */
    public List<String> getCompressPaths() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (!getItem(i).isAdd()) {
                result.add(getItem(i).getCompressPath());
            }
        }
        return result;
    }

    @Override
    public void addData(LocalMedia media) {
        // Full grid: nothing is added. When full, the list also has no placeholder to remove.
        if (getImageNumber() == maxCount) {
            return;
        }
        // Relies on the last element being the placeholder. With 8 images plus placeholder, this
        // removes the placeholder and adds the new image, giving 9 images and no new placeholder.
        getData().remove(getData().size() - 1);
        getData().add(media);
        if (getImageNumber() < maxCount) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setAdd(true);
            getData().add(localMedia);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(Collection<? extends LocalMedia> newData) {
        // Like the single-item version, but it does not check the count first. The new images
        // replace the trailing placeholder, and a placeholder comes back only if the total stays
        // below maxCount.
        getData().remove(getData().size() - 1);
        getData().addAll(newData);
        if (getImageNumber() < maxCount) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setAdd(true);
            getData().add(localMedia);
        }
        notifyDataSetChanged();
    }

    public GridImageActionAdapter(FragmentActivity activity) {
        this(activity, new ArrayList<>());
    }

    /**
     * The placeholder is appended straight into the given list. An empty list becomes one
     * placeholder, so the grid first shows only the add tile.
     */
    public GridImageActionAdapter(FragmentActivity activity, List<LocalMedia> data) {
        super(R.layout.adapter_image_action_layout, data);
        this.activity = activity;
        if (getData().size() < maxCount) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setAdd(true);
            getData().add(localMedia);
        }
    }

    /**
     * Position is an index into the data list, which includes the placeholder.
     */
    public void removeAt(int position) {
        if (getImageNumber() == maxCount) {
            // the list is full and has no add placeholder, so one is appended after removing
            getData().remove(position);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setAdd(true);
            getData().add(localMedia);
            notifyDataSetChanged();
        } else {
            // Below the limit a placeholder already sits at the end, so only the single removed
            // row needs to be animated.
            getData().remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Counts every item whose isAdd flag is false, so the result never includes the placeholder.
     */
    public final int getImageNumber() {
        int number = 0;
        for (LocalMedia datum : getData()) {
            if (!datum.isAdd()) {
                number += 1;
            }
        }
        return number;
    }

    @Override
    public void convert(BaseViewHolder holder, LocalMedia item) {
        ImageView icon = holder.getView(R.id.ivPicture);
        ImageView remove = holder.getView(R.id.ivInputClear);
        // Placeholder cell: shows the add icon, hides the clear icon, and opens the gallery when
        // tapped.
        if (item.isAdd()) {
            icon.setImageResource(R.mipmap.icon_add_image);
            icon.setBackground(activity.getResources().getDrawable(R.drawable.bg_f4_r8));
            remove.setVisibility(View.GONE);
            icon.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    openGallery();
                }
            });
        } else {
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Reads the holder's position at click time rather than at bind time, so
                    // earlier removals do not make it remove the wrong item.
                    removeAt(holder.getLayoutPosition());
                }
            });
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(activity).load(item.getCompressPath()).apply(options).into(icon);
            icon.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The tapped ImageView is passed along with the path, and the preview starts
                    // from that view.
                    AppRouter.showImage(icon, item.getCompressPath());
                }
            });
        }

    }
}
