package io.fruitful.dorsalcms.app.activity.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * Crops the image at the "image-path" extra into "output-image-path" (in place when that is absent)
 * with android-crop, keeping the "aspectX"/"aspectY" ratio when given, and returns the cropped
 * file's path as "image-path".
 */
public class CropPhotoActivity extends Activity {

    private String mOutputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("image-path");
        mOutputPath = intent.getStringExtra("output-image-path");
        if (mOutputPath == null) {
            // Without an output path, the crop overwrites the source image.
            mOutputPath = imagePath;
        }
        // Only on first creation, because after a restore the crop screen is already running and
        // its result still arrives here.
        if (savedInstanceState == null) {
            Crop crop = Crop.of(Uri.fromFile(new File(imagePath)), Uri.fromFile(new File(mOutputPath)));
            int aspectX = intent.getIntExtra("aspectX", 0);
            int aspectY = intent.getIntExtra("aspectY", 0);
            // Both values must be positive, or no aspect is fixed.
            if (aspectX > 0 && aspectY > 0) {
                crop.withAspect(aspectX, aspectY);
            }
            crop.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("image-path", mOutputPath));
        }
        // Finishes on any result, and a cancelled or failed crop leaves RESULT_CANCELED with no
        // data.
        finish();
    }
}
