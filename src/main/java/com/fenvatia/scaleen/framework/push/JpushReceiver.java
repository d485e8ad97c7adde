/*
 * Turns each received push broadcast into at most one activity launch. onReceive stores the push's
 * routing values, and handleJump picks between a keyword route, a web page in BBSActivity, and the
 * app's WelcomeActivity. openTarget maps each keyword to a WelcomeActivity tab request or a page
 * in BBSActivity. Every launch uses CLEAR_TOP and NEW_TASK.
 */
package com.fenvatia.scaleen.framework.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvatia.scaleen.ui.WelcomeActivity;
import com.fenvatia.scaleen.ui.activity.main.BBSActivity;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;

import java.util.ArrayList;

import com.fenvatia.utils.log.LogManager;

/**
 * Routing state is kept in static fields, so it is shared by all instances. Each push sets them
 * from its extras of the same names (empty when absent), then routes.
 */
public class JpushReceiver extends BroadcastReceiver {

    private final static String TAG = "JpushReceiver";

    private static String jumpType = "";
    private static String bbsUrl = "";
    private static String articleTitle = "";
    private static String jumpKey = "";
    private static ArrayList<String> messageQueue = new ArrayList<String>();
    private static String pushContent = "";
    private static String jumpUrl = "";


    public JpushReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // All six fields are overwritten on every push, so no value from an earlier push carries
        // into this one's routing.
        jumpType = extras.getString("jumpType", "");
        bbsUrl = extras.getString("bbsUrl", "");
        articleTitle = extras.getString("articleTitle", "");
        jumpKey = extras.getString("jumpKey", "");
        pushContent = extras.getString("pushContent", "");
        jumpUrl = extras.getString("jumpUrl", "");
        // handleJump reads only the static fields, which were just set from this push.
        handleJump(context);
    }

    private static void handleJump(final Context context) {
        // A non-empty jumpType takes precedence over bbsUrl. Only the value "key" leads anywhere,
        // and any other non-empty jumpType starts no activity.
        if (!jumpType.equals("")) {
            LogManager.getInstance().debug(TAG, "go jump!");
            switch (jumpType) {
                case "key": //跳转关键字
                    openTarget(context, jumpKey);
                    break;
            }
        } else {//不带任何跳转字段
            // With no jumpType, a non-empty bbsUrl opens as webUrl in BBSActivity, with the title
            // added only when present. Otherwise the app opens at WelcomeActivity.
            if (!bbsUrl.equals("")) {//bbs跳转
                final Intent intent = new Intent(context, BBSActivity.class);
                intent.putExtra("webUrl", bbsUrl);
                if (!articleTitle.equals("")) {
                    intent.putExtra("articleTitle", articleTitle);
                }
                // NEW_TASK is required to start an activity from a receiver's context, which is
                // not an activity. CLEAR_TOP clears activities above an existing instance of the
                // target.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 根据targetID进行跳转
     */
    private static void openTarget(Context context, String target) {
        // target comes from jumpKey, which defaults to an empty string, so it is not null here. An
        // empty or unknown key falls to default and opens WelcomeActivity with no tab request.
        switch (target) {
            case "A_SetGoal"://跳转目标设定
                // For the tab targets, only jumpUrl "0" starts anything. For example, key A_WBrief
                // with jumpUrl "1" or an empty jumpUrl launches no activity.
                if (jumpUrl.equals("0")) {
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    // The requested tab reaches WelcomeActivity as the tabTo extra, holding a
                    // NewMainActivity.TabtoType value.
                    intent.putExtra("tabTo", NewMainActivity.TabtoType.FROM_TARGET_SETTING_ACTIVITY);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "A_WBrief": //跳转首页 称重报告
                if (jumpUrl.equals("0")) {
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    intent.putExtra("tabTo", NewMainActivity.TabtoType.FROM_WEIGHED_REPORT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "C_Center": //消息中心
                if (!TextUtils.isEmpty(jumpUrl)) {
                    if (jumpUrl.equals("0")) {
                        Intent intent = new Intent(context, WelcomeActivity.class);
                        intent.putExtra("tabTo", NewMainActivity.TabtoType.FROM_MESSAGECENTER_ACTIVITY);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;
            case "A_Weight_Msg":
                if (jumpUrl.equals("0")) {
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    intent.putExtra("tabTo", NewMainActivity.TabtoType.FROM_WIFI_WEIGHT_ACTIVITY);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "A_Web":
                if (!TextUtils.isEmpty(jumpUrl)) {
                    final Intent intent = new Intent(context, BBSActivity.class);
                    // Here jumpUrl itself is the page address, sent as webUrl, the same extra the
                    // bbsUrl path uses. An empty jumpUrl opens nothing.
                    intent.putExtra("webUrl", jumpUrl);
                    if (!articleTitle.equals("")) {
                        intent.putExtra("articleTitle", articleTitle);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            default:
                Intent intent = new Intent(context, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

}
