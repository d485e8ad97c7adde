/*
 * Stores the conversation ids as one JSON array and each conversation's replies as another under
 * "conversation_" plus its id. Unparseable stored text reads as empty; an empty id list gets one
 * random id, saved at once.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the umeng feedback SDK's agent (no registry serves the SDK). It keeps the user's
 * feedback conversations on the device: each conversation is a list of the user's replies with
 * their times. A first use opens the default conversation, as the SDK does.
 */
public class FeedbackAgent {

    private static final String PREFS = "umeng_feedback";
    private static final String IDS = "conversation_ids";

    private final SharedPreferences prefs;

    public FeedbackAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<String> getAllConversationIds() {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(prefs.getString(IDS, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                ids.add(stored.getString(i));
            }
        } catch (JSONException e) {
            ids.clear();
        }
        if (ids.isEmpty()) {
            ids.add(UUID.randomUUID().toString());
            prefs.edit().putString(IDS, new JSONArray(ids).toString()).commit();
        }
        return ids;
    }

    /** The user's replies in a conversation, oldest first. */
    public List<String> getReplies(String conversationId) {
        List<String> replies = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(prefs.getString("conversation_" + conversationId, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                replies.add(stored.getJSONObject(i).getString("content"));
            }
        } catch (JSONException e) {
            replies.clear();
        }
        return replies;
    }

    /** Adds a reply of the user to a conversation. */
    public void addUserReply(String conversationId, String content) {
        try {
            JSONArray stored = new JSONArray(prefs.getString("conversation_" + conversationId, "[]"));
            JSONObject reply = new JSONObject();
            reply.put("content", content);
            reply.put("created_at", System.currentTimeMillis());
            reply.put("type", "user_reply");
            stored.put(reply);
            prefs.edit().putString("conversation_" + conversationId, stored.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
