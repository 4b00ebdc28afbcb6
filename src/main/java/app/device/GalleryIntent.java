package app.device;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * The intent that lets the user pick one image from the gallery; the result's data is its Uri.
 */
public class GalleryIntent {

    public static Intent create() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
