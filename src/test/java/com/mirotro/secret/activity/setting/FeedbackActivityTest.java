package com.mirotro.secret.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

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

import java.util.List;

import app.base.AppRouter;

/** L3 feedback: a question type and text sent to the store; an empty or offending text refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
    }

    @Test
    public void feedbackWithTypeAndTextReachesTheStore() {
        TestSupport.login("13800000003");
        FeedbackActivity feedback = open();
        RecyclerView types = feedback.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> types.getChildCount() == 3);
        types.getChildAt(2).performClick();
        ((EditText) feedback.findViewById(R.id.content_editText)).setText("播放时偶尔卡顿");
        feedback.findViewById(R.id.submit_button).performClick();

        TestSupport.waitFor(feedback::isFinishing);
        JsonObject sent = last(TestSupport.backend().store().records);
        assertEquals("feedback", sent.get("kind").getAsString());
        assertTrue(sent.get("request").toString(), sent.get("request").toString().contains("播放时偶尔卡顿"));
        assertTrue(sent.get("request").toString(), sent.get("request").toString().contains("系统出现异常"));
    }

    @Test
    public void emptyOrOffendingFeedbackIsRefused() throws InterruptedException {
        FeedbackActivity feedback = open();
        View submit = feedback.findViewById(R.id.submit_button);
        assertTrue(!submit.isEnabled());
        ((EditText) feedback.findViewById(R.id.content_editText)).setText("");
        submit.performClick();
        assertEquals("亲，请简要描述您的问题和意见~\n", TestSupport.latestToast());

        ((EditText) feedback.findViewById(R.id.content_editText)).setText("这里有赌博网站");
        Thread.sleep(700); // the button takes one tap per 600 ms of real time
        submit.performClick();
        assertEquals("申请理由包含敏感词，请修改\n", TestSupport.latestToast());
        assertTrue(!feedback.isFinishing());
    }

    private static FeedbackActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        AppRouter.openFeedback();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static JsonObject last(List<JsonObject> records) {
        return records.get(records.size() - 1);
    }
}
