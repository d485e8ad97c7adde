/*
 * Picks a pair of enter and exit animation resources for a transition type and hands them to
 * Activity.overridePendingTransition. Callers pass one of the int constants below, normally right
 * after startActivity or finish, because that is when Android applies the pending override.
 */
package com.fenvatia.scaleen.common;

import android.app.Activity;

import com.fenvatia.scaleen.R;

/**
 * Activity过渡动画
 * 
 */
public class ActivityTransitions {
	/**
	 * 向上弹出
	 */
	public static final int typeSheetUp = 0;

	/**
	 * 向下收起
	 */
	public static final int typeSheetDown = 1;

	/**
	 * 从上到下进入
	 */
	public static final int typeTopIn = 2;

	/**
	 * 向上退出
	 */
	public static final int typeTopOut = 6;

	/**
	 * 新页面从右侧推出
	 */
	public static final int typeRightPush = 3;

	/**
	 * 返回时的退出动画
	 */
	public static final int typeLeftPush = 4;

	/**
	 * 保留，无过渡动画
	 */
	public static final int typeReserved = 5;

	/**
	 * 向上弹出 并渐显
	 */
	public static final int typeFadeSheetUp = 7;

	/**
	 * 向下收起 并渐隐
	 */
	public static final int typeFadeSheetDown = 8;

	/**
	 * 渐隐
	 */
	public static final int typeFadeSheetDownAlpha = 9;

	/**
	 * 渐显进入
	 */
	public static final int typeNone = 10;

	/**
	 * 渐显
	 */
	public static final int typeFadeIn = 11;

	/**
	 * 上拉显示
	 */
	public static final int typePayUp = 12;

	/**
	 * 开始切换动画
	 * 
	 * @param activity
	 * @param type
	 *            过渡类型 调用参数ActivityTransitions的成员
	 */
	public static void startTransition(Activity activity, int type) {
		// A null activity is ignored, so callers need not check it before calling.
		if (activity == null) {
			return;
		}
		applyTransition(activity, type);
	}

	/**
	 * 加载动画
	 * 
	 * @param type
	 */
	private static void applyTransition(Activity activity, int type) {
		// Defaults for cases that set only one id are a fade-in enter and a no_animation exit;
		// typeNone keeps both unchanged.
		int inID = R.anim.alpha_anim_in;
		int outID = R.anim.no_animation;

		// Case labels must stay distinct constants, and the values are not declared in numeric
		// order (typeTopOut is 6), so check every value before adding a type.
		switch (type) {
		case typeSheetUp:
			inID = R.anim.in_from_down;
			break;
		case typeSheetDown:
			inID = R.anim.no_animation;
			outID = R.anim.out_to_down;
			break;
		case typeTopIn:
			inID = R.anim.slide_in_from_top;
			break;
		case typeTopOut:
			inID = R.anim.no_animation;
			outID = R.anim.slide_out_to_top;
			break;
		case typeRightPush:
			inID = R.anim.in_from_right;
			outID = R.anim.out_to_left;
			break;
		case typeLeftPush:
			inID = R.anim.in_from_left;
			outID = R.anim.out_to_right;
			break;
		case typeFadeSheetUp:
			inID = R.anim.in_from_down_alpha;
			break;
		case typeFadeSheetDown:
			inID = R.anim.no_animation;
			outID = R.anim.out_to_down_alpha;
			break;
		case typeFadeSheetDownAlpha:
			inID = R.anim.no_animation;
			outID = R.anim.out_to_down_with_alpha;
			break;
		case typeFadeIn:
			inID = R.anim.no_animation;
			outID = R.anim.alpha_anim_in;
			break;
		case typeNone:
			break;
		case typePayUp:
			inID = R.anim.pay_in_from_down;
			break;
		// Any value without a case, including typeReserved (5), sends 0 and 0, which Android
		// treats as no animation for either side.
		default:
			inID = 0;
			outID = 0;
			break;
		}
		activity.overridePendingTransition(inID, outID);

	}
}
