/*
 * Renders one family-member cell in a grid and turns taps into messages for the grid adapter. bind
 * stores the member, edit mode and adapter, then sets name, relation, icons and avatar; the click
 * handler later reads that stored member and sends a Message through ActivityStack to the adapter.
 * Real members have a user id other than -1, while id -1 marks placeholder cells for adding a
 * member or the guest entry, told apart by comparing the real name with string resources. The
 * views are looked up only in onFinishInflate, so the cell must be inflated from a layout holding
 * those ids before bind runs.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.adapter.FamilyGridAdapter;
import com.fenvatia.scale.ui.ActivityStack;

public class NewFamilyGridItemView extends RelativeLayout {

  private UserBase member;

  FamilyGridAdapter listener;

  /**
   * Switches the click action between choosing a member (false) and deleting one (true).
   */
  private Boolean editMode = false;

  private Context context;

  private UserBase selectedUser;

  RoundImageView avatar;// 用户头像

  ImageView avatarBg;

  ImageView deleteIcon;// 删除标识

  ImageView checkIcon;// 当前用户标识

  TextView nameText;// 名称

  TextView relationText;// 关系名称


  public NewFamilyGridItemView(Context context) {
    super(context);
    this.context = context;
  }

  public NewFamilyGridItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initExtras();
    bindViews();
  }

  private void initExtras() {

  }

  private void bindViews() {

    avatar = (RoundImageView) findViewById(R.id.img_member_avatar);

    avatarBg = (ImageView) findViewById(R.id.img_member_avatarbg);

    deleteIcon =
        (ImageView) findViewById(R.id.img_member_del);

    checkIcon =
        (ImageView) findViewById(R.id.img_member_check);

    nameText =
        (TextView) findViewById(R.id.tv_member_name);

    relationText =
        (TextView) findViewById(R.id.tv_member_relation);

    setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {

        // Taps before the first bind do nothing.
        if (selectedUser == null) {
          return;
        }
        if (selectedUser.getUserId() != -1) {
          if (!editMode) {

            // 切换亲友的功能
            Message msg = new Message();
            // Code 3 carries the tapped member to the adapter when not editing.
            msg.what = 3;
            msg.obj = selectedUser;
            ActivityStack
                .getInstance()
                .send(msg, listener);

          } else {

            // 不能错误的删除 用户本人  主动防入
            if (selectedUser.getParentUserId() == 0) {// 是否是用户本人 当 不是用户本人的时候才能删除
              return;
            }

            // 如果是求设置中的亲友管理,则是删除操作
            Message msg = new Message();
            // Code 2 carries the member for removal; reached only for members whose parent user id
            // is not 0, matching the hidden delete icon in bind.
            msg.what = 2;
            msg.obj = selectedUser;
            ActivityStack
                .getInstance()
                .send(msg, listener);
            StatisticsUtil.onEvent("c_set_family_deletemember");
          }
        } else {
          if (selectedUser.getRealName().equals(
              getResources().getString(R.string.menberItemAdd))) {// 添加
            StatisticsUtil.onEvent("c_set_family_add");//统计 添加亲友
            Message msg = new Message();
            // Both placeholders send code 6; obj is 0 for the add cell and 88888888 for the guest
            // cell, and a name matching neither sends nothing.
            msg.what = 6;
            msg.obj = 0;
            ActivityStack
                .getInstance()
                .send(msg, listener);
          }
          if (selectedUser.getRealName().equals(
              getResources().getString(R.string.menberItemGust))) {// 游客
            StatisticsUtil.onEvent("c_set_family_visitor");//统计 游客
            Message msg = new Message();
            msg.what = 6;
            msg.obj = 88888888;
            ActivityStack
                .getInstance()
                .send(msg, listener);
          }
        }
      }
    });


    // 初始状态
    deleteIcon.setVisibility(View.INVISIBLE);
    checkIcon.setVisibility(View.INVISIBLE);
    relationText.setVisibility(View.VISIBLE);

  }

  public void bind(FamilyGridAdapter listener, UserBase bean, Boolean editMode) {

    // A null bean leaves the cell showing whatever it showed before.
    if (bean == null) {
      return;
    }

    this.editMode = editMode;
    this.listener = listener;
    selectedUser = bean;
    this.member = bean;
    // Status 3 hides the cell but the rest of the binding still runs.
    if (this.member.getStatus() == 3) {//子母账号中 解绑  不显示
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }

    // 名称
    nameText.setText(DeviceUtils.abbreviateTo(member.getRealName(), 12));// 名称

    // 关系名称
    relationText.setText(UiHelper.getFamilyRelation(member.getRelation(), context));




    // Later steps can override these: the owner (parent id 0) loses the delete icon and
    // placeholders lose both icons.
    if (this.editMode) {// 编辑模式不用显示标识(显示删除标识)
      deleteIcon.setVisibility(View.VISIBLE);
      checkIcon.setVisibility(View.INVISIBLE);
    } else {
      deleteIcon.setVisibility(View.INVISIBLE);

      // 当前用户
      if (bean.getUserId() == UserInfoManager.getInstance().getLoginUserId()) {// 当前用户
        checkIcon.setVisibility(View.VISIBLE);
      } else {
        checkIcon.setVisibility(View.INVISIBLE);
      }
    }

    String path = "";
    // A null avatar URL becomes an empty path passed to the image loader.
    if (member.getAvatarUrl() != null) {
      path = member.getAvatarUrl();
    }

    String headImgUrlString = path;
    int userId = member.getUserId();
    int puid = member.getParentUserId();
    LogManager.getInstance().debug("", "bean puid:" + puid
        + " userid:" + userId);
    // Parent user id 0 marks the account owner: no delete icon even in edit mode, and the relation
    // text is replaced by the owner label.
    if (puid == 0) {// 用户本人
      deleteIcon.setVisibility(View.INVISIBLE);
      relationText.setText(context
          .getResources()
          .getString(R.string.menberUser));
    } else {
      relationText.setVisibility(View.VISIBLE);
    }

    // 加载头像
    if (member.getUserId() != -1) {
      nameText.setTextColor(context
          .getResources()
          .getColor(R.color.black_dark));
      avatar.setVisibility(View.VISIBLE);
      avatarBg.setImageResource(R.drawable.f_avatarbg);
      // 加载头像
      if ("1".equals(String.valueOf(member.getSex()))) {
        // Sex value 1 uses the boy drawable for both drawable arguments of loadImage, any other
        // value the girl drawable.
        AppImageManager.getInstance().loadImage(headImgUrlString, avatar,
            R.drawable.new_add_boy, R.drawable.new_add_boy);
      } else {
        AppImageManager.getInstance().loadImage(headImgUrlString, avatar,
            R.drawable.new_add_girl, R.drawable.new_add_girl);
      }
    } else {
      // Placeholder cell: gray name, and relation, check and delete hidden regardless of edit
      // mode.
      nameText.setTextColor(context.getResources().getColor(
          R.color.gray_text));
      relationText.setVisibility(View.INVISIBLE);
      checkIcon.setVisibility(View.INVISIBLE);
      deleteIcon.setVisibility(View.INVISIBLE);
      if (member
          .getRealName()
          .equals(getResources().getString(R.string.menberItemAdd))) {
        // The add cell shows only the add button as background, with the avatar hidden.
        avatar.setVisibility(View.INVISIBLE);
        avatarBg.setImageResource(R.drawable.f_add_btn);
      }
      if (member
          .getRealName()
          .equals(getResources().getString(R.string.menberItemGust)))
      {
        // The guest cell shows a fixed visitor image instead of loading one.
        avatar.setVisibility(View.VISIBLE);
        avatar.setImageResource(R.drawable.f_visitor_btn);
        avatarBg.setImageResource(R.drawable.f_avatarbg);
      }
    }
  }

}
