/*
 * Turns a list of Message objects into rows of the item_message layout. setMessages replaces the
 * whole list and redraws it. onBindViewHolder chooses the avatar, name, text and card picture from
 * the message's runtime subclass. All rows share one time formatter. Each row's click listener is
 * rebuilt on every bind from the person and card found there, so a tap goes to the card first,
 * else to the person, else to the notice's web page.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.db.dropdb.CommentMessage;
import com.fenvatia.scaleen.db.dropdb.FansMessage;
import com.fenvatia.scaleen.db.dropdb.LikeMessage;
import com.fenvatia.scaleen.db.dropdb.Message;
import com.fenvatia.scaleen.db.dropdb.Paste;
import com.fenvatia.scaleen.db.dropdb.SystemMessage;
import com.fenvatia.scaleen.db.dropdb.User;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.ui.activity.main.BBSActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.OtherInfoActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newdetail.SignDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Message rows: who (avatar, name) and what (started following, liked or commented on a card, or a
 * notice's title and text), when, and the card's picture; unread rows are marked. A tap opens the
 * person's page, the card, or the notice's page.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    /**
     * The adapter's own copy of the rows: setMessages copies into it, so later changes to the
     * caller's list don't show until setMessages is called again.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * One formatter is reused for every row, and only onBindViewHolder uses it; Locale.US keeps
     * its output the same whatever the device language.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /**
     * Replaces all rows and redraws everything; list must not be null, because addAll on null
     * throws, and an empty list leaves no rows.
     */
    public void setMessages(List<Message> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        final Message message = messages.get(position);
        final Context context = holder.itemView.getContext();
        // user and paste stay null for kinds that have none, and later steps use that null to hide
        // the picture and to choose the tap target; text starts empty, so an unrecognised subclass
        // shows a blank line.
        User user = null;
        Paste paste = null;
        String text = "";
        if (message instanceof FansMessage) {
            user = ((FansMessage) message).getUsersInfo();
            text = context.getString(R.string.message_fans_text);
        } else if (message instanceof LikeMessage) {
            user = ((LikeMessage) message).getUsersInfo();
            paste = ((LikeMessage) message).getPaste();
            text = context.getString(R.string.message_like_text);
        } else if (message instanceof CommentMessage) {
            user = ((CommentMessage) message).getUsersInfo();
            paste = ((CommentMessage) message).getPaste();
            text = ((CommentMessage) message).getContent();
        } else if (message instanceof SystemMessage) {
            // A notice has no person: its title takes the name slot, and no avatar is loaded.
            SystemMessage notice = (SystemMessage) message;
            holder.name.setText(notice.getTitle());
            text = notice.getDesc();
        }
        // Only messages that have a person overwrite the name, so a notice keeps the title set
        // above.
        if (user != null) {
            holder.name.setText(user.getRealName());
            AppImageManager.getInstance().displayImage(user.getAvatarUrl(), holder.avatar);
        }
        holder.text.setText(text);
        // A missing create time shows as an empty string instead of being passed to format.
        holder.time.setText(message.getCreateTime() == null ? "" : timeFormat.format(message.getCreateTime()));
        // Every bind sets both visibilities, so a reused holder never keeps an earlier row's
        // unread mark or picture.
        holder.unread.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
        holder.picture.setVisibility(paste == null ? View.GONE : View.VISIBLE);
        if (paste != null) {
            AppImageManager.getInstance().displayImage(paste.getSmallImgUrl(), holder.picture);
        }
        // Final copies for the listener below, which outlives this call.
        final User who = user;
        final Paste card = paste;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap order: a like or comment opens the card, a fan message opens the person's
                // page, and a notice opens its url only when that url is non-empty; anything else
                // does nothing.
                if (card != null) {
                    SignDetailActivity.goActivity(context, card.getId());
                } else if (who != null) {
                    OtherInfoActivity.goActivity(context, String.valueOf(who.getId()));
                } else if (message instanceof SystemMessage && ((SystemMessage) message).getUrl() != null
                        && !((SystemMessage) message).getUrl().isEmpty()) {
                    // The notice's page is shown in BBSActivity, which gets the url and the title
                    // as extras.
                    Intent intent = new Intent(context, BBSActivity.class);
                    intent.putExtra("webUrl", ((SystemMessage) message).getUrl());
                    intent.putExtra("articleTitle", ((SystemMessage) message).getTitle());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Finds the row's views once, when the row is inflated, so binding doesn't search the layout
     * again.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView text;
        final TextView time;
        final View unread;
        final SimpleDraweeView picture;

        MessageHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.message_avatar);
            name = (TextView) view.findViewById(R.id.message_name);
            text = (TextView) view.findViewById(R.id.message_text);
            time = (TextView) view.findViewById(R.id.message_time);
            unread = view.findViewById(R.id.message_unread);
            picture = (SimpleDraweeView) view.findViewById(R.id.message_picture);
        }
    }
}
