/*
 * Builds a full-width action panel docked to the bottom of the screen, with delete, share, lock,
 * recommend and exit entries. Callers set texts, visibility flags and click listeners on the
 * builder. create() applies them to the inflated layout, sizes the window to the display width and
 * shows it at once. Any text left null keeps the layout's own label, and listeners are attached as
 * given; the builder adds no dismiss of its own.
 */
package com.fenvatia.scaleen.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

public class CommentDeleteDialog extends Dialog {
    public CommentDeleteDialog(Context context) {
        super(context);
    }

    public CommentDeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class CommentDeleteDialogBuilder {
        private Context context;
        private String deleteText = null;
        private String messageText = null;
        private String shareText = null;
        private String titleText = null;
        private String recommendText = null;
        /**
         * The boxed flags default to false, so the share row is hidden and the lock row shown
         * unless set otherwise.
         */
        private Boolean shareVisible = false;
        private String lockText = null;
        private Boolean hideLock = false;

        private View.OnClickListener deleteListener;
        private View.OnClickListener exitListener;
        private View.OnClickListener shareListener;
        private View.OnClickListener lockListener;
        private View.OnClickListener recommendListener;

        public CommentDeleteDialogBuilder(Context context) {
            this.context = context;
        }

        public CommentDeleteDialogBuilder(Context context,
                                          String deleteText, String messageText,
                                          String shareText, String titleText) {
            this.context = context;
            this.deleteText = deleteText;
            this.messageText = messageText;
            this.shareText = shareText;
            this.titleText = titleText;
        }
        public CommentDeleteDialogBuilder(Context context, String deleteText) {
            this.context = context;
            this.deleteText = deleteText;
        }

        /**
         * With hideLock true, create() hides the lock entry and the divider view tv_bg.
         */
        public CommentDeleteDialogBuilder(Context context, boolean hideLock) {
            this.context = context;
            this.hideLock = hideLock;
        }

        public CommentDeleteDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommentDeleteDialog dialog = new CommentDeleteDialog(context,
                    R.style.dialog);
            View layout = inflater.inflate(R.layout.ymdialog_delcomments, null);
            // setContentView at the end replaces this content with the same view, so the layout
            // sits in the dialog once.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout share_layout = (LinearLayout) layout.findViewById(R.id.share_layout);

            TextView delTv = (TextView) layout.findViewById(R.id.delTv);
            TextView shareTv = (TextView) layout.findViewById(R.id.shareTv);
            TextView exitTv = (TextView) layout.findViewById(R.id.txtExit);
            TextView recommend = (TextView) layout.findViewById(R.id.very_recommend_tv);
            TextView lockTv = (TextView) layout.findViewById(R.id.set_lock_status);
            TextView fengeTv = (TextView) layout.findViewById(R.id.tv_bg);// divide

            // Hiding the lock entry also hides the tv_bg divider view, so no lone divider is left
            // behind.
            if (hideLock) {
                lockTv.setVisibility(View.GONE);
                fengeTv.setVisibility(View.GONE);
            }
            if (lockText != null) {
                lockTv.setText(lockText);
            }

            // The share row is hidden first and shown again only when shareVisible is true, so the
            // layout's default visibility never decides.
            share_layout.setVisibility(View.GONE);
            if (shareVisible) {
                share_layout.setVisibility(View.VISIBLE);
            }

            if (deleteText != null) {
                delTv.setText(deleteText);
            }

            if (shareText != null) {
                shareTv.setText(shareText);
            }

            // The recommend row is made visible only when a text was set through setRecommend;
            // otherwise it keeps the layout's visibility.
            if (recommendText != null) {
                recommend.setText(recommendText);
                layout.findViewById(R.id.very_recommend_layout).setVisibility(
                        View.VISIBLE);
            }

            // Listeners are attached even when null, and a null one leaves that entry doing
            // nothing on tap.
            delTv.setOnClickListener(deleteListener);
            exitTv.setOnClickListener(exitListener);
            shareTv.setOnClickListener(shareListener);
            lockTv.setOnClickListener(lockListener);
            recommend.setOnClickListener(recommendListener);

            dialog.setContentView(layout);

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // Display width in pixels from the default display. With WRAP_CONTENT height, BOTTOM
            // gravity and zero offsets, the panel spans the screen and sits on its bottom edge.
            int width = wm.getDefaultDisplay().getWidth();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.y = 0;
            lp.x = 0;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // The edited attributes take effect only once they are written back to the window.
            dialog.getWindow().setAttributes(lp);

            dialog.setCanceledOnTouchOutside(true);
            // The returned dialog is already on screen, and an outside tap cancels it.
            dialog.show();
            return dialog;
        }

        public String getTitleText() {
            return titleText;
        }


        public String getMessageText() {
            return messageText;
        }


        public String getShareText() {
            return shareText;
        }


        public String getDeleteText() {
            return deleteText;
        }

        /**
         * Text and listener are set together, and a non-null text is what makes create() show the
         * recommend row.
         */
        public CommentDeleteDialogBuilder setRecommend(String recommend,
                                                       android.view.View.OnClickListener recommend_listener) {
            recommendText = recommend;
            recommendListener = recommend_listener;
            return this;
        }

        public CommentDeleteDialogBuilder setShareText(String share) {
            this.shareText = share;
            return this;
        }

        public CommentDeleteDialogBuilder setDeleteListener(
                android.view.View.OnClickListener deleteListener) {
            this.deleteListener = deleteListener;
            return this;
        }

        public CommentDeleteDialogBuilder setExitListener(
                android.view.View.OnClickListener exitListener) {
            this.exitListener = exitListener;
            return this;
        }

        /**
         * Reads the resource through the builder's context at call time.
         */
        public CommentDeleteDialogBuilder setTitleText(int titlTextId) {
            titleText = (String) context.getText(titlTextId);
            return this;
        }
        /**
         * Unlike most setters here, it returns nothing, so it can't be chained.
         */
        public void setTitleText(String titlText) {
          this.titleText = titlText;

        }

        public CommentDeleteDialogBuilder setMessageText(int
                                                                 messageTextId) {
            messageText = (String) context.getText(messageTextId);
            return this;
        }
        /**
         * This one also returns nothing, so it ends any chain.
         */
        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }

        public CommentDeleteDialogBuilder setLockListener(
                android.view.View.OnClickListener lockListener) {
            this.lockListener = lockListener;
            return this;
        }

        public CommentDeleteDialogBuilder setShareListener(
                android.view.View.OnClickListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        /**
         * true shows the share row in create(); false leaves it hidden.
         */
        public CommentDeleteDialogBuilder setShareVisible(Boolean state) {
            this.shareVisible = state;
            return this;
        }

        public CommentDeleteDialogBuilder setDeleteText(int deleteTextId) {
            deleteText = (String) context.getText(deleteTextId);
            return this;
        }
        public CommentDeleteDialogBuilder setDeleteText(String deleteText) {
            this.deleteText = deleteText;
            return this;
        }

        /**
         * Replaces the lock entry's label. null keeps the layout text.
         */
        public CommentDeleteDialogBuilder setLockText(String lockText) {
            this.lockText = lockText;
            return this;
        }

    }
}
