/*
 * Static UI helpers that map localized status, relation, weight-change and body-type values to
 * string or drawable resources, scale 1080-wide design values to screen pixels, validate emails
 * and phone numbers, probe the device and show a full-screen report popup. The popup lives in the
 * one static popupWindow field. showReportDialog closes any earlier popup through dismissPopup
 * before creating its own, and its close handlers call dismissPopup again once the fade-out ends.
 * String lookups are repeated on every call rather than cached.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.utils.log.LogManager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.UserBase;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class UiHelper {

	/**
	 * Only one report popup is held at a time; showReportDialog replaces it and dismissPopup
	 * clears it.
	 */
	private static PopupWindow popupWindow;
	/**
	 * getStatusIcon indexes this array: 0 for the main_statushigh drawable and 1 for
	 * main_statusnormal.
	 */
	public final static int[] statusIcons = { R.drawable.main_statushigh, R.drawable.main_statusnormal };

	private static final Map<Integer, String> familyRelationNames = new HashMap<Integer, String>();
	private static final Map<Integer, String> otherRelationNames = new HashMap<Integer, String>();
	private static final int levelLow = 0;
	private static final int levelMid = 1;
	private static final int levelHigh = 2;

	/**
	 * str must be non-null because it is trimmed first. The trimmed text is compared exactly
	 * against localized strings, so a match depends on the device's language resources.
	 */
	public static int getStatusIcon(String str, Context ctx) {
		int iconIndex = 1;
		String statusText = str.trim();
		// Empty input keeps index 1, as does any text matching neither group below,
		// whitespace-only text included.
		if (str.equals("")) {
			iconIndex = 1;
		} else if (statusText.equals(ctx.getResources().getString(R.string.bmincreasea))
				|| statusText.equals(ctx.getResources().getString(R.string.bmincreaseb))
				|| statusText.equals(ctx.getResources().getString(R.string.bmincreased))
				|| statusText.equals(ctx.getResources().getString(R.string.bmireducec))
				|| statusText.equals(ctx.getResources().getString(R.string.bmireducea))
				|| statusText.equals(ctx.getResources().getString(R.string.bmincreaseg)))
		{
			iconIndex = 0;
		} else if (statusText.equals(ctx.getResources().getString(R.string.listStatusNormal))
				|| statusText.equals(ctx.getResources().getString(R.string.bminormalb))
				|| statusText.equals(ctx.getResources().getString(R.string.bmiNormal))
				|| statusText.equals(ctx.getResources().getString(R.string.bmireduced))) {
			iconIndex = 1;
		}
		return statusIcons[iconIndex];
	}

	/**
	 * 关闭PopWindow
	 */
	public static void dismissPopup() {
		// Exceptions from dismiss are logged and swallowed, and the field is cleared either way,
		// so a second call does nothing.
		Log.d("PopWin", "dismiss");
		if (popupWindow != null) {
			try {
				popupWindow.dismiss();
			} catch (Exception e) {
				LogManager.getInstance().debug("dev", "" + e.toString());
			}
			popupWindow = null;
			Log.d("PopWin", "dismiss ok");
		}
	}

	/**
	 * Scans indexes 0 to values().length-1 through get(i) and returns the first EnumBMIType whose
	 * getName equals name exactly. Returns null when nothing matches or when
	 * CommonUtils.isNullOrEmpty rejects the name.
	 */
	public static EnumBMIType findBmiType(String name) {
		if (CommonUtils.isNullOrEmpty(name))
			return null;

		for (int i = 0; i < EnumBMIType.values().length; i++) {
			if (EnumBMIType.get(i).getName().equals(name)) {
				return EnumBMIType.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns {screenX, screenY, width, height}. Measuring with UNSPECIFIED specs gives the size
	 * the view asks for without parent limits, which may differ from its laid-out size.
	 */
	public static int[] measureView(View v) {
		int[] res = { 0, 0, 0, 0 };
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		res[0] = location[0];
		res[1] = location[1];
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		res[2] = v.getMeasuredWidth();
		res[3] = v.getMeasuredHeight();
		return res;
	}

	/**
	 * 生成随机的6位数
	 * 
	 * @return
	 */
	public static String generateRandomCode() {
		// Math.random is in [0,1), so the product lies in [100000, 1000000) and the cast gives
		// 100000 to 999999; for example, 0.5 gives 5.5 * 100000 = 550000. The else branch runs
		// only for exactly 100000 and yields 200000, so the result always has six digits.
		int tempCode = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
		if (tempCode > 100000) {
			return String.valueOf(tempCode);
		} else {
			return String.valueOf(100000 + tempCode);
		}
	}

	/**
	 * Builds a new map on every call. Under language type 1, keys 9 and 10 hold
	 * familyRelationYbrother and familyRelationYsister. Otherwise keys 9 and 10 hold the Obrother
	 * and Osister strings, and the Y strings move to 11 and 12. Both sets have key 88.
	 */
	public static Map<Integer, String> buildFamilyRelationMap(Context context) {
		Map<Integer, String> list = new HashMap<Integer, String>();

		if (EnumLangType.isLangType1()) {
			list.put(1, context.getResources().getString(R.string.familyRelationDad));
			list.put(2, context.getResources().getString(R.string.familyRelationMom));
			list.put(3, context.getResources().getString(R.string.familyRelationHusband));
			list.put(4, context.getResources().getString(R.string.familyRelationWife));
			list.put(5, context.getResources().getString(R.string.familyRelationSon));
			list.put(6, context.getResources().getString(R.string.familyRelationDaughter));
			list.put(7,
					context.getResources().getString(R.string.familyRelationGranddad));
			list.put(8, context.getResources().getString(R.string.familyRelationGrandma));
			list.put(9,
					context.getResources().getString(R.string.familyRelationYbrother));
			list.put(10, context.getResources().getString(R.string.familyRelationYsister));
			list.put(88, context.getResources().getString(R.string.familyRelationOthers));
		} else {
			list.put(1, context.getResources().getString(R.string.familyRelationDad));
			list.put(2, context.getResources().getString(R.string.familyRelationMom));
			list.put(3, context.getResources().getString(R.string.familyRelationHusband));
			list.put(4, context.getResources().getString(R.string.familyRelationWife));
			list.put(5, context.getResources().getString(R.string.familyRelationSon));
			list.put(6, context.getResources().getString(R.string.familyRelationDaughter));
			list.put(7,
					context.getResources().getString(R.string.familyRelationGranddad));
			list.put(8, context.getResources().getString(R.string.familyRelationGrandma));
			list.put(9, context.getResources()
					.getString(R.string.familyRelationObrother));
			list.put(10, context.getResources().getString(R.string.familyRelationOsister));
			list.put(11,
					context.getResources().getString(R.string.familyRelationYbrother));
			list.put(12, context.getResources().getString(R.string.familyRelationYsister));
			list.put(88, context.getResources().getString(R.string.familyRelationOthers));
		}
		return list;
	}

	/**
	 * Scales a value of the 1080-wide design to a screen size in pixels. For example, 100 with size
	 * 720 gives 66.67 before roundToInt.
	 */
	public static int scaleToScreenWidth(float pxIn1080, float size) {
		return DataConvertUtils.roundToInt(pxIn1080 / UiDimens.designWidth
				* size);
	}

	/**
	 * 获取1080p基准下的单位变换值
	 * 
	 * @param pxIn1080
	 *            需要处理的值
	 * @param size
	 *            手机屏幕的宽度
	 * @return 返回值
	 */
	public static int scaleTo1080(float pxIn1080, float size) {
		// Uses the same formula as scaleToScreenWidth, so both return equal results for equal
		// arguments; for example, 540 with size 720 gives 360.
		return DataConvertUtils.roundToInt(pxIn1080 / UiDimens.designWidth * size);

	}

	/**
	 * 增重，减重，保持的图标
	 * 
	 * @param reversed
	 *            是否是反向模式
	 * @param sex
	 *            性别
	 * @param value
	 *            变化值
	 * @return
	 */
	public static int getWeightChangeIcon(Boolean reversed, int sex, int value) {
		// Every branch maps value the same way: 1 gives weight_change_up, 2 gives
		// weight_change_down, 0 gives weight_change_keep, and any other value reaches the
		// weight_change_up return at the end. The current user's sex, sex and reversed do not
		// change the icon. The current user is still read and reversed is unboxed, so neither may
		// be null.
		if (UserInfoManager.getInstance().getCurrentUserInfo().getSex() == 1) {
			if (!reversed) {
				switch (sex) {
				case 0:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				case 1:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				default:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				}
			} else {
				switch (sex) {
				case 1:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				default:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				}
			}

		} else {
			if (!reversed) {
				switch (sex) {
				case 0:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				case 1:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				default:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				}
			} else {
				switch (sex) {
				case 1:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				default:
					if (value == 1) {
						return R.drawable.weight_change_up;
					} else if (value == 2) {
						return R.drawable.weight_change_down;
					} else if (value == 0) {
						return R.drawable.weight_change_keep;
					}
					break;
				}
			}

		}
		return R.drawable.weight_change_up;

	}

	/**
	 * 体型的图标
	 * 
	 * @param value
	 *            对应的值
	 * @param userBase
	 *            userBase
	 * @return
	 */
	public static int getBodyTypeIcon(int value, UserBase userBase) {
		// Values above 3 are clamped to 3, so 7 gives the fit icon. 1, negatives and any other
		// value without a case give the normal icon.
		if (value > 3) {
			value = 3;
		}
		// Sex 2 selects the woman drawables; every other sex value uses the man drawables.
		if (userBase.getSex() == 2) {
			switch (value) {
			case 0:
				return R.drawable.woman_slim;
			case 2:
				return R.drawable.woman_overweight;
			case 3:
				return R.drawable.woman_fit;

			default:
				return R.drawable.woman_normal;
			}
		} else {
			switch (value) {
			case 0:
				return R.drawable.man_slim;
			case 2:
				return R.drawable.man_overweight;
			case 3:
				return R.drawable.man_fit;

			default:
				return R.drawable.man_normal;
			}
		}

	}

	/**
	 * 是否有SmartBar
	 * 
	 * @return
	 */
	public static boolean hasSmartBar() {
		// Looks up a static hasSmartBar method on android.os.Build by reflection. Where that
		// method does not exist, getMethod throws and the catch makes the result false; any
		// failure while invoking does the same.
		try {
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 验证邮箱是否合法,若空符合规则
	 * 
	 * @param email
	 * @return true:邮箱正确；false:邮箱错误
	 */
	public static boolean isValidEmail(String email) {
		// Null, empty and whitespace-only input count as valid. Other input is matched untrimmed,
		// so a leading space makes it fail.
		if (email == null || email.trim().length() < 1) {
			return true;
		}
		final String regex = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-\\_]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-\\_\\.]{0,25})+";
		return email.matches(regex);
	}

	/**
	 * 判断字符串是否为null、空或只含空白
	 * 
	 * @param text
	 *            To check for blank text
	 * @return True if the text is blank
	 */
	public static boolean isBlankText(String text) {
		// isBlank covers null, empty and whitespace. The second test also accepts strings made
		// only of control characters such as U+0001, which trimToEmpty strips because it removes
		// every char up to U+0020.
		return StringUtils.isBlank(text) || StringUtils.isEmpty(StringUtils.trimToEmpty(text));
	}

	/**
	 * 检查应用程序是否存在
	 * 
	 * @param context
	 * @param packageName
	 * @return true 存在；false不存在
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException when the package is not found; the
			// exception is printed and the method returns false.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断是否合部是一个正确的手机号码
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isValidPhone(String mobile) {
		// The whole string must be 11 characters: a 1, then one character from the listed class,
		// then nine digits. "13812345678" passes and "16812345678" fails because 6 is not listed.
		// mobile must not be null.
		final String regex = "^[1][2,3,4,5,7,8][0-9]{9}$";
		return matchesPattern(regex, mobile);
	}

	/**
	 * 判断是否与正则匹配
	 * 
	 * @param regularExpression
	 * @param target
	 * @return
	 */
	private static boolean matchesPattern(final String regularExpression, final String target) {
		// Compiles the pattern anew on each call; matches tests the whole target, not a substring.
		return Pattern.compile(regularExpression).matcher(target).matches();
	}

	/**
	 * Unknown values fall back to the key 88 string. For example, 11 has no entry under language
	 * type 1 and returns that fallback, while the other language set maps it. The map and its
	 * strings are rebuilt on every call.
	 */
	public static String getFamilyRelation(int value, Context context) {
		Map<Integer, String> familyRelations = buildFamilyRelationMap(context);
		if (familyRelations.containsKey(value)) {
			return (familyRelations.get(value));
		}

		return (familyRelations.get(88));
	}

	/**
	 * 显示报告浮层
	 */
	public static void showReportDialog(final Activity activity, String infoTitle, String reportContent) {
		// Closes any popup still open, so the static field refers only to this one.
		dismissPopup();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.show_report_dialog, null);

		// MATCH_PARENT in both directions makes the popup cover the screen, with bgView as its
		// backdrop.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);

		// Opening plays a 500 ms backdrop fade-in together with the weightchange_in animation on
		// showLayout.
		final View bgView = layout.findViewById(R.id.bgView);
		Animation bgAnim = new AlphaAnimation(0.0f, 1.0f);
		bgAnim.setDuration(500);
		bgView.startAnimation(bgAnim);

		final View showLayout = layout.findViewById(R.id.showLayout);
		Animation showLayoutAnim = AnimationUtils.loadAnimation(activity, R.anim.weightchange_in);
		showLayout.startAnimation(showLayoutAnim);

		// Tapping the backdrop fades it out over 500 ms and plays weightchange_out on the content.
		// The popup is dismissed only when the fade ends, so it stays visible during the exit
		// animation.
		bgView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation bgAnim = new AlphaAnimation(1.0f, 0.0f);
				bgAnim.setDuration(500);
				bgView.startAnimation(bgAnim);
				bgAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						dismissPopup();
					}
				});

				final Animation showLayoutAnim = AnimationUtils.loadAnimation(activity, R.anim.weightchange_out);
				showLayout.startAnimation(showLayoutAnim);

			}
		});

		final TextView tvtopfontDesc = (TextView) layout.findViewById(R.id.tvtopfontDesc);
		// A missing title view is tolerated, and infoTitle is then dropped.
		if (tvtopfontDesc != null) {
			tvtopfontDesc.setText(infoTitle);
		}

		TextView reportcontentTv = (TextView) layout.findViewById(R.id.reportcontent);
		if (reportContent != null) {
			// Content is rendered as HTML with two trailing line breaks; null content leaves the
			// view's layout text in place.
			reportcontentTv.setText(Html.fromHtml(reportContent + "<br><br>"));
		}

		final TextView textInfo = (TextView) layout.findViewById(R.id.textvieweightinfo);
		textInfo.setText(activity.getString(R.string.reportbtn));

		LinearLayout llBtn = (LinearLayout) layout.findViewById(R.id.ll_btn);
		llBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dims the button label to half opacity as press feedback, then runs the same 500
				// ms close sequence as the backdrop tap.
				textInfo.setAlpha(0.5f);
				Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
				alphaAnim.setDuration(500);
				alphaAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						dismissPopup();
					}
				});
				bgView.startAnimation(alphaAnim);

				Animation showLayoutAnim = AnimationUtils.loadAnimation(activity, R.anim.weightchange_out);
				showLayout.startAnimation(showLayoutAnim);
			}
		});

	}

}
