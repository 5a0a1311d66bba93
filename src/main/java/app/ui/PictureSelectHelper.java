package app.ui;

import androidx.fragment.app.Fragment;

import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureMimeType;

public class PictureSelectHelper {

    /**
     * Images only, without cropping and compressed. The result comes back to the fragment under
     * requestCode, so that code must differ from the fragment's other request codes.
     */
    public static void openImageGallery(Fragment fragment, int requestCode, int selectNum) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(selectNum)
                .selectionMode(2)
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .forResult(requestCode);
    }

    /**
     * The photo is returned under requestCode.
     */
    public static void openCamera(Fragment fragment, int requestCode) {
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)
                .compress(true)
                .forResult(requestCode);
    }

}
