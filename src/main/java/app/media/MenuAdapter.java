/*
 * Fills a grid of menu cards from MenuItem entries, each showing a title, a data value, a count
 * and a tinted circular icon, and turns a tap on a card into one of the MenuActionListener
 * callbacks. The listener given to the constructor is shared by all cards; it may be null, in
 * which case taps do nothing. onCreateViewHolder inflates a card and caches its views, and
 * onBindViewHolder fills them and sets the click handler.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.model.MenuItem;

/**
 * Menu grid. A tap on a card is routed to one of eight listener callbacks according to the value
 * of holder.getAdapterPosition().
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    public Context context;
    public List<MenuItem> items;

    /**
     * May be null; every dispatch in the click handler checks it first.
     */
    public MenuActionListener listener;

    public MenuAdapter(Context context, List<MenuItem> items, MenuActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every view that MenuViewHolder looks up must exist in this layout, because findViewById
        // returns null for a missing id and the field then stays null.
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.main_content2, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final MenuItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // String.valueOf turns the values into text; passing a bare int to setText would instead
        // be read as a string resource id.
        holder.dataView.setText(String.valueOf(item.getData()));
        holder.countView.setText(String.valueOf(item.getCount()));

        // The same color resource fills the circle and draws its border, so the background and the
        // border always match.
        holder.imageView.setCircleBackgroundColor(ContextCompat.getColor(holder.imageView.getContext(), item.getColorRes()));
        holder.imageView.setBorderColor(ContextCompat.getColor(holder.imageView.getContext(), item.getColorRes()));
        holder.imageView.setImageResource(item.getImageRes());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the card is tapped, not when it is bound, so it
                // reflects where the card sits now. The callback depends only on that position,
                // not on the MenuItem shown, so reordering the items changes which action a card
                // triggers. Positions above 7 and RecyclerView.NO_POSITION (-1), as during a
                // removal, match no case and do nothing.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        if (listener != null){
                            listener.onImagesClick();
                        }
                        break;
                    case 1:
                        if (listener != null){
                            listener.onVideosClick();
                        }
                        break;
                    case 2:
                        if (listener != null){
                            listener.onAudiosClick();
                        }
                        break;
                    case 3:
                        if (listener != null){
                            listener.onDocumentsClick();
                        }
                        break;
                    case 4:
                        if (listener != null){
                            listener.onGifsClick();
                        }
                        break;
                    case 5:
                        if (listener != null){
                            listener.onWallpapersClick();
                        }
                        break;
                    case 6:
                        if (listener != null){
                            listener.onVoiceNotesClick();
                        }
                        break;
                    case 7:
                        if (listener != null){
                            listener.onProfilesClick();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView dataView;
        public TextView countView;
        public CircleImageView imageView;
        public CardView cardView;
        public MenuViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.count);
            titleView = (TextView) itemView.findViewById(R.id.title);
            dataView = (TextView) itemView.findViewById(R.id.data);
            imageView = (CircleImageView) itemView.findViewById(R.id.image);
            // This is the view that gets the click listener in onBindViewHolder, so it is the
            // card's tap target.
            cardView = (CardView) itemView.findViewById(R.id.recycler_view);

        }
    }

    /**
     * One callback per menu slot, in card order: images, videos, audios, documents, gifs,
     * wallpapers, voice notes and profiles, matching cases 0 to 7 of the click switch.
     */
    public interface MenuActionListener {
        void onImagesClick();
        void onVideosClick();
        void onAudiosClick();
        void onDocumentsClick();
        void onGifsClick();
        void onWallpapersClick();
        void onVoiceNotesClick();
        void onProfilesClick();
    }

}
