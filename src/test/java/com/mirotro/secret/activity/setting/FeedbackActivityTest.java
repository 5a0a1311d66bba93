/*
 * Drives the feedback form against the fake backend. One test picks a question type, types text,
 * attaches two screenshots through a picker result and submits. It then reads the last request
 * recorded in the store and checks that both uploads are present in its storage. The other test
 * checks that empty and filtered text are refused with toasts and that the screen stays open.
 */
package com.mirotro.secret.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import app.base.AppRouter;

/** Feedback: a question type, text and two screenshots sent to the store; an empty or offending text refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
    }

    @Test
    public void feedbackWithTypeTextAndTwoScreenshotsReachesTheStore() throws Exception {
        TestSupport.login("13800000003");
        Application app = RuntimeEnvironment.getApplication();
        // Read permission is granted up front so that the image picker opens without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity feedback = open();
        RecyclerView types = feedback.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> types.getChildCount() == 3);
        // Picks the third type; its label must later appear in the sent request.
        types.getChildAt(2).performClick();
        ((EditText) feedback.findViewById(R.id.content_editText)).setText("播放时偶尔卡顿");

        feedback.findViewById(R.id.add_image_view).performClick();
        ListView sheet = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Item 1 of the add-image sheet opens the picker, whose started intent is then answered
        // below.
        sheet.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent picker = shadowOf(app).getNextStartedActivity();
        // Two images in one ClipData, as a multi-select picker returns them.
        ClipData shots = ClipData.newRawUri("", screenshot(app, "shot1.png"));
        shots.addItem(new ClipData.Item(screenshot(app, "shot2.png")));
        Intent picked = new Intent();
        picked.setClipData(shots);
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, picked);
        RecyclerView images = feedback.findViewById(R.id.select_image_list);
        // Waits until both thumbnails are decoded, and the second one shows its remove icon.
        TestSupport.waitFor(() -> images.getChildCount() == 2
                && ((ImageView) images.getChildAt(1).findViewById(R.id.contentIV)).getDrawable() != null);
        assertEquals(View.VISIBLE, images.getChildAt(1).findViewById(R.id.closeIV).getVisibility());
        feedback.findViewById(R.id.submit_button).performClick();

        TestSupport.waitFor(feedback::isFinishing);
        String sent = last(TestSupport.backend().store().records).get("request").toString();
        assertTrue(sent, sent.contains("播放时偶尔卡顿") && sent.contains("系统出现异常"));
        // The request is JSON text, so each upload key runs from "upload/" up to a quote or
        // backslash. Both keys must be found, and each must map to non-empty bytes in storage.
        Matcher key = Pattern.compile("upload/[^\"\\\\]+").matcher(sent);
        for (int i = 0; i < 2; i++) {
            assertTrue(sent, key.find());
            assertTrue(TestSupport.backend().storage.get(key.group()).length > 0);
        }
    }

    @Test
    public void emptyOrOffendingFeedbackIsRefused() throws InterruptedException {
        FeedbackActivity feedback = open();
        View submit = feedback.findViewById(R.id.submit_button);
        // performClick runs the listener even on a disabled view, so the empty-text toast can
        // still be checked.
        assertTrue(!submit.isEnabled());
        ((EditText) feedback.findViewById(R.id.content_editText)).setText("");
        submit.performClick();
        assertEquals("亲，请简要描述您的问题和意见~\n", TestSupport.latestToast());

        ((EditText) feedback.findViewById(R.id.content_editText)).setText("这里有赌博网站");
        Thread.sleep(700); // the button takes one tap per 600 ms of real time
        submit.performClick();
        assertEquals("申请理由包含敏感词，请修改\n", TestSupport.latestToast());
        // A refused submit must leave the screen open.
        assertTrue(!feedback.isFinishing());
    }

    private static FeedbackActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        AppRouter.openFeedback();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Writes a 36 by 64 RGB PNG into the cache dir with javax ImageIO and returns its file Uri for
     * the picker result.
     */
    private static Uri screenshot(Application app, String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /**
     * Returns the newest record; on an empty list this throws.
     */
    private static JsonObject last(List<JsonObject> records) {
        return records.get(records.size() - 1);
    }
}
