/*
 * Opens ReportActivity through AppRouter with a ReportParamModel that carries a target user, a
 * content snippet, an id and a source kind, then builds the started activity. One test follows a
 * post report: choosing a reason and typing text enables submit, and the request lands as the last
 * record in the store. The other checks each kind's title and the number of reason chips.
 */
package com.mirotro.secret.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.base.AppRouter;

/** Report: a reason and a text for the reported user, post, course or group, sent to the store. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
    }

    @Test
    public void reportOfAPostNeedsAReasonAndTextAndReachesTheStore() {
        TestSupport.login("13800000003");
        ReportActivity report = open("Post", 9001L);
        assertEquals("举报帖子", ((TextView) report.findViewById(R.id.tv_report_title)).getText().toString());
        TextView submit = report.findViewById(R.id.tv_report_submit);
        FlexboxLayout reasons = report.findViewById(R.id.flex_box_report_reason_container);
        // A post report offers six reason chips.
        assertEquals(6, reasons.getChildCount());

        reasons.getChildAt(1).findViewById(R.id.tv_report_item).performClick();
        // A reason alone leaves submit disabled; typing text enables it.
        assertFalse(submit.isEnabled());
        ((EditText) report.findViewById(R.id.edit_report_content)).setText("冒充官方骗钱");
        assertTrue(submit.isEnabled());
        submit.performClick();

        TestSupport.waitFor(report::isFinishing);
        List<JsonObject> records = TestSupport.backend().store().records;
        JsonObject sent = records.get(records.size() - 1).getAsJsonObject("request");
        // The second chip's text is sent as the category, together with the source and the typed
        // content.
        assertEquals("诈骗消息", sent.get("category").getAsString());
        assertEquals("Post", sent.get("reportSource").getAsString());
        assertEquals("冒充官方骗钱", sent.get("content").getAsString());
    }

    @Test
    public void eachKindHasItsTitleAndReasons() {
        // Each row holds the source, the expected title and the expected chip count; null skips
        // the count check for groups.
        String[][] kinds = {{"User", "举报用户", "7"}, {"Course", "举报课程", "4"}, {"ImGroup", "举报群组", null}};
        for (String[] kind : kinds) {
            ReportActivity report = open(kind[0], 1L);
            assertEquals(kind[1], ((TextView) report.findViewById(R.id.tv_report_title)).getText().toString());
            if (kind[2] != null) {
                assertEquals(Integer.parseInt(kind[2]), ((FlexboxLayout) report.findViewById(R.id.flex_box_report_reason_container)).getChildCount());
            }
        }
    }

    /**
     * Each call routes a new report and builds the started activity; the id is passed through as
     * given.
     */
    private static ReportActivity open(String source, Object id) {
        UserModel target = new UserModel();
        target.setNickname("小白");
        AppRouter.openReport(new ReportParamModel(target, "一段内容", id, source, "test"));
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ReportActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
