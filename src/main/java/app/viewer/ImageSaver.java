/*
 * Downloads an image URL into the app's image directory on external storage and registers the
 * saved file with the system gallery. saveImageFromUrl checks that storage is mounted, skips names
 * already present, copies the stream into a new file, then calls insertImageToGallery. That method
 * inserts a MediaStore row and asks the media scanner to rescan. Each outcome is also shown to the
 * user as a short toast.
 */
package app.viewer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageSaver {

    /**
     * Returns true when the file was written or a file of that name already exists, and false when
     * storage is not mounted or any step throws. The network read runs on the calling thread.
     */
    public static boolean saveImageFromUrl(Context context, String urlStr, String fileName) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showShort(R.string.no_sdcard);
            return false;
        }
        // 构建图片下载到的目录
        File dir = new File(CommonConfig.DIR_IMG);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            File file = new File(dir, fileName); // fileName 是新的图片文件名
            // An existing file counts as saved and is not downloaded again, so two URLs saved
            // under one fileName keep the first image.
            if (file.exists()) {
                ToastUtils.showShort(R.string.pic_aleady_save);
                return true;
            }

            file.createNewFile();
            URL url = new URL(urlStr);
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            InputStream is = url.openStream();
            BufferedInputStream in = new BufferedInputStream(is);
            int b;
            // Copies one byte per read call; the buffered streams keep this from becoming one
            // system call per byte.
            while ((b = in.read()) != -1) {
                os.write(b);
            }
            is.close();
            in.close();
            os.close();

            // Runs after the output stream is closed, so file.length() in the MediaStore row is
            // the full downloaded size.
            insertImageToGallery(context, file, CommonConfig.DIR_IMG);
            ToastUtils.showShort(R.string.save_success);
            return true;
        } catch (Exception e) {
            // A failed download leaves no partial file that a later save would take as saved.
            new File(dir, fileName).delete();
            ToastUtils.showShort(R.string.save_fail);
            return false;
        }
    }

    public static void insertImageToGallery(Context context, File file, String saveDir) {
        // 将图片插入到系统图库
        ContentResolver resolver = context.getContentResolver();
        final ContentValues values = new ContentValues(5);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        // DATA holds the file's path. The MIME type set below is image/jpeg whatever format was
        // downloaded, and DATE_MODIFIED is divided by 1000 to turn milliseconds into seconds.
        values.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
        // 修改时间
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        // 文件长度
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        // 图片类型
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

        // The row goes into external images. The scan that follows is requested for the saveDir
        // directory path passed in, not for the single file.
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // 通知系统图库刷新
        MediaScannerConnection.scanFile(context, new String[]{saveDir}, null, null);

    }

}
