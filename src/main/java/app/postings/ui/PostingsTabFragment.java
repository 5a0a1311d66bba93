package app.postings.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureMimeType;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 池塘 (Main tab 2): the recommended and followed post lists under a tab strip, the publish entry
 * (pick pictures, then the publish screen) and the interaction-notice entry with its unread badge.
 * The badge follows EVENT_POOL_NEWS_MSG_NOTICE from MainActivity; SCROLL_TO_TOP (reselecting the
 * tab) scrolls the current list to the top and reloads it.
 */
public class PostingsTabFragment extends LazyFragment {

    /** Request code of the picture picker opened by the publish entry. */
    public static final int REQUEST_PUBLISH_IMAGES = 188;
    /** At most 9 pictures a post, as the publish screen's grid holds. */
    public static final int MAX_IMAGES = 9;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private MsgView noticeMsgView;
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private ArrayList<Fragment> buildFragmentList() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new RecommendFragment());
        list.add(new FollowFragment());
        return list;
    }

    private String[] buildTitles() {
        return new String[]{"推荐", "关注"};
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_postings_tab;
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        setupPager();
        initEntries();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void setupPager() {
        viewPager = findView(R.id.view_pager);
        tabLayout = findView(R.id.tabLayout);
        fragments.clear();
        fragments.addAll(buildFragmentList());
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, buildTitles()));
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
    }

    private void initEntries() {
        noticeMsgView = findView(R.id.mvNotice);
        noticeMsgView.setVisibility(View.GONE);

        findView(R.id.tvPublish).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    return;
                }
                openImagePicker();
            }
        });

        findView(R.id.tvNotice).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    return;
                }
                openInteractionNotice();
            }
        });
    }

    /**
     * 发帖：pictures first, then the publish screen with them.
     */
    private void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(MAX_IMAGES)
                .selectionMode(2)
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .forResult(REQUEST_PUBLISH_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH_IMAGES && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            // More than the grid holds are cut to the first MAX_IMAGES.
            ArrayList<LocalMedia> images = new ArrayList<>(selected.subList(0, Math.min(selected.size(), MAX_IMAGES)));
            AppRouter.openPublishPostings(images);
        }
    }

    /**
     * 互动消息：the unread comment and like notice counts choose the tab the notice screen opens on
     * and its badges.
     */
    private void openInteractionNotice() {
        PostingsBiz.queryNoticeMsgNum("UserCommentNotify", new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer commentCount) {
                PostingsBiz.queryNoticeMsgNum("UserThumbUpNotify", new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer thumbUpCount) {
                        AppRouter.openCommentAwesome(commentCount, thumbUpCount);
                    }
                });
            }
        });
    }

    /**
     * Shows the unread count on the notice entry; 0 hides it.
     */
    public void showNoticeCount(int count) {
        if (noticeMsgView == null) {
            return;
        }
        if (count > 0) {
            UnreadMsgUtils.show(noticeMsgView, count);
        } else {
            noticeMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls the list on screen to its top and reloads it.
     */
    public void scrollToTopAndRefresh() {
        if (viewPager == null) {
            return;
        }
        Fragment current = fragments.get(viewPager.getCurrentItem());
        if (current instanceof RecommendFragment) {
            ((RecommendFragment) current).scrollToTopAndRefresh();
        } else if (current instanceof FollowFragment) {
            ((FollowFragment) current).scrollToTopAndRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "EVENT_POOL_NEWS_MSG_NOTICE":
                showNoticeCount(event.getMessage() instanceof Integer ? (Integer) event.getMessage() : 0);
                break;
            case "SCROLL_TO_TOP":
                scrollToTopAndRefresh();
                break;
            case "LOGOUT_SUCCESS":
                showNoticeCount(0);
                break;
            case "ACTION_PUBLISH_POSTINGS_SUCCESS":
                // A new post: show the recommended list from its top.
                tabLayout.setCurrentTab(0);
                scrollToTopAndRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * The tab pages; only the page on screen is resumed, so each list loads when first shown.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final String[] titles;

        TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
