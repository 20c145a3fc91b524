/*
 * Builds one video slide per MediaItem for a ViewPager. Each slide shows a Glide-loaded thumbnail
 * over a VideoView with an attached MediaController and a play button. The slide's root view is
 * itself the page key, so isViewFromObject compares identity and destroyItem removes that same
 * view.
 */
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
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import app.model.MediaItem;

import java.util.List;

import androidx.annotation.NonNull;

import androidx.viewpager.widget.PagerAdapter;

public class VideoPagerAdapter extends PagerAdapter {

    public Context context;

    public List<MediaItem> items;

    public LayoutInflater inflater;


    public VideoPagerAdapter(Context context, List<MediaItem> mediaItems) {
        this.context = context;
        this.items = mediaItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the inflated view as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflate the slide layout
        View view = inflater.inflate(R.layout.slide_video, container, false);

        MediaItem mediaItem = items.get(position);

        ImageView vIcon = (ImageView) view.findViewById(R.id.videoThumbnail);
        Glide.with(context).load(mediaItem.getPath()).into(vIcon);


        VideoView videoView = (VideoView) view.findViewById(R.id.videoView);
        Uri uri = Uri.parse(mediaItem.getPath());
        Log.e("Video_list",""+mediaItem.getPath());
        // Re-applies the view's own layout params. The cast requires the VideoView's params to be
        // FrameLayout.LayoutParams, or a ClassCastException is thrown.
        videoView.setLayoutParams((FrameLayout.LayoutParams) videoView.getLayoutParams());

        // Passing false leaves out the fast-forward and rewind buttons.
        MediaController mc = new MediaController(context, false);
        mc.setAnchorView(videoView);
        mc.setMediaPlayer(videoView);


        videoView.setMediaController(mc);


        // Immediately add the view to the view hierarchy
        container.addView(view);

        // Start loading the video after adding it to the hierarchy

        videoView.setVideoURI(uri);

        // The listener captures this slide's own views, so each page controls only its own player.
        Button playBtn = (Button) view.findViewById(R.id.playVideoButton);
        // Set click listener to play/stop video on button click
        playBtn.setOnClickListener(v -> togglePlayback(videoView, mc, playBtn, vIcon, v));

        return view;

    }

    // This method centralizes the playback control logic
    public static void togglePlayback(VideoView videoView, MediaController mediaController, Button playButton, ImageView thumbnail, View view) {
        // Static, so it reads no adapter state. Every view it touches is passed in by the caller.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        } else {
            videoView.start();
            mediaController.show();
            playButton.setVisibility(View.GONE);
            thumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The object is the slide view returned by instantiateItem. The cast requires the
        // slide_video root to be a RelativeLayout.
        container.removeView((RelativeLayout)object);
    }
}
