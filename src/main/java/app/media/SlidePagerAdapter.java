/*
 * Pages through MediaItem entries in a ViewPager, one Glide-loaded image per page taken from each
 * item's path. instantiateItem inflates slide_image, adds it to the container and returns that
 * root as the page key. isViewFromObject and destroyItem both cast the key to RelativeLayout, so
 * the layout's root must be a RelativeLayout or they throw ClassCastException.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import app.model.MediaItem;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SlidePagerAdapter extends PagerAdapter {
	
	public Context context;
	 public LayoutInflater inflater;
	public List<MediaItem> statuses;
	
	public SlidePagerAdapter(Context context,List<MediaItem> statuses){
		this.context = context;
		this.statuses =statuses;
		
		// The inflater is fetched once from the context's system service and reused for every
		// page.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Read live from the list on each call, so the pager only sees additions or removals after
		// the caller notifies it.
		return statuses.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// Not attached on inflate. The view is added below, so the returned object is that root,
		// which isViewFromObject compares against.
		View itemView = inflater.inflate(R.layout.slide_image, container, false);
		
		ImageView imgSlider = (ImageView) itemView.findViewById(R.id.slider);
		
		Glide.with(context).
			load(statuses.get(position).getPath()).
			into( imgSlider);

		container.addView(itemView);

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same root that instantiateItem added, which keeps the container in step with
		// the pages the pager tracks.
		container.removeView((RelativeLayout) object);

	}
}
