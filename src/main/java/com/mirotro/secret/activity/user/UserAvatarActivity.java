/*
 * Reads the source x and y and size w and h from the launching intent, each defaulting to 0 when
 * absent. It then hands them, together with the bitmap held in UserDetailActivity.sharedBitmap, to
 * the avatar view in the layout.
 */
package com.mirotro.secret.activity.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.view.user.UserAvatarView;

/**
 * 我的用户头像查看
 */
public class UserAvatarActivity extends AppCompatActivity {

    public int height;
    public int width;
    public int[] position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_avatar);

        Intent intent = getIntent();
        int x = intent.getIntExtra("x", 0);
        int y = intent.getIntExtra("y", 0);
        width = intent.getIntExtra("w", 0);
        height = intent.getIntExtra("h", 0);
        position = new int[]{x, y};

        showAvatar();
    }


    //显示头像
    public final void showAvatar() {
        UserAvatarView avatarView = findViewById(R.id.avatar_view);
        // Relies on onCreate having filled width, height and position first. The bitmap does not
        // travel in the intent; it is read from the static field at this moment.
        avatarView.setImage(width, height, UserDetailActivity.sharedBitmap, position);
    }

}
