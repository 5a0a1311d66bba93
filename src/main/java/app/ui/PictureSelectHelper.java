package app.ui;

import androidx.fragment.app.Fragment;

import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.config.PictureMimeType;

public class PictureSelectHelper {

    /**
     * Images only, without cropping and compressed. The result comes back to the fragment under
     * PICTURE_REQ_8, so that code must differ from the fragment's other request codes.
     */
    public static void openGallery8(Fragment fragment, int PICTURE_REQ_8, int selectNum) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(selectNum)
                .selectionMode(2)
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .forResult(PICTURE_REQ_8);
    }

    /**
     * The photo is returned under PICTURE_REQ_4.
     */
    public static void openCamera4(Fragment fragment, int PICTURE_REQ_4) {
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)
                .compress(true)
                .forResult(PICTURE_REQ_4);
    }

}
