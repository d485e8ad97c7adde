/*
 * Builds a plain AlertDialog of the tags' names; the items have no listener, and the one button
 * only dismisses the dialog.
 */
package com.fenvatia.scaleen.ui.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.db.dropdb.UserTags;

import java.util.List;

/** Lists a user's community tags (titles and ranks) by name. */
public class TagListDialog {

    private final Activity activity;

    public TagListDialog(Activity activity) {
        this.activity = activity;
    }

    public void showTags(List<UserTags> tags) {
        // A finishing activity gets no dialog, and a null or empty list shows nothing.
        if (activity == null || activity.isFinishing() || tags == null || tags.isEmpty()) {
            return;
        }
        String[] names = new String[tags.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tags.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.community_user_tags)
                .setItems(names, null)
                .setPositiveButton(R.string.hotgroup_cancel, null)
                .show();
    }
}
