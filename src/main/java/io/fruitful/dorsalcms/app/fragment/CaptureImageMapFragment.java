/*
 * Base map fragment that lets subclasses get media from the user: a dialog offers video recording,
 * a photo, a gallery pick or a YouTube link. Recording, photo and gallery go through the Cameraman
 * helper, which reports back through onFinishMedia; the result then goes to the abstract
 * onImageSelected or onVideoSelected hook. A YouTube link is checked first and then passed to
 * onYoutubeLinkSelected. Cameraman's state is saved and restored with the fragment, and every
 * activity result is forwarded to it.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import io.fruitful.cameraman.Cameraman;
import io.fruitful.cameraman.Media;
import io.fruitful.cameraman.Owner;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.activity.takephoto.CropPhotoActivity;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.FileUtils;
import io.fruitful.dorsalcms.common.MediaHelper;
import io.fruitful.dorsalcms.others.SingletonBus;

import java.io.File;

public abstract class CaptureImageMapFragment extends DorsalMapFragment implements Owner {

    /**
     * Created in onCreate, so startPicturesOptionDialog, onSaveInstanceState and onActivityResult
     * all need onCreate to have run first.
     */
    private Cameraman cameraman;

    @Override
    protected boolean supportLocationService() {
        return true;
    }

    /**
     * Final, so subclasses cannot skip the bus registration; the fragment gets bus events only
     * between onStart and onStop.
     */
    @Override
    public final void onStart() {
        super.onStart();
        SingletonBus.INSTANCE.register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SingletonBus.INSTANCE.unregister(this);
    }

    protected abstract boolean enableCroppingImage();

    protected abstract int fragmentCode();

    /**
     * May return null or empty; generateMediaFile then uses the current time in milliseconds
     * instead.
     */
    protected abstract String generateFileName();

    protected abstract void onImageSelected(File imageFile);

    protected abstract void onVideoSelected(File videoFile);

    protected abstract void onYoutubeLinkSelected(String url);

    /**
     * Builds a dialog from dialog_pick_media and gives its four buttons one shared listener; each
     * button closes the dialog before acting. Camera, recorder and picker results arrive later
     * through onFinishMedia, while the YouTube button opens a text input dialog instead.
     */
    protected synchronized void startPicturesOptionDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View optionView = inflater.inflate(R.layout.dialog_pick_media, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.title_pictures_option))
                .customView(optionView, false)
                .build();
        dialog.show();

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btVideo:
                        dialog.dismiss();
                        cameraman.takeVideo(Cameraman.generateFileName(Media.VIDEO));
                        break;
                    case R.id.btPhoto:
                        dialog.dismiss();
                        cameraman.takePhoto(Cameraman.generateFileName(Media.IMAGE), true);
                        break;
                    case R.id.btGallery:
                        dialog.dismiss();
                        cameraman.pickMedia(Cameraman.generateFileName(Media.IMAGE), true);
                        break;
                    case R.id.btYoutubeLink:
                        dialog.dismiss();
                        // The entered text goes to onYoutubeLinkEntered for checking; the field
                        // starts with an empty prefill.
                        DialogUtils.showInputDialog(CaptureImageMapFragment.this.getContext(),
                                R.string.add_youtube_video,
                                R.string.url,
                                getString(R.string.hint_youtube_video),
                                "",
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        onYoutubeLinkEntered(input);
                                    }
                                });
                        break;
                }
            }
        };
        optionView.findViewById(R.id.btVideo).setOnClickListener(clickListener);
        optionView.findViewById(R.id.btPhoto).setOnClickListener(clickListener);
        optionView.findViewById(R.id.btGallery).setOnClickListener(clickListener);
        optionView.findViewById(R.id.btYoutubeLink).setOnClickListener(clickListener);
    }

    /**
     * If generateFileName returns "route1", an image file is named "dorsal_app_route1.jpg". If it
     * returns null or empty, which TextUtils.isEmpty treats alike, a video gets
     * "dorsal_app_<current millis>.mp4".
     */
    private File generateMediaFile(boolean isVideo) {
        String filename = generateFileName();
        filename = "dorsal_app_" + (TextUtils.isEmpty(filename) ? System.currentTimeMillis() : filename) + (isVideo ? ".mp4" : ".jpg");
        return FileUtils.createFile(getActivity(), filename);
    }

    /**
     * The input is trimmed for both the check and the callback, so a link typed with surrounding
     * spaces is accepted and passed on without them. Text that MediaHelper rejects shows an alert,
     * and the hook is not called.
     */
    private void onYoutubeLinkEntered(CharSequence input) {
        if (MediaHelper.isYoutubeURL(input.toString().trim())) {
            onYoutubeLinkSelected(input.toString().trim());
        } else {
            DialogUtils.showAlertDialog(getContext(), R.string.oop_title, R.string.not_youtube_url, null);
        }
    }

    private void startCropImage(File imagePath, boolean isFromCamera) {
        Intent intent = new Intent(getActivity(), CropPhotoActivity.class);
        intent.putExtra("image-path", imagePath.getPath());
        intent.putExtra("scale", true);
        if (!isFromCamera) {
            intent.putExtra("output-image-path", generateMediaFile(false).getAbsolutePath());
        }
        getMainActivity().fixStartActivityForResult(intent, Constants.REQUEST_CODE_CROP_IMAGE, fragmentCode());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        cameraman.onSavedInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created and given this fragment as owner before its saved state is
        // restored; onFinishMedia is the Owner callback it reports to.
        cameraman = Cameraman.with(this);
        cameraman.setOwner(this);
        cameraman.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so Cameraman can complete the capture or pick it started and
        // then report through onFinishMedia.
        cameraman.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFinishMedia(Media output) {
        // A video result goes to onVideoSelected, every other result is treated as an image.
        if (output.getType() == Media.VIDEO) {
            onVideoSelected(new File(output.getFilePath()));
        } else {
            onImageSelected(new File(output.getFilePath()));
        }
    }
}
