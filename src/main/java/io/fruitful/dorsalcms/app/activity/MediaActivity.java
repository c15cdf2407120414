/*
 * Full-screen viewer for a list of photos and videos passed in through openMediaActivity, with a
 * thumbnail strip. Selecting a strip item stores its index in mCurrentPosition, and
 * onMediaSelected then shows one of three containers: an ImageView filled by Universal Image
 * Loader, a VideoView for video files, or an embedded YouTube player for YouTube links. Each item
 * is read from its local path when one is set, and otherwise from a server address built through
 * Api or MediaHelper. Save downloads the current remote item through DownloadManager after the
 * storage permission check. Delete posts the index on SingletonBus and closes.
 */
package io.fruitful.dorsalcms.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.fruitful.base.log.HLog;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.Api;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.MediaHelper;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.event.RemoveUploadedMediaEvent;
import io.fruitful.dorsalcms.others.MediaUploadFile;
import io.fruitful.dorsalcms.others.SingletonBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends Activity {

    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult resumes the
     * download only for this code.
     */
    private static final int PERMISSION_STORAGE_CODE = 1000;
    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youTubePlayerView;


    private boolean isVideoPlayed = false;
    @BindView(R.id.btn_save)
    View mBtnSave;

    @BindView(R.id.btn_delete)
    View mBtnDelete;

    @BindView(R.id.gallery_photos)
    Gallery mGallery;

    @BindView(R.id.photo_view_container)
    View mPhotoContainer;

    @BindView(R.id.photo_view)
    ImageView mPhotoView;

    @BindView(R.id.video_view_container)
    View mVideoContainer;

    @BindView(R.id.youtube_player_container)
    View mYoutubePlayerContainer;

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.progressbar)
    View mProgress;

    ProgressDialog progressDialog;

    /**
     * Filled once in onCreate from the "medias" extra and not changed here. Every index, such as
     * mCurrentPosition, refers to this list.
     */
    private List<MediaUploadFile> mMedias;

    /**
     * Index of the item on screen. It is set from the "position" extra, then on each strip
     * selection, and is -1 when nothing is selected. Delete, save, the permission result, the
     * image listener and the YouTube onReady callback all read it.
     */
    private int mCurrentPosition;

    private Toast mToastToShow;

    /**
     * Receives the end of every photo load, whether it completed, failed or was cancelled, so the
     * spinner is not left showing after an error.
     */
    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            imageLoadingFinish(imageUri);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            imageLoadingFinish(imageUri);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            imageLoadingFinish(imageUri);
        }

        // A load can finish after the user has moved on, so the spinner is hidden only when the
        // finished URI equals the current item's. For example, if item 2 is selected while item 1
        // is still loading, item 1's callback builds item 2's address, finds no match and leaves
        // the spinner up. For videos this method returns without hiding it.
        private void imageLoadingFinish(String imageUri) {
            int currentPosition = mCurrentPosition;
            MediaUploadFile data = mMedias.get(currentPosition);
            if (data.isVideo) {
                return;
            }
            // Same rule as onMediaSelected: a local path becomes a file URI, and otherwise the
            // server value goes through ANY_ATTACHMENTS_URL. The two strings must match exactly.
            Uri imageAddress = TextUtils.isEmpty(data.local) ? Uri.parse(Api.ANY_ATTACHMENTS_URL(data.server)) : Uri.fromFile(new File(data.local));
            if (imageAddress.toString().equals(imageUri)) {
                showProgress(false);
            }
        }

    };

    private Report report;
    private boolean editEnable;

    /**
     * Launch point. The keys "editEnable", "medias" and "position" are the ones onCreate reads,
     * and position should be a valid index into medias.
     */
    public static void openMediaActivity(Context context, ArrayList<MediaUploadFile> medias, boolean editEnable, int position) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra("editEnable", editEnable);
        intent.putParcelableArrayListExtra("medias", medias);
        intent.putExtra("position", position);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a "position" extra the first item is shown, and without "editEnable" the delete
        // button is hidden.
        mMedias =  intent.getParcelableArrayListExtra("medias");
        editEnable = intent.getBooleanExtra("editEnable", false);
        mCurrentPosition = intent.getIntExtra("position", 0);
        setContentView(R.layout.activity_media);
        // Must run after setContentView, since it looks up every @BindView field and @OnClick
        // target in the inflated layout.
        ButterKnife.bind(this);
        mBtnDelete.setVisibility(editEnable ? View.VISIBLE : View.GONE);
        mGallery.setAdapter(new MediaPagerAdapter());
        mGallery.setSelection(mCurrentPosition);
        // Each change updates mCurrentPosition before onMediaSelected runs, so the callbacks that
        // read the index see the new item.
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrentPosition = position;
                isVideoPlayed = false;
                onMediaSelected(mMedias.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                MediaActivity.this.mCurrentPosition = -1;
            }
        });

        setUpVideoView();
        // The YouTube player is initialised even when no item is a YouTube link. onReady plays the
        // current item only if it is one.
        initializeYoutubePlayer();
    }

    @OnClick(R.id.btn_delete)
    void onClickDelete() {
        // The event carries the index into the list this activity received. Removing the item is
        // left to whoever subscribes, and the viewer closes right away.
        RemoveUploadedMediaEvent event = new RemoveUploadedMediaEvent(mCurrentPosition);
        SingletonBus.INSTANCE.post(event);
        finish();
    }

    @OnClick(R.id.btn_close)
    void onClickClose() {
        finish();
    }

    @OnClick({
            R.id.btn_save,
    })
    void onClickSave() {
        System.out.println("MARA");
        // The item is captured before the permission check. When a prompt is needed,
        // onRequestPermissionsResult looks it up again by mCurrentPosition.
        MediaUploadFile data = mMedias.get(mCurrentPosition);

        // The runtime storage permission is requested only from Android 6 through 12. Below 6 it
        // is granted at install, and from 13 on it is not requested, so the download starts
        // directly.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)){
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                //permission denied
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, PERMISSION_STORAGE_CODE);
            }else{
                //permission already granted
                startDownloading(data);
            }
        }else{
            //system os is < marshmallow or >= Android 13, no storage permission needed
            startDownloading(data);
        }
    }

    public void startDownloading(MediaUploadFile data) {
        // Downloads only server items. An item with a local path is already on the device and
        // returns at once, and YouTube links return because they have no file. Videos use
        // Api.VIDEO_URL and images use MediaHelper.imageUrl; a null URL downloads nothing.
        if (!TextUtils.isEmpty(data.local))
            return;

        String url;
        if (data.isVideo) {
            if (MediaHelper.isYoutubeURL(data.server)) {
                return;
            }
            url = Api.VIDEO_URL(data.server);
        } else {
            url = MediaHelper.imageUrl(data.server);
        }

        if (url != null) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle("Download");
            request.setDescription("Downloading file.......");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            if (data.isVideo) {
                // The file name is the current time in milliseconds, so repeated saves get
                // distinct names. The extension follows the item type, .mp4 or .png, whatever the
                // source format.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,String.valueOf(System.currentTimeMillis()) + ".mp4");
            } else {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,String.valueOf(System.currentTimeMillis()) + ".png");
            }
            // DownloadManager runs the transfer outside this activity and shows a notification
            // when it completes. Nothing here waits for or checks the result.
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            manager.enqueue(request);
        }
    }
    //handle result of runtime permision
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result array, does nothing, and the user has to press save again.
        // Other request codes go to the superclass.
        switch (requestCode){
            case PERMISSION_STORAGE_CODE:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //permission granted
                    MediaUploadFile data = mMedias.get(mCurrentPosition);
                    startDownloading(data);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Reads the platform's navigation bar dimension by resource name, choosing the portrait or
     * landscape entry. If the name is not found the id is 0, and the height counts as 0.
     */
    private int getNavigationBarHeight(Context context, int orientation) {
        Resources resources = context.getResources();

        int id = resources.getIdentifier(
                orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape",
                "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }
    /**
     * Shows exactly one of the YouTube, video and photo containers for the item. Only the photo
     * branch shows the spinner and pauses the VideoView.
     */
    private void onMediaSelected(MediaUploadFile data) {
        if (data.isVideo) {
            mProgress.setVisibility(View.INVISIBLE);
            if (MediaHelper.isYoutubeURL(data.server)) {
                mPhotoContainer.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.GONE);
                mYoutubePlayerContainer.setVisibility(View.VISIBLE);
                playYoutubeVideo(MediaHelper.getYoutubeVideoId(data.server));
            } else {
                mProgress.setVisibility(View.INVISIBLE);
                // The container fills the space left by the strip and the navigation bar. For
                // example, a 1920 px display with a 300 px strip and a 126 px bar gives 1920 - 300
                // - 126 = 1494 px.
                int height = getResources().getDisplayMetrics().heightPixels - mGallery.getHeight() - getNavigationBarHeight(this, getResources().getConfiguration().orientation);
                ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
                layoutParams.height = height;
                mVideoContainer.setLayoutParams(layoutParams);
                mPhotoContainer.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mYoutubePlayerContainer.setVisibility(View.GONE);

                // A local file plays from a file URI and a remote one from Api.VIDEO_URL.
                // playVideo hides the spinner once the player is prepared.
                Uri videoAddress = TextUtils.isEmpty(data.local) ? Uri.parse(Api.VIDEO_URL(data.server)) : Uri.fromFile(new File(data.local));
                playVideo(videoAddress);
            }

        } else {
            showProgress(true);
            // Cancelling the pending load on mPhotoView stops a slower, earlier image from
            // replacing this one.
            ImageLoader.getInstance().cancelDisplayTask(mPhotoView);
            int height = getResources().getDisplayMetrics().heightPixels - mGallery.getHeight() - getNavigationBarHeight(this, getResources().getConfiguration().orientation);
            ViewGroup.LayoutParams layoutParams = mPhotoContainer.getLayoutParams();
            layoutParams.height = height;
            mPhotoContainer.setLayoutParams(layoutParams);
            mVideoContainer.setVisibility(View.GONE);
            mPhotoContainer.setVisibility(View.VISIBLE);
            mYoutubePlayerContainer.setVisibility(View.GONE);

            // A video still playing from the previous item is paused, since its container is now
            // hidden.
            resetVideo();
            if (TextUtils.isEmpty(data.local))
                ImageLoader.getInstance().displayImage(Api.ANY_ATTACHMENTS_URL(data.server), mPhotoView, mImageLoadingListener);
            else {
                ImageLoader.getInstance().displayImage(Uri.fromFile(new File(data.local)).toString(), mPhotoView, mImageLoadingListener);
            }
        }
    }

    /**
     * Player initialisation is asynchronous. Until onReady stores the player, youtubePlayer stays
     * null and playYoutubeVideo initialises again instead of playing.
     */
    private void initializeYoutubePlayer() {
        youTubePlayerView.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer initializedYouTubePlayer) {
                youtubePlayer = initializedYouTubePlayer;
                MediaUploadFile data = mMedias.get(mCurrentPosition);
                String url = data.server;
                if (MediaHelper.isYoutubeURL(url)) {
                    // The video is cued at 0 seconds and then loaded with the same id, which
                    // starts playback.
                    initializedYouTubePlayer.cueVideo(MediaHelper.getYoutubeVideoId(url), 0);
                    playYoutubeVideo(MediaHelper.getYoutubeVideoId(mMedias.get(mCurrentPosition).server));
                }
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
                //do nothing
            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
                //do nothing
            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
                //do nothing
            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {
                // Every player error shows this one alert.
                DialogUtils.showAlertDialog(getBaseContext(), R.string.oop_title, R.string.youtube_init_failed, null);
            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                //do nothing
            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
                //do nothing
            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {
                //do nothing
            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
                //do nothing
            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {
                //do nothing
            }
        });
    }

    /**
     * Set only by onReady, and null until the player has finished initialising.
     */
    private YouTubePlayer youtubePlayer;

    private void pauseYoutubePlayer() {
        if (youtubePlayer != null)
            youtubePlayer.pause();
    }

    /**
     * Loads and starts the video from 0 seconds when the player is ready. Otherwise it calls
     * initializeYoutubePlayer, whose onReady plays whichever item is current by then.
     */
    private void playYoutubeVideo(String videoId) {
        if (youtubePlayer != null) {
            youtubePlayer.loadVideo(videoId, 0);
        } else {
            initializeYoutubePlayer();
        }

    }

    private void setUpVideoView() {
    }

    private void playVideo(Uri uri) {
        // A new MediaController is attached on each call, anchored to the VideoView. Playback is
        // requested at once, and the spinner shows until the player reports that it is prepared.
        MediaController mediaController = new MediaController(MediaActivity.this);
        mVideoView.setMediaController(mediaController);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        mVideoView.start();
        showProgress(true);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                showProgress(false);
            }
        });
    }

    private void resetVideo() {
        // Only a playing video is touched, and pausing keeps its position.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Playback is stopped only when something is playing, so the video player is released as
        // the activity goes away.
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }
    private void showProgress(boolean isShow) {
        // Hides with GONE, whereas onMediaSelected hides the spinner for videos with INVISIBLE,
        // which keeps its layout space.
        mProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Feeds the thumbnail strip from mMedias. A missing list gives 0 items, and each item id is
     * simply its position.
     */
    class MediaPagerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMedias == null ? 0 : mMedias.size();
        }

        @Override
        public Object getItem(int position) {
            return mMedias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_media, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            MediaUploadFile data = (MediaUploadFile) getItem(position);
            viewHolder.mVideoPlayer.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
            HLog.e("KOVO", "data.getImage() " + data.getImage() + " | " + data.local);
            if (TextUtils.isEmpty(data.local)) {
                ImageLoader.getInstance().displayImage(data.getImage(), viewHolder.mImage);
            } else {
                if (data.isVideo) {
                    // Thumbnail extraction runs synchronously on the UI thread for each local
                    // video row drawn.
                    viewHolder.mImage.setImageBitmap(ThumbnailUtils.createVideoThumbnail(data.local, MediaStore.Video.Thumbnails.MICRO_KIND));
                } else {
                    ImageLoader.getInstance().displayImage(Uri.fromFile(new File(data.local)).toString(), viewHolder.mImage);
                }
            }
            return view;
        }
    }

    /**
     * Holder for one strip row. ButterKnife fills its two fields through
     * MediaActivity$ViewHolder_ViewBinding.
     */
    class ViewHolder {

        @BindView(R.id.item_image_view)
        ImageView mImage;

        @BindView(R.id.item_video_player)
        View mVideoPlayer;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }

}
