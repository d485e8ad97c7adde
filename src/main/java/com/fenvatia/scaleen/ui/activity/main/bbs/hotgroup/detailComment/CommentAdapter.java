/*
 * Builds one RecyclerView list from two sources: the card detail fills row 0 and the comment list
 * fills the rows after it. The item count is therefore one more than the number of comments, and
 * comment i sits at position i + 1. The screen calls setCardDetail and updateComments, and each of
 * them redraws every row; comments appear in the order they were given. Taps and long presses
 * leave the adapter as event bus events, and getCommentPosition keeps the card's count in step
 * when a comment is added or removed.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.detailComment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentBean;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * A card's comments under the card: the card (who posted it, when, its text, likes and comments)
 * first, then its comments, newest first. A tap on a comment answers it (CommentClickEvent), a
 * long press asks to take it away (CommentRemovedEvent).
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CARD = 0;
    private static final int TYPE_COMMENT = 1;

    private final Context context;
    private final ArrayList<CardcommentBean> comments = new ArrayList<>();
    /**
     * Null until setCardDetail is called; row 0 still exists then, but its views are left
     * unfilled.
     */
    private CardsDetailBean cardDetail;
    /**
     * Holds the id from the last updateComments call.
     */
    private int cardId;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setCardDetail(CardsDetailBean cardDetail) {
        this.cardDetail = cardDetail;
        notifyDataSetChanged();
    }

    public void updateComments(ArrayList<CardcommentBean> list, int cardId) {
        this.cardId = cardId;
        comments.clear();
        // The list is copied into the adapter's own list; a null list makes addAll throw
        // NullPointerException.
        comments.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The card's comment count after a change of the given size (1 for one added, -1 for one taken
     * away); the card shown takes it over.
     */
    public int getCommentPosition(int change) {
        if (cardDetail == null) {
            // Without a card detail, the count comes from the loaded comments and change is
            // ignored.
            return Math.max(0, comments.size());
        }
        // 5 comments with change -1 stores and returns 4; 0 with -1 gives 0, so the count never
        // goes below zero.
        int count = Math.max(0, cardDetail.getCommentsCount() + change);
        cardDetail.setCommentsCount(count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the card row.
        return position == 0 ? TYPE_CARD : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // The card row is always counted, even without a card detail, so an empty comment list
        // still shows one row.
        return 1 + comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_CARD) {
            return new CardHolder(inflater.inflate(R.layout.item_sign_comments, parent, false));
        }
        return new CommentHolder(inflater.inflate(R.layout.item_sign_comment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardHolder) {
            CardHolder card = (CardHolder) holder;
            if (cardDetail != null) {
                card.name.setText(cardDetail.getPublisherName());
                // The timestamp is turned into text first, because Card.formatTimestamp takes a
                // string.
                card.time.setText(com.fenvatia.scaleen.logic.bean.weightcard.Card
                        .formatTimestamp(String.valueOf(cardDetail.getTimestamp())));
                card.content.setText(cardDetail.getContent());
                card.count.setText(context.getString(R.string.hotgroup_comment_count, cardDetail.getCommentsCount()));
                card.likeCount.setText(context.getString(R.string.hotgroup_like_count, cardDetail.getZanCount()));
            }
            return;
        }
        // With three comments, position 2 binds comments.get(1).
        final CardcommentBean comment = comments.get(position - 1);
        CommentHolder row = (CommentHolder) holder;
        // A comment aimed at another user (an id above 0) shows both names through the reply
        // string; otherwise it shows only the writer's name.
        row.name.setText(comment.getCommentsToUserId() > 0
                ? context.getString(R.string.hotgroup_reply_to, comment.getCommentsUserName(), comment.getCommentsToUserName())
                : comment.getCommentsUserName());
        row.content.setText(comment.getComments());
        row.time.setText(comment.getCreatetime());
        // Listeners are set on every bind, so a recycled row always acts on the comment it now
        // shows.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusMessages.CommentClickEvent(comment, v));
            }
        });
        // The comment's index in the list, without the card row, as it was when the row was bound.
        final int index = position - 1;
        row.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new EventBusMessages.CommentRemovedEvent<>(comment, index));
                // true consumes the long press, so it is not also taken as a tap.
                return true;
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView content;
        final TextView count;
        final TextView likeCount;

        CardHolder(View view) {
            super(view);
            name = view.findViewById(R.id.sign_comment_card_name);
            time = view.findViewById(R.id.sign_comment_card_time);
            content = view.findViewById(R.id.sign_comment_card_content);
            count = view.findViewById(R.id.sign_comment_card_count);
            likeCount = view.findViewById(R.id.sign_comment_card_like_count);
        }
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView time;

        CommentHolder(View view) {
            super(view);
            name = view.findViewById(R.id.sign_comment_name);
            content = view.findViewById(R.id.sign_comment_content);
            time = view.findViewById(R.id.sign_comment_time);
        }
    }
}
