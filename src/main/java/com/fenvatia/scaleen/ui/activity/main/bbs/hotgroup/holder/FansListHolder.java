/*
 * Looks up a row's views once, when the holder is built, and bind fills them from one user each
 * time the row is reused. stateText picks the follow label from the friendship type. The activity
 * is kept only to read strings.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.CardUserGroupBean;

/**
 * One row of a fans or follows list: the user's avatar (ringed by sex), name and brief, and the
 * signed-in user's follow state towards them; the last row has no divider under it.
 */
public class FansListHolder extends RecyclerView.ViewHolder {

    private final Activity activity;
    private final RoundImageView avatar;
    private final TextView name;
    private final TextView brief;
    private final TextView followState;
    private final View divider;

    public FansListHolder(View itemView, Activity activity, int listType) {
        super(itemView);
        this.activity = activity;
        avatar = (RoundImageView) itemView.findViewById(R.id.fans_avatar);
        name = (TextView) itemView.findViewById(R.id.fans_name);
        brief = (TextView) itemView.findViewById(R.id.fans_brief);
        followState = (TextView) itemView.findViewById(R.id.fans_follow_state);
        divider = itemView.findViewById(R.id.fans_divider);
    }

    public void bind(CardUserGroupBean user, boolean isLast) {
        name.setText(user.getRealName());
        brief.setText(user.getDescription());
        avatar.setSexBound(user.getSex());
        AppImageManager.getInstance().displayImage(user.getAvatarUrl(), avatar);
        followState.setText(stateText(user.getFriendshipType()));
        // Visibility is set both ways because a recycled row may have been the last row before.
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    /**
     * 1, 2 and 3 pick the already-followed, mutual and recommend-follow strings; 0, negative and
     * any other values show the plain follow action.
     */
    private String stateText(int state) {
        switch (state) {
            case 1:
                return activity.getString(R.string.hotgroup_attent_person_already);
            case 2:
                return activity.getString(R.string.hotgroup_attent_person_mutual);
            case 3:
                return activity.getString(R.string.hotgroup_action_recommend_follow);
            default:
                return activity.getString(R.string.hotgroup_action_follow);
        }
    }
}
