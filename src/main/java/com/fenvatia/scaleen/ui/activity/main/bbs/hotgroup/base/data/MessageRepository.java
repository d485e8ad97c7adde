/*
 * Holds one process-wide map from message kind to its kept list, and every method is synchronized
 * on the single instance. The lists handed out are copies, so callers may change them, but the
 * Message objects inside are shared, which is how markRead changes what later reads see.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data;

import com.fenvatia.scaleen.db.dropdb.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's community messages as the server last sent them, by kind (new fans, likes,
 * comments, system notices): the message screens keep what they loaded here, mark a kind read
 * and clear it.
 */
public class MessageRepository {

    /**
     * These kinds are used as map keys; any other int works the same way and gets its own list.
     */
    public static final int TYPE_FANS = 1;
    public static final int TYPE_LIKE = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_SYSTEM = 4;

    private static final MessageRepository INSTANCE = new MessageRepository();

    private final Map<Integer, List<Message>> messages = new HashMap<>();

    public static MessageRepository getInstance() {
        return INSTANCE;
    }

    /** Keeps a page of one kind: the first page replaces what was kept, later pages follow it. */
    public synchronized List<Message> put(int type, List<? extends Message> page, boolean firstPage) {
        // Kept [a, b] with a later page [b, c] gives [a, b, c]; with firstPage set, only the page
        // [b, c] is kept.
        List<Message> kept = messages.get(type);
        if (kept == null || firstPage) {
            kept = new ArrayList<>();
            messages.put(type, kept);
        }
        if (page != null) {
            for (Message message : page) {
                // A message whose key is null never matches in indexOf, so it is added every time,
                // even if repeated.
                if (indexOf(kept, message.getKey()) < 0) {
                    kept.add(message);
                }
            }
        }
        return new ArrayList<>(kept);
    }

    private static int indexOf(List<Message> list, String key) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey() != null && list.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized List<Message> get(int type) {
        List<Message> kept = messages.get(type);
        return kept == null ? new ArrayList<Message>() : new ArrayList<>(kept);
    }

    public synchronized int unreadCount(int type) {
        int count = 0;
        for (Message message : get(type)) {
            count += message.isRead() ? 0 : 1;
        }
        return count;
    }

    public synchronized void markRead(int type) {
        for (Message message : get(type)) {
            // Sets read on the shared Message objects, so working through get's copy still marks
            // the kept messages.
            message.setRead(true);
        }
    }

    public synchronized void clear(int type) {
        // After this, get returns an empty list and the next put starts a new list.
        messages.remove(type);
    }
}
