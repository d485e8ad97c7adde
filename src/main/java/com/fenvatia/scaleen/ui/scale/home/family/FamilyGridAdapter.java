/*
 * Shows family members in a RecyclerView grid, one tile per UserBase, and forwards taps to a
 * FamilyActionListener. setMembers replaces the list, and setEditMode switches the tiles between
 * two modes. Selection mode marks the logged-in user with a check icon, and edit mode shows delete
 * icons instead. Entries with a user id above zero render as members, and any other entry renders
 * as an add button. Each holder looks up its member from the adapter position at click time, so a
 * click acts on whatever entry sits there when it is tapped.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;

import java.util.ArrayList;

public class FamilyGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final String TAG = "NewFamilyGridAdapter";
    private final Context context;

    private final UserBase currentUser;
    /**
     * setMembers replaces this list and never edits it in place. It starts empty, so getItemCount
     * returns 0 until members are set.
     */
    private ArrayList<UserBase> members = new ArrayList<>();
    /**
     * onBindViewHolder and the click handlers unbox this value, so setEditMode must not be given
     * null.
     */
    private Boolean editMode = false;

    private FamilyActionListener listener;

    public FamilyGridAdapter(Context context, UserBase currentUser){
        this.context = context;
        this.currentUser = currentUser;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so the same member gets a different id after the list
        // shifts.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MemberViewHolder instances.
        final MemberViewHolder viewHolder = (MemberViewHolder)holder;
        final UserBase userBase = members.get(position);

        viewHolder.nameText.setText(DeviceUtils.abbreviateTo(userBase.getRealName(),12));
        // Entries whose PUId is zero get a fixed label string; all others show a relation text
        // built from the relevance name.
        if (userBase.getPUId() == 0){
            viewHolder.relationText.setText(context.getResources().getString(R.string.menberUser));
        } else {
            viewHolder.relationText.setText(UiHelper.getFamilyRelation(userBase.getRelevanceName(), context));
        }

        // In edit mode, only entries with a non-zero PUId get the delete icon, which matches the
        // checks in onDeleteClick. The check mark is hidden for every tile.
        if (editMode) {
            if (userBase.getPUId() != 0) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }
            // 编辑模式不显示当前选中图标
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);

        } else {
            viewHolder.deleteIcon.setVisibility(View.INVISIBLE);

            // 判断是否是当前用户
            if (  userBase.getUserId() == (UserInfoManager.getInstance().getLoginUserId())) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            }

        }

        // 用户id大于0则显示头像，否则显示添加按钮
        if (userBase.getUserId() > 0) {
            AppImageManager.getInstance().displayImageWithSize(userBase.getAvatarUrl(), viewHolder.avatar, R.drawable.default_avator, R.drawable.default_avator);
            // The colour captured in the holder is restored here because a recycled holder may
            // still carry the gray colour set for an add tile.
            viewHolder.nameText.setTextColor(viewHolder.defaultNameColors);
            viewHolder.relationText.setVisibility(View.VISIBLE);
            viewHolder.addButton.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.gray_text));
            viewHolder.relationText.setVisibility(View.INVISIBLE);
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            viewHolder.deleteIcon.setVisibility(View.INVISIBLE);

            viewHolder.avatar.setVisibility(View.INVISIBLE);
            viewHolder.addButton.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_family_grid_item, parent, false);
        return new MemberViewHolder(view);
    }

    public void setMembers(ArrayList<UserBase> userList){
        // A null or empty list leaves the current members and the display unchanged.
        if(userList != null && userList.size() > 0){
            ArrayList<UserBase> filterMenbers = new ArrayList<>();
            for (UserBase menber:userList) {
                // Copying stops at the first null entry or entry with status 3, and that entry and
                // all later ones are dropped. For example, [A, B with status 3, C] yields [A].
                if(null == menber || menber.getStatus() == 3 ){
                    break;
                }
                filterMenbers.add(menber);
            }

            this.members = filterMenbers;
            notifyDataSetChanged();
        }
    }

    /**
     * Every visible tile is rebound so that the icons follow the new mode.
     */
    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setListener(FamilyActionListener listener) {
        this.listener = listener;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder{

        RoundImageView avatar;
        ImageView deleteIcon, checkIcon;
        TextView nameText,relationText;
        FrameLayout addButton;
        /**
         * These are captured before any bind changes the colour, so the layout's own colours can
         * be put back later.
         */
        ColorStateList defaultNameColors;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_member_avatar);
            deleteIcon = itemView.findViewById(R.id.img_member_del);
            checkIcon = itemView.findViewById(R.id.img_member_check);
            nameText = itemView.findViewById(R.id.tv_member_name);
            defaultNameColors = nameText.getTextColors();
            relationText = itemView.findViewById(R.id.tv_member_relation);
            addButton = itemView.findViewById(R.id.fl_add);

            // Both listeners call holder methods that read the position only when the click
            // happens.
            itemView.setOnClickListener(v -> onItemClick(v));
            deleteIcon.setOnClickListener(v -> onDeleteClick(v));
        }

        /**
         * A tap does nothing when there is no listener, when the holder has no position, or when
         * the tile is the logged-in user. A member with an id above zero switches users only
         * outside edit mode, while id -1 adds a member in either mode. Any other id is ignored.
         */
        private void onItemClick(View view){
            if (FamilyGridAdapter.this.listener == null){
                return;
            }
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            UserBase userBase = members.get(position);
            if (userBase.getUserId() == (UserInfoManager.getInstance().getLoginUserId())){
                return;
            }

            if (userBase.getUserId() > 0 && !editMode) {
                FamilyGridAdapter.this.listener.onChanegUser(userBase);
            } else if (userBase.getUserId() == -1){
                // -1 为添加成员项
                FamilyGridAdapter.this.listener.onAddNewUser();
            }

        }

        /**
         * All four conditions must hold: a listener, a real member, a non-zero PUId and edit mode.
         * These mirror the rule for when onBindViewHolder shows the delete icon.
         */
        private void onDeleteClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            UserBase userBase = members.get(position);
            if (FamilyGridAdapter.this.listener != null && (userBase.getUserId() > 0) && (userBase.getPUId() != 0) && editMode) {
                FamilyGridAdapter.this.listener.onDelectUser(userBase);
            }
        }
    }
}
