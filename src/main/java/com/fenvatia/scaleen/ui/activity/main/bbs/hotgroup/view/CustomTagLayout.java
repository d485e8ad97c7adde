/*
 * A draggable name tag shown over a photo: it shows its name in a TextView or edits it in an
 * EditText, with an animated label marker on one side and a delete button on the other. The host
 * must call init with the photo view, side (1 or 2) and parent size before showTagName or
 * drawInParent, because those use the child views that init looks up and inflates. Drag touches on
 * the text area move the tag through setPosition, which keeps it inside the parent and its
 * margins; short taps flip the side. Deleting hides the tag, sets isdel and asks the photo view to
 * remove it; getTags exports name, ids, side and position as fractions of the parent size.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.AndroidVersionUtil;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.bean.weightcard.Tags;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.common.CustomSignPhotoView;
import com.fenvatia.scale.ui.ActivityStack;

public class CustomTagLayout extends LinearLayout {
    private static final String TAG = "CustomTagLayout";
    // 1向左,2向右
    private int image_direction = 1;
    /**
     * True while the EditText is shown for a custom tag; while it is true, taps do not flip the
     * label side.
     */
    private boolean isshowEt = false;
    /**
     * Stored by showTagName and only passed back out through getTags.
     */
    private int id, tagType;
    private String tagname;
    private EditText tag_name_et = null;
    private CustomTagLabelLayout hotgroup_edit_tag_label_right_layout, hotgroup_edit_tag_label_layout;
    private LinearLayout hotgroup_edit_tag_del_layout, right_hotgroup_edit_tag_del_layout, hotgroup_edit_tag_text_layout;
    private TextView tag_name_tv = null;
    /**
     * Left and top of this view in pixels, refreshed in onLayout and divided by the parent size in
     * getXpercent and getYpercent.
     */
    private float layout_x = 0, layout_y = 0;
    LayoutInflater inflater;
    /**
     * Set by init; setPosition uses them as the bounds, and the percent getters use them as
     * denominators, so init must run before either.
     */
    int parentwidth = 0, parentheight = 0;
    private CustomSignPhotoView photoview;
    /**
     * When false, drawInParent installs no drag listener and handleClick does nothing.
     */
    private boolean isEdit = true;
    // 是否可以删除
    private boolean mIsDeletable = true;
    private boolean iscustom;
    private int width, height;

    /**
     * Bottom and top margins, in pixels, that setPosition keeps between the tag and the parent's
     * edges; both are zero until setDrawMargin is called.
     */
    private int marginbottom;
    private int margintop;

    /**
     * Set only by disableLayout and read through isdel().
     */
    private boolean isdel;

    /**
     * Warns about long names and rejects emoji; previousText holds the last accepted text so an
     * emoji edit can be undone.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private String previousText = "";

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Checks the length before the edit is applied, so it fires only when the text already
            // has 11 or more characters.
            if (tag_name_et != null && tag_name_et.getText().length() > 10) {
                ActivityStack.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getContext(), getResources().getString(R.string.hotgroup_card_item_tag_name_passtext), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                if (CommonUtils.containsEmoji(editable.toString())) {
                    // Restoring the text calls this watcher again; that nested pass finds no emoji
                    // and records the restored text, and the outer pass then records the same text
                    // again.
                    tag_name_et.setText(previousText);
                    ActivityStack.getInstance().post(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getContext(), getResources().getString(R.string.hotgroup_card_item_tag_name_noemoji), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // Checked after the edit: reaching 10 characters shows the toast. From 11 characters
            // on, the before and after checks both fire, so one keystroke can post two toasts.
            if (tag_name_et != null && tag_name_et.getText().length() >= 10) {
                ActivityStack.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getContext(), getResources().getString(R.string.hotgroup_card_item_tag_name_passtext), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            previousText = tag_name_et.getText().toString();
            // Moves the cursor to the end after every change, including an emoji rollback.
            tag_name_et.setSelection(previousText.length());
            LogManager.getInstance().debug(TAG, "textwater afterTextChanged change!" + editable.toString());
        }
    };

    /**
     * The key action is not checked, so this handles Enter on both key down and key up. Enter is
     * consumed in every case, so the EditText never gets a newline; only custom tags hide the
     * keyboard and commit the name.
     */
    private OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:

                if (iscustom) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }

                    checkTagnameAndSave();
                }
                return true;
            }
            return false;
        }
    };

    // 长按后弹出删除确认框
    private Runnable longclickRunnable = new Runnable() {

        @Override
        public void run() {
            // Shows no dialog when the top activity is finishing; "Yes" removes the tag through
            // disableLayout, and "Cancel" only closes the dialog.
            if (!ActivityStack.getInstance().getTopActivity().isFinishing()) {
                String delText = getResources().getString(R.string.hotgroup_edit_tag_del_text);
                String btnYes = getResources().getString(R.string.btnYes);
                String btnCancel = getResources().getString(R.string.btnCancel);
                ConfirmDialog dialog = new ConfirmDialog(getContext(), "", delText);

                dialog.setPositiveButton(btnYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        disableLayout();
                    }
                }).setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    };

    /**
     * All three constructors fetch the inflater because init and initDelLayout inflate child views
     * with it.
     */
    public CustomTagLayout(Context context) {
        super(context);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CustomTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CustomTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Hides the tag, marks it deleted, hides the keyboard, stops and clears both label markers and
     * asks the photo view to drop this tag. The null checks let it run before init has created the
     * markers.
     */
    private void disableLayout() {
        setVisibility(View.GONE);
        isdel = true;

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
        if (hotgroup_edit_tag_label_layout != null) {
            hotgroup_edit_tag_label_layout.cancelAnimations();
            hotgroup_edit_tag_label_layout.clearViews();
        }
        if (hotgroup_edit_tag_label_right_layout != null) {
            hotgroup_edit_tag_label_right_layout.cancelAnimations();
            hotgroup_edit_tag_label_right_layout.clearViews();
        }
        if (photoview != null) {
            photoview.removeTagLayout(this);
        }
    }

    /**
     * Works only while the name is not being edited. It swaps which label marker is visible and
     * animated, moves the delete button to the opposite side if deletion is enabled, changes the
     * text background to match and toggles image_direction between 1 and 2.
     */
    @SuppressLint("NewApi")
    private void handViewChangeClick(int viewid) {
        if (!isshowEt) {
            if (image_direction == 2) {
                hotgroup_edit_tag_label_right_layout.setVisibility(View.GONE);
                hotgroup_edit_tag_label_layout.setVisibility(View.VISIBLE);
                if (mIsDeletable) {
                    right_hotgroup_edit_tag_del_layout.setVisibility(View.VISIBLE);
                    hotgroup_edit_tag_del_layout.setVisibility(View.GONE);
                }

                hotgroup_edit_tag_label_right_layout.cancelAnimations();
                hotgroup_edit_tag_label_layout.startTagAnimation();
                // setBackground exists only from API 16 (JELLY_BEAN); older devices use the
                // deprecated setBackgroundDrawable.
                if (AndroidVersionUtil.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN) {
                    hotgroup_edit_tag_text_layout.setBackground(getResources().getDrawable(R.drawable.hotgroup_edit_tag_lefttext_bg_normal));
                } else {
                    hotgroup_edit_tag_text_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotgroup_edit_tag_lefttext_bg_normal));
                }
                image_direction = 1;

            } else if (image_direction == 1) {
                hotgroup_edit_tag_label_right_layout.setVisibility(View.VISIBLE);
                hotgroup_edit_tag_label_right_layout.startTagAnimation();
                hotgroup_edit_tag_label_layout.setVisibility(View.GONE);
                if (mIsDeletable) {
                    right_hotgroup_edit_tag_del_layout.setVisibility(View.GONE);
                    hotgroup_edit_tag_del_layout.setVisibility(View.VISIBLE);
                }
                hotgroup_edit_tag_label_layout.cancelAnimations();
                if (AndroidVersionUtil.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN) {
                    hotgroup_edit_tag_text_layout.setBackground(getResources().getDrawable(R.drawable.hotgroup_edit_tag_righttext_bg_normal));
                } else {
                    hotgroup_edit_tag_text_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotgroup_edit_tag_righttext_bg_normal));
                }
                image_direction = 2;

            }

        }

    }

    /**
     * Inflates two 23 dp square delete buttons with a -2.5 dp margin so they overlap the
     * neighbouring view. The left button goes in at index 0, ahead of the left label that init
     * already placed there; the right button is appended after the right label. This gives the
     * order left delete, left label, own children, right label, right delete.
     */
    private void initDelLayout(int image_direction) {
        hotgroup_edit_tag_del_layout = (LinearLayout) inflater.inflate(R.layout.hotgroup_edit_tag_del_layout, null).findViewById(
                R.id.hotgroup_edit_tag_del_label_layout);

        int wh = AppDeviceUtils.dpToPxWithContext(getContext(), 23.0f);
        LayoutParams leftParams = new LayoutParams(wh, wh);
        leftParams.rightMargin = AppDeviceUtils.dpToPxWithContext(getContext(), -2.5f);
        hotgroup_edit_tag_del_layout.setLayoutParams(leftParams);
        addView(hotgroup_edit_tag_del_layout, 0);
        right_hotgroup_edit_tag_del_layout = (LinearLayout) inflater.inflate(R.layout.hotgroup_edit_tag_del_layout, null).findViewById(
                R.id.hotgroup_edit_tag_del_label_layout);
        LayoutParams rightParams = new LayoutParams(wh, wh);
        rightParams.leftMargin = AppDeviceUtils.dpToPxWithContext(getContext(), -2.5f);
        right_hotgroup_edit_tag_del_layout.setLayoutParams(rightParams);
        addView(right_hotgroup_edit_tag_del_layout);
        // The delete button sits opposite the label: direction 1 (label on the left) shows the
        // right-hand button.
        if (image_direction == 1) {
            hotgroup_edit_tag_del_layout.setVisibility(GONE);
            right_hotgroup_edit_tag_del_layout.setVisibility(VISIBLE);
        } else {
            right_hotgroup_edit_tag_del_layout.setVisibility(GONE);
            hotgroup_edit_tag_del_layout.setVisibility(VISIBLE);
        }
        hotgroup_edit_tag_del_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                disableLayout();
            }
        });
        right_hotgroup_edit_tag_del_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                disableLayout();
            }
        });
    }

    /**
     * Leaves edit mode and takes the trimmed EditText text. An empty name, or one equal to the
     * default title string, deletes the tag; any other name becomes the TextView text. Requires
     * init to have found the EditText and TextView.
     */
    public void checkTagnameAndSave() {

        tag_name_et.setVisibility(View.GONE);
        tag_name_tv.setVisibility(View.VISIBLE);
        isshowEt = false;
        String tagname = tag_name_et.getText().toString().trim();
        if (CommonUtils.isNullOrEmpty(tagname) || tagname.equals(getResources().getString(R.string.hotgroup_card_item_tag_title0))) {
            disableLayout();
        } else {
            tag_name_tv.setText(tagname);
        }

    }

    /**
     * Turns deletion off and hides both buttons; it returns this so calls can be chained.
     */
    public CustomTagLayout dismissDelLayout() {
        mIsDeletable = false;
        if (right_hotgroup_edit_tag_del_layout != null) {
            right_hotgroup_edit_tag_del_layout.setVisibility(View.GONE);
        }
        if (hotgroup_edit_tag_del_layout != null) {
            hotgroup_edit_tag_del_layout.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * When editable, it installs the drag and tap listener on the text area. It then calls
     * setPosition, which adds x and y to the current left and top, so they act as offsets: a tag
     * at left 0 with x = 50 moves to left 50.
     */
    public void drawInParent(boolean isedit, int x, int y) {
        isEdit = isedit;
        if (isEdit) {
            hotgroup_edit_tag_text_layout.setOnTouchListener(new OnTouchListener() {
                // This state belongs to the one listener instance created on each call.
                int lastX = 0;
                int lastY = 0;
                int downx = 0;
                int downy = 0;
                long downtime = 0;

                boolean ismove = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int ea = event.getAction();
                    switch (ea) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used so the deltas do not change as the view
                        // moves under the finger.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        LogManager.getInstance().debug(TAG, "down getx:" + lastX + " gety:" + lastY);
                        downx = lastX;
                        downy = lastY;
                        downtime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event; lastX and lastY are updated after the
                        // move, so each step moves only the new distance.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int nt = (int) event.getRawX();
                        int nt1 = (int) event.getRawY();
                        LogManager.getInstance().debug(TAG, "down and move x:" + dx + " y:" + dy);
                        setPosition(CustomTagLayout.this, dx, dy);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        LogManager.getInstance().debug(TAG, "down and move startx:" + lastX + " starty:" + lastY);
                        // ismove becomes true only when both raw x and raw y differ from the down
                        // point; moving along one axis alone leaves it false.
                        if (downx != nt && downy != nt1) {
                            ismove = true;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        long take = System.currentTimeMillis() - downtime;
                        // A release within 500 ms with no recorded move counts as a tap and flips
                        // the side through handleClick.
                        if (take < 500 && !ismove) {
                            handleClick(v.getId());
                        }
                        ismove = false;
                        LogManager.getInstance().debug(TAG, "down and up startx:" + take);
                        return false;
                    }
                    // Returning true for ACTION_DOWN keeps the following move and up events coming
                    // to this listener.
                    return true;
                }
            });
        }

        setPosition(CustomTagLayout.this, x, y);
    }

    public int getImage_direction() {
        return image_direction;
    }

    /**
     * Uses the TextView text as the name, or an empty string before init; position is given as
     * fractions of the parent size and side as image_direction.
     */
    public Tags getTags() {
        Tags tag = new Tags();
        tag.setName(tag_name_tv != null ? tag_name_tv.getText().toString() : "");
        tag.setType(tagType);
        tag.setId(id);
        tag.setX(getXpercent());
        tag.setY(getYpercent());
        tag.setSide(getImage_direction());
        return tag;
    }

    public float getXpercent() {
        // The string round trip only turns the int into a float: layout_x 270 with parentwidth
        // 1080 gives 0.25. A parentwidth of 0 gives Infinity, or NaN when layout_x is also 0.
        return layout_x / Float.parseFloat("" + parentwidth);
    }

    public float getYpercent() {
        return layout_y / Float.parseFloat("" + parentheight);
    }

    /**
     * viewid is passed along only for logging; nothing happens unless the tag is editable.
     */
    public void handleClick(int viewid) {
        if (isEdit) {
            LogManager.getInstance().debug(TAG, "handleClickhandleClick viewid:" + viewid);
            handViewChangeClick(viewid);
        }

    }

    /**
     * True only when the TextView exists and has at least one character.
     */
    public boolean hasTagName() {
        boolean issuccess = false;
        if (tag_name_tv != null) {
            String tagName = tag_name_tv.getText().toString();
            if (tagName != null && tagName.length() > 0) {
                issuccess = true;
            }
        }

        return issuccess;
    }

    // image_direction: 1左边, 2右边
    @SuppressLint("NewApi")
    public void init(CustomSignPhotoView photoView, int image_direction, int parentwidth, int parentheight) {
        // Finds the name views by id, so the layout's own children must already be inside this
        // view. It then adds both label markers and both delete buttons.
        this.parentwidth = parentwidth;
        this.parentheight = parentheight;
        this.image_direction = image_direction;
        this.photoview = photoView;
        tag_name_et = (EditText) findViewById(R.id.hotgroup_edit_tag_name_et);
        tag_name_tv = (TextView) findViewById(R.id.hotgroup_edit_tag_name_tv);
        hotgroup_edit_tag_text_layout = (LinearLayout) findViewById(R.id.hotgroup_eidt_tag_text_layout);
        tag_name_et.addTextChangedListener(textWatcher);

        // Each marker is inflated without a parent, so its layout params are set by hand; the -3.5
        // dp margin makes it overlap the text area.
        hotgroup_edit_tag_label_layout = (CustomTagLabelLayout) inflater.inflate(R.layout.hotgroup_edit_tag_label_layout, null).findViewById(
                R.id.hotgroup_edit_tag_label_layout);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.rightMargin = AppDeviceUtils.dpToPxWithContext(getContext(), -3.5f);
        hotgroup_edit_tag_label_layout.setLayoutParams(leftParams);
        // Index 0 puts the left marker before the text area; the right marker is appended after
        // it.
        addView(hotgroup_edit_tag_label_layout, 0);

        hotgroup_edit_tag_label_right_layout = (CustomTagLabelLayout) inflater.inflate(R.layout.hotgroup_edit_tag_label_layout, null).findViewById(
                R.id.hotgroup_edit_tag_label_layout);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.leftMargin = AppDeviceUtils.dpToPxWithContext(getContext(), -3.5f);
        hotgroup_edit_tag_label_right_layout.setLayoutParams(rightParams);
        addView(hotgroup_edit_tag_label_right_layout);
        // Direction 1 shows and animates the left marker with the left-text background; any other
        // value is treated as the right side.
        if (image_direction == 1) {
            hotgroup_edit_tag_label_layout.setVisibility(View.VISIBLE);
            hotgroup_edit_tag_label_right_layout.setVisibility(View.GONE);
            hotgroup_edit_tag_label_layout.startTagAnimation();
            if (AndroidVersionUtil.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN) {
                hotgroup_edit_tag_text_layout.setBackground(getResources().getDrawable(R.drawable.hotgroup_edit_tag_lefttext_bg_normal));
            } else {
                hotgroup_edit_tag_text_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotgroup_edit_tag_lefttext_bg_normal));
            }
        } else {
            hotgroup_edit_tag_label_layout.setVisibility(View.GONE);
            hotgroup_edit_tag_label_right_layout.setVisibility(View.VISIBLE);
            hotgroup_edit_tag_label_right_layout.startTagAnimation();
            if (AndroidVersionUtil.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN) {
                hotgroup_edit_tag_text_layout.setBackground(getResources().getDrawable(R.drawable.hotgroup_edit_tag_righttext_bg_normal));
            } else {
                hotgroup_edit_tag_text_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotgroup_edit_tag_righttext_bg_normal));
            }
        }

        initDelLayout(image_direction);
    }

    public boolean isCustom() {
        return iscustom;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isdel() {
        return isdel;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        layout_x = Float.parseFloat("" + getLeft());
        layout_y = Float.parseFloat("" + getTop());

    }

    /**
     * Cancels a pending delete dialog, for example when the press ends before the 1000 ms delay.
     */
    public void removeLongClickView() {
        ActivityStack.getInstance().getHandler().removeCallbacks(longclickRunnable);
    }

    public void setDrawMargin(int marginbottom, int margintop) {
        this.marginbottom = marginbottom;
        this.margintop = margintop;

    }

    /**
     * Moves the view by (addx, addy) and keeps it inside the parent. Example: parent 1080x1920,
     * view 200x80, marginbottom 100, margintop 50. A left of 950 plus 40 gives 990, and 990 + 200
     * >= 1080, so x becomes 880; a top of 30 passes the bottom test but 30 <= 50, so y becomes 50.
     * A negative y is set to 0 first, and the margintop branch is not reached.
     */
    public void setPosition(View view, int addx, int addy) {
        int width = parentwidth;
        int height = parentheight;

        // 获取当前点位：
        int x = view.getLeft() + addx;
        int y = view.getTop() + addy;

        // 调整位置：不能划出父布局
        if (x < 0) {
            x = 0;
        } else if (x + view.getWidth() >= width) {
            x = width - view.getWidth();
        }

        if (y < 0) {
            y = 0;
        } else if (y + view.getHeight() + marginbottom >= height) {
            y = height - view.getHeight() - marginbottom;
        } else if (y <= margintop) {
            y = margintop;
        }
        // 设置新的位置
        view.layout(x, y, x + view.getWidth(), y + view.getHeight());

        // 通过LayoutParams设置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view.setLayoutParams(layoutParams);

    }

    /**
     * Turns deletion on and shows only the button opposite the label; the other button is not
     * hidden here.
     */
    public CustomTagLayout showDelLayout() {
        mIsDeletable = true;

        if (image_direction == 2) {
            hotgroup_edit_tag_del_layout.setVisibility(View.VISIBLE);
        } else if (image_direction == 1) {
            right_hotgroup_edit_tag_del_layout.setVisibility(View.VISIBLE);
        }
        LogManager.getInstance().debug("gg", "image_direction - " + image_direction);
        return this;
    }

    /**
     * Removing the callback before posting makes repeated calls restart the one-second countdown
     * instead of queueing more dialogs.
     */
    public void showLongClickView() {
        ActivityStack.getInstance().getHandler().removeCallbacks(longclickRunnable);
        ActivityStack.getInstance().getHandler().postDelayed(longclickRunnable, 1000);
    }

    /**
     * Stores the tag data and shows the name. A custom tag opens the EditText with the name as its
     * hint, turns isshowEt on so taps cannot flip the side, and commits on Enter. Other tags show
     * only the TextView.
     */
    public void showTagName(String tagname, int id, int tagType, boolean iscustom) {
        this.tagname = tagname;
        this.tagType = tagType;
        this.id = id;
        this.iscustom = iscustom;
        tag_name_tv.setText(tagname);

        if (iscustom) {
            tag_name_et.setHint(tagname);

            tag_name_et.setVisibility(View.VISIBLE);
            tag_name_et.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasfocus) {
                    if (hasfocus) {
                        // On focus the hint is cleared, and the keyboard is requested 300 ms
                        // later, if the input service is available.
                        tag_name_et.setHint("");
                        ActivityStack.getInstance().getHandler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.showSoftInput(tag_name_et, InputMethodManager.SHOW_FORCED);
                                }
                            }
                        }, 300);
                    }

                }
            });
            isshowEt = true;
            tag_name_tv.setVisibility(View.GONE);
            // The focus listener is set before requestFocus so that gaining focus here clears the
            // hint and opens the keyboard.
            tag_name_et.requestFocus();
            tag_name_et.setFocusableInTouchMode(true);
            tag_name_et.setOnKeyListener(onKeyListener);
        } else {
            tag_name_et.setVisibility(View.GONE);
            tag_name_tv.setVisibility(View.VISIBLE);
            isshowEt = false;
        }

    }

}
