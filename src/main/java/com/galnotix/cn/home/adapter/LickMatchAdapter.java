/*
 * Cards of the local "lucky match" swipe stack: each card shows its picture and name.
 */
package com.galnotix.cn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotix.cn.R;
import com.galnotix.cn.home.model.LuckyMatchItem;

import java.util.List;

/**
 * Binds each LuckyMatchItem to a card inflated from the layout id passed in, and picks one of five
 * bundled pictures by the card's number.
 */
public class LickMatchAdapter extends RecyclerView.Adapter<LickMatchAdapter.Holder> {
    /**
     * Cards cycle through these five pictures by card number, so a card numbered 6 reuses the
     * second picture (6 % 5 = 1).
     */
    private static final int[] PICTURES = {
            R.drawable.len, R.drawable.leo, R.drawable.lep, R.drawable.leq, R.drawable.ler};
    private final Context context;
    private final List<LuckyMatchItem> cards;
    /**
     * The layout comes from the caller and must contain ivCard and tvCardName, or the holder's
     * fields stay null.
     */
    private final int layoutId;

    public LickMatchAdapter(Context context, List<LuckyMatchItem> cards, int layoutId) {
        this.context = context;
        this.cards = cards;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the card itself.
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LuckyMatchItem card = cards.get(position);
        holder.name.setText(card.getName());
        // getPosition is the card's own number, not its adapter position, so a card keeps its
        // picture when the swipe callback moves it in the list; buildList numbers 1 to 6, which
        // gives picture indexes 1, 2, 3, 4, 0, 1.
        holder.picture.setImageResource(PICTURES[card.getPosition() % PICTURES.length]);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Views are looked up once per inflated card and reused on each bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.ivCard);
            name = itemView.findViewById(R.id.tvCardName);
        }
    }
}
