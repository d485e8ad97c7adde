/*
 * Shows a tag's newest cards in a RecyclerView, with an optional header row built from the page's
 * tags. setContent replaces both lists, addCards appends further cards, and loadMore requests the
 * next page, using the number of cards already held as the offset. Card positions are shifted by
 * headerCount(), which is 1 only while tags exist, so every mapping from position to card goes
 * through it.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.logic.bean.weightcard.Cards;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.detailComment.SignDetailCommentActivity;
import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;

import java.util.ArrayList;

/**
 * The newest cards of one tag: a row of the page's tags on top (when there are any), then one
 * item per card (picture, who posted it, text, likes and comments). A tap on a card opens its
 * comments. Further pages are asked for from the number of cards shown.
 */
public class HotgroupNewestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TAGS = 0;
    private static final int TYPE_CARD = 1;
    /**
     * Number of cards asked for in each further page.
     */
    private static final int PAGE_SIZE = 20;

    private Context context;
    private final Cards cards;
    /**
     * The adapter's own lists, filled with addAll, so clearing them never touches the caller's
     * lists.
     */
    private final ArrayList<Card> cardList = new ArrayList<>();
    private final ArrayList<HotgroupTag> tags = new ArrayList<>();

    public HotgroupNewestAdapter(Context context, Cards cards) {
        this.context = context;
        this.cards = cards;
    }

    /** The first page; a pull-down reload (refreshing) replaces what is shown, so does a first load. */
    public void setContent(HotgroupContent content, boolean refreshing) {
        // Null lists in the content leave that part empty instead of failing.
        cardList.clear();
        tags.clear();
        if (content.getCards() != null) {
            cardList.addAll(content.getCards());
        }
        if (content.getTags() != null) {
            tags.addAll(content.getTags());
        }
        notifyDataSetChanged();
    }

    public void addCards(ArrayList<Card> more) {
        // The first new row sits after everything shown, header included: with tags and 20 cards,
        // 20 more land at positions 21 to 40.
        int start = getItemCount();
        cardList.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /** Asks for the page after the cards shown (503: offset, note id, page size, no tags). */
    public void loadMore(ResultCallback<ArrayList<CardsDetailBean>> callback) {
        // The offset is cardList.size(), not getItemCount(), so the tag header is not counted;
        // after 40 cards the next request starts at 40.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(274, callback, 503,
                new String[]{String.valueOf(cardList.size()), String.valueOf(cards.getId()),
                        String.valueOf(PAGE_SIZE), String.valueOf(0)}, CacheType.forcenetwork);
    }

    /**
     * Drops the data and the context reference, so getItemCount returns 0 until setContent runs
     * again.
     */
    public void release() {
        cardList.clear();
        tags.clear();
        context = null;
    }

    private int headerCount() {
        // The tag row exists only when there is at least one tag, and card positions start at this
        // value.
        return tags.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_TAGS : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        return headerCount() + cardList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TAGS) {
            return new TagsHolder(inflater.inflate(R.layout.item_hotgroup_newest_tags, parent, false));
        }
        return new CardHolder(inflater.inflate(R.layout.item_hotgroup_newest_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagsHolder) {
            StringBuilder text = new StringBuilder();
            // Each tag becomes '#name', followed by two spaces unless it is flagged last; tags a
            // and b, with b last, give '#a  #b'.
            for (HotgroupTag tag : tags) {
                text.append('#').append(tag.getName()).append(tag.isLast() ? "" : "  ");
            }
            ((TagsHolder) holder).tagsText.setText(text);
            return;
        }
        CardHolder cardHolder = (CardHolder) holder;
        // Subtracting the header means that, with tags, position 1 shows the first card.
        final Card card = cardList.get(position - headerCount());
        CardsDetailBean detail = card.getCardsDetailBean();
        cardHolder.image.setImageURI(card.getCardImgBigUrl());
        if (detail != null) {
            cardHolder.name.setText(detail.getPublisherName());
            cardHolder.content.setText(detail.getContent());
            cardHolder.counts.setText(cardHolder.counts.getContext().getString(
                    R.string.hotgroup_card_counts, detail.getZanCount(), detail.getCommentsCount()));
        }
        // A fresh listener on each bind captures this card, so a recycled holder opens the card it
        // now shows.
        cardHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignDetailCommentActivity.goActivityToComment(v.getContext(), card.getCardId(),
                        card.getCardsDetailBean(), card.getCardId());
            }
        });
    }

    static class TagsHolder extends RecyclerView.ViewHolder {
        final TextView tagsText;

        TagsHolder(View view) {
            super(view);
            tagsText = view.findViewById(R.id.newest_tags_tv);
        }
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView name;
        final TextView content;
        final TextView counts;

        CardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.newest_card_img);
            name = view.findViewById(R.id.newest_card_name);
            content = view.findViewById(R.id.newest_card_content);
            counts = view.findViewById(R.id.newest_card_counts);
        }
    }
}
