/*
 * Appends pages of Card objects to a grid and copies each page into ClockListManager, whose id
 * list the detail screen pages through. Binding sets each cell's date and image. A tap finds the
 * card's index in that shared list and opens SignDetailActivity there, for the page's owner.
 * release drops the fragment reference, and after that taps do nothing.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.clocklist.ClockListManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newdetail.SignDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's cards in a grid, page after page: each cell the card's picture and date; a tap opens the
 * card detail at that card, paging through the user's cards.
 */
public class MyCardAdapter extends RecyclerView.Adapter<MyCardAdapter.CardHolder> {

    private final Context context;
    private final int loginUserId;
    private final int targetId;
    /**
     * Not final so release can null it; taps check it first.
     */
    private MyCardFragment fragment;
    private final List<Card> cards = new ArrayList<>();

    public MyCardAdapter(Context context, int loginUserId, int targetId, MyCardFragment fragment) {
        this.context = context;
        this.loginUserId = loginUserId;
        this.targetId = targetId;
        this.fragment = fragment;
    }

    public void addData(List<Card> page) {
        // Null or empty pages change nothing, so an answer at the end of the list can be passed
        // straight in.
        if (page == null || page.isEmpty()) {
            return;
        }
        int start = cards.size();
        cards.addAll(page);
        // The same page goes to the shared list that the detail screen pages through.
        ClockListManager.getInstance().addCards(page);
        // Only the new range is announced: e.g. 20 cards added after 40 insert positions 40 to 59.
        notifyItemRangeInserted(start, page.size());
    }

    /** The page goes: the adapter lets go of it. */
    public void release() {
        fragment = null;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_hotgroup_mycard, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final Card card = cards.get(position);
        holder.date.setText(card.getCreateTime());
        AppImageManager.getInstance().displayImage(card.getCardImgUrl(), holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing once the page is released or no longer attached to an activity.
                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                Integer[] ids = ClockListManager.getInstance().getCardIds();
                // A negative index is clamped to 0, so the detail then opens at the first card.
                int at = Math.max(0, ClockListManager.getInstance().indexOf(card.getCardId()));
                // targetId 0 stands for the signed-in user's own cards.
                int owner = targetId != 0 ? targetId : loginUserId;
                SignDetailActivity.goActivityAtPositionAtMyCard(fragment.getActivity(), owner, at, ids);
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView date;

        CardHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.mycard_image);
            date = (TextView) view.findViewById(R.id.mycard_date);
        }
    }
}
