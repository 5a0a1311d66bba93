/*
 * Tests the editor for one's own profile, reached the way a user gets there. The test opens user
 * 1003's own profile, waits for the edit entry, taps it, and builds the editor from the intent
 * that was started. setUp logs in as that user and resets gender in the store's user object, which
 * the tests read to see that saves landed. One test changes gender through a choice dialog and the
 * avatar through a gallery result carrying a generated photo. The other checks that each entry
 * starts the right screen with the right extras.
 */
package com.mirotro.secret.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.base.AppRouter;

/** Editing one's own profile, opened from one's own profile page. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsEditActivityTest {
    private Application app;
    /**
     * The store's live JSON for user 1003; the app's saves change it in place, so assertions read
     * it directly.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.currentApp();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login("13800000003");
        user = TestSupport.backend().store().user(1003);
        // Resetting gender to "Secrecy" makes the first assertion independent of earlier tests;
        // the editor shows it as 保密.
        user.addProperty("gender", "Secrecy");
    }

    private UserDetailsEditActivity openFromOwnProfile() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        AppRouter.openUserDetailById(1003);
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View edit = profile.findViewById(R.id.layoutAltertUserInfor);
        // The edit entry appears only once the profile is known to belong to the logged-in user,
        // so it is awaited.
        TestSupport.waitFor(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        UserDetailsEditActivity editor = Robolectric.buildActivity(UserDetailsEditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The nickname text appearing is the sign that the editor's data has loaded.
        TestSupport.waitFor(() -> "藕粉小白".contentEquals(text(editor, R.id.nickname_text)));
        return editor;
    }

    @Test
    public void genderAndAvatarAreChangedInTheStore() throws Exception {
        UserDetailsEditActivity editor = openFromOwnProfile();
        assertEquals("保密", text(editor, R.id.gender_text));
        assertEquals("未授权", text(editor, R.id.wechat_text));
        assertEquals("未认证", text(editor, R.id.realNameText));

        editor.findViewById(R.id.gender_text).performClick();
        choose("男");
        // The chosen label 男 is stored as "Male", and the success toast follows the store change.
        TestSupport.waitFor(() -> "Male".equals(user.get("gender").getAsString()));
        TestSupport.waitFor(() -> "设置成功".equals(TestSupport.latestToast().trim()));

        // the avatar: picked from the gallery, uploaded to the storage, its URL saved
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.avatarView).performClick();
        choose("相册选择");
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        String before = user.get("avatarUrl").getAsString();
        // The gallery result carries the file URI of the generated JPEG; the upload and the URL
        // save happen after it.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        TestSupport.waitFor(() -> !before.equals(user.get("avatarUrl").getAsString()));
        String stored = user.get("avatarUrl").getAsString();
        // The storage key is the stored URL from its last "upload/" onward; for example, a URL
        // ending "/upload/a.jpg" gives "upload/a.jpg", which must exist in the backend storage.
        String key = stored.substring(stored.lastIndexOf("upload/"));
        assertTrue(TestSupport.backend().storage.containsKey(key));
    }

    @Test
    public void entriesOpenTheirScreens() {
        UserDetailsEditActivity editor = openFromOwnProfile();

        editor.findViewById(R.id.nicknameLayout).performClick();
        Intent nickname = shadowOf(app).getNextStartedActivity();
        assertEquals(UserEditDataActivity.class.getName(), nickname.getComponent().getClassName());
        // The nickname editor receives the current nickname as content and TYPE_USERNAME as its
        // mode.
        assertEquals("藕粉小白", nickname.getStringExtra("content"));
        assertEquals("TYPE_USERNAME", nickname.getStringExtra("type"));

        editor.findViewById(R.id.labelEditLayout).performClick();
        Intent labels = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLabelEditActivity.class.getName(), labels.getComponent().getClassName());
        assertEquals("TYPE_EDIT", labels.getStringExtra("type"));

        editor.findViewById(R.id.realNameText).performClick();
        // The real-name entry fetches a token before opening its page. The test waits until the
        // started intent's webUrl carries "token="; peek leaves the intent queued.
        TestSupport.waitFor(() -> {
            Intent web = shadowOf(app).peekNextStartedActivity();
            return web != null && web.getStringExtra("webUrl") != null && web.getStringExtra("webUrl").contains("token=");
        });

        // no WeChat app on this phone: binding asks to install it
        editor.findViewById(R.id.wechat_text).performClick();
        TestSupport.waitFor(() -> true);
        // Only the dialog's text is checked; its buttons are not pressed.
        assertTrue(TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你尚未安装微信客户端"));
    }

    private static void choose(String item) {
        TestSupport.waitFor(() -> true);
        View view = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        // Dialog items are list rows, so the click goes through the ListView with the row's
        // position, passed also as the id. This fires the list's item-click listener, which
        // performClick on the row does not reach.
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, position);
        TestSupport.waitFor(() -> true);
    }

    private File photo() throws Exception {
        File file = new File(app.getCacheDir(), "gallery.jpg");
        // A 64×64 red bitmap compressed to JPEG at quality 90 in the cache dir gives a small real
        // image file for the upload path.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
