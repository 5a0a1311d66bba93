/*
 * Tests the daren application reached from the Mine tab, which is hosted by a bare
 * FragmentActivity holding MineFragment in a ViewPager. setUp logs in user 1003 with
 * realNameCertificationStatus Yes and no darenStatus. Both tests edit that user's JSON in the
 * store directly, so the app only sees a change after it reloads the user model. One test fills
 * the personal form, picks a field on a wheel, supplies two card photos through a faked gallery
 * result and checks the request the backend recorded. The other walks the gate dialogs for
 * pending, enabled, uncertified and logged-out users.
 */
package com.mirotro.secret.activity.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.home.video.MineFragment;
import app.viewer.FragmentListAdapter;
import backend.Store;

/** Becoming a daren from the Mine tab: the gates, then the personal application with its ID card photos. */
@RunWith(RobolectricTestRunner.class)
public class BeTalentActivityTest {
    private Application app;
    private Store store;
    /**
     * The store's JSON for the logged-in user, the same object the backend updates, which lets the
     * test both set its status and wait for the backend's change.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        app = RuntimeEnvironment.getApplication();
        store = TestSupport.backend().store();
        TestSupport.login("13800000003");
        user = store.user(1003);
        // Certified with no darenStatus, the user passes every gate, so tapping the entry opens
        // the form.
        user.addProperty("realNameCertificationStatus", "Yes");
        user.remove("darenStatus");
    }

    @Test
    public void personalApplicationIsSentWithBothCardPhotos() throws Exception {
        FragmentActivity mine = mineTab();
        mine.findViewById(R.id.ivBeTalent).performClick();
        // Building from the started intent gives the activity the extras the Mine tab set.
        BeTalentActivity apply = Robolectric.buildActivity(BeTalentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The personal form is the pager's first page.
        View form = ((ViewPager) apply.findViewById(R.id.vp_list)).getChildAt(0);
        ((EditText) form.findViewById(R.id.et_talent_name)).setText("陈小藕");
        ((EditText) form.findViewById(R.id.et_wechat)).setText("ouxiaobai");

        form.findViewById(R.id.iv_good_at).performClick();
        // The dialog is found by its title text before the wheel inside it is searched, so a stale
        // dialog is not used.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "擅长领域") != null);
        NumberPicker wheel = picker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Index 3 on the wheel is expected to show 读书写作 in the form once confirmed.
        wheel.setValue(3);
        TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("读书写作", ((TextView) form.findViewById(R.id.tv_good_at)).getText().toString());

        // Submitting without photos is refused with a toast about the front card, before anything
        // is uploaded.
        form.findViewById(R.id.tv_goto_next).performClick();
        assertEquals("请选择身份证正面!", TestSupport.latestToast().trim());

        // Picking from the album needs storage read permission, which is granted on the shadow app
        // so no prompt stops the pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickPhoto(apply, form.findViewById(R.id.ib_check_front), "front.jpg");
        pickPhoto(apply, form.findViewById(R.id.ib_check_back), "back.jpg");
        assertTrue(form.findViewById(R.id.ib_check_back).isSelected());

        Thread.sleep(650); // taps closer than 600 ms are dropped
        form.findViewById(R.id.tv_goto_next).performClick();
        // The backend marks the user PendingReview when the application is accepted, which signals
        // that the request is now in the store's records.
        TestSupport.waitFor(() -> "PendingReview".equals(user.has("darenStatus") ? user.get("darenStatus").getAsString() : null));
        JsonObject sent = null;
        // The last darenApply record wins if more than one exists.
        for (JsonObject r : store.records) {
            if ("darenApply".equals(r.get("kind").getAsString())) sent = r.getAsJsonObject("request");
        }
        assertEquals("Personal", sent.get("type").getAsString());
        assertEquals("陈小藕", sent.get("realName").getAsString());
        assertEquals("读书写作", sent.get("goodAtField").getAsString());
        // The front URL must name a file the backend storage holds, keyed from its upload/ segment
        // onward. The back URL is only checked for that segment.
        String front = sent.get("cardPositiveUrl").getAsString();
        assertTrue(TestSupport.backend().storage.containsKey(front.substring(front.lastIndexOf("upload/"))));
        assertTrue(sent.get("cardBackUrl").getAsString().contains("upload/"));
        TestSupport.waitFor(apply::isFinishing);
    }

    @Test
    public void gatesFollowTheRealNameAndReviewStatus() {
        // This status is set before the tab loads, so the first tap already sees it. Later steps
        // need refresh to reload the model before tapping.
        user.addProperty("darenStatus", "PendingReview");
        FragmentActivity mine = mineTab();
        tap(mine.findViewById(R.id.ivBeTalent));
        assertTrue(dialogText().contains("申请处理中，请稍等"));

        user.addProperty("darenStatus", "Enable");
        refresh(() -> "Enable".equals(UserInfoBiz.getInstance().getUserModel().getDarenStatus()));
        tap(mine.findViewById(R.id.ivBeTalent));
        assertTrue(dialogText().contains("您已通过达人审核"));

        user.addProperty("realNameCertificationStatus", "No");
        refresh(() -> "No".equals(UserInfoBiz.getInstance().getUserModel().getRealNameCertificationStatus()));
        tap(mine.findViewById(R.id.ivBeTalent));
        assertTrue(dialogText().contains("请先进行实名认证"));
        // An uncertified user only gets the dialog, and no screen is started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Once logged out, the same entry starts the mobile login screen instead of any dialog.
        LoginBiz.logout();
        TestSupport.waitFor(() -> !LoginBiz.isLogin());
        tap(mine.findViewById(R.id.ivBeTalent));
        assertEquals("com.mirotro.secret.activity.login.LoginMobileActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps on one view closer than 600 ms apart are dropped (DebouncedClickListener). */
    private static void tap(View view) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked so callers of tap need not declare it.
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /**
     * Picks a photo for one card slot. It opens the slot's chooser and clicks the album entry
     * through its ListView. It then answers the activity's started-for-result intent with a file
     * URI. The photo is a real 80 by 50 blue JPEG in the cache directory so the app can decode and
     * upload it. The slot turning selected marks the pick as handled.
     */
    private void pickPhoto(BeTalentActivity apply, View slot, String name) throws Exception {
        slot.performClick();
        TestSupport.waitFor(() -> true);
        View item = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择");
        ListView list = (ListView) item.getParent();
        // The entry is a list row, so the click goes through the ListView with the row's position.
        // That is what reaches the list's item listener, which a plain performClick on the row
        // would not.
        list.performItemClick(item, list.getPositionForView(item), 1);
        TestSupport.waitFor(() -> true);
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestSupport.waitFor(slot::isSelected);
    }

    private FragmentActivity mineTab() {
        // A plain FragmentActivity stands in for the home screen, and only the Mine tab is added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id for its fragment pages to be attached.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(),
                Collections.singletonList(new MineFragment()), Collections.singletonList("我的")));
        // Waiting for the logged-in user's nickname shows that the fragment has loaded the user
        // model before any tap.
        TestSupport.waitFor(() -> "藕粉小白".contentEquals(((TextView) activity.findViewById(R.id.tvNicknameInner)).getText()));
        return activity;
    }

    private static void refresh(java.util.function.BooleanSupplier loaded) {
        // The tab is expected to reload the user on this event. The supplier then waits until the
        // new field value is in the model, so the next tap sees it.
        EventBus.getDefault().post(new MessageEvent("KEY_USER_MODEL_MIME_CHANGE"));
        TestSupport.waitFor(loaded);
    }

    /**
     * Returns all text in the latest dialog and dismisses it, so the next tap's dialog is the one
     * read next.
     */
    private static String dialogText() {
        TestSupport.waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = TestSupport.text(dialog.getWindow().getDecorView());
        dialog.dismiss();
        return text;
    }

    /**
     * Depth-first search for the first NumberPicker at or under the view, returning null if there
     * is none.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

}
