/*
 * Obtains an image from the camera or gallery for a subclass, optionally cropping it first. A
 * subclass calls startPicturesOptionDialog(), which creates the target file and lets the user
 * choose between camera and gallery. The chosen app is started through the main activity with a
 * request code that carries both the request type and this fragment's fragmentCode(). Results come
 * back as ResultActivityEvents on SingletonBus, which the fragment receives only between onStart
 * and onStop. onEvent keeps results with RESULT_OK and a matching fragment code, optionally sends
 * the picture through CropPhotoActivity, and passes the final file to onImageSelected().
 */
package io.fruitful.dorsalcms.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.activity.FixedActivityResultActivity;
import io.fruitful.dorsalcms.app.activity.takephoto.CropPhotoActivity;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.FileUtils;
import io.fruitful.dorsalcms.others.SingletonBus;

import java.io.File;

public abstract class CaptureImageFragment extends DorsalFragment {
    /**
     * Camera output target, created when the option dialog opens. It is saved in the instance
     * state under "out_file" and restored in onCreate, so a fragment recreated while the camera
     * app runs still finds the photo.
     */
    private File mFile;

    /**
     * Final, so subclasses cannot skip the bus registration that delivers activity results.
     */
    @Override
    public final void onStart() {
        super.onStart();
        SingletonBus.INSTANCE.register(CaptureImageFragment.this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SingletonBus.INSTANCE.unregister(CaptureImageFragment.this);
    }

    /**
     * Must fit the four bits (0 to 15) that onEvent decodes as the fragment code, or no result
     * will ever match.
     */
    protected abstract int fragmentCode();

    protected abstract String generateFileName();

    protected abstract void onImageSelected(File file);

    protected abstract boolean enableCroppingImage();

    protected synchronized void startPicturesOptionDialog() {
        String fileName = generateFileName();
        // A null name falls back to the current time in ms; a name of "42", for example, gives
        // dorsal_app_42.jpg.
        fileName = "dorsal_app_" + (fileName == null ? System.currentTimeMillis() : fileName) + ".jpg";
        mFile = FileUtils.createFile(getActivity(), fileName);
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.title_pictures_option))
                .content(getString(R.string.content_alert_pictures_option))
                .positiveText(getString(R.string.title_photo))
                .neutralText(getString(R.string.title_gallery))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showCamera();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showGallery();
                    }
                })
                .build()
                .show();
    }

    private void showCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriFromFile(mFile));
            // EXTRA_OUTPUT points the camera app at mFile, so onEvent later reads the photo from
            // that file and not from the result intent.
            intent.putExtra("return-data", true);
            getMainActivity().fixStartActivityForResult(intent, Constants.REQUEST_CODE_CAMERA, fragmentCode());
            AppUtils.decreaseOpenAppCount(getContext());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // If no app handles the capture intent, the target file is deleted before the error is
            // shown.
            mFile.delete();
            DialogUtils.showError(getContext(), e, null);
        }
    }

    private void showGallery() {
        Intent intent = new Intent(
                Intent.ACTION_PICK);
        intent.setType("image/*");
        getMainActivity().fixStartActivityForResult(intent, Constants.REQUEST_CODE_GALLERY, fragmentCode());
        AppUtils.decreaseOpenAppCount(getContext());
    }

    private File generateMediaFile(boolean isVideo) {
        String fileName = generateFileName();
        // Here an empty name also falls back to the timestamp, while the dialog path checks only
        // for null.
        fileName = "dorsal_app_" + (TextUtils.isEmpty(fileName) ? System.currentTimeMillis() : fileName) + (isVideo ? ".mp4" : ".jpg");
        return FileUtils.createFile(getActivity(), fileName);
    }

    private void startCropImage(File imageFile) {
        Intent intent = new Intent(getActivity(),
                CropPhotoActivity.class);
        intent.putExtra("image-path", imageFile.getPath());
        // The crop result is written to a freshly named file, not over the source; equal aspectX
        // and aspectY ask for a square crop.
        intent.putExtra("output-image-path", generateMediaFile(false).getAbsolutePath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        getMainActivity().fixStartActivityForResult(intent, Constants.REQUEST_CODE_CROP_IMAGE, fragmentCode());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null)
            outState.putString("out_file", mFile.getPath());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("out_file")) {
            mFile = new File(savedInstanceState.getString("out_file"));
        }
    }

    public void onEvent(FixedActivityResultActivity.ResultActivityEvent event) {
        if (event.resultCode != Activity.RESULT_OK) {
            return;
        }
        // The request code is decoded as two nibbles. For 0x23, the fragment code is (0x23 & 0xF0)
        // >> 4 = 2 and the request type is 0x23 & 0xF = 3, so results started by other fragments
        // are ignored.
        if (fragmentCode() != (event.requestCode & 0xF0) >> 4) {
            return;
        }

        Intent data = event.data;

        int code = event.requestCode & 0xF;
        switch (code) {
            case Constants.REQUEST_CODE_CAMERA: { // Pick from CAMERA
                // The photo is read from mFile, not from the result intent; nothing happens if the
                // file is missing.
                if (mFile == null || !mFile.exists()) return;
                if (enableCroppingImage()) {
                    startCropImage(mFile);
                } else {
                    onImageSelected(mFile);
                }
                break;
            }

            case Constants.REQUEST_CODE_GALLERY: { // Pick from GALLERY
                Uri selectedImageUri = data.getData();
                Context context = getContext();
                // The gallery Uri is turned into a file path; if no path can be resolved, the
                // result is dropped.
                String path = FileUtils.getRealPathFromUri(context, selectedImageUri);
                if (path != null) {
                    File f = new File(path);
                    if (enableCroppingImage()) {
                        startCropImage(f);
                    } else {
                        onImageSelected(f);
                    }
                }
                break;
            }

            case Constants.REQUEST_CODE_CROP_IMAGE: { // Pick from CROP
                // The crop activity returns its output path in the "image-path" extra, and that
                // file, not the original, is passed on.
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                onImageSelected(new File(path));
                break;
            }
        }
    }
}
