/*
 * Backs a PinnedSectionListView of weight records held by the WeightReportList singleton, where
 * item type 1 is a pinned section header and type 0 a measurement row. In edit mode measurement
 * rows show a toggle. onItemClick flips the toggle, records the selection by list position (the
 * record id in selectedIds, the row view in checkedViews) and reports the count to the
 * SelectionListener. deleteSelected posts the selected ids through WeightReportList.deleteItems.
 * Its callback clears the selection, refreshes the list on success and reports the outcome to the
 * ResultListener. The target setting is read once from the local database in the constructor.
 */
package com.fenvatia.scaleen.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScalesSetTarget;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.TargetDbManager;
import com.fenvatia.scaleen.logic.report.bean.UserReportListItem;
import com.fenvatia.scaleen.logic.report.util.WeightReportList;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;
import com.fenvatia.utils.common.CalendarUtil;

/**
 * 测量记录列表adapter
 */
public class ReportListAdapter extends BaseAdapter  implements PinnedSectionListView.PinnedSectionAdapter, View.OnClickListener, AdapterView.OnItemClickListener {

    private LayoutInflater inflater;
    private UserBase user;
    private Context context;

    /**
     * Keyed by list position; each value is the record id taken from the row's toggle tag.
     */
    private SparseArray<Long> selectedIds; 

    /**
     * Containers of header rows keyed by position, filled in getView; the delete callback looks up
     * the returned positions here.
     */
    private SparseArray<View> itemViews;
    
    /**
     * Row views of selected items keyed by position; animateRemoval animates each one.
     */
    SparseArray<View> checkedViews;

    ResultListener resultListener;
    private SelectionListener selectionListener;

    /**
     * Stays 0 unless the constructor finds a stored target.
     */
    private float targetWeight = 0;
    private boolean editMode = false; 
    
    private String failMessage;
    
    /**
     * Result codes passed to ResultListener.onDeleteFinished.
     */
    public static int STATE_SUCCESS = 0;  /* 成功 */
    public static int STATE_FAILURE = 1;  /* 失败 */
    
    private ScalesSetTarget targetSetting; /* 目标设置 */

    /**
     * Shared by all collapse animations; each fade end overwrites it with its own row height.
     */
    int collapseHeight = 0; /* 收缩高度 */
    
    /**
     * 删除结果回调
     *
     */
    public interface ResultListener {
        public void onDeleteStart();
        public void onDeleteFinished(int resultCode, String msg);
    }

    /**
     * 选中条数发生变化回调
     *
     */
    public interface SelectionListener {
        public void onSelectionChanged(int selectedItemCount);
    }

    /**
     * Stored as the row's tag so a recycled convertView yields its view type and child views
     * without new lookups.
     */
    private final class ItemTag {
        public ItemViews views;
        public int itemType = 0;
    }

    public final class ItemViews {
        public RelativeLayout container;  /* Item 容器 */
        public CustomTextView dateView;
        public CustomTextView timeView;
        public CustomTextView weightView;
        public ImageView stateIcon; /* 状态icon */
        public LinearLayout stateContainer;  /* 状态icon 容器 */
        public ToggleButton checkBox; /* 选择按钮 */
        public CustomTextView titleView;
        public View divider; /* 分割线 */
    }

    public ReportListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.user = UserInfoManager.getInstance().getCurrentUserInfo();
        this.selectedIds = new SparseArray<Long>();
        this.checkedViews = new SparseArray<View>();
        this.itemViews = new SparseArray<View>();

        // The failure text is resolved once and reused for every failed delete that carries no
        // server message.
        failMessage = this.context.getResources().getString(R.string.weight_detail_fail);
        // The target lookup is keyed by the logged-in user id.
        targetSetting = new TargetDbManager(this.context, 0,
                new Object[]{Integer.valueOf(UserInfoManager.getInstance().getLoginUserId())})
                .findOne(ScalesSetTarget.class);
        if (targetSetting != null) {
            targetWeight = targetSetting.getTargetWeight();
        }
    }

    /**
     * 创建ImageView
     * @param res
     * @return
     */
    private ImageView createIcon(int res) {
        // Builds a 16 dp square icon with a 5 dp left margin; at 2x density that is 32 px with a
        // 10 px margin.
        ImageView imageView = new ImageView(context);

        int iw = AppDeviceUtils.dpToPxWithContext(context, 16); /* icon 的宽高 */
        
        ViewGroup.MarginLayoutParams lp = new  LinearLayout.LayoutParams(iw,
                iw);

        lp.setMargins(AppDeviceUtils.dpToPxWithContext(context, 5), 0, 0, 0);
        imageView.setLayoutParams(lp);
        imageView.setImageResource(res);
        
        return imageView;
    }

    /**
     * 提交删除体重记录
     */
    private void submitDeletion() {

        // onDeleteStart fires before the request; ids are gathered in SparseArray key order, that
        // is, ascending list position.
        if (resultListener != null) {
            resultListener.onDeleteStart();
        }
        ArrayList<Long> delIds = new ArrayList<Long>();
        for (int i = 0; i < selectedIds.size(); i++) {
            Long id = selectedIds.valueAt(i);
            delIds.add(id);
        }
        final WeightReportList reportList = WeightReportList.getInstance(context);

        reportList.deleteItems(delIds, new WeightReportList.DeleteCallback() {

            @Override
            public void onResponse(HttpResponse response, List<Integer> postionList) {
                // Success needs both non-null data and result code 0; any other response is a
                // failure reported with failMessage. In failure branches the selection is cleared
                // only when a listener is set.
                if (response.getData() != null) {
                    if (response.getResult().getCode() == 0) {
                        /* 成功 */
                        for (int i = 0; i < postionList.size(); i++) {
                            checkedViews.put(postionList.get(i),
                                    itemViews.get(postionList.get(i)));
                        }
                        clearSelection();
                        notifyDataSetChanged();
                
                        if (resultListener != null) {
                            /* 回调成功删除  */
                            resultListener.onDeleteFinished(STATE_SUCCESS, null);
                        }
                    } else {
                        /* 失败 */
                        if (resultListener != null) {
                            clearSelection();
                            resultListener.onDeleteFinished(STATE_FAILURE, failMessage);
                        }
                    }
                } else {
                    /* 失败 */
                    if (resultListener != null) {
                        clearSelection();
                        resultListener.onDeleteFinished(STATE_FAILURE, failMessage);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // HttpResultError passes its own message on; other errors report the stored failure text.
                if (t instanceof HttpResultError) {
                    HttpResultError error = (HttpResultError)t ;
                    if (resultListener != null) {
                        clearSelection();
                        resultListener.onDeleteFinished(STATE_FAILURE,
                                error.getMsg());
                    }
                } else if (resultListener != null) {
                    clearSelection();
                    resultListener.onDeleteFinished(STATE_FAILURE, failMessage);
                }
            }
            
        });
    }

    /**
     * Empties both selection maps but neither refreshes the list nor tells the SelectionListener.
     */
    final void clearSelection() {
        selectedIds.clear();
        checkedViews.clear();
    }

    private void animateRemoval() {
        // Each selected row fades and slides right by its own width over 300 ms, then its height
        // shrinks to 1 px over 200 ms. fmcount is the row's 1-based order, so with three rows only
        // the third attaches the listener that reports success, clears the selection and
        // refreshes.
        int mcount = 0; /* 记录动画执行次数  */
        for (int i = 0; i < checkedViews.size() ; i++) {
            LogManager.getInstance().error("gg", "position - " + checkedViews.keyAt(i) + ", view - " + checkedViews.valueAt(i));

            mcount++; /* 记录动画执行次数  */
            View view = checkedViews.valueAt(i);
            ItemViews viewHolder = ((ItemTag) view.getTag()).views;
            final View con  = viewHolder.container;
            // The same params object is changed and reapplied on every frame of the collapse.
            final AbsListView.LayoutParams layout = (AbsListView.LayoutParams) con.getLayoutParams();
            LogManager.getInstance().error("gg", "layout.getWidth() - " + con.getWidth());
            ValueAnimator fadeOut = ObjectAnimator.ofPropertyValuesHolder(con, 
                    PropertyValuesHolder.ofFloat("alpha", 1.0f, 0), 
                    PropertyValuesHolder.ofFloat("translationX", 0, con.getWidth()));

            fadeOut.setDuration(300);
            
            final int fmcount = mcount;
 
            fadeOut.addListener(new AnimatorListenerAdapter() {
                
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Read after the fade, while the row still has its full height.
                    collapseHeight = con.getHeight();

                    ValueAnimator collapseAnimator = ValueAnimator.ofInt(
                            collapseHeight, 1);

                    collapseAnimator.setDuration(200);
                    collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnim) {
                            layout.height = (Integer) valueAnim.getAnimatedValue();
                            con.setLayoutParams(layout);
                        }
                    });

                    /* 最后一个动画结束后回调并刷新列表 */
                    if (checkedViews.size() > 0 && fmcount == checkedViews.size()) {
                        // Added only for the row whose order equals checkedViews.size() at the
                        // moment its fade ends.
                        collapseAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
     
                                if (resultListener != null) {
                                    resultListener.onDeleteFinished(STATE_SUCCESS,
                                            null);
                                }
                                clearSelection();
                                notifyDataSetChanged();
                            }
                        });
                    }
                    collapseAnimator.start();
                }
            });
 
            fadeOut.start();
        }
    }

    /**
     * Only type 1 rows, the section headers, are pinned.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getCount() {
        // Count and rows come from the same WeightReportList, which yields both header and
        // measurement items.
        return WeightReportList.getInstance(context).getTotalCount();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }
    
    

    @Override
    public long getItemId(int pos) {
        return pos;
    }
    

    @Override
    public int getItemViewType(int position) {
        UserReportListItem item = WeightReportList.getInstance(context).getItem(position);
        // A missing item is reported as type 0, matching the hidden placeholder built in getView.
        return item != null ? item.getItemType() : 0;
    }
    
    @Override
    public int getViewTypeCount() {
        // Two types, 0 and 1, so ListView only recycles a row into a view of the same layout.
        return 2;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        ItemViews itemViews = null;

        UserReportListItem item = WeightReportList.getInstance(context).getItem(position);

        // The row type picks the layout, and a null item gets the measurement layout. Rows are
        // inflated with no parent, so the container's params are set explicitly below.
        if (convertView == null) {

            ItemTag itemTag = new ItemTag(); /* 一个item的tag  */
            itemViews = new ItemViews();
            if (item != null) {
                itemTag.itemType = item.getItemType(); /* item 类型  */
            }
            View root = null;
            if (itemTag.itemType == 1) {
                root = inflater.inflate(R.layout.pinned_gorup_list_view_group_header, null);
                itemViews.container = (RelativeLayout) root.findViewById(R.id.pinned_group_header_layout);
                itemViews.titleView = (CustomTextView) root.findViewById(R.id.header_title_text_view);
            } else {
                root = inflater.inflate(R.layout.pinned_group_list_view_item, null);
                itemViews.container = (RelativeLayout) root.findViewById(R.id.pinned_group_list_view_item_layout);
                itemViews.weightView = (CustomTextView) root.findViewById(R.id.history_group_list_weight_text_view);
                itemViews.dateView = (CustomTextView) root.findViewById(R.id.history_gorup_list_date_text_view);
                itemViews.timeView = (CustomTextView) root.findViewById(R.id.history_gorup_list_time_text_view);
                itemViews.stateIcon = (ImageView) root.findViewById(R.id.history_group_list_weight_state_image_view);
                itemViews.stateContainer = (LinearLayout) root.findViewById(R.id.history_group_list_weight_state_image_view_container);
                itemViews.checkBox = (ToggleButton) root.findViewById(R.id.report_detail_item_del_togglebutton);
                itemViews.divider = root.findViewById(R.id.history_group_list_divider_line);
            }
            itemTag.views = itemViews;
            root.setTag(itemTag);
            convertView = root;
        } else {
            ItemTag itemTag = (ItemTag) convertView.getTag();
            itemViews = itemTag.views;
        }
        // A null item is collapsed to a hidden 1 by 1 px row rather than removed, so the count
        // stays unchanged.
        if (item == null) {
            itemViews.container.setLayoutParams(new AbsListView.LayoutParams(1, 1));
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            if (item.getItemType() == 1) {
          
                itemViews.container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemViews.titleView.setText(item.getTitle());
                // Only header containers are recorded in the itemViews map.
                this.itemViews.put(position, itemViews.container);

            } else if (item.getItemType() == 0) {
                // A recycled row may carry the fade, slide and collapsed height left by
                // animateRemoval; alpha, X and params are reset here.
                itemViews.container.setAlpha(1.0f);
                itemViews.container.setX(0);
                itemViews.container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                if (editMode) {
                    // Toggle state is restored from selectedIds by position, so selections survive
                    // scrolling.
                    if (selectedIds.get(position) != null) {
                        itemViews.checkBox.setChecked(true);
                    } else {
                        itemViews.checkBox.setChecked(false);
                    }
                    itemViews.checkBox.setVisibility(View.VISIBLE);
                    // The record id travels on the toggle as a Long, and onItemClick stores it in
                    // selectedIds.
                    itemViews.checkBox.setTag(Long.valueOf(item.getId()));
                } else {
                    itemViews.checkBox.setVisibility(View.GONE);
                }
                String unitString = CommonUtils.getWeightUnitName(context);
                if(unitString.equals("lb")){
                    unitString = "lbs";
                }

                // The stored kilogram weight is converted to the user's current unit with 1 passed
                // as the last argument, then the unit name is appended.
                String weightText = String.valueOf(DataConvertUtils.normalizeKgToUnit(
                        EnumWeightUnit.get(UserInfoManager.getInstance()
                                .getWeightUnit().getVal()), item.getWeight(),
                        Integer.valueOf(1))) + unitString;

                itemViews.weightView.setText(weightText);
                itemViews.dateView.setText(CalendarUtil.formatDate(context,
                        CalendarUtil.getCalendarFromDate(item.getCreateTime()), false));

                // Language index 2 uses formatTime; every other index uses formatTimeOfDay.
                if (CommonUtils.getLanguageIndex() == 2) {
                    itemViews.timeView.setText(CalendarUtil.formatTime(
                            CalendarUtil.getCalendarFromDate(item.getCreateTime()), true));
                } else {
                    itemViews.timeView.setText(CalendarUtil
                            .formatTimeOfDay(context, CalendarUtil.getCalendarFromDate(item.getCreateTime()), Boolean.TRUE));
                }
                // Cleared so a recycled row shows no state icons from its earlier binding.
                itemViews.stateContainer.removeAllViews();
            }
        }
        
        return convertView;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {

        // Clicks are ignored outside edit mode. On the toggle, checking paints the selected
        // background, while unchecking removes the position from selectedIds and paints white;
        // checking here does not add to selectedIds.
        if (!editMode) {
            return;
        }
        switch (v.getId()) {
        case R.id.report_detail_item_del_togglebutton:

            View container = (View) v.getParent();
            boolean checked = ((ToggleButton) v).isChecked();
            int position = (Integer) v.getTag();
            if (checked) {
                container.setBackgroundColor(context.getResources().getColor(
                        R.color.weight_detail_item_checked_bg));
            } else {
                selectedIds.remove(position);
                container.setBackgroundColor(Color.WHITE);
            }
            break;

        case R.id.pinned_group_list_view_item_layout:
            if (!editMode) {
                return;
            }
            // A click on the row container flips its toggle, then reruns onClick on the toggle so
            // the background follows.
            ToggleButton checkBox = (ToggleButton) v.findViewById(R.id.report_detail_item_del_togglebutton);
            if(checkBox.isChecked()){
                checkBox.setChecked(false);
            }else{
                checkBox.setChecked(true);
            }
            onClick(checkBox);
            break;

        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {

        // Header rows have no toggle, so the lookup returns null and the click is ignored; toggles
        // are visible only in edit mode.
        ToggleButton checkBox = (ToggleButton) view.findViewById(R.id.report_detail_item_del_togglebutton);
        if (checkBox == null) {
            return;
        }
        if (checkBox.getVisibility() == View.VISIBLE) {
            boolean isCheck = checkBox.isChecked();
            checkBox.setChecked(!isCheck);
            // Example: selecting positions 3 and 5 reports 2; tapping 3 again removes it from both
            // maps and reports 1.
            if (!isCheck) {
                selectedIds.put(position, (Long) checkBox.getTag());
                checkedViews.put(position, view);
            } else {
                selectedIds.remove(position);
                checkedViews.remove(position);
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedIds.size());
            }
        }
    }

    /**
     * 进入编辑模式
     * 
     * @param flag
     */
    public void setEditMode(boolean flag) {
        // Leaving edit mode drops the selection and reports 0; the list is refreshed either way,
        // so toggles appear or hide.
        editMode = flag;
        if (!editMode) {
            clearSelection();
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 删除已选中的记录
     */
    public void deleteSelected() {
        // Starts the delete request for every selected record; results arrive through the
        // ResultListener.
        submitDeletion();
    }

}
