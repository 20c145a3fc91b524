package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * Pager adapter with one slide_video page per Uri: a thumbnail over a VideoView, with playback
 * started from a button.
 */
public class VideoSliderAdapter extends androidx.viewpager.widget.PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<Uri> uris;

    public VideoSliderAdapter(Context context, List<Uri> statusList) {
        this.context = context;
        this.uris = statusList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the inflated page itself as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        //Inflating the slide_video view with its video view and thumbnail
        View itemView = inflater.inflate(R.layout.slide_video, container, false);
        final VideoView videoView = itemView.findViewById(R.id.videoView);
        final ImageView imageView = itemView.findViewById(R.id.videoThumbnail);

        //loading the thumbnail using glide
        Glide.with(context).load(uris.get(position)).into(imageView);
        // Logs every page's Uri at error level each time a page is created.
        Log.e("Video_list", "" + uris.get(position));

        //Re-applying the video view's own layout params
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        videoView.setLayoutParams(params);

        // Creating a MediaController anchored to the videoView and attaching it to the videoView
        final MediaController mediaController = new MediaController(context, false);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);

        container.addView(itemView);

        //finally, setting video to videoView
        videoView.setVideoURI(uris.get(position));

        //play video when user click on play button
        final Button playVideo = itemView.findViewById(R.id.playVideoButton);
        // togglePlayback is static and receives every view it touches, so it relies on no adapter
        // state.
        playVideo.setOnClickListener(v -> togglePlayback(videoView, mediaController, playVideo, imageView, v));

        return itemView;
    }

    /**
     * A playing video is stopped; otherwise playback starts and the controller is shown. Only the
     * start branch changes visibility: it hides the button and thumbnail, and nothing here shows
     * them again.
     */
    public static void togglePlayback(VideoView videoView, MediaController mediaController, Button playVideo, ImageView videoThumbnail, View v) {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        } else {
            videoView.start();
            mediaController.show();
            playVideo.setVisibility(View.GONE);
            videoThumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
