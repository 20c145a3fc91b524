/*
 * Pages through a list of image Uris in a ViewPager, one inflated slide per Uri with its image
 * loaded by Picasso. instantiateItem creates and attaches a page and returns it as the page key,
 * isViewFromObject matches a view against that key, and destroyItem detaches it again.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageSliderAdapter extends androidx.viewpager.widget.PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<Uri> uris;

    public ImageSliderAdapter(Context context, List<Uri> statusList) {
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
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so that the page is added to the container once, by the addView
        // call below.
        View itemView = inflater.inflate(R.layout.slide_image, container, false);
        ImageView imageView = itemView.findViewById(R.id.slider);
        // Picasso loads asynchronously, so the page can be shown before its image arrives.
        Picasso.get().load(uris.get(position)).into(imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reverses the addView in instantiateItem for the page object that instantiateItem returned.
        container.removeView((View) object);
    }
}
