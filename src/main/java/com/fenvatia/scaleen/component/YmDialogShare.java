/*
 * Full-width share dialog that shows a preview image with Facebook, Twitter and close buttons.
 * `create` inflates the layout, stores the views, wires the clicks to the optional
 * `ShareCallback`, and leaves the loading view visible. `show(Bitmap)` then puts in the image,
 * opens the dialog if needed, and hides the loading view. `dismiss` clears the image. `create`
 * must run before `show(Bitmap)`, `loadingShareBitmap` or `dismiss`, since those use view fields
 * that only `create` sets.
 */
package com.fenvatia.scaleen.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.share.ShareCallback;
import com.fenvatia.scaleen.preferences.AppPreferences;

public class YmDialogShare extends Dialog {
	private Context context;
	private ShareCallback listener;
	private ImageView shareImageView;
	private LinearLayout loadingView;

	public YmDialogShare(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public YmDialogShare(Context context, int style, ShareCallback listener, String shareID) {
		super(context, style);
		this.context = context;
		this.listener = listener;
	}

	public YmDialogShare(Context context, ShareCallback listener) {
		super(context, R.style.dialogDarkBg);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ymdialog_share, null);
		loadingView = (LinearLayout) view.findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);
		setContentView(view);
		shareImageView = (ImageView) view.findViewById(R.id.share_walk_img);
		LinearLayout facebookLayout = (LinearLayout) view.findViewById(R.id.facebook_layout);
		LinearLayout twitterLayout = (LinearLayout) view.findViewById(R.id.twitter_layout);
		ImageView closeBtn = (ImageView) view.findViewById(R.id.btn_close);
		View shareBtnLine = (View) view.findViewById(R.id.share_btn_line);

		// When the stored user key equals "1", the Facebook option and its divider line are
		// hidden; any other value shows them.
		if ("1".equals(AppPreferences.userKey())) {
			facebookLayout.setVisibility(View.GONE);
			shareBtnLine.setVisibility(View.GONE);
		}
		else {
			facebookLayout.setVisibility(View.VISIBLE);
			shareBtnLine.setVisibility(View.VISIBLE);
		}
		facebookLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// listener is null when the (Context, int) constructor is used, so the share call is
				// skipped then.
				if (listener != null) {
					listener.shareFacebook();
				}
				dismiss();
			}
		});
		twitterLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the Twitter path logs a statistics event before sharing.
				StatisticsUtil.onEvent("c_info_share_twitter");
				if (listener != null) {
					listener.shareTwitter();
				}
				dismiss();
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Sets the window width to the display's pixel width, so the dialog spans the screen.
		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		getWindow().getAttributes().width = width;

		// Opens in the loading state until `show(Bitmap)` supplies an image.
		loadingShareBitmap(true);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clears the image after closing, so the `ImageView` no longer holds the bitmap.
		shareImageView.setImageBitmap(null);
	}

	/**
	 * 加载分享图
	 */
	public void loadingShareBitmap(boolean loading) {
		if (loading) {
			loadingView.setVisibility(View.VISIBLE);
		}
		else {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示分享图
	 * 
	 * @param bitmap 所需分享图
	 */
	public void show(Bitmap bitmap) {
		// A null bitmap changes nothing: the dialog stays as it is and the loading view keeps its
		// state.
		if (bitmap == null) {
			return;
		}
		shareImageView.setImageBitmap(bitmap);
		// Calling this again while showing only swaps the image; the dialog is not re-shown.
		if (!isShowing()) {
			show();
		}
		loadingShareBitmap(false);
	}

}
