/*
 * Builds its views in code: a scrolling reply list, an input box and a send button. Sending trims
 * the text, ignores it when empty, stores it through FeedbackAgent and reloads the list; the
 * conversation id comes from the arguments newInstance sets.
 */
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.umeng.fb.FeedbackAgent;

/**
 * Stand-in for the umeng feedback SDK's conversation page: the replies of one conversation, a
 * box to write a new one and a send button; sent replies are kept by {@link FeedbackAgent}.
 */
public class FeedbackFragment extends Fragment {

    private static final String CONVERSATION_ID = "conversation_id";

    private LinearLayout replyList;

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(CONVERSATION_ID, conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        replyList = new LinearLayout(getContext());
        replyList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(replyList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText input = new EditText(getContext());
        input.setHint("Your feedback");
        root.addView(input);
        Button send = new Button(getContext());
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    new FeedbackAgent(getContext()).addUserReply(conversationId(), text);
                    input.setText("");
                    refresh();
                }
            }
        });
        root.addView(send);
        refresh(replyList);
        return root;
    }

    /** Reloads the conversation's replies. */
    public void refresh() {
        if (replyList != null) {
            refresh(replyList);
        }
    }

    private void refresh(LinearLayout list) {
        list.removeAllViews();
        for (String reply : new FeedbackAgent(getContext()).getReplies(conversationId())) {
            TextView line = new TextView(getContext());
            line.setText(reply);
            line.setPadding(24, 16, 24, 16);
            list.addView(line);
        }
    }

    private String conversationId() {
        return getArguments().getString(CONVERSATION_ID);
    }
}
