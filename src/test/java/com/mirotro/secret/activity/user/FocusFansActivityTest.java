/*
 * Tests the follows and fans pages of FocusFansActivity, a pager holding a FansFragment and a
 * FocusFragment. setUp logs in user 1003 and arranges the store so that 1003 follows 1001, and
 * 1002 follows 1003 without being followed back. That gives one fan to follow back and one follow
 * to drop. list finds a page's RecyclerView through the fragment manager, and row finds a bound
 * row by nickname. Because rows appear only after loading, the tests wait on row before using it.
 */
package com.mirotro.secret.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.AppRouter;
import app.user.list.FansFragment;
import app.user.list.FocusFragment;
import backend.Store;

/** My follows and fans from the Mine tab: follow a fan back, unfollow, open a profile. */
@RunWith(RobolectricTestRunner.class)
public class FocusFansActivityTest {
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        app = RuntimeEnvironment.getApplication();
        store = TestSupport.backend().store();
        TestSupport.login("13800000003");
        // The unfollow makes sure 1002 is a one-way fan even if the seeded store already had 1003
        // following 1002.
        store.follow(1003, 1001);
        store.follow(1002, 1003);
        store.unfollow(1003, 1002);
    }

    @Test
    public void followAFanBackAndUnfollowFromTheLists() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        AppRouter.openFocusFansList("藕粉小白", 1003, FocusFansActivity.TYPE_FANS);
        FocusFansActivity lists = Robolectric.buildActivity(FocusFansActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The type passed to the route doubles as the pager index, so the fans page is selected
        // first.
        assertEquals(FocusFansActivity.TYPE_FANS, lists.viewPager.getCurrentItem());
        // The title must name whose lists these are.
        assertTrue(TestSupport.text(lists.findViewById(R.id.titleLayout)).contains("藕粉小白"));

        RecyclerView fans = list(lists, FansFragment.class);
        TestSupport.waitFor(() -> row(fans, "莲子同学") != null);
        TextView followBack = row(fans, "莲子同学").findViewById(R.id.tv_follow);
        // A fan the user does not follow shows 关注.
        assertEquals("关注", followBack.getText().toString());
        followBack.performClick();
        // The store must record the new follow first. The row then turns to 互相关注 because the fan
        // already follows back, and the success toast is shown.
        TestSupport.waitFor(() -> store.isFollowing(1003, 1002));
        TestSupport.waitFor(() -> "互相关注".contentEquals(((TextView) row(fans, "莲子同学").findViewById(R.id.tv_follow)).getText()));
        assertEquals("关注成功", TestSupport.latestToast().trim());

        // TYPE_FOCUS is used directly as the page index of the follows page.
        lists.viewPager.setCurrentItem(FocusFansActivity.TYPE_FOCUS);
        RecyclerView follows = list(lists, FocusFragment.class);
        TestSupport.waitFor(() -> row(follows, "小荷老师") != null);
        // Unfollowing asks for confirmation before anything is sent.
        row(follows, "小荷老师").findViewById(R.id.tv_follow).performClick();
        TestSupport.waitFor(() -> true);
        View confirm = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        confirm.performClick();
        TestSupport.waitFor(() -> "已取消关注".equals(TestSupport.latestToast().trim()));
        assertFalse(store.isFollowing(1003, 1001));

        // The unfollowed user stays in the list with the button back to 关注. Tapping the row itself
        // opens that user's profile with userId 1001.
        TestSupport.waitFor(() -> "关注".contentEquals(((TextView) row(follows, "小荷老师").findViewById(R.id.tv_follow)).getText()));
        row(follows, "小荷老师").performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1001L, profile.getLongExtra("userId", 0));
    }

    @Test
    public void anotherUsersEmptyFollowListSaysSo() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        AppRouter.openFocusFansList("莲子同学", 1002, FocusFansActivity.TYPE_FOCUS);
        // The follows are removed after routing but before the activity is built, so the list
        // loads empty and shows the third-person empty text.
        store.unfollow(1002, 1003);
        store.unfollow(1002, 1001);
        FocusFansActivity lists = Robolectric.buildActivity(FocusFansActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(lists.findViewById(R.id.viewPager)).contains("Ta还没有关注任何人哦~"));
    }

    /**
     * Returns the RecyclerView inside the attached page of the given class, and fails the test if
     * no such page is attached.
     */
    private static RecyclerView list(FocusFansActivity lists, Class<?> page) {
        for (androidx.fragment.app.Fragment f : lists.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /**
     * Only attached children are searched, so a row not yet bound or scrolled off screen gives
     * null.
     */
    private static View row(RecyclerView list, String nickname) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestSupport.text(row).contains(nickname)) return row;
        }
        return null;
    }
}
