/*
 * A single row in the settings list. It inflates setting_item_normal into itself and binds its
 * child views through ButterKnife. After setItem(type, activity) it shows the icon and the title
 * at that type's index. A tap opens the screen that belongs to the type, launched from the
 * activity at the top of ActivityStack. setLastItem hides the divider line on the final row.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.activity.setting.SettingActivity;
import com.fenvatia.scaleen.ui.rope.home.RopeSettingActivity;
import com.fenvatia.scaleen.ui.scale.setting.bind.list.BindDeviceListActivity;

public class SettingItemLayout extends RelativeLayout {
    /**
     * Indexed by item type 0 to 4, in step with the setting_normal_titles array and the branches
     * of onViewClicked. A type outside 0..4 makes setItem throw ArrayIndexOutOfBoundsException.
     */
    private final int[] itemIcons = {R.drawable.setting_item_scale, R.drawable.setting_item_rope, R.drawable.setting_item_add, R.drawable.setting_item_earth,
            R.drawable.setting_item_setting};
    /**
     * Static, so all rows share one array, and it is reloaded from resources each time a row is
     * constructed.
     */
    private static String[] titles;

    private Typeface typeface;

    @BindView(R.id.setting_item_name)
    TextView itemname;
    @BindView(R.id.setting_item_img)
    ImageView itemBodyimg;
    @BindView(R.id.setting_line)
    View indicatorLine;
    @BindView(R.id.setting_left_tv)
    TextView lefttv;

    private int itemType;
    private boolean lastItem;
    private FragmentActivity activity;

    public SettingItemLayout(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.setting_item_normal, this);
        // Binding has to follow inflation, since the bound views are found among the children just
        // inflated.
        ButterKnife.bind(this);
        this.typeface = TypefaceLoader.getBoldTypeface(context);
        titles = getResources().getStringArray(R.array.setting_normal_titles);
    }


    public void setItem(int type, FragmentActivity activity) {
        this.itemType = type;
        this.activity = activity;

        itemBodyimg.setImageResource(itemIcons[type]);
        itemname.setText(titles[type]);
        // Only type 1 makes the left label visible; nothing here hides it again, so for other
        // types its visibility comes from the layout.
        if (itemType == 1) {
            lefttv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.setting_item_layout)
    public void onViewClicked() {
        // The launch context is the activity at the top of ActivityStack, not the activity passed
        // to setItem.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (itemType == 0) {
            ScaleSettingActivity.to(activity);
        } else if (itemType == 1) {
            RopeSettingActivity.to(activity);
        } else if (itemType == 2) {
            activity.startActivity(new Intent(activity, BindDeviceListActivity.class));
        } else if (itemType == 3) {
            if (activity != null) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.d("ad", "go to webactivity");
                AppWebActivity.toActivity(activity, intent, "https://www.vendor.example", 0);
            }
        } else if (itemType == 4) {
            activity.startActivity(new Intent(activity, SettingActivity.class));
        }
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
        // Passing false does not bring the line back, so a row once marked last keeps no divider.
        if (lastItem) {
            indicatorLine.setVisibility(View.GONE);
        }
    }

    public SettingItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
