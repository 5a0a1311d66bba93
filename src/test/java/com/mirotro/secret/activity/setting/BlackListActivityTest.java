/*
 * Checks the IM blacklist screen against the in-memory ImCloudStore. setUp clears the store and
 * gives two IM users their profiles. The test logs in, starts the IM kit and waits for its login.
 * It then blocks one user through ImBiz, opens BlackListActivity from the routed intent and
 * unblocks that user from the list row.
 */
package com.mirotro.secret.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.tencent.imsdk.ImCloudStore;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.AppRouter;
import app.group.helper.ImManager;

/** The IM blacklist: the blocked users listed, unblocking one. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        // Clears state left by other tests, so only the block made here is listed.
        ImCloudStore.reset();
        ImCloudStore.setProfile("user_1003", "小白", "");
        ImCloudStore.setProfile("user_1002", "莲子同学", "");
    }

    @Test
    public void blockedUserIsListedAndCanBeUnblocked() {
        TestSupport.login("13800000003");
        TUIKit.init(RuntimeEnvironment.getApplication(), 0, null);
        // IM login is expected to follow the app login, as user_1003 for this number.
        ImManager.autoLogin();
        TestSupport.waitFor(() -> "user_1003".equals(TIMManager.getInstance().getLoginUser()));
        ImBiz.addToBlackList("user_1002", null);
        // The block must be in the store before the list opens, or the list would load empty.
        TestSupport.waitFor(() -> ImCloudStore.user("user_1003").blackList.containsKey("user_1002"));

        Application app = RuntimeEnvironment.getApplication();
        AppRouter.openBlackList();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> true);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("莲子同学", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nickName)).getText().toString());

        CheckedTextView operate = rows.getChildAt(0).findViewById(R.id.tv_operate);
        // A checked button marks a blocked user. Tapping it unblocks the user: it is unchecked,
        // its label changes, and the store drops the entry.
        assertTrue(operate.isChecked());
        operate.performClick();
        TestSupport.waitFor(() -> !operate.isChecked());
        assertEquals("加入黑名单", operate.getText().toString());
        assertFalse(ImCloudStore.user("user_1003").blackList.containsKey("user_1002"));
    }
}
