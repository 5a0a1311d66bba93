/*
 * Builds the discover screen: a banner carousel on top and a tabbed pager with one
 * DiscoverCategoryFragment per category returned by the server. onRefresh sends the category
 * request and the banner request independently. Only the category result drives the loading layout
 * and the lazyLoaded flag; the banner result just shows or hides the carousel. Carousel turning
 * starts and stops with onResume and onPause, and a banner tap opens its URL through SchemeRouter
 * for logged-in users only.
 */
package app.discover;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.BannerHolderView;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.discover.ReqDiscoverBannerModel;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverBannerModel;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverCategoryModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.base.SchemeRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.viewer.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends LazyFragment {

    private LoadingLayout loadingLayout;
    private ConvenientBanner bannerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView() {
        super.initView();
        loadingLayout = findView(R.id.loadingLayout);
        bannerView = findView(R.id.convenientBanner);
    }

    /**
     * Built from the same list in the same order as buildTitles, so tab i is titled after the
     * category of fragment i.
     */
    private ArrayList<Fragment> buildFragments(List<DiscoverCategoryModel> discoverCategories) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (DiscoverCategoryModel discoverCategory : discoverCategories) {
            fragments.add(DiscoverCategoryFragment.newInstance(discoverCategory));
        }
        return fragments;
    }

    private ArrayList<String> buildTitles(List<DiscoverCategoryModel> discoverCategories) {
        ArrayList<String> titles = new ArrayList<>();
        for (DiscoverCategoryModel discoverCategory : discoverCategories) {
            titles.add(discoverCategory.getName());
        }
        return titles;
    }

    private void setupCategoryPager(List<DiscoverCategoryModel> discoverCategories) {
        ViewPager viewPager = findView(R.id.viewPager);
        // Each successful category load sets a new adapter, rebuilding every category fragment
        // from the arguments made in buildFragments.
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), buildFragments(discoverCategories), buildTitles(discoverCategories)));
        // The limit equals the category count, so with 4 categories all 4 pages stay alive and
        // keep their loaded lists across tab switches.
        viewPager.setOffscreenPageLimit(discoverCategories.size());
        SlidingTabLayout tabLayout = findView(R.id.tabLayout);
        tabLayout.setViewPager(viewPager);
    }

    private void showBanners(final List<DiscoverBannerModel> banners) {
        // An empty banner list hides the carousel entirely rather than leaving an empty area.
        if (EmptyUtils.isEmpty(banners)) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setPages(new CBViewHolderCreator() {
                @Override
                public BannerHolderView createHolder(View itemView) {
                    return new BannerHolderView(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.adapter_item_banner_normal;
                }

            }, banners)
                .setPageIndicator(new int[]{R.mipmap.icon_banner_white_dot_unselect, R.mipmap.icon_banner_white_dot_select})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (LoginBiz.isLogin()) {
                            // position indexes the banners list captured here, the same list given
                            // to setPages.
                            SchemeRouter.openUri(banners.get(position).getUrl());
                        } else {
                            AppRouter.openLoginMobileDefault();
                        }
                    }
                });
            // Starts rotation as soon as pages exist; onResume also starts it when the screen
            // returns.
            bannerView.startTurning();
        }
    }

    private void requestBanners() {
        ReqPageModel<ReqDiscoverBannerModel> req = new ReqPageModel<>();
        req.setSize(10);
        req.setPage(1);
        // Asks for the first page of up to 10 banners for the "DiscoveryBanner" key; on failure
        // only the default handling runs and the carousel stays as it was.
        req.setParams(new ReqDiscoverBannerModel("DiscoveryBanner"));
        ApiHelper.post().queryBanner(req)
            .compose(SchedulerTransformer.transformer(this))
            .subscribe(new RetrofitCallback<List<DiscoverBannerModel>>() {
                @Override
                public void onSuccess(List<DiscoverBannerModel> result) {
                    super.onSuccess(result);
                    showBanners(result);
                }

            });
    }

    private void requestCategories() {
        ApiHelper.post().discoverCategory()
            .compose(SchedulerTransformer.transformer(this))
            .subscribe(new RetrofitCallback<List<DiscoverCategoryModel>>() {
                @Override
                public void onError(String errorMsg) {
                    // Before the first category success the whole screen shows the error with a
                    // retry that calls onRefresh; after it, the loaded tabs stay visible.
                    if (!lazyLoaded) {
                        loadingLayout.showErrorWithAction(errorMsg, new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                onRefresh();
                            }

                        });
                    } else {
                        super.onError(errorMsg);
                    }
                }

                @Override
                public void onSuccess(List<DiscoverCategoryModel> result) {
                    super.onSuccess(result);
                    if (EmptyUtils.isNotEmpty(result)) {
                        setupCategoryPager(result);
                        //延迟加载标记
                        lazyLoaded = true;
                        //界面切换
                        loadingLayout.showContent();
                    } else {
                        // An empty category list is shown as an error view titled "暂无内容" with a
                        // retry, not as an empty view.
                        loadingLayout.showErrorWithAction("暂无内容", new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                onRefresh();
                            }

                        });
                    }
                }

            });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first load happens only when LazyFragment triggers lazyLoad, not in initView.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation is stopped in onPause and resumed here, so the carousel does not turn while the
        // screen is not in the foreground.
        bannerView.startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopTurning();
    }

    /**
     * Public so that retry actions can call it; the two requests finish in any order and neither
     * waits for the other.
     */
    public void onRefresh() {
        requestCategories();
        requestBanners();
    }

}
