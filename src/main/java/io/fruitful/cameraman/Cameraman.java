/*
 * Launches camera capture, gallery picking and cropping for an Activity or Fragment, then turns
 * each result into a Media handed to an Owner. An instance comes from with(...), which sets the
 * wrapper and context that every launch uses. takePhoto, takeVideo and pickMedia check or request
 * a runtime permission, store the target Uri in mOutputUri and start an intent under one of the
 * CODE_ request codes. The host must forward its onActivityResult here; it dispatches on that code
 * and may start a crop under CODE_CROPPED, whose result is reported later. mOutputUri links launch
 * and result, so the host should also forward the save and restore calls.
 */
package io.fruitful.cameraman;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class Cameraman {
    /**
     * Request codes that onActivityResult dispatches on; buildMediaIntentByCode accepts only the
     * capture and gallery codes and throws for CODE_UNKNOWN and CODE_CROPPED.
     */
    static final int CODE_UNKNOWN = 3232;
    static final int CODE_TAKE_PHOTO = 3233;
    static final int CODE_TAKE_PHOTO_WITH_CROP = 3234;
    static final int CODE_TAKE_VIDEO = 3235;
    static final int CODE_GALLERY_PHOTO = 3236;
    static final int CODE_GALLERY_PHOTO_VIDEO = 3237;
    static final int CODE_GALLERY_PHOTO_WITH_CROP = 3238;
    static final int CODE_GALLERY_PHOTO_VIDEO_WITH_CROP = 3239;
    static final int CODE_CROPPED = 3240;

    /**
     * Appended to the package name after a dot to form the FileProvider authority, e.g. package
     * com.example gives com.example.fileprovider; getUriForFile fails unless the app declares a
     * provider with that authority.
     */
    public static final String FILE_PROVIDER = "fileprovider";
    public static final String FILE_PROVIDER_NAME = "media";
    public static final int CAMERAMAN_REQUEST_CODE = 51914;

    /**
     * Byte limit sent as MediaStore.EXTRA_SIZE_LIMIT with video capture; it is static, so
     * setVideoMaxSize changes it for every instance.
     */
    private static final long DEFAULT_VIDEO_MAX_SIZE = 104960000L;
    private static long videoMaxSize = DEFAULT_VIDEO_MAX_SIZE;

    /**
     * Hides whether results return to an Activity or a Fragment; it is set only by the with(...)
     * factories, as is mContext.
     */
    private ContextWrapper wrapper;

    private Owner mOwner;
    private Context mContext;
    /**
     * Target of the current capture or crop, written before a launch and read back in
     * onActivityResult; Uri.EMPTY for a gallery pick without cropping.
     */
    private Uri mOutputUri;

    public Cameraman() {}

    public static void setVideoMaxSize(long maxSize) {
        videoMaxSize = maxSize;
    }

    public static long getVideoMaxSize() {
        return videoMaxSize;
    }

    public void setOwner(Owner owner) {
        this.mOwner = owner;
    }

    /**
     * The owner receives a copy rather than the instance built here; with no owner set the result
     * is dropped.
     */
    private void onMediaSelected(Media media) {
        if(mOwner != null) mOwner.onFinishMedia(media.clone());
    }

    /**
     * Cache subfolder "media", created on first use; CameramanUtils.getFilePathFromApplicationUri
     * rebuilds paths in this same folder, so the two must name it alike.
     */
    private File getMediaFolder(){
        File outDir = new File(mContext.getCacheDir(), "media");
        if(!outDir.exists()) outDir.mkdirs();
        return outDir;
    }

    /**
     * Start video capturing
     *
     * @param fileName Video filename to save after capturing
     */
    public void takeVideo(String fileName) {
        // API 33 and later check READ_MEDIA_VIDEO; earlier versions check WRITE_EXTERNAL_STORAGE.
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // The current grant is checked first, so the user is prompted only when it is missing;
        // otherwise true is emitted at once.
        Observable.just(RxPermissions.getInstance(mContext).isGranted(permission))
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean isGranted) {
                        if(!isGranted) return RxPermissions.getInstance(mContext).request(permission);
                        return Observable.just(true);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // When permission is denied nothing is launched and the owner hears
                        // nothing.
                        if(!granted) return;

                        // A null or empty name gets a generated one of the form "video" + current
                        // millis + ".mp4".
                        String filename = TextUtils.isEmpty(fileName) ? generateFileName(Media.VIDEO) : fileName;
                        // Stored before launching so onActivityResult knows where the camera wrote
                        // the video.
                        mOutputUri = getUriForSavingCapturedMedia(filename);

                        wrapper.startActivityForResult(buildMediaIntentByCode(CODE_TAKE_VIDEO, mOutputUri.buildUpon().build()), CODE_TAKE_VIDEO);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Start photo capturing
     *
     * @param fileName Photo filename to save after capturing
     */
    public void takePhoto(String fileName, final boolean cropping) {
        // API 33 and later check READ_MEDIA_IMAGES; earlier versions check WRITE_EXTERNAL_STORAGE.
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        Observable.just(RxPermissions.getInstance(mContext).isGranted(permission))
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean isGranted) {
                        if(!isGranted) return RxPermissions.getInstance(mContext).request(permission);
                        return Observable.just(true);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if(!granted) return;

                        String filename = TextUtils.isEmpty(fileName) ? generateFileName(Media.IMAGE) : fileName;
                        mOutputUri = getUriForSavingCapturedMedia(filename);

                        // The crop flag only picks the request code; the crop itself starts in
                        // onActivityResult after the camera returns.
                        int requestCode = cropping ? CODE_TAKE_PHOTO_WITH_CROP : CODE_TAKE_PHOTO;
                        wrapper.startActivityForResult(buildMediaIntentByCode(requestCode, mOutputUri.buildUpon().build()), requestCode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Pick photo or video from gallery
     *
     * @param fileName name of the cropped output file; cropping is enabled when not empty
     * @param videoEnable whether videos can be picked too
     */
    public void pickMedia(String fileName, boolean videoEnable) {
        // A non-empty name both turns cropping on and names the crop output file.
        boolean cropping = !TextUtils.isEmpty(fileName);

        File outDir = getMediaFolder();
        // Crop output is a plain file Uri in the media folder, which onActivityResult reads by
        // path for CODE_CROPPED.
        mOutputUri = cropping ? Uri.fromFile(new File(outDir, fileName)) : Uri.EMPTY;

        // Two flags pick one of four codes, e.g. videoEnable true with fileName "a.jpg" gives
        // CODE_GALLERY_PHOTO_VIDEO_WITH_CROP.
        final int code = videoEnable
                ? (cropping ? CODE_GALLERY_PHOTO_VIDEO_WITH_CROP : CODE_GALLERY_PHOTO_VIDEO)
                : (cropping ? CODE_GALLERY_PHOTO_WITH_CROP : CODE_GALLERY_PHOTO);

        // Before API 33 the gallery needs READ_EXTERNAL_STORAGE.
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

        Observable.just(RxPermissions.getInstance(mContext).isGranted(permission))
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean isGranted) {
                        if(!isGranted) return RxPermissions.getInstance(mContext).request(permission);
                        return Observable.just(true);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        wrapper.startActivityForResult(buildMediaIntentByCode(code, mOutputUri.buildUpon().build()), code);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Build a content Uri in the media cache folder for saving captured media
     *
     * @return content Uri of the file to save into
     */
    public Uri getUriForSavingCapturedMedia(String filename) {
        // Builds a FileProvider content Uri so the camera app can write into this app's private
        // cache; the file itself is not created here.
        File outDir = getMediaFolder();
        File captureFile = new File(outDir, filename);
        String authority = mContext.getPackageName() + "." + FILE_PROVIDER;

        return FileProvider.getUriForFile(mContext.getApplicationContext(), authority, captureFile);
    }

    private File getInternalMediaFolder(Context context) {
        File outDir = new File(context.getCacheDir(), FILE_PROVIDER_NAME);
        if (!outDir.exists()) outDir.mkdirs();
        return outDir;
    }

    /**
     * Gives "image" + millis + ".jpg" for IMAGE; any other type, UNKNOWN included, gives the
     * "video" prefix and ".mp4". Two calls in the same millisecond return the same name.
     */
    public static String generateFileName(@Media.Type int type) {
        return new StringBuilder()
                .append(type == Media.IMAGE ? "image" : "video")
                .append(System.currentTimeMillis())
                .append('.')
                .append(type == Media.IMAGE ? Media.IMAGE_FILE_EXTENSION : Media.VIDEO_FILE_EXTENSION)
                .toString();
    }

    /**
     * with(...) is the only way wrapper and mContext get set; for a Fragment the context is read
     * at this call, so the fragment should already be attached.
     */
    public static Cameraman with(Activity activity) {
        Cameraman cameraman = new Cameraman();
        cameraman.wrapper = ContextWrapper.of(activity);
        cameraman.mContext = cameraman.wrapper.getContext();
        return cameraman;
    }

    public static Cameraman with(Fragment fragment) {
        Cameraman cameraman = new Cameraman();
        cameraman.wrapper = ContextWrapper.of(fragment);
        cameraman.mContext = cameraman.wrapper.getContext();
        return cameraman;
    }

    /**
     * Grants read and write on the Uri to every package whose activity handles a plain
     * ACTION_SEND.
     */
    private void grantPermission(Context context, Uri uri) {
        Intent grantIntent = new Intent();
        grantIntent.setAction(Intent.ACTION_SEND);
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(grantIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    private Intent buildMediaIntentByCode(int requestCode, Uri outputUri) {
        Intent intent;
        switch (requestCode) {
            case Cameraman.CODE_GALLERY_PHOTO:
            case Cameraman.CODE_GALLERY_PHOTO_VIDEO:
            case Cameraman.CODE_GALLERY_PHOTO_WITH_CROP:
            case Cameraman.CODE_GALLERY_PHOTO_VIDEO_WITH_CROP:
                intent = new Intent(Intent.ACTION_PICK);
                // Photo-only codes restrict the picker to images.
                if (requestCode == Cameraman.CODE_GALLERY_PHOTO || requestCode == Cameraman.CODE_GALLERY_PHOTO_WITH_CROP) {
                    intent.setType("image/*");
                } else {
                    // An intent type holds one MIME type, so the type is left open and both are listed.
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/mp4"});
                }
                break;
            case Cameraman.CODE_TAKE_PHOTO:
            case Cameraman.CODE_TAKE_PHOTO_WITH_CROP:
                // EXTRA_OUTPUT tells the camera where to write; the grant flags cover the intent's
                // data and clip data, so the Uri is also set as ClipData for the camera app to
                // gain write access to it.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setClipData(ClipData.newRawUri(null, outputUri));
                }

                // return-data is an extra some camera apps read; the result here is still taken
                // from the file at mOutputUri.
                intent.putExtra("return-data", true);
                break;
            case Cameraman.CODE_TAKE_VIDEO:
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                // Capture apps that honour EXTRA_SIZE_LIMIT stop recording at this many bytes.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, getVideoMaxSize());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setClipData(ClipData.newRawUri(null, outputUri));
                }

                intent.putExtra("return-data", true);
                break;
            default:
                // Reached for CODE_UNKNOWN and CODE_CROPPED, which no launch method passes here.
                throw new UnsupportedOperationException();
        }

        return intent;
    }

    /**
     * The key "cameraman_output" must match the one read in onRestoreInstanceState, or a pending
     * capture loses its target after recreation.
     */
    public void onSavedInstanceState(Bundle bundle){
        if(mOutputUri != null) bundle.putParcelable("cameraman_output", mOutputUri);
    }

    public void onRestoreInstanceState(Bundle bundle){
        if(bundle != null && bundle.containsKey("cameraman_output")){
            mOutputUri = bundle.getParcelable("cameraman_output");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results produce no callback.
        if(resultCode != Activity.RESULT_OK) return;

        // Cleared when a crop is launched, so the plain gallery branches below are skipped and the
        // crop result arrives later as CODE_CROPPED.
        boolean isImage = true;

        // The cropped image is read from mOutputUri, not from data: a file Uri (gallery crop)
        // gives its path directly, while a FileProvider Uri (camera crop) is resolved through its
        // display name.
        if(requestCode == Cameraman.CODE_CROPPED) {
            String path = "";
            if(mOutputUri.getScheme().equalsIgnoreCase("file")) {
                path = mOutputUri.getPath();
            } else {
                path = CameramanUtils.getFilePathFromApplicationUri(mContext, mOutputUri);
            }
            onMediaSelected(new Media(mOutputUri, path, Media.IMAGE));
            return;
        }
        else if (requestCode == Cameraman.CODE_TAKE_PHOTO) {
            // mOutputUri here comes from getUriForSavingCapturedMedia, so its path is rebuilt from
            // the display name inside the cache media folder.
            String path = mOutputUri.getScheme().startsWith("file")
                             ? mOutputUri.getPath()
                             : CameramanUtils.getFilePathFromApplicationUri(mContext, mOutputUri);
            onMediaSelected(new Media(mOutputUri, path, Media.IMAGE));
            return;
        }
        else if(requestCode == Cameraman.CODE_TAKE_VIDEO) {
            String path = mOutputUri.getScheme().startsWith("file")
                    ? mOutputUri.getPath()
                    : CameramanUtils.getFilePathFromApplicationUri(mContext, mOutputUri);
            onMediaSelected(new Media(mOutputUri, path, Media.VIDEO));
            return;
        }
        else if(requestCode == Cameraman.CODE_GALLERY_PHOTO_VIDEO_WITH_CROP) {
            // A video chosen in a crop flow skips cropping and is reported as picked.
            if(CameramanUtils.getTypeOfUri(mContext, data.getData()) == Media.VIDEO) {
                onMediaSelected(new Media(data.getData(), CameramanUtils.getFilePathFromUri(mContext, data.getData()), Media.VIDEO));
                return;
            }
        }

        // Gallery crop flows crop the picked item into the file Uri that pickMedia stored.
        if(requestCode == Cameraman.CODE_GALLERY_PHOTO_WITH_CROP
                || requestCode == Cameraman.CODE_GALLERY_PHOTO_VIDEO_WITH_CROP) {
            wrapper.crop(data.getData(), mOutputUri.buildUpon().build(), Cameraman.CODE_CROPPED);
            isImage = false;
        } else if(requestCode == Cameraman.CODE_TAKE_PHOTO_WITH_CROP) {
            // The captured photo becomes the crop input and a newly generated file the output;
            // mOutputUri is replaced so the CODE_CROPPED branch reads the cropped file rather than
            // the original.
            Uri input = mOutputUri.buildUpon().build();
            File outputFile = new File(getMediaFolder(), generateFileName(Media.IMAGE));
            String authority = mContext.getPackageName() + "." + FILE_PROVIDER;
            mOutputUri = FileProvider.getUriForFile(mContext.getApplicationContext(), authority, outputFile);
            wrapper.crop(input, mOutputUri, Cameraman.CODE_CROPPED);
            isImage = false;
        }

        if(isImage) {
            // Uncropped gallery picks take their path from the MediaStore DATA column.
            if(requestCode == Cameraman.CODE_GALLERY_PHOTO) {
                Uri image = data.getData();
                onMediaSelected(new Media(image, CameramanUtils.getFilePathFromUri(mContext, image), Media.IMAGE));
                return;
            } else if (requestCode == Cameraman.CODE_GALLERY_PHOTO_VIDEO) {
                Uri media = data.getData();
                // The type comes from the item's MIME type and is UNKNOWN when the resolver
                // reports none.
                onMediaSelected(new Media(data.getData(), CameramanUtils.getFilePathFromUri(mContext, media), CameramanUtils.getTypeOfUri(mContext, data.getData())));
            }
        }
    }

    /**
     * Lets launches and crops route results back to whichever Activity or Fragment created this
     * instance.
     */
    abstract static class ContextWrapper {
        static ContextWrapper of(final Activity activity) {
            return new ContextWrapper() {
                @Override void startActivityForResult(Intent intent, int requestCode) {
                    activity.startActivityForResult(intent, requestCode);
                }
                @Override Context getContext() {
                    return activity;
                }
                @Override void crop(Uri input, Uri outputUri, int requestCode) {
                    Crop.of(input, outputUri).start(activity, requestCode);
                }
            };
        }
        static ContextWrapper of(final Fragment fragment) {
            return new ContextWrapper() {
                @Override void startActivityForResult(Intent intent, int requestCode) {
                    fragment.startActivityForResult(intent, requestCode);
                }
                @Override Context getContext() {
                    return fragment.getContext();
                }
                @Override void crop(Uri input, Uri outputUri, int requestCode) {
                    // Passing the fragment makes the crop result arrive in the fragment's
                    // onActivityResult.
                    Crop.of(input, outputUri).start(getContext(), fragment, requestCode);
                }
            };
        }
        abstract void startActivityForResult(Intent intent, int requestCode);
        abstract Context getContext();
        abstract void crop(Uri input, Uri outputUri, int requestCode);
    }
}
