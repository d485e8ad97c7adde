/*
 * Base RecyclerView holder for message-flow items of model type T. At construction it captures the
 * item's context and the top activity, lets the subclass build its views in initViews, and
 * forwards clicks on the whole item to an optional listener with the current adapter position. Its
 * animation helpers slide every direct child of the item view in from the right screen edge while
 * fading it in, staggered by adapter position and child index. The slide-in can be deferred to the
 * next pre-draw pass. Binding, messages, video and content views are empty hooks that subclasses
 * override.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

import java.util.List;

public abstract class BaseItemViewHolder<T> extends RecyclerView.ViewHolder implements ActivityStack.MessageCallback {

    /**
     * Host-side hooks a holder calls back into; within this class only onItemAnimated is invoked,
     * through notifyPosition.
     */
    public interface ItemCallback {
        String getItemTag();

        void onItemAnimated(int position);

        void onItemAction(String action, View view, int position, int displayType);

        void onViewHolderAttached(BaseItemViewHolder holder);

        List<WeightInfo> getWeightInfos();
    }

    /**
     * Must be set through setCallback before notifyPosition runs, which dereferences it directly.
     */
    public ItemCallback callback;

    public Context context;
    public boolean shouldAnimate;

    protected Activity activity;

    public int spanCount = 4;

    public int position;
    /**
     * 选择的位置
     */
    public int selectedPosition = -1;

    public BaseItemViewHolder(View itemView) {
        super(itemView);

        this.context = itemView.getContext();
        // Taken from the activity stack at creation time rather than from itemView's context.
        this.activity = ActivityStack.getInstance().getTopActivity();
        // initViews runs inside the superclass constructor, so subclass field initializers have
        // not run yet when it executes and must not be relied on there.
        initViews();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it reflects moves since binding; it
                    // is -1 (NO_POSITION) if the item is no longer bound.
                    itemClickListener.onItemClick(getAdapterPosition(), view);
                }
            }
        });
    }

    protected abstract void initViews();

    private OnItemClickListener itemClickListener;

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }

    ////////////////////////////////////////////////////////////////
    ///////////////                动画                 ///////////
    ////////////////////////////////////////////////////////////
    public void animateItemsIn() {

        // A negative adapter position means the holder is not bound to an item, so there is
        // nothing to animate.
        if (getAdapterPosition() < 0) return;
        // Requires itemView to be a ViewGroup; the cast throws otherwise.
        ViewGroup vg = (ViewGroup) this.itemView;
        int c = vg.getChildCount();
        int screenWidth = AppDeviceUtils.getScreenSize().x;
        for (int i = 0; i < c; i++) {
            View v = vg.getChildAt(i);
            // Each child starts one full screen width to the right and fully transparent, then
            // animates back to its laid-out place.
            v.setTranslationX(screenWidth);
            v.setAlpha(0);

            // Example: position 2, child 1 gives 2*50 + 1*25 + 300 = 425 ms, so later rows and
            // later children arrive after earlier ones.
            int delay = getAdapterPosition() * 50 + i * 25 + 300;
            v.animate()
                    .translationX(0)
                    .alpha(1)
                    .setDuration(300L)
                    .setStartDelay(delay)
                    .start();
        }
    }

    public void animateItemsInDelayed(int delay) {
        if (getAdapterPosition() < 0) return;
        ViewGroup vg = (ViewGroup) this.itemView;
        int c = vg.getChildCount();
        int screenWidth = AppDeviceUtils.getScreenSize().x;
        for (int i = 0; i < c; i++) {
            View v = vg.getChildAt(i);
            v.setTranslationX(screenWidth);
            v.setAlpha(0);
            v.animate()
                    .translationX(0)
                    .alpha(1)
                    .setDuration(300L)
                    .setStartDelay(getAdapterPosition() * 50 + i * 25 + 300 + delay)
                    .start();
        }


    }

    /**
     * Empty hook that startItemAnimationDelayed calls instead of the slide-in when isProcess is
     * true.
     */
    public void onAnimationReady() {

    }

    /**
     * After this, any later use of context in this holder or a subclass sees null.
     */
    public void releaseContext() {
        context = null;
    }

    public void scheduleAnimation(int duration, final boolean shouldAnim) {
        if (!shouldAnim) return;
        // Waits until the item is about to be drawn, when it is laid out, before starting
        // animateItemsIn.
        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the animation run once per call; returning
                // true lets the frame draw.
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                animateItemsIn();
                return true;
            }
        });
    }

    public void startItemAnimation(boolean shouldAnim, boolean isProcess) {
        startItemAnimationDelayed(shouldAnim, isProcess, 0);
    }

    /**
     * shouldAnim false does nothing; isProcess false schedules animateItemsInDelayed(delay) for
     * the next pre-draw; isProcess true calls onAnimationReady at once.
     */
    public void startItemAnimationDelayed(boolean shouldAnim, boolean isProcess, final int delay) {
        if (!shouldAnim) {
            return;
        }
        if (!isProcess) {
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    animateItemsInDelayed(delay);
                    return true;
                }
            });
        } else {
            onAnimationReady();
        }
    }

    ////////////////////////////////////////////////////////////////
    ///////////////               基本设置               ///////////
    ////////////////////////////////////////////////////////////
    @Override
    public void preMessage(Message msg) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Default does nothing and does not update the position field, so subclasses that use
     * notifyPosition must set it themselves.
     */
    public void bindItem(T model, int position) {

    }

    public void notifyPosition(){
        // Reports the stored position field, not getAdapterPosition.
        callback.onItemAnimated(position);
    }

    /**
     * Null unless a subclass returns its player view.
     */
    public VideoPlayerView getVideoPlayerView() {
        return null;
    }


    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public interface OnItemClickListener {
        void onItemClick(int idx, View view);
    }

    /**
     * Null unless a subclass returns its content view.
     */
    public View getContentView() {
        return null;
    }
}
