/*
 * Tests the single-field editor used for both nickname and signature. It is opened through the
 * router the way the profile editor opens it, then filled through R.id.edit and saved with the 保存
 * button in the title bar. setUp resets user 1003's nickname and signature in the store, so each
 * test starts from 藕粉小白 and an empty signature. Saved values are read back from the store's user
 * object. Rejected input is checked by its toast and by the activity staying open.
 * pauseForDebounce is also used by the profile tests.
 */
package com.mirotro.secret.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.AppRouter;

/** The nickname and signature editor, and the checks made before saving. */
@RunWith(RobolectricTestRunner.class)
public class UserEditDataActivityTest {
    private Application app;
    private JsonObject user;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login("13800000003");
        user = TestSupport.backend().store().user(1003);
        user.addProperty("nickname", "藕粉小白");
        user.addProperty("personalSign", "");
    }

    /** Opened the way the profile editor opens it. */
    private UserEditDataActivity open(String content, String type) {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        // content preloads the field; type picks nickname or signature mode.
        AppRouter.openEditUserData(content, type);
        return Robolectric.buildActivity(UserEditDataActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void save(UserEditDataActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.edit)).setText(text);
        // Needed when save is called twice on one editor, as the blank-or-sensitive test does.
        pauseForDebounce();
        TestSupport.find(editor.findViewById(R.id.titleLayout), "保存").performClick();
        // Runs queued work so the toast, store write or finish has happened before assertions.
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void nicknameIsSavedToTheStore() {
        UserEditDataActivity editor = open("藕粉小白", "TYPE_USERNAME");
        assertEquals("藕粉小白", ((EditText) editor.findViewById(R.id.edit)).getText().toString());
        // The counter counts each of these characters as 2 against a limit of 20: 藕粉小白 is 4
        // characters, so it shows 8/20.
        assertEquals("8/20", ((TextView) editor.findViewById(R.id.tv_nickname_count)).getText().toString());
        save(editor, "藕粉大白");
        // A successful save finishes the editor, so waiting for isFinishing means the store write
        // has been answered.
        TestSupport.waitFor(editor::isFinishing);
        assertEquals("藕粉大白", user.get("nickname").getAsString());
        assertEquals("保存成功\n", TestSupport.latestToast());
    }

    @Test
    public void signatureIsSavedToTheStore() {
        UserEditDataActivity editor = open("", "TYPE_SIGN");
        save(editor, "每天学一点");
        TestSupport.waitFor(editor::isFinishing);
        assertEquals("每天学一点", user.get("personalSign").getAsString());
    }

    @Test
    public void blankOrSensitiveNicknamesAreNotSent() {
        UserEditDataActivity editor = open("藕粉小白", "TYPE_USERNAME");
        // Whitespace only is rejected as empty, and a nickname with a banned word is rejected;
        // neither finishes the editor or changes the store.
        save(editor, "   ");
        assertEquals("请输入昵称\n", TestSupport.latestToast());
        save(editor, "卖淫小王");
        assertEquals("请勿发布违规内容\n", TestSupport.latestToast());
        assertFalse(editor.isFinishing());
        assertEquals("藕粉小白", user.get("nickname").getAsString());
    }

    @Test
    public void textLongerThanTwentyCharactersIsCut() {
        UserEditDataActivity editor = open("", "TYPE_USERNAME");
        EditText edit = editor.findViewById(R.id.edit);
        // Twelve characters count as 24, over the limit. The text is cut to the first 10
        // characters, which count as 20, and a toast states the limit.
        edit.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", edit.getText().toString());
        assertEquals("昵称不能超过20个字符\n", TestSupport.latestToast());
        // The clear icon shows while the field has text, and tapping it empties the field.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_cleal).getVisibility());
        editor.findViewById(R.id.iv_cleal).performClick();
        assertTrue(edit.getText().toString().isEmpty());
    }

    /** Taps on one view closer than 600 ms apart are dropped (DebouncedClickListener). */
    static void pauseForDebounce() {
        try {
            // 650 ms leaves a 50 ms margin over the debounce window.
            Thread.sleep(650);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

}
