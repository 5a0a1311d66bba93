/*
 * Robolectric tests drive the picture viewers through the app's own entry points, then build each
 * viewer from the intent the app started, because Robolectric records started activities without
 * launching them. Before each test, setUp prepares the app and the test backend. One test opens a
 * single picture by URL and waits until the blocked-picture view shows and the detail image is
 * gone. The other tests open the pager through its ARouter route with a serializable list of
 * images. They check the page count and the start page, and that the first sheet item of a long
 * press adds exactly one file to the image directory.
 */
package com.mirotro.secret.commonlibs.thirdparty.bigpic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.setting.AboutUsActivity;
import com.mirotro.secret.adapter.user.ImageViewPagerActivity;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.base.AppRouter;

/** O1 the image viewers: a picture the censorship check blocks is shown as blocked; the pager by its route, saving a picture. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
    }

    @Test
    public void blockedPictureShowsTheViolationView() {
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ImageView thumb = new ImageView(host);
        thumb.setImageDrawable(new ColorDrawable(Color.GRAY));
        // The host's shadow records the intent this call starts, and the next line builds the
        // viewer from it.
        AppRouter.showImage(thumb, "https://img.app.example/post/block-1.png");

        ShowPictureActivity viewer = Robolectric.buildActivity(ShowPictureActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The blocked view appears later than setup, so the test polls for it before it checks the
        // detail view.
        TestSupport.waitFor(() -> viewer.findViewById(R.id.iv_weigui).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, viewer.findViewById(R.id.image_detail).getVisibility());
    }

    @Test
    public void pagerOpensByItsRouteWithAPagePerImage() {
        ArrayList<ImageCommonModel> images = new ArrayList<>();
        images.add(image("https://img.app.example/a.png", "Enable"));
        images.add(image("https://img.app.example/b.png", "Disable"));
        // A position of 1 starts the pager on the second of the two images. The route is navigated
        // without an activity, so the started intent is read from the application's shadow.
        ARouter.getInstance().build("/app/user/ImageViewPagerActivity").withSerializable("images", images).withInt("position", 1).navigation();
        Application app = RuntimeEnvironment.getApplication();
        ImageViewPagerActivity pager = Robolectric.buildActivity(ImageViewPagerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ViewPager pages = pager.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aLongPressedPictureIsSavedFromItsSheet() {
        ArrayList<ImageCommonModel> images = new ArrayList<>();
        // The URL is built from the test backend's base URL rather than a fixed host.
        images.add(image(TestSupport.backend().baseUrl() + "img/post/8001-1.png", "Enable"));
        ARouter.getInstance().build("/app/user/ImageViewPagerActivity").withSerializable("images", images).navigation();
        ImageViewPagerActivity pager = Robolectric.buildActivity(ImageViewPagerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // File.list() is null while the directory does not exist, and that case counts as 0. The
        // wait below therefore expects exactly one more file, for example 0 before and 1 after the
        // save.
        String[] before = new File(CommonConfig.DIR_IMG).list();
        int saved = before == null ? 0 : before.length;

        // pageViews is read straight from the activity. Page 0 is the only page here.
        pager.pageViews.get(0).performLongClick();
        ListView sheet = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("保存", sheet.getAdapter().getItem(0));
        sheet.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> new File(CommonConfig.DIR_IMG).list() != null && new File(CommonConfig.DIR_IMG).list().length == saved + 1);
    }

    /**
     * Builds a model with only the url and the status set. The tests pass the status strings
     * "Enable" and "Disable".
     */
    private static ImageCommonModel image(String url, String status) {
        ImageCommonModel image = new ImageCommonModel();
        image.setUrl(url);
        image.setStatus(status);
        return image;
    }
}
