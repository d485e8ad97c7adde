/*
 * Hosts the main screen: a home tab and a settings tab share one container and are kept alive,
 * switching by show/hide as the tab bar reports checks. onCreate fetches online parameters and
 * registers with EventBus, then builds the fragments before initData. initData handles the launch
 * intent, loads scales, checks the profile, and syncs the account, ads and alarms. The launch
 * intent's "from" extra may store an alarm id, and its "tabTo" extra opens a detail screen or
 * falls back to the home tab. Two back presses within 2000 ms clear the activity stack, and a
 * locale-change broadcast finishes every tracked activity.
 */
package com.fenvatia.scaleen.ui.activity.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.fenvatia.scale.ui.ActivityStack
import com.fenvatia.scale.ui.base.BaseMVPViewBindingActivity
import com.fenvatia.scale.ui.base.Presenter
import com.fenvatia.scale.ui.view.ToastUtils
import com.fenvatia.scaleen.R
import com.fenvatia.scaleen.common.AlarmScheduler
import com.fenvatia.scaleen.common.CommonUtils
import com.fenvatia.scaleen.common.OnlineParameterLoader
import com.fenvatia.scaleen.common.UserInfoManager
import com.fenvatia.scaleen.common.eventbus.EventBusMessages
import com.fenvatia.scaleen.databinding.ActivityNewmain1Binding
import com.fenvatia.scaleen.db.UserSettingsFacade
import com.fenvatia.scaleen.logic.account.AccountSyncHelper
import com.fenvatia.scaleen.logic.ad.AdManager
import com.fenvatia.scaleen.logic.appImage.AppImageManager
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager
import com.fenvatia.scaleen.logic.login.AccountLogicManager
import com.fenvatia.scaleen.logic.login.DialogHelper
import com.fenvatia.scaleen.service.AlertService
import com.fenvatia.scaleen.service.UserAccountService
import com.fenvatia.scaleen.ui.activity.guide.reg.RegMainActivity
import com.fenvatia.scaleen.ui.activity.main.home.HomeFragment
import com.fenvatia.scaleen.ui.activity.main.wifimessage.WeightMessageAcivity
import com.fenvatia.scaleen.ui.rope.data.RopeDataRepository2
import com.fenvatia.scaleen.ui.scale.home.weighting.ScaleWeighingView
import com.fenvatia.scaleen.ui.scale.report.UserReportCurveActivity
import com.fenvatia.scaleen.ui.scale.setting.MainSettingFragment
import com.fenvatia.scaleen.ui.scale.target.ScaleWeightTargetActivity
import com.fenvatia.scaleen.ui.view.MainTabLayout
import java.util.ArrayList
import com.fenvatia.utils.log.LogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Binding：ActivityNewmain1Binding（由 XML 自动生成）
class NewMainActivity : BaseMVPViewBindingActivity<Presenter, ActivityNewmain1Binding>(), MainTabLayout.OnTabCheckedListener {
    // ===== 普通成员/状态 =====
    private var showFragment: Fragment? = null                 // 当前正在显示的 fragment
    /**
     * Created in initData, which shows its next queued dialog only when the queue is non-empty;
     * released in onDestroy.
     */
    private var guideLogicManager: DialogHelper? = null
    private var adManager: AdManager? = null                     // 广告模块
    /**
     * Starts at 0, so the first back press always shows the toast, because the current time minus
     * 0 exceeds 2000.
     */
    private var clickTime = 0L                                 // 双击返回时间戳

    // 接收系统语言变更
    var localeChangeReceiver: SystemLocaleChangeReceiver = SystemLocaleChangeReceiver()

    // Fragment 列表（首页 + 设置）
    var fragmentList: MutableList<Fragment> = ArrayList()

    // ===== 自定义控件 =====
    var scaleWeighingView: ScaleWeighingView? = null

    /**
     * This screen runs with no presenter.
     */
    override fun createPresenter(): Presenter? = null

    // ============================
    // 生命周期
    // ============================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogManager.getInstance().debug("wenny", " newMainActivity onCreate ")

        // 拉取在线参数
        OnlineParameterLoader.fetchOnlineParameters(0, 1)

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Order matters: initData reaches jumpActivity, which may call
        // switchFragment(fragmentList[0]), and that index only exists once initView has filled the
        // list.
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registeLocaleChange, which runs in initData.
        unRegisteLocaleChange()
        guideLogicManager?.release()
        EventBus.getDefault().unregister(this)
    }

    // ============================
    // 界面初始化
    // ============================

    /**
     * 初始化两个 Fragment：首页和设置。
     * 用一个容器 R.id.tab_content 切换显示。
     */
    private fun initFragments() {
        // Rebuilt on each call; index 0 is home and index 1 is settings, matching the tab indices
        // passed to onCheckedChanged.
        fragmentList = ArrayList()

        // HomeFragment
        val homeFragment = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) ?: HomeFragment()
        val transaction = supportFragmentManager.beginTransaction()
        if (homeFragment.isAdded) {
            transaction.show(homeFragment)
        } else {
            transaction.add(R.id.tab_content, homeFragment, HomeFragment::class.java.name).addToBackStack(null)
        }
        fragmentList.add(homeFragment)
        showFragment = homeFragment

        // MainSettingFragment
        val settingFragment = supportFragmentManager.findFragmentByTag(MainSettingFragment::class.java.name) ?: MainSettingFragment()
        if (settingFragment.isAdded) {
            transaction.hide(settingFragment)
        } else {
            // Added hidden: the home tab shows first, the settings tab when its tab is tapped.
            transaction.add(R.id.tab_content, settingFragment, MainSettingFragment::class.java.name).hide(settingFragment)
        }
        fragmentList.add(settingFragment)

        // Unlike commit, this does not throw if the state is already saved, but the change may be
        // lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun switchFragment(to: Fragment) {
        // The tab bar is synced first so that the highlighted tab matches the fragment about to be
        // shown.
        if (to is HomeFragment) {
            // 同步 tabLayout 选中状态
            binding.tabLayout.setCheckedTab(0)
        } else if (to is MainSettingFragment) {
            binding.tabLayout.setCheckedTab(1)
        }

        val transaction = supportFragmentManager.beginTransaction()
        // 先隐藏当前可见的 fragment
        if (showFragment !== to) showFragment?.let { transaction.hide(it) }

        if (to.isAdded) {
            if (to is MainSettingFragment) LogManager.getInstance().debug("owen123", "MainSettingFragment show!!!")
            transaction.show(to)
        } else {
            // An unattached target is removed and then added under its class-name tag, so a later
            // findFragmentByTag in initFragments finds it.
            transaction.remove(to)
            transaction.add(R.id.tab_content, to, to.javaClass.name)
        }
        // Recorded before commit so that the next switch hides this fragment.
        showFragment = to
        transaction.commitAllowingStateLoss()
    }

    private fun initData() {
        registeLocaleChange()

        // 初始化 AppImageManager
        AppImageManager.getInstance()

        // 处理启动 Intent 中的跳转信息
        alertIntent

        // 拉取设备列表
        deviceList

        val userId = UserInfoManager.getInstance().getLoginUserId()
        val user = UserInfoManager.getInstance().getCurrentUserInfo()
        timber.log.Timber.d("mainActivity init:$user")
        // Any single gap counts as an incomplete profile: for example, an age of 0 alone sends the
        // user to registration, even with height, sex and name set.
        if (user.height == 0 || user.age == 0 || user.sex.toInt() == 0 || CommonUtils.isNullOrEmpty(user.getRealName())) {
            // 延迟 500ms 跳注册页（补录资料）
            ActivityStack.getInstance().postDelayed({ RegMainActivity.toActivity(baseContext, user) }, 500)
        }
        // The account sync runs only for a positive login user id.
        if (userId > 0) {
            LogManager.getInstance().debug("wenny", " newMainActivity getUserInfoChanged start!!! ")
            AccountSyncHelper.syncAccountUserinfo(this)
        }

        guideLogicManager = DialogHelper(this)
        if (guideLogicManager!!.getQueueSize() > 0) {
            guideLogicManager!!.showNext()
        }

        RopeDataRepository2().refreshHomeRopeStatus()

        val context = this.applicationContext
        // The ad manager is kept in a field and refreshed at once with the stored user id.
        adManager = AdManager(context, UserInfoManager.getInstance().getStoredUserId())
        adManager!!.refreshAds()

        AlertService().syncAlarmsFromServer(this, UserInfoManager.getInstance().getUserIdOrDefault())
    }

    private fun initView() {
        initFragments()

        binding.tabLayout.setOnCheckedChangeListener(this)
    }

    // ============================
    // 称重 View
    // ============================
    override fun getWeightView(): View {
        // Built lazily on the first call; later calls return the same view.
        if (scaleWeighingView == null) {
            scaleWeighingView = ScaleWeighingView(this)
            scaleWeighingView!!.setActivity(this)
        }
        return scaleWeighingView as ScaleWeighingView
    }

    // ============================
    // 事件与回调
    // ============================

    override fun onCheckedChanged(tabLayout: MainTabLayout, checkedType: Int) {
        // 切换到选中的 fragment
        switchFragment(fragmentList[checkedType])
    }

    /**
     * 处理启动 Intent。
     * - 根据 from 字段读取 alarmId 并保存
     * - fromAlarmMain 时切换用户
     * - 通过 tabTo 跳对应页面，没有 tabTo 时显示首页
     */
    fun jumpActivity(intent: Intent) {
        // "fromAlarm" only stores the alarm id, while "fromAlarmMain" first switches to the
        // current user; any other value skips both.
        val isFrom = intent.getStringExtra("from") // 告诉 mainActivity 从哪跳转过来
        LogManager.getInstance().debug("NewMainActivity", "onNewIntent isFrom:$isFrom")
        if (isFrom != null && isFrom == "fromAlarm") { // 闹钟过来
            // A missing extra yields the default 0, which is never stored.
            val alarmId = intent.getIntExtra("alarmId", 0)
            if (alarmId != 0) {
                LogManager.getInstance().debug("NewMainActivity", "init isFrom:" + isFrom + " alarmId:" + alarmId)
                UserSettingsFacade.setAlarmId(alarmId)
            }
        } else if (isFrom != null && isFrom == "fromAlarmMain") { // 点击闹钟跳过来
            if (binding.tabLayout != null) {
                UserAccountService().switchUser(UserInfoManager.getInstance().getCurrentUser())
            }
            val alarmId = intent.getIntExtra("alarmId", 0)
            if (alarmId != 0) {
                LogManager.getInstance().debug("NewMainActivity", "init isFrom:" + isFrom + " alarmId:" + alarmId)
                UserSettingsFacade.setAlarmId(alarmId)
            }
        }

        // Cast to a nullable type: an absent extra gives null, which leads to the home tab in the
        // else branch.
        val tabTo = intent.getSerializableExtra("tabTo") as TabtoType?
        LogManager.getInstance().error("NewMainActivity", "" + tabTo)
        if (tabTo != null) {
            val targetIntent: Intent?
            when (tabTo) {
                TabtoType.FROM_TARGET_SETTING_ACTIVITY -> {
                    targetIntent = android.content.Intent(this, ScaleWeightTargetActivity::class.java)
                    // REORDER_TO_FRONT brings an existing instance of the target activity forward
                    // instead of starting a new one.
                    targetIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(targetIntent)
                }

                TabtoType.FROM_WEIGHED_REPORT -> {
                    targetIntent = android.content.Intent(this, UserReportCurveActivity::class.java)
                    targetIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(targetIntent)
                }

                TabtoType.FROM_WIFI_WEIGHT_ACTIVITY -> {
                    targetIntent = android.content.Intent(this, WeightMessageAcivity::class.java)
                    targetIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(targetIntent)
                }

                else -> {}
            }
        } else {
            if (binding.tabLayout != null) {
                switchFragment(fragmentList[0])
            }
        }
    }

    /**
     * A getter with side effects: it runs again each time the property is read.
     */
    val alertIntent: Unit
        get() {
            val intent = getIntent()
            jumpActivity(intent)
        }

    /**
     * 拉取体脂秤设备列表。
     */
    val deviceList: Unit
        get() {
            AccountHttpManager().loadScales()
        }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 双击返回退出（2秒内二次按返回才真正退出）
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Example: a press at t=10000 shows the toast and sets clickTime; a press at 11500
            // (diff 1500 ≤ 2000) exits, but one at 12500 (diff 2500) shows the toast again.
            if (System.currentTimeMillis() - clickTime > EXIT_SHOW_TIME) {
                val s = getString(R.string.guideJumpExit)
                ToastUtils.showToast(s, getApplicationContext())
                clickTime = System.currentTimeMillis()
            } else {
                ActivityStack.getInstance().clearAndFinish(this, false)
                return true
            }
            // Returning here without calling super keeps the default back handling from running
            // after the toast.
            return false
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 处理页面返回结果：
     * - 30：精确闹钟授权结果（Android 12+），授权后初始化闹钟
     * - 其他：交给 AccountLogicManager
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 30 is handled here; every other code goes to AccountLogicManager.
        if (requestCode == 30) {
            // canScheduleExactAlarms exists only from API 31 (S); on older versions a result for
            // code 30 does nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
                if (alarmManager.canScheduleExactAlarms()) {
                    // 已获得精确闹钟权限 → 初始化系统闹钟
                    Log.d("tubage", "NotifyHomeSetAlarmPremission initAlarm")
                    AlarmScheduler.initAlarms(applicationContext)
                }
            }
        } else {
            AccountLogicManager.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 闹钟权限事件，这里只打印日志。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifySetAlarmPremission(event: EventBusMessages.AlarmPermissionEvent?) {
        // Only logs; no alarm setup happens on this event.
        Log.d("tubage", "NotifyHomeSetAlarmPremission....")
    }

    override fun handleWeighing(): Boolean = true

    //注册系统语言变化广播接收器，系统语言变化时关闭所有 Activity
    fun registeLocaleChange() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
        // The receiver is the activity's own field instance, which unRegisteLocaleChange later
        // unregisters.
        registerReceiver(localeChangeReceiver, intentFilter)
    }

    //取消注册系统语言变化广播接受器
    fun unRegisteLocaleChange() {
        unregisterReceiver(localeChangeReceiver)
    }

    // ============================
    //            常量
    // ============================
    companion object {
        private const val TAG = "NewMainActivity"
        /**
         * The window in milliseconds within which a second back press exits.
         */
        private const val EXIT_SHOW_TIME = 2000
    }

    // ============================
    //   自定义 Receiver & 枚举
    // ============================
    inner class SystemLocaleChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The action is validated before comparing; on a locale change every activity tracked
            // by ActivityStack is finished.
            if (CommonUtils.isValid(action) && action == Intent.ACTION_LOCALE_CHANGED) {
                LogManager.getInstance().debug("wenny", " SystemLocaleChangeReceiver exitAllActivity!")
                ActivityStack.getInstance().finishAll()
            }
        }
    }

    /**
     * 跳转目标枚举（外部通过 Intent 传入，决定启动哪些页面）
     */
    enum class TabtoType {
        FROM_BBS_MAINACTIVITY,
        FROM_OTHER_MAINACTIVITY,
        FROM_MESSAGECENTER_ACTIVITY,
        FROM_ACTIVITIES_ACTIVITY,
        FROM_CARD_DETAIL_ACTIVITY,
        FROM_TOPICS_DETAIL_ACTIVITY,
        FROM_BBS_HOT_MAINACTIVITY,
        FROM_BBS_WEIGHED_ACTIVITY,
        /**
         * Of the thirteen values, only this one, FROM_WEIGHED_REPORT and FROM_WIFI_WEIGHT_ACTIVITY
         * start a screen in jumpActivity.
         */
        FROM_TARGET_SETTING_ACTIVITY,
        FROM_WEIGHED_REPORT,
        FROM_SPORTANDIET_AVTIVITY,
        FROM_WIFI_WEIGHT_ACTIVITY,
        FROM_KNOWLEDGE_LISTS_CONTENT_ACTIVITY
    }
}
