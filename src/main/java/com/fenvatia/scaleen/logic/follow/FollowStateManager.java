/*
 * A process-wide singleton passes follow-state changes to every registered listener. A caller
 * reports a change through updateFollowState, and each listener receives the user id with the old
 * and new states.
 */
package com.fenvatia.scaleen.logic.follow;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the open community screens when the signed-in user's follow state towards another user
 * changes (0 not following, 1 following, 2 following each other, 3 followed by them), so that
 * counts, lists and buttons follow it.
 */
public class FollowStateManager {

    public interface FollowStateListener {
        void onFollowStateChange(int userId, int fromState, int toState);
    }

    private static final FollowStateManager INSTANCE = new FollowStateManager();

    /**
     * The list is copy-on-write, so each broadcast iterates over a snapshot. A listener may
     * unregister itself inside onFollowStateChange without breaking the loop, and a listener added
     * during a broadcast is first called on the next change.
     */
    private final CopyOnWriteArrayList<FollowStateListener> listeners = new CopyOnWriteArrayList<>();

    public static FollowStateManager getInstance() {
        return INSTANCE;
    }

    public void addListener(FollowStateListener listener) {
        // contains uses equals, so adding the same listener twice still gets it only one call per
        // change. A null listener is ignored rather than stored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FollowStateListener listener) {
        listeners.remove(listener);
    }

    /** The state towards userId went from fromState to toState; every listener hears it. */
    public void updateFollowState(int userId, int fromState, int toState) {
        // Listeners run synchronously on the caller's thread, in registration order. One that
        // throws keeps the later ones from hearing this change.
        for (FollowStateListener listener : listeners) {
            listener.onFollowStateChange(userId, fromState, toState);
        }
    }
}
