/*
 * Lists notification sources for the band with one switch each. Two fixed entries, SMS and
 * incoming calls, come first, then installed non-system apps, with known messaging apps moved up
 * right behind the fixed entries. Saved on/off state is a ";"-joined package string from
 * NotifyStore. loadAppList reads it once and applySwitchState applies it to each entry. A switch
 * change updates the entry and NotifyManager at once, and onPause writes the full set of enabled
 * packages back. Creation also asks for the call-phone permission through PermissionGen.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.logic.bean.band.BandNotifyBean;
import com.fenvatia.scaleen.logic.smartband.SmsNotice;
import com.fenvatia.scaleen.logic.smartband.notify.NotifyManager;
import com.fenvatia.scaleen.logic.smartband.notify.NotifyStore;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 来电显示、智能通知
 */
public class SmartBandAlertAcitivityNew extends SmartBandBasicActivity {

	/**
	 * After loadAppList this is the same list object the adapter shows, so switch changes made
	 * through rows are what getEnabledPackageNames saves in onPause.
	 */
	private ArrayList<AppInfo> appInfos;
	private RecyclerView appListView;
	private AppListAdapter appAdapter;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * The saved package string; empty means no state has been saved yet, so defaults apply.
	 */
	private String enabledPackages;
	private BandNotifyBean notifyBean;
	/**
	 * Keys both the reading and the saving of the package string.
	 */
	private int userId;
	public static final int PERMISSION_CALLPHONE = 1111;
	//优先排在列表前面的应用包名
	private static String[] MESSAGING_APP_PACKAGES = {"com.tencent.mm", // 微信
			"com.android.mms", // 短信
			"com.tencent.mobileqq", // qq
			"com.tencent.qqlite", // qq轻聊版
			"com.android.call", // 来电
			"com.facebook.katana", // Facebook
			"com.facebook.orca", // Messenger in Facebook
			"com.instagram.android", // Instagram
			"com.linkedin.android", // LinkedIn
			"com.twitter.android", // Twitter
			"com.twitter.android",
			"com.whatsapp"}; // WhatsApp

	/**
	 * One list row. State 1 means on and 0 means off. Only the two fixed entries set enabled to
	 * true, and bind hides the icon for those.
	 */
	public class AppInfo {
		private String packageName;
		private String label;
		private boolean enabled;
		private int state;
		private Drawable icon;

		public AppInfo(){

		}

		public void setIcon(Drawable drawable) {
			this.icon = drawable;
		}

		public Drawable getIcon() {
			return this.icon;
		}

		public String getPackageName() {
			return this.packageName;
		}

		public int getState() {
			return this.state;
		}

		public boolean isEnabled() {
			return this.enabled;
		}

		public String getLabel() {
			return this.label;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	}


	private void initView() {
		appListView = (RecyclerView) findViewById(R.id.smartband_notice_app_listview);
	}

	private void initData() {
		//请求拨打电话权限
		requestCallPermission();


		// Requires a current user; its id picks which saved package string is read and written.
		userId = UserInfoManager.getInstance().getCurrentUser().getUserId();
		appInfos = new ArrayList<>();
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

		appAdapter = new AppListAdapter();
		appListView.setLayoutManager(layoutManager);
		appListView.setAdapter(appAdapter);

		// The list is built right away, whatever the permission request's outcome turns out to be.
		loadAppList();
	}

	/**
	 * APP列表状态设置，如果没有存储数值，使用默认状态
	 */
	private void applySwitchState(AppInfo info, boolean defaultState) {
		// An empty stored string means no saved state, so defaultState applies. Otherwise a
		// package is on when its name is found as a whole entry of the ";"-joined string.
		if (CommonUtils.isNullOrEmpty(enabledPackages)) {
			if (defaultState) {
				info.setState(1);
			} else{
				info.setState(0);
			}
		} else if ((";" + enabledPackages + ";").indexOf(";" + info.getPackageName() + ";") != -1) {
			// For example, with enabledPackages "com.a;com.ab;" the wrapped text contains
			// ";com.ab;" but not ";com.b;". So a name that is only a prefix or suffix of another
			// never matches it.
			info.setState(1);
		} else {
			info.setState(0);
		}
	}

	/**
	 * 加载/刷新APP列表
	 */
	private void loadAppList(){
		// Read first, because every entry built by scanLocalInstallAppList needs it to set its
		// state.
		enabledPackages = NotifyStore.getPackages(userId);
		// Replaces appInfos with a new list, which the adapter then shares.
		appInfos = scanLocalInstallAppList(SmartBandAlertAcitivityNew.this);
		appAdapter.setApps(appInfos);
	}

	/**
	 * 添加短信
	 */
	private void addSmsEntry(ArrayList<AppInfo> appInfos) {
		AppInfo smsInfo = new AppInfo();
		smsInfo.setLabel(getString(R.string.band_incomingsms_title));
		// applySwitchState overwrites this value: the entry is on when nothing is saved, otherwise
		// it follows the saved string.
		smsInfo.setState(1);
		smsInfo.setEnabled(true);
		smsInfo.setPackageName("com.android.mms");
		applySwitchState(smsInfo, true);
		appInfos.add(smsInfo);
	}

	/**
	 * 添加来电
	 */
	private void addIncomingCallEntry(ArrayList<AppInfo> appInfos) {
		AppInfo callInfo = new AppInfo();
		callInfo.setLabel(getString(R.string.band_incomingcall_title));
		callInfo.setEnabled(true);
		callInfo.setPackageName("com.android.call");
		// Default on: with no saved string, incoming calls show as enabled.
		applySwitchState(callInfo, true);
		if (CommonUtils.isNullOrEmpty(enabledPackages)) {
			callInfo.setState(1);
		} else if ((";" + enabledPackages + ";").indexOf(";" + callInfo.getPackageName() + ";") != -1) {
			callInfo.setState(1);
		} else {
			callInfo.setState(0);
		}
		appInfos.add(callInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.smartband_notice_set_info_layout);
		initView();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves on every pause, taking the states from the current appInfos. With every switch off
		// the saved value is ";", not empty.
		NotifyStore.savePackages(userId,getEnabledPackageNames());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		/*交给PermissionGen处理授权结果*/
		PermissionGen.onRequestPermissionsResult(SmartBandAlertAcitivityNew.this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marked active on each resume; nothing in this class sets it back to false.
		NotifyManager.getInstance().setActive(true);
	}



	/**
	 * 获取手机已安装的应用列表
	 * @return
	 */
	public ArrayList<AppInfo> scanLocalInstallAppList(Context context) {
		ArrayList<AppInfo> appInfos = new ArrayList<>();
		// The fixed entries take index 0 and 1, which bind relies on to choose its header layouts.
		addSmsEntry(appInfos);
		addIncomingCallEntry(appInfos);
		try {
			ArrayList<AppInfo> primeApps = new ArrayList<>();
			List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo packageInfo = packageInfos.get(i);
				//过滤掉系统app
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					// System apps are dropped even when they appear in MESSAGING_APP_PACKAGES, so
					// such an app is never listed.
					continue;
				}
				AppInfo appInfo = new AppInfo();
				appInfo.setLabel(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
				//过滤应用名称出现com开头和包含.的应用程序
				if (appInfo.getLabel().startsWith("com") || appInfo.getLabel().contains(".")) {
					// Labels that look like package names are dropped; for example, a label
					// "com.x.y" or any label containing a dot is skipped.
					continue;
				}
				appInfo.setIcon(getIconFromPackageName(packageInfo.packageName,this));
				appInfo.setPackageName(packageInfo.packageName);
				applySwitchState(appInfo, false);

				// Messaging apps are held aside so they can be placed ahead of the others.
				if(isMessagingApp(packageInfo.packageName)) {
					primeApps.add(appInfo);
				}else {
					appInfos.add(appInfo);
				}
			}
			// Inserts them at index 2, right after SMS and calls, in install-list order rather
			// than array order. For example, fixed [SMS, call], others [A, B] and prime [P] give
			// [SMS, call, P, A, B].
			appInfos.addAll(2,primeApps);

		} catch (Exception e) {
			// On failure the partial list is returned: the two fixed entries plus any non-prime
			// apps added so far. Prime apps are included only if the insert at index 2 had already
			// run.
			LogManager.getInstance().error("", "===============获取应用包信息失败");
		}
		return appInfos;
	}

	/**
	 * Holds the list given to setApps, not a copy; a null list shows no rows.
	 */
	class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
		private ArrayList<AppInfo> apps;

		@Override
		public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
			View view = layoutInflater.inflate(R.layout.smartband_notice_add_app_itemlayout, viewGroup,false);
			return new AppViewHolder(view);
		}

		@Override
		public void onBindViewHolder(AppViewHolder appViewHolder, int i) {
			appViewHolder.bind(apps.get(i),i);
		}

		@Override
		public int getItemCount() {
			if (apps != null) {
				return apps.size();
			}
			return 0;
		}

		public void setApps(ArrayList<AppInfo> data) {
			// A null or empty list is logged but still applied, which clears the rows.
			if(data == null || data.size() == 0){
				LogManager.getInstance().error("bandnotify", "未获取到应用数据.....");
			}
			this.apps = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * Rows are reused, so bind reassigns appInfo, and the switch listener set once in the
	 * constructor acts on the entry bound most recently.
	 */
	class AppViewHolder extends RecyclerView.ViewHolder {

		private final TextView titleView;
		private final CustomerSwitchButton enableSwitch;
		private final ImageView iconView ;
		private final  LinearLayout topLayout;
		private final  LinearLayout bottomLayout;
		private View bottomDivider;
		private AppInfo appInfo;


		AppViewHolder(View itemView) {
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.band_notice_app_img);
			titleView = (TextView) itemView.findViewById(R.id.band_notice_app_switch_tv);
			enableSwitch = (CustomerSwitchButton) itemView.findViewById(R.id.band_notice_app_swith);
			topLayout = (LinearLayout) itemView.findViewById(R.id.item_top);
			bottomLayout = (LinearLayout) itemView.findViewById(R.id.item_bottom);
			bottomDivider = itemView.findViewById(R.id.line_bottom);

			enableSwitch.setOnChangeListener(new CustomerSwitchButton.SwitchChangeListener() {
				@Override
				public void onChanged(CustomerSwitchButton checkView, boolean isChecked) {
					LogManager.getInstance().info("bandnotify", isChecked?"关闭 ":"打开 "+appInfo.getLabel());
					// State becomes 0 when isChecked is true, the inverse of bind's
					// setSwitchOff(state != 1). In this switch's callback, true corresponds to
					// off.
					appInfo.setState(isChecked?0:1);
					SmsNotice smsNotice = new SmsNotice();
					String packageName = appInfo.getPackageName();
					String label = appInfo.getLabel();
					smsNotice.setAppName(label);
					// NotifyManager gets two flags derived from isChecked, plus the package name.
					// The saved string is written only later, in onPause.
					NotifyManager.getInstance()
							.updateNotice(smsNotice,!isChecked,isChecked,packageName);

				}
			});
		}

		public void bind(AppInfo appInfo,int i) {
			this.appInfo = appInfo;
			// Fixed entries have enabled set and show no icon. App rows show their loaded icon,
			// which can be null.
			if(appInfo.isEnabled()){
				iconView.setVisibility(View.GONE);
			}else {
				iconView.setVisibility(View.VISIBLE);
			}
			iconView.setImageDrawable(appInfo.getIcon());
			titleView.setText(appInfo.getLabel());
			enableSwitch.setSwitchOff(appInfo.getState() != 1);
			// Position 0 shows the top layout and position 1 shows the bottom layout and divider.
			// Every other row shows neither, which fits the two fixed entries at the head of the
			// list.
			if( i == 0){
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.GONE);
			}else if(i == 1){
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
			}else {
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 是否在预置服务里面
	 * @param packageName
	 * @return
	 */
	private boolean isMessagingApp(String packageName) {
		// Exact string match over the array; packageName must not be null, since equals is called
		// on it.
		for (int i = 0; i < MESSAGING_APP_PACKAGES.length; i++) {
			if (packageName.equals(MESSAGING_APP_PACKAGES[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据包名获取安装应用图标
	 */
	public static synchronized Drawable getIconFromPackageName(String packagename, Context context) {
		// Tries the app's own resources at falling densities first, then falls back to
		// PackageManager.loadIcon. Returns null when the package cannot be found by the fallback.
		PackageManager _pm = context.getPackageManager();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			// 新方法
			PackageInfo pi = null;
			try {
				pi = _pm.getPackageInfo(packagename, 0);
				Context otherAppCtx = context.createPackageContext(packagename, Context.CONTEXT_IGNORE_SECURITY);
				// Densities are tried from highest down to DENSITY_TV. The first drawable found is
				// returned, and a density without the resource is skipped.
				int displayMetrics[] = { DisplayMetrics.DENSITY_XXXHIGH, DisplayMetrics.DENSITY_XXHIGH,
						DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_TV };
				for (int displayMetric : displayMetrics) {
					try {
						Drawable d = null;
						d = otherAppCtx.getResources().getDrawableForDensity(
								pi.applicationInfo.icon, displayMetric);
						if (d != null) {
							return d;
						}
					} catch (Resources.NotFoundException e) {
						continue;
					}
				}
			} catch (Exception e) {
			}
		}

		// 旧方法
		ApplicationInfo info;
		try {
			info = _pm.getApplicationInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return info.loadIcon(_pm);
	}

	/**
	 * 获取订阅APP信息包名列表
	 * @return
	 */
	private String getEnabledPackageNames(){
		// The format is "pkgA;pkgB;" with a trailing separator. When nothing is on the result is
		// ";", so applySwitchState reads it as saved state with every switch off.
		StringBuffer packageName = new StringBuffer();
		// Only entries with state 1 are written, including the fixed SMS and call entries under
		// their package names.
		if(appInfos != null)
			for(AppInfo appInfo:appInfos){
				if(appInfo.getState() == 1){
					packageName.append(appInfo.getPackageName()+";");
				}
			}
		if (packageName.length() == 0) {
			return ";";
		}
		return packageName.toString();
	}

	public static void startActivity(Context context){
		context.startActivity(new Intent(context,SmartBandAlertAcitivityNew.class));
	}

	private void requestCallPermission(){
		int permission_state = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
		// Asks only when the permission is not granted. The result flows through
		// onRequestPermissionsResult to PermissionGen, which calls successCallPermission when
		// PERMISSION_CALLPHONE is granted.
		if(permission_state != PackageManager.PERMISSION_GRANTED) { // 未授权

			LogManager.getInstance().info("bandpermission", "无授权，获取设备列表！");

			PermissionGen.needPermission(this, PERMISSION_CALLPHONE, Manifest.permission.CALL_PHONE);
		}else {
			LogManager.getInstance().info("bandpermission", "有授权，获取设备列表！");
		}

	}

	/**
	 * Invoked by PermissionGen through the annotation; it only logs.
	 */
	@PermissionSuccess(requestCode = PERMISSION_CALLPHONE)
	private void successCallPermission(){
		LogManager.getInstance().info("bandpermission", "分了 有授权，获取设备列表！");
	}

}
