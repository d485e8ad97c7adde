/*
 * Lets the user confirm which family member a new weight reading belongs to. initViews inflates
 * the layout, finds the title view and then calls loadUsers. loadUsers fetches the account's
 * members, drops one fixed-ID member, keeps those whose basis weight is within 4 of the reading,
 * adds the current user if absent, and sets the title. The adapter shows these candidates plus a
 * trailing add-member row, with a single selection. Finish switches the app's current user to the
 * selection, and the add row reaches handleMessage through ActivityStack. Close, back and
 * add-member call the listener without a null check, so setListener must come first.
 */
package com.fenvatia.scaleen.ui.scale.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.ActivityStack.MessageCallback;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.service.UserService;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;
import com.fenvatia.scaleen.ui.scale.home.family.NewAddMemberActivity;
import com.fenvatia.scaleen.ui.view.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

/**
 * 智能识别 弹窗
 */

public class IntelligentRecogDialog extends Dialog implements View.OnClickListener, MessageCallback {

    private final Context context;
    private LayoutInflater inflater;
    private View rootView;
    private TextView finishTv;
    private RecyclerView recyclerView;
    private TextView titleTv;
    private ImageView closeIv;
    private UserListAdapter adapter;
    private UserSelectListener listener;
    /**
     * 添加新成员消息
     */
    public static final int MSG_ADD_NEW_MEMBER = 0;
    /**
     * Replaced by loadUsers with the filtered candidate list, so after loading it no longer holds
     * every member.
     */
    private ArrayList<UserBase> userList = new ArrayList<>();
    /**
     * Member count after the fixed-ID member is removed but before the nearness filter;
     * handleMessage allows adding a member only while this is below 16.
     */
    private int userCount = 0;
    /**
     * The reading compared against each member's basis weight; if it is null, filterNearestUsers
     * returns an empty list and only the add-member row is shown.
     */
    private final WeightInfo weightInfo;

    public IntelligentRecogDialog(Context context, WeightInfo weightInfo) {
        super(context, R.style.dialog);
        this.context = context;
        this.weightInfo = weightInfo;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private ArrayList<UserBase> loadUsers() {
        UserService userService = new UserService(MainApplication.mContext);
        userList = (ArrayList<UserBase>) userService.listUsersByStatus(UserInfoManager.getInstance().getCurrentUser().getUserId());

        if (userList != null) {
            //过滤掉固定 ID 的特殊成员
            synchronized (userList) {
                // Removal goes through the iterator, because calling remove on the list inside a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<UserBase> iterator = userList.iterator();
                while (iterator.hasNext()) {
                    UserBase userBase = iterator.next();
                    if (userBase.getUserId() == 199999999) {
                        iterator.remove();
                    }
                }
            }
        }

        if (userList != null) {
            userCount = userList.size();
        }

        // When there are at least two members, this call overwrites each member's basis weight
        // with a difference, so these UserBase objects no longer carry their stored value.
        userList = filterNearestUsers(userList);

        //匹配结果只有一个时，标题显示该用户的名字
        if (userList != null) {
            // With one candidate the title names that member, shortened by abbreviateTo to 6; with
            // several, or none, it shows the generic title.
            if (userList.size() == 1) {
                String title = context.getString(R.string.askwho) + " " + DeviceUtils.abbreviateTo(userList.get(0).getRealName(), 6) + "?";
                // For language index 4 the name comes first, followed directly by the askwho text
                // with no space and no question mark.
                if (CommonUtils.getLanguageIndex() == 4) {
                    title = DeviceUtils.abbreviateTo(userList.get(0).getRealName(), 6) + context.getString(R.string.askwho);
                }
                titleTv.setText(title);
            } else {
                titleTv.setText(context.getString(R.string.intelligentRTitle));
            }
        }
        // filterNearestUsers never returns null, so the title block above always runs and the
        // adapter always gets a list.
        return userList;
    }

    /**
     * Passes the account's user ID and a flag marking this dialog as the caller, then closes the
     * dialog.
     */
    private void openAddMember() {
        Intent intent = new Intent(context, NewAddMemberActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("userId", UserInfoManager.getInstance().getUserIdOrDefault());
        extras.putBoolean("fromIntelligentRecognitinon", true);
        intent.putExtras(extras);
        context.startActivity(intent);
        dismiss();
    }

    private void selectUser(UserBase user) {
        if (user == null) {
            return;
        }
        // Choosing the member who is already current only fires onCurrentUserSelected; nothing is
        // saved, synced or written to the scale.
        if (user.getUserId() == UserInfoManager.getInstance().getCurrentUserInfo().getUserId()) {//当前选择的用户id和当前一样
            if (listener != null) {
                listener.onCurrentUserSelected();
            }
            return;
        }
        if (listener != null) {
            // Fires before the current user is replaced or any settings are saved.
            listener.onUserSwitching();
        }
        UserInfoManager.getInstance().setCurrentUser(user);
        UserInfoManager.getInstance().saveUserSettings(
                user.getUserId(),
                user.getPUId(),
                user.getUserName(),
                user.getRealName(),
                user.getUnit()
        );

        // Sync and the reset notification share one try block, so if syncAll throws, the
        // notification is skipped but the scale write, event and toast still happen.
        try {
            WeightBaseService weightBaseService = new WeightBaseService(this.getContext());
            weightBaseService.syncAll(user.getUserId());

            AccountLogicManager.getInstance().notifyUserAction(user, AccountLogicManager.USER_ACTION_TYPE.RESET);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scale write runs asynchronously: the method posts the event and shows the toast
        // without waiting, the member is marked synced and saved locally only on completion, and
        // errors are only logged.
        ScaleLocalBluetoothInstance.Companion.getInstance().writeNormalUserData(user).subscribe(new DisposableErrorObserver<String>() {
            @Override
            public void onError(Throwable e) {
                Timber.e("sam: writeNormalUserData error!" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Timber.d("sam: write userinfo ok!");
                user.setSyncBle(true);
                (new UserAccountService()).saveUserLocally(user);
            }
        });

        user.addFamilyUseNum();

        EventBus.getDefault().post(new EventBusMessages.UserSwitchEvent(user, false));

        // A custom-view toast centred on screen is built by hand, because makeText cannot take the
        // view_toast_text layout.
        Toast toast = new Toast(this.context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.view_toast_text, null);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Order matters: titleTv must be found before loadUsers runs, because loadUsers writes the
     * title.
     */
    private void initViews() {
        rootView = inflater.inflate(R.layout.popupwindow_intelligent_recognition_layout, null);
        setContentView(rootView);

        finishTv = (TextView) rootView.findViewById(R.id.tv_finish);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.intelligent_recog_rv);
        titleTv = (TextView) findViewById(R.id.ir_title_tv);
        closeIv = (ImageView) findViewById(R.id.iv_close);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new UserListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setUsers(loadUsers());

        finishTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    /**
     * 次函数要过滤出同一场景下所有体重相近的用户<br/>
     * 相近判断条件：体重差距在4以内<br/>
     * 当前用户总会出现在结果中
     *
     * @param userList 全部用户集合
     * @return 备选用户
     */
    private ArrayList<UserBase> filterNearestUsers(ArrayList<UserBase> userList) {
        ArrayList<UserBase> users = new ArrayList<>();

        // A null list or reading returns at once without adding the current user, so the list
        // stays empty.
        if (userList == null || weightInfo == null) return users;

        //对其进行排序
        if (userList.size() > 1) {
            //首先计算体重差距，再按照差距值从小到大排列userList
            for (int i = 0; i < userList.size(); i++) {
                // Example: reading 60 with basis weights 58, 63 and 0 gives 2, 3 and 888.
                if (userList.get(i).getBasisWeight() != 0) {
                    userList.get(i).setBasisWeight(Math.abs(weightInfo.getWeight() - userList.get(i).getBasisWeight()));
                } else {
                    //没有基准体重的用户排到最后
                    userList.get(i).setBasisWeight(888);
                }
            }
            //冒泡排序，从小到大排列
            for (int i = 0; i < userList.size() - 1; i++) {
                for (int j = 0; j < userList.size() - i - 1; j++) {
                    // The strict comparison never swaps equal differences, so ties keep their
                    // loaded order.
                    if (userList.get(j).getBasisWeight() > userList.get(j + 1).getBasisWeight()) {
                        UserBase userBase = userList.get(j);
                        userList.set(j, userList.get(j + 1));
                        userList.set(j + 1, userBase);
                    }
                }
            }

            // The sorted prefix with a difference of at most 4 is kept, and the first larger value
            // stops the scan; 888 never qualifies. In the example, 2 and 3 are kept. With only one
            // member the whole block is skipped and only the current user ends up listed.
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getBasisWeight() <= 4) {
                    users.add(userList.get(i));
                } else {
                    break;
                }
            }
        }

        // 确保当前用户在备选列表中
        if (users.size() > 0) {
            // If the scan reaches the last index without a match, the current user is appended;
            // that grows the list, so the loop visits the new entry, matches it and stops.
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getUserId() == UserInfoManager.getInstance().getCurrentUserInfo().getUserId()) {
                    break;
                }

                //当前用户不在列表中时加到最后
                if (i == users.size() - 1) {
                    users.add(UserInfoManager.getInstance().getCurrentUserInfo());
                }
            }
        } else {
            //没有相近用户时只显示当前用户
            users.add(UserInfoManager.getInstance().getCurrentUserInfo());
        }
        return users;
    }

    public void setListener(UserSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onDismissed fires when the dialog closes without a switch: close, back, or before
     * add-member. The other two callbacks come from selectUser.
     */
    public interface UserSelectListener {
        void onDismissed();

        void onUserSwitching();

        void onCurrentUserSelected();
    }

    /**
     * Left empty; this dialog reacts only in handleMessage.
     */
    @Override
    public void preMessage(Message message) {

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_ADD_NEW_MEMBER:
                // At 16 or more members only the full-list toast is shown, and the dialog stays
                // open.
                if (userCount < 16) {
                    // The listener is told first; openAddMember then starts the screen and
                    // dismisses the dialog.
                    listener.onDismissed();
                    openAddMember();
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.menberuserfulltip), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed closes the dialog first, and the listener is told afterwards.
        listener.onDismissed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_finish) {
            // The dialog closes before the switch.
            dismiss();
            // The selected member is fetched again by ID from UserAccountService instead of
            // passing the list entry, whose basis weight filterNearestUsers has replaced.
            selectUser(new UserAccountService().getUser(adapter.getSelectedUser().getUserId()));
        } else if (id == R.id.iv_close) {
            listener.onDismissed();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Lays out the candidates followed by one add-member row; selectedPosition starts at 0, so the
     * first, nearest candidate is preselected.
     */
    class UserListAdapter extends RecyclerView.Adapter implements ItemSelectListener {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_MORE = 1;
        private int selectedPosition = 0;
        private ArrayList<UserBase> users = new ArrayList<>();
        MessageCallback addMemberListener;

        UserListAdapter(MessageCallback addMemberListener) {
            this.addMemberListener = addMemberListener;
        }

        private void setUsers(ArrayList<UserBase> users) {
            if (users == null) {
                return;
            }
            this.users = users;
            notifyDataSetChanged();
        }


        /**
         * The tapped holder has already shown its own check through setChecked(true), so only the
         * previously selected row is refreshed to clear its mark; tapping the selected row again
         * does nothing.
         */
        @Override
        public void onItemSelected(int position) {
            if (selectedPosition != position) {
                int currentPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(currentPosition);
            }
        }

        @Override
        public int getItemCount() {
            // Both branches give one more than the candidate count, so an empty list still shows
            // the add-member row.
            if (users.size() == 0) {
                return 1;
            } else {
                return users.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position gets the add-member type, matching the extra row counted by
            // getItemCount.
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_MORE;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        /**
         * Indexes the candidate list directly; the add-member row never becomes selected, because
         * its holder reports no selection.
         */
        public UserBase getSelectedUser() {
            return users.get(selectedPosition);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add-member row has no user data, so it is skipped.
            if (position == getItemCount() - 1) {
                return;
            }

            if (users == null) {
                return;
            }
            UserBase user = users.get(position);

            if (user == null) {
                return;
            }

            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Every bind sets the check from selectedPosition, so a recycled row never keeps a
            // stale check mark.
            userViewHolder.setChecked(selectedPosition == position ? true : false);
            AppImageManager.getInstance().displayImageWithSize(user.getAvatarUrl(), userViewHolder.avatarIv,
                    R.drawable.default_avator, R.drawable.default_avator);
            userViewHolder.avatarIv.setSexBound(3);
            userViewHolder.nameTv.setText(user.getRealName());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.intelligent_recog_item, parent, false), this);
            } else {
                return new AddMemberViewHolder(LayoutInflater.from(context).inflate(R.layout.intelligent_recog_more, parent, false), addMemberListener);
            }
        }
    }

    /**
     * The click sends MSG_ADD_NEW_MEMBER through ActivityStack together with the callback, the
     * dialog itself, whose handleMessage handles that code.
     */
    private static class AddMemberViewHolder extends RecyclerView.ViewHolder {
        View addMemberView;

        AddMemberViewHolder(View view, MessageCallback callback) {
            super(view);
            addMemberView = view.findViewById(R.id.ir_add_new_member);
            addMemberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = new Message();
                    message.what = IntelligentRecogDialog.MSG_ADD_NEW_MEMBER;
                    ActivityStack.getInstance().send(message, callback);
                }
            });
        }
    }

    /**
     * A tap marks the row checked at once and reports its adapter position, so the adapter can
     * clear the old selection.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avatarIv;
        TextView nameTv;
        ImageView checkIv;
        Boolean selected = false;
        ItemSelectListener listener;

        UserViewHolder(View view, ItemSelectListener listener) {
            super(view);
            avatarIv = (RoundImageView) view.findViewById(R.id.ir_user_iv);
            nameTv = (TextView) view.findViewById(R.id.ir_user_name);
            checkIv = (ImageView) view.findViewById(R.id.ir_check);
            this.listener = listener;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setChecked(true);
                    listener.onItemSelected(UserViewHolder.this.getAdapterPosition());
                }
            });
        }

        private void setChecked(Boolean selected) {
            this.selected = selected;
            if (selected) {
                checkIv.setVisibility(View.VISIBLE);
            } else {
                // GONE, not INVISIBLE, so the hidden check takes no space in the row.
                checkIv.setVisibility(View.GONE);
            }

        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
