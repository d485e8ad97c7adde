/*
 * Shows one kind of message in a pull-to-refresh list backed by a MessageAdapter, and forwards the
 * user's gestures to a MessageListPresenter. The presenter's constructor hands itself in through
 * setPresenter; until then nothing loads. The first load starts in onViewCreated, a pull down
 * reloads from page one, and a pull up asks for the next page. The presenter answers through
 * showMessages or showLoadFailed, and both end the refresh spinner.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.db.dropdb.Message;

import java.util.List;

/**
 * A list of one kind of the signed-in user's messages, newest first: pulling down asks again,
 * reaching the end asks for the next page, and a tap opens what the message is about.
 */
public class MessageListFragment extends Fragment implements MessageListPresenter.View {

    /**
     * Null until the presenter's constructor sets it, which is why every use checks it first.
     */
    protected MessageListPresenter presenter;
    private PullToRefreshRecyclerView listView;
    private TextView emptyView;
    /**
     * Made with the fragment, not the view, so its rows survive a rebuild of the view until the
     * next showMessages.
     */
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public void setPresenter(MessageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_list, container, false);
        listView = (PullToRefreshRecyclerView) root.findViewById(R.id.message_list);
        emptyView = (TextView) root.findViewById(R.id.message_empty);
        RecyclerView recyclerView = listView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // BOTH turns on pulling down and pulling up, which the listener below maps to start and
        // loadMore.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (presenter != null) {
                    presenter.start();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (presenter != null) {
                    presenter.loadMore();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested only once the view exists, so the answer can reach listView.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void showMessages(List<Message> messages) {
        // An answer that arrives before the view exists is dropped.
        if (listView == null) {
            return;
        }
        // Ends the pull gesture that started this load, if there was one.
        listView.onRefreshComplete();
        adapter.setMessages(messages);
        // The empty text shows only when the list given has no rows.
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadFailed() {
        if (listView == null) {
            return;
        }
        listView.onRefreshComplete();
        // A failed load keeps any rows already shown; the busy text appears only when nothing else
        // would be visible.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.bindactivity_server_busy);
        }
    }
}
