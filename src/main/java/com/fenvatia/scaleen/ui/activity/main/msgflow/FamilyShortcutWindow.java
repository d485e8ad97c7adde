/*
 * Full-screen dialog that drops a family member list down at a touch point and lets the user
 * switch the active member. create rebuilds the list with the current user first, up to five other
 * members and a trailing entry that opens the family manager, then plays a slide-in animation
 * after the first layout. A tap plays the slide-out animation, and its end listener closes the
 * window and then does one of three things: switches locally, asks the server for the target
 * account first, or opens the manager. The clickable and idle flags are cleared while any
 * animation runs, so taps and dismissals are ignored until it ends.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.dialog.CustomDialog;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.service.UserService;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.dialog.BaseDialog;
import com.fenvatia.scaleen.ui.scale.home.family.NewFamilyManagerActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 首页家庭快捷切换页
 *
 */
public class FamilyShortcutWindow extends BaseDialog implements FamilyMemberAdapter.OnItemClickListener, View.OnClickListener {

  private final String tag = "MainFamilyShortCutWindow";
  private View rootView = null;
  private ViewGroup listLayout = null;
  private ArrayList<UserBase> users = new ArrayList<UserBase>();
  private UserBase currentUser;
  private UserService familyService = null;
  private RecyclerView recyclerView = null;
  private FamilyMemberAdapter adapter = null;
  private FrameLayout positionLayout;
  private LinearLayout memberLayout = null;
  private AnimatorSet showAnimator = null;
  private AnimatorSet hideAnimator = null;
  /**
   * Both turn false when an animation starts and true in ItemAnimatorListener.onAnimationEnd;
   * clickable gates item taps, idle gates starting another animation.
   */
  private boolean clickable = true;
  private boolean idle = true;
  /**
   * Reset to 100 on each refresh and pre-incremented, so the listed members get user types 101,
   * 102 and so on in list order, while the current user gets 3.
   */
  private int userTypeCounter = 100;
  /**
   * Limits the layout listener to one show animation per create.
   */
  private boolean animatedIn = false;

  private float touchY = 0;
  private float touchX = 0;
  private CustomDialog dialog;
  private static final int DURATION_SHORT = 1;
  private Activity hostActivity;

  /**
   * Order matters: bindListeners and createAnimations use views that initView has just looked up.
   */
  public FamilyShortcutWindow(final Context context) {
    super(context, R.style.dialogDarkBg);
    initView();
    bindListeners();
    createAnimations();
  }

  /**
   * The account goes to UserAccountService first, so the switch happens even when no activity is
   * left to show the result.
   */
  private void switchToUser(UserBase userbase) {
    new UserAccountService().switchUser(userbase);
    StringBuilder sb = new StringBuilder();
    // Language index 5 puts the tipinfouseage string before the name; any other language puts it
    // after.
    if (CommonUtils.getLanguageIndex() == 5) { // 根据语言变化提示
      sb.append(getContext().getString(R.string.tipinfouseage));
      sb.append(userbase.getRealName());
      sb.append(getContext().getString(R.string.tipinfo));
    } else {
      sb.append(getContext().getString(R.string.tipinfo));
      sb.append(userbase.getRealName());
      sb.append(getContext().getString(R.string.tipinfouseage));
    }

    // The toast, closing the custom dialog and navigation run only with a live top activity.
    Activity topActivity = ActivityStack.getInstance().getTopActivity();
    if (topActivity != null && !topActivity.isFinishing()) {

      Toast toast = Toast.makeText(getContext(), sb.toString(), Toast.LENGTH_LONG);
      toast.show();

      dismissDialog();

      Intent intent = new Intent(topActivity, NewMainActivity.class);
      // REORDER_TO_FRONT brings an existing NewMainActivity instance forward instead of stacking a
      // new one; the UserChangedEvent is posted before the activity is started.
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      EventBus.getDefault().post(new EventBusMessages.UserChangedEvent(userbase));
      intent.putExtra("from", "null");
      topActivity.startActivity(intent);
    }
  }

  private void createAnimations() {
    hideAnimator = new AnimatorSet();

    // Hide moves the panel 50 px up while fading it out, over 200 ms at constant speed; the show
    // set below is its exact reverse.
    ObjectAnimator oaMoveUp = ObjectAnimator.ofFloat(memberLayout, "translationY", new float[]{(float) 0.0, (float) -50}); // 上移
    ObjectAnimator oaHide = ObjectAnimator.ofFloat(memberLayout, "alpha", new float[]{1.0f, 0.0f});

    hideAnimator.play(oaMoveUp).with(oaHide);
    hideAnimator.setDuration(200);
    hideAnimator.setInterpolator(new LinearInterpolator());


    showAnimator = new AnimatorSet();

    ObjectAnimator oaMoveDown = ObjectAnimator.ofFloat(memberLayout, "translationY", new float[]{(float) -50, (float) 0}); // 下移
    ObjectAnimator oaShow = ObjectAnimator.ofFloat(memberLayout, "alpha", new float[]{0.0f, 1.0f});

    showAnimator.play(oaMoveDown).with(oaShow);
    showAnimator.setDuration(200);
    showAnimator.setInterpolator(new LinearInterpolator());
  }

  private void bindListeners() {
    listLayout.setOnClickListener(this);
  }

  private void initView() {
    // Inflated without a parent; the window is then sized to the full display width and height.
    rootView = LayoutInflater.from(context).inflate(R.layout.mainfamily_shortcut_popup, null);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.id_family_lv);
    listLayout = (ViewGroup) rootView.findViewById(R.id.family_list_layout);
    memberLayout = (LinearLayout) rootView.findViewById(R.id.id_member_layout);
    positionLayout = (FrameLayout) rootView.findViewById(R.id.id_forth_layout);
    familyService = new UserService(MainApplication.mContext);
    setContentView(rootView);
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeigth = windowManager.getDefaultDisplay().getHeight();

    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = screenWidth;
    lp.height = screenHeigth;

    dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
    setDimAmount(0.0f);

    // Touches outside cancel the dialog directly, without the hide animation.
    setCanceledOnTouchOutside(true);
  }

  /**
   * Asks the server to switch from the current user's id to the chosen one. A null result or one
   * with id 0 counts as failure, which shows a toast and closes the custom dialog. Otherwise the
   * server record takes the list entry's user type before switchToUser. Any error is reported as
   * no network.
   */
  private void fetchAndSwitch(final UserBase userbase) {
    AccountHttpManager httpManager = new AccountHttpManager();
    httpManager.swatchLogin(UserInfoManager.getInstance().getCurrentUserInfo().getUserId(),
        userbase.getUserId()).subscribe(new Observer<UserBase>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(UserBase serverUser) {

        if (serverUser == null || serverUser.getUserId() == 0) {
          Toast.makeText(getContext(), getContext().getResources().getString(R.string.rope_change_user_fali), Toast.LENGTH_LONG).show();

          dismissDialog();
        } else {
          serverUser.setUserType(userbase.getUserType());
          switchToUser(serverUser);
        }
      }

      @Override
      public void onError(Throwable e) {
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.noNetwork), Toast.LENGTH_LONG)
            .show();
        dismissDialog();
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Builds a placeholder row with an empty avatar and user type -1; the id decides how adapter and
   * listener treat it, and -1 is the entry that opens the family manager.
   */
  public UserBase createUserItem(String name, int id) {
    UserBase user = new UserBase();
    user.setRealName(name);
    user.setAvatarUrl("");
    user.setUserId(id);
    user.setUserType(-1);

    return user;
  }

  /**
   * Plays the hide animation with no user, so its end only closes the window; the call is ignored
   * while another animation runs.
   */
  public void dismissWithAnimation() {
    if (idle) {
      clickable = false;
      idle = false;

      hideAnimator.removeAllListeners();
      hideAnimator.addListener(new ItemAnimatorListener(null));
      hideAnimator.start();
    }
  }

  /**
   * Closes the custom dialog only while it is showing and the activity that opened it is still
   * alive.
   */
  public void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      if (hostActivity != null && !hostActivity.isFinishing()) {
        dialog.dismiss();
      }
    }
  }

  public void refreshUsers() {
    Timber.d("jordan showY = "+touchY+" showX "+touchX);
    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) memberLayout.getLayoutParams();
    // The panel's top margin is the touch Y less the status bar height.
    lps.topMargin = (int) touchY - SystemBarUtils.getStatusBarHeight(getContext()) ;
    memberLayout.setLayoutParams(lps);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)positionLayout.getLayoutParams();
    // positionLayout is centred on touchX and then moved 16 dp left; e.g. touchX 300, width 40 and
    // 16 dp at 3x density give 300 - 20 - 48 = 232. Before its first layout its width is 0, giving
    // 300 - 48.
    lp.leftMargin = (int)(touchX - positionLayout.getWidth() / 2) - AppDeviceUtils.dpToPxFromApp(16.0f);
    positionLayout.setLayoutParams(lp);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    // If there is no current user, nothing is listed, though the margin changes above still apply.
    userTypeCounter = 100;
    currentUser = UserInfoManager.getInstance().getCurrentUser();
    if (currentUser == null) {
      return;
    }

    users.clear();

    int childCount = listLayout.getChildCount();
    // Keeps only the first child of listLayout.
    if (childCount > 1) {
      listLayout.removeViews(1, childCount - 1);
    }

    ArrayList<UserBase> list = (ArrayList<UserBase>) familyService.listUsersByType(currentUser.getUserId());

    if (list != null) {
      synchronized (list) {

        UserInfoManager.getInstance().getLoginUserId();

        currentUser.setUserType(3);
        users.add(currentUser);

        for (UserBase user : list) {
          // Caps the list at six members, including the current user, before the trailing entry.
          if (users.size() >= 6) {
            break;
          }
          int userId = user.getUserId();
          // Skips id 199999999 and the current user, who is already first.
          if (userId != 199999999 && userId != currentUser.getUserId()) {
            user.setUserType(++userTypeCounter);
            users.add(user);
          }
        }
      }
    }

    // The trailing entry uses id -1, which ItemAnimatorListener turns into opening the family
    // manager.
    users.add(createUserItem(MainApplication.mContext.getResources().getString(R.string.more), -1));

    adapter = new FamilyMemberAdapter(context, users);
    adapter.setListener(this);
    recyclerView.setAdapter(adapter);

    // Removing it first lets memberLayout be added again as the last child without having two
    // parents.
    listLayout.removeView(memberLayout);
    listLayout.addView(memberLayout);

    // A listener is added on each refresh and runs on every layout pass; animatedIn makes only the
    // first pass start the show animation.
    listLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (!animatedIn) {
          animatedIn = true;
          clickable = false;
          idle = false;
          showAnimator.removeAllListeners();
          showAnimator.addListener(new ItemAnimatorListener(null));
          showAnimator.start();
        }
      }
    });
  }

  /**
   * Rejected while an animation runs. For any entry but -1, the custom dialog goes up before the
   * hide animation and stays until dismissDialog runs after the switch or its failure.
   */
  @Override
  public void onItemClick(int position) {
    if (!clickable) {
      return;
    }
    if (idle) {
      clickable = false;
      idle = false;

      hideAnimator.removeAllListeners();
      hideAnimator.addListener(new ItemAnimatorListener(users.get(position)));
      if (users.get(position).getUserId() != -1) {
        showCustomDialog(true);
      }
      hideAnimator.start();
    }
  }

  /**
   * Clears animatedIn so each showing slides in again, then rebuilds the list.
   */
  @Override
  public void create() {
    animatedIn = false;
    refreshUsers();
  }

  @Override
  public BaseDialog getBuilder() {
    return this;
  }


  /**
   * The screen point the panel is placed at; set it before create so refreshUsers uses it.
   */
  public void setTouchPosition(float touchX, float touchY) {
    this.touchX = touchX;
    this.touchY = touchY;
  }

  /**
   * Remembers the top activity as the host that dismissDialog checks. The dialog is built once and
   * reused, so later cancelable values have no effect; errors from show are logged rather than
   * thrown.
   */
  public void showCustomDialog(boolean cancelable) {
    hostActivity = ActivityStack.getInstance().getTopActivity();
    if (hostActivity != null && hostActivity.isFinishing()) {
      return;
    }
    if (dialog == null) {
      dialog = new CustomDialog.CustomDialogBuilder(hostActivity).create(cancelable);
    }

    try {
      dialog.show();
    } catch (Exception e) {
      Log.e("", "" + e.toString());
    }

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Tapping the background behind the list closes the window with animation.
    if (id == R.id.family_list_layout) {
      dismissWithAnimation();

    }
  }

  /**
   * Runs at the end of an animation; user is the tapped entry, or null for the show animation and
   * for plain dismissal.
   */
  private class ItemAnimatorListener implements Animator.AnimatorListener {

    private UserBase user;

    ItemAnimatorListener(final UserBase user) {
      this.user = user;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
      // Only the hide set closes the window; both sets restore the flags.
      if (animation == hideAnimator) {
        if (isShowing()) {
          dismiss();
        }
      }

      clickable = true;
      idle = true;
      if (user == null) {
        return;
      }
      synchronized (this) {

        // This event is posted for every tapped entry, the -1 entry included, before the branch
        // below.
        EventBus.getDefault().post(new EventBusMessages.UserInfoEvent(user.getAvatarUrl(), user.getSex()));

        if (user == null) {
          return;
        }

        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
          if (user.getUserId() == -1) {
            topActivity.startActivity(new Intent(topActivity, NewFamilyManagerActivity.class));
            return;
          }

          // The current account switches locally without asking the server; any other member goes
          // through fetchAndSwitch.
          if (user.getUserId() == UserInfoManager.getInstance().getCurrentUserInfo().getUserId()) {
            switchToUser(user);
            return;
          }

          fetchAndSwitch(user);

        }
      }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
  }
}
