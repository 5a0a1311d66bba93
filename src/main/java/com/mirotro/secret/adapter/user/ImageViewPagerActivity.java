/*
 * Shows a swipeable pager of images handed in at launch, starting at the page given by position.
 * initViews turns each entry of images into one page view. An enabled image is loaded with
 * GlideManger; a tap closes the screen and a long press offers to save it. Any other status gets a
 * placeholder layout. A horizontal RecyclerView indicator follows the selected page through the
 * page-change listener. Saving downloads the URL with DownLoadImageBiz, writes a JPEG under
 * CommonConfig.DIR_IMG, passes the file to FileUtils.updateSystemFile and then posts a success
 * toast on the UI thread.
 */
package com.mirotro.secret.adapter.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.DownLoadImageBiz;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FileUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ImageUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;

import app.core.ui.adapter.PageIndicatorAdapter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import feedback.ToastHelper;
import app.viewer.DialogHelper;
import com.flyco.dialog.listener.OnOperItemClickL;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/user/ImageViewPagerActivity")
public class ImageViewPagerActivity extends NetworkAwareActivity {
    public ViewPager viewPager;

    @Autowired
    public ArrayList<ImageCommonModel> images;
    @Autowired
    public int position = 0;

    /**
     * Holds exactly one view per entry of images, in list order, because both branches below add
     * one. Pager positions therefore equal list indexes.
     */
    public List<View> pageViews = new ArrayList<>();
    /**
     * Stays null when images is null or empty, which is why the page-change listener checks it.
     */
    public PageIndicatorAdapter indicatorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        // Must follow setContentView, because initViews finds viewPager and indicatorView in that
        // layout.
        initViews();
    }


    public final void initViews() {
        viewPager = findViewById(R.id.viewPager);

        // Replaced on each call, so the adapter below, which reads this field, never sees pages
        // from an earlier call.
        pageViews = new ArrayList<View>();
        if (images != null && images.size() > 0) {
            for (final ImageCommonModel image : images) {
                // The match ignores case, so "enable" also counts as enabled. A null status
                // returns false and falls to the placeholder branch.
                if ("Enable".equalsIgnoreCase(image.getStatus())) {
                    ImageView imageView = new ImageView(this);
                    // CENTER_INSIDE keeps the aspect ratio and only shrinks images larger than the
                    // view, never enlarging smaller ones.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    GlideManger.loadResource(imageView, image.getUrl());
                    imageView.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View view) {
                            onBackPressed();
                        }
                    });
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire and close the screen.
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            showSaveDialog(image.getUrl());
                            return true;
                        }
                    });
                    pageViews.add(imageView);
                } else {
                    // 非 Enable 状态的图片显示状态图
                    View view = View.inflate(this, R.layout.imgview, null);
                    ImageView statusView = view.findViewById(R.id.iv_status);
                    // The large placeholder appears only when the whole list holds a single image.
                    // With several images, every non-enabled page gets the small one; the
                    // background is the same either way.
                    if (images.size() == 1) {
                        statusView.setImageResource(R.mipmap.ic_img_reject_large);
                        view.setBackground(ResUtil.getDrawable("", SizeUtils.dp2px(8.0F)));
                    } else {
                        statusView.setImageResource(R.mipmap.ic_img_reject_small);
                        view.setBackground(ResUtil.getDrawable("", SizeUtils.dp2px(8.0F)));
                    }
                    view.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View view) {
                            onBackPressed();
                        }
                    });
                    pageViews.add(view);
                }
            }

            RecyclerView indicatorView = findViewById(R.id.indicatorView);
            // Sized from pageViews rather than from enabled images, so placeholder pages count
            // too. For example, 3 images with 1 rejected still gives 3 indicator items.
            indicatorAdapter = new PageIndicatorAdapter(this, pageViews.size());
            indicatorView.setAdapter(indicatorAdapter);
            indicatorView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page's key object is the view itself, because instantiateItem returns the
                // same view it adds.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Only detaches the view from the container; it stays in pageViews, so swiping
                // back can add it again.
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the prebuilt view rather than creating a new one, so each position always
                // shows the same view instance.
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                if (indicatorAdapter != null) {
                    indicatorAdapter.setSelectedPosition(arg0);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // 设置当前页面
        viewPager.setCurrentItem(position);
    }


    /**
     * Offers a single "save" choice. Index 0 is its only item, and picking it saves the URL of the
     * image that was long-pressed.
     */
    public final void showSaveDialog(String url) {
        DialogHelper.showChoiceDialogWithTitle(
                this,
                new String[]{getString(R.string.common_save)},
                "",
                new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
                        if (position == 0) {
                            saveImage(url);
                        }
                    }
                });
    }


    public final void saveImage(String url) {
        // The name is fixed before the download starts and built from StringUtils.get36UUID, so
        // each save writes a separate file.
        final String fileName = CommonConfig.DIR_IMG + StringUtils.get36UUID() + ".jpg";
        DownLoadImageBiz.downloadImage(url, new RetrofitCallback<InputStream>() {
            @Override
            public void onSuccess(InputStream inputStream) {
                // The downloaded stream is decoded into a Bitmap and then re-encoded as JPEG at
                // fileName.
                Bitmap bitmap = ImageUtils.getBitmap(inputStream);
                // 保存图片
                ImageUtils.save(
                        bitmap,
                        fileName,
                        Bitmap.CompressFormat.JPEG);

                FileUtils.updateSystemFile(ImageViewPagerActivity.this, fileName);

                // Only the toast is posted to the UI thread. Decoding, saving and the system-file
                // update run on whichever thread delivers onSuccess.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showSuccess("");
                    }
                });
            }
        });
    }

}
