package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Pager adapter that inflates one slide_image page per Uri and attaches that page to the container
 * itself.
 */
public class ImageSliderAdapter extends g4.a_2 {

    public Context context;
    public LayoutInflater inflater;
    public List<Uri> uris;

    public ImageSliderAdapter(Context context, List<Uri> statusList) {
        this.context = context;
        this.uris = statusList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int e() {
        return uris.size();
    }

    @Override
    public boolean k(View view, Object object) {
        // This cast requires the slide_image root to be a RelativeLayout; any other root type
        // throws ClassCastException.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object j(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.slide_image, container, false);
        ImageView imageView = itemView.findViewById(R.id.slider);
        je.w_2.k().s(uris.get(position)).o(imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        // Reverses the addView in j for the page object that j returned.
        container.removeView((View) object);
    }
}
