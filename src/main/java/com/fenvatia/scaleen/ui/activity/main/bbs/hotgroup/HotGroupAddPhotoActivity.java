/*
 * Lets the user add text to a picked photo and post it as a daily check-in card. On creation it
 * reads the image path from the intent and fills the editor with stored tags, each shown as a blue
 * #name# span. It also schedules a hint bubble over the share box. Submit reads the file and
 * uploads its bytes through AppImageManager, then posts the upload result, text and tag JSON
 * through OkHttpManager. responseCallback updates the daily post state and closes the screens.
 * Editor listeners make each tag act as one unit and reject emoji, and cancel or back returns
 * removedTagIds to the caller.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.appImage.oss.callback.ImageUploadCallback;
import com.fenvatia.scaleen.logic.bean.share.CardTextBuilder;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.bean.weightcard.Tags;
import com.fenvatia.scaleen.logic.card.CardDataManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.preferences.DailyPostState;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.editcard.HotGroupEditPhotoActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.CustomEditText;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotGroupAddPhotoActivity extends FenvatiaBaseActivity {
	private static final String TAG = "HotGroupAddPhotoActivity";

	private TextView cancelView, submitView;
	private ImageView imageView;
	private CustomEditText contentEditText;
	/**
	 * Mirror the two share checkboxes; responseCallback reads them after a successful post to
	 * choose which share method to call.
	 */
	private boolean isWechatShare, isWeiboShare;
	private CheckBox wechatShareBox, weiboShareBox, privateShareBox;
	public static final int HOTGROUP_ADD_PHOTO = 0;
	public static final String PICPATH = "picpath";

	/**
	 * Replaced by the optional "ImageSrc" extra; only ALBUM and CAMERA emit statistics events on
	 * submit and on network errors, and every other source emits nothing.
	 */
	private AppImageManager.AppImageSrc imageSrc = AppImageManager.AppImageSrc.NORMAL;
	
	private CardsDetailBean cardsDetail;// 打卡卡片信息--已发卡片
	
	private RelativeLayout privateShareLayout ;
	private ImageView bubbleImage;
	
    private TextView privateOrPublicText;	

	private String cardText;

	/**
	 * Filled once in setupContentEditor; every tag lookup in the editor walks this list in order,
	 * so when tags overlap in the text, the first matching tag wins.
	 */
	private ArrayList<Tags> tags = new ArrayList<Tags>();
	/**
	 * Sent back to the caller under REMOVE_TAG_ID whenever the screen is left through cancel or
	 * back.
	 */
	private ArrayList<Integer> removedTagIds=new ArrayList<Integer>();
	public static final String REMOVE_TAG_ID="rest_tag";
	private boolean tagDeleted = false;

	/**
	 * Sent as the last positional parameter of the card request.
	 */
	private String     ownerId = "0";
	private boolean  pendingFlag;
	/**
	 * 分享到微博弹框
	 */
	PopupWindow weiboPopup;
	
	public static int height = 0;
	/**
	 * Must run after setContentView, because it resolves views by id. The weibo change listener is
	 * attached before the initial setChecked call below, so restoring a checked state also sets
	 * isWeiboShare and writes the value back to DailyPostState.
	 */
	private void initView() {
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		submitView = (TextView) findViewById(R.id.tv_submit);
		imageView = (ImageView) findViewById(R.id.img);
		contentEditText = (CustomEditText) findViewById(R.id.content);
		wechatShareBox = (CheckBox) findViewById(R.id.wechat_share);
		weiboShareBox = (CheckBox) findViewById(R.id.weibo_share);
		privateShareLayout = (RelativeLayout)findViewById(R.id.rl_private_shere);
		bubbleImage=(ImageView)findViewById(R.id.iv_qipao);
		privateShareBox = (CheckBox) findViewById(R.id.private_share);
		privateOrPublicText = (TextView)findViewById(R.id.tv_private_or_public);
		if (getIntent().getSerializableExtra("ImageSrc") != null) {
			imageSrc = (AppImageManager.AppImageSrc) getIntent().getSerializableExtra("ImageSrc");
		}

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});

		submitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs a source-specific send event before sending, so the event is counted even
				// if the emoji check in sendData rejects the text.
				switch (imageSrc) {
				case ALBUM:
					StatisticsUtil.onEvent("c_hg_punchclock_album_send");
					break;
				case CAMERA:
					StatisticsUtil.onEvent("c_hg_punchclock_takepic_send");
					break;
				default:
					break;
				}

				sendData();

			}
		});

		wechatShareBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (wechatShareBox.isChecked()) {
					isWechatShare = true;
				} else {
					isWechatShare = false;
				}
			}
		});

		weiboShareBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (weiboShareBox.isChecked()) {
					isWeiboShare = true;
					// Stored so that the next visit can restore the user's last choice through
					// isWeiboShareChecked.
					DailyPostState.setWeiboShareChecked(true);// 更新微博分享勾选提示
				} else {
					isWeiboShare = false;
					StatisticsUtil.onEvent("c_hg_daka_cancel_weibo");
					DailyPostState.setWeiboShareChecked(false);
				}
			}
		});
		
		
		// Until the first-tip flag is cleared, the box starts from the default setting; after that
		// it starts from whatever the user last chose.
		if (DailyPostState.isFirstWeiboTip()) {
			weiboShareBox.setChecked(DailyPostState.getDefaultWeiboShare()); // 微博分享勾选
		} else {
			weiboShareBox.setChecked(DailyPostState.isWeiboShareChecked());
		}

		// Can be null when the intent lacks PICPATH; sendData then only hides its loader and sends
		// nothing.
		picPath = getIntent().getStringExtra(PICPATH);
		LogManager.getInstance().debug(TAG, "bitmap:" + picPath);

		AppImageManager.getInstance().displayImage("file://" + picPath, imageView, AppDeviceUtils.dpToPxWithContext(this, 60.0F), 0, 0);

		setupContentEditor();

	}

	/**
	 * Shared failure path for responseCallback, used when the response code is not Succeed and
	 * when the request throws an IOException. It hides the loader, queues a toast through
	 * ActivityStack and logs a network-error event for album or camera sources.
	 */
	public void handlefail() {
		hideLoadDialog();
		ActivityStack.getInstance().post(new Runnable() {

			@Override
			public void run() {
				showToast(getString(R.string.addMenberTipUploadFail));
			}
		});
		switch (imageSrc) {
		case ALBUM:
			StatisticsUtil.onEvent("c_hg_punchclock_album_send_neterror");
			break;
		case CAMERA:
			StatisticsUtil.onEvent("c_hg_punchclock_takepic_send_neterror");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * picPath is cleared before initView reads it from the intent. The hint bubble is scheduled
	 * 1500 ms later so that the anchor checkbox has been laid out and has a screen position.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotgroup_addphoto);
		picPath = null;
		initView();

		ActivityStack.getInstance().getHandler().postDelayed(showWeiboPopRunnable, 1500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing both pending runnables stops the bubble from being shown or dismissed after
		// this screen is gone.
		ActivityStack.getInstance().getHandler().removeCallbacks(showWeiboPopRunnable);
		ActivityStack.getInstance().getHandler().removeCallbacks(dismissWeiboPopRunnable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPageEnd(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageStart(TAG);
	}

	String picPath;

	/**
	 * Rejects text containing emoji before showing the loader, so a rejection leaves no dialog
	 * behind. Otherwise it reads the whole file into memory and uploads it. A successful upload
	 * chains into sendCardRequest; an upload failure repeats the handlefail steps. An IOException
	 * while reading only hides the loader.
	 */
	public void sendData() {
		
		if (CommonUtils.containsEmoji(contentEditText.getText().toString())) {
			showToast(getString(R.string.publish_fail_tip));
			return;
		}

		showLoadDialog(false);

		if (picPath != null) {
			byte[] bitmapData;
			try {
				bitmapData = FileUtils.readFileToByteArray(new File(picPath));
				// Integer division gives whole kilobytes; for example, 1,536,000 bytes logs as
				// "1500k".
				LogManager.getInstance().debug(TAG, "bitmap:" + bitmapData.length / 1024 + "k");
				AppImageManager.getInstance().uploadImage(bitmapData, AccountLogicManager.getInstance().getUserId(), new ImageUploadCallback() {

					@Override
					public void onSuccess(String bucket, String key, String objResult) {
						// objResult is used as the image URL and fills both URL slots of the card
						// request.
						sendCardRequest(objResult);
					}

					@Override
					public void onProgress(String objName, int uploadSize, int totalSize) {
					}

					@Override
					public void onFailure(String error) {

						hideLoadDialog();
						ActivityStack.getInstance().post(new Runnable() {

							@Override
							public void run() {
								showToast(getString(R.string.addMenberTipUploadFail));
							}
						});

						switch (imageSrc) {
						case ALBUM:
							StatisticsUtil.onEvent("c_hg_punchclock_album_send_neterror");
							break;
						case CAMERA:
							StatisticsUtil.onEvent("c_hg_punchclock_takepic_send_neterror");
							break;
						default:
							break;
						}
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
				hideLoadDialog();
			}
		} else {

			hideLoadDialog();
		}
	}

	
	/**
	 * Shows the bubble only when the weibo box is still checked and the first-tip flag is set, and
	 * schedules its automatic dismissal 5000 ms later. Because any dismissal clears the flag, the
	 * bubble appears at most once.
	 */
	private Runnable showWeiboPopRunnable = new Runnable() {

		@Override
		public void run() {
			if (weiboShareBox.isChecked() && DailyPostState.isFirstWeiboTip()) {
				showNeedSharedWeiboPop(weiboShareBox);
				ActivityStack.getInstance().getHandler().postDelayed(dismissWeiboPopRunnable, 5000);
			}
		}
	};

	/**
	 * Checks for null because the bubble may never have been created, and checks isShowing because
	 * it may already have been closed by an outside touch or by back.
	 */
	private Runnable dismissWeiboPopRunnable = new Runnable() {

		@Override
		public void run() {
			if (weiboPopup != null && weiboPopup.isShowing()) {
				weiboPopup.dismiss();
			}
		}
	};

	/**
	 * 显示发布失败提示弹框
	 */
	public void showForbitSpeakDialog(String msgcnString) {
		// Falls back to the default failure text when the server gives no message.
		String msg = getString(R.string.hotgroup_edit_photo_fail);
		if (!CommonUtils.isNullOrEmpty(msgcnString)) {
			msg = msgcnString;
		}

		final ConfirmDialog dialog = new ConfirmDialog(HotGroupAddPhotoActivity.this, msg);
		dialog.setShowCancel(false);
		dialog.setShowTitle(false);
		dialog.setShowClose(false);
		// Auto-dismiss is off, so the positive button's listener below closes the dialog
		// explicitly.
		dialog.setAutoDismiss(false);
		dialog.getPositiveButton().setPadding(0, AppDeviceUtils.dpToPx(10.0F), 0, AppDeviceUtils.dpToPx(10.0F));
		dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 显示需要分享到微博的弹框..
	 */
	public void showNeedSharedWeiboPop(View v) {
		// Builds a 233×46 dp popup holding a single image and anchors it above the given view.
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(getResources().getColor(R.color.alpha));

		ImageView img = new ImageView(HotGroupAddPhotoActivity.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 233.0F),
				AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 46.0F));
		img.setImageDrawable(getResources().getDrawable(R.drawable.shared_pop_img_bg));
		layout.addView(img, params);
		weiboPopup = new PopupWindow(layout, AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 233.0F),
				AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 46.0F));

		// The transparent background set below, together with focusable and outside-touchable,
		// lets a back press or a touch outside close the popup.
		weiboPopup.setFocusable(true);
		// 设置允许在外点击消失
		weiboPopup.setOutsideTouchable(true);

		// 这个是为了点击“返回Back”也能使其消失,并且并不会影响你的背景
		ColorDrawable dw = new ColorDrawable(Color.argb(0x00, 0x00, 0x00, 0x00));
		weiboPopup.setBackgroundDrawable(dw);
		// Example: with the anchor at screen x = 300 and a popup 466 px wide (233 dp at density
		// 2), the popup is placed at x = 300 − 139.8, which is truncated to 160, and at its own
		// height above the anchor's top.
		int[] location = new int[2];
		v.getLocationOnScreen(location);

		weiboPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs on every kind of dismissal (timer, outside touch or back), so the
				// first-time hint is never shown again.
				if (DailyPostState.isFirstWeiboTip()) {
					DailyPostState.setFirstWeiboTip(false);
				}

			}
		});

		// 显示在勾选框上方，水平向左偏移弹框宽度的30%
		weiboPopup.showAtLocation(v, 0,
				(int) (location[0] - (weiboPopup.getWidth() * 0.3)), location[1] - weiboPopup.getHeight());

	}

	private Activity getCurrentActivity() {
		return ActivityStack.getInstance().getTopActivity();
	}

	/**
	 * Parses the stored tag JSON into tags; a JSONException stops parsing and keeps the tags read
	 * so far. The list is then replaced by the result of Tags.distinct. Tags with id 0 are
	 * skipped, and each remaining tag is appended as a blue #name# span. Finally the delete-key,
	 * emoji and selection listeners are installed.
	 */
	private void setupContentEditor() {
		String tagJson = DailyPostState.getTagsJson();

		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(tagJson);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject tagObj = jsonArray.optJSONObject(i);
				Tags tag = new Tags();
				tag.setId(tagObj.optInt("id"));
				tag.setName(tagObj.optString("name"));
				tag.setType(tagObj.optInt("type"));
				tags.add(tag);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (tags == null) {
			return;
		}

		tags = Tags.distinct(tags);

		// 内容增加标签
		for (int i = 0; i < tags.size(); i++) {
			Tags tag = tags.get(i);

			if (tag.getId() == 0)
				continue;
			String temName = tag.getName();
			temName = wrapTagName(temName);
			SpannableString titleSpan = new SpannableString(temName);
			titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_blue)), 0, temName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentEditText.append(titleSpan);

			// 首个标签后添加备定语
			if (i == 0) {
				if (!AppPreferences.getTagRemark().equals("")) {
					contentEditText.append(AppPreferences.getTagRemark());
				}
			}

		}

		String content = contentEditText.getText().toString();
		// Moves the cursor to the end so that typing continues after the tags.
		contentEditText.setSelection(content.length());

		// 按标签提示删除
		contentEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// When delete is pressed with no selection and the cursor sits exactly at the end
				// of a tag, the whole tag is selected and the key is consumed. A second delete
				// then removes the selection through the default handling. Example: in "#run#abc"
				// with the cursor at 5, findTagEndOffset returns 5, so 0..5 is selected.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					// 监控删除事件
					LogManager.getInstance().debug(TAG, "et_content setOnKeyListener KEYCODE_DEL");
					tagDeleted = false;

					int cursourPosition = contentEditText.getSelectionStart();
					boolean hasSelectedStr = contentEditText.hasSelection();
					// With a selection, the event is left unhandled so that the editor deletes the
					// selected text normally.
					if (hasSelectedStr) {
						return false;
					}

					// 如果选择的删除位置属于tag覆盖的名称，则高亮显示tag。
					String content = contentEditText.getText().toString();
					int tagSize = tags.size();
					Tags tag = null;
					int tagLen = 0;
					for (int i = 0; i < tagSize; i++) {
						tag = tags.get(i);
						tagLen = findTagEndOffset(0, content, tag, cursourPosition);
						if (tagLen != -1) {
							contentEditText.clearFocus();
							contentEditText.setSelection(cursourPosition - tagLen, cursourPosition);
							return true;
						}
					}
				}

				return false;
			}

		});

		// 输入表情时还原内容并提示
		contentEditText.addTextChangedListener(new TextWatcher() {

			// Used only in the debug log below.
			private int prevContentLenght = 0;
			private String preString = "";

			@Override
			public void afterTextChanged(Editable arg0) {
				String text = contentEditText.getText().toString();
				int curContentLength = text.length();
				// The snapshot from beforeTextChanged is restored. That setText runs the watcher
				// again, but the restored text has no emoji, so the second pass only logs.
				if (arg0 != null && CommonUtils.containsEmoji(arg0.toString())) {
					LogManager.getInstance().debug(TAG, "afterTextChanged string = " + arg0.toString());
					contentEditText.setText(preString);

					ActivityStack.getInstance().post(new Runnable() {

						@Override
						public void run() {
							showToast(getString(R.string.hotgroup_card_item_tag_name_noemoji));
						}
					});
					// After the restore, the snapshot is refreshed and the cursor is moved to the
					// end, since setText does not keep the earlier cursor position.
					preString = contentEditText.getText().toString();
					contentEditText.setSelection(preString.length());
					return;
				}
				LogManager.getInstance().debug(TAG,
						"afterTextChanged string1111 = " + arg0.toString() + " curContentLength = " + curContentLength
								+ " preContentLength = " + prevContentLenght);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Records the text before each edit so that an edit bringing in emoji can be
				// rolled back.
				prevContentLenght = contentEditText.getText().toString().length();
				preString = contentEditText.getText().toString();
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

		});

		// 处理光标处在标签中间的情况
		contentEditText.setOnSelectionChangedListener(new CustomEditText.OnSelectionChangedListener() {

			@Override
			public void onSelectionChanged(int selStart, int selEnd) {
				// For a bare cursor inside a tag, this snaps the cursor to the nearer edge of the
				// tag. A cursor that lands on an edge maps to that same edge, so repeated snapping
				// stays put. Example: for "#run#" at offset 0, a cursor at 1 moves to 0 and a
				// cursor at 3 moves to 5.
				int[] selRange = getTagSelectionBounds(selStart, selEnd);

				boolean hasSelectedStr = contentEditText.hasSelection();

				if (hasSelectedStr) {
					int start = selRange[0] == -1 ? selStart : selRange[0];
					int end = selRange[1] == -1 ? selEnd : selRange[1];

					// Both ends snapped to the same edge of one tag, so the whole tag is selected.
					// Example: for "#run#" at 0, a selection of 1..2 snaps to 0 and becomes 0..5;
					// a selection of 3..4 snaps to 5 and also becomes 0..5.
					if (start == end) {
						// 非拖选,移动到头或尾部
						int tagEnd = findTagEnd(selStart);
						// tagEnd holds the wrapped tag length, so it is added to or subtracted
						// from the snapped edge.
						if (start <= selStart) {
							contentEditText.setSelection(start, tagEnd + start);
						} else {
							contentEditText.setSelection(start - tagEnd, end);
						}
					}
					return;
				}

				if (selRange[0] == -1 && selRange[1] == -1) {
					// 非标签区域
					return;
				}

				contentEditText.setSelection(selRange[0]);
			}
		});
	}

	/**
	 * Hides the keyboard, returns RESULT_OK with the removed tag ids and closes the screen. Both
	 * cancel and back use this path.
	 */
	private void finishWithResult() {
		hiddenKeyBoard();
		Intent i = new Intent(getApplicationContext(), HotGroupEditPhotoActivity.class);
		i.putExtra(REMOVE_TAG_ID, removedTagIds);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Recursively scans each occurrence of the wrapped tag, starting at fromIndex. It returns the
	 * wrapped length when the cursor equals the end of an occurrence, and -1 otherwise. Example:
	 * in "#a#x#a#" with the cursor at 7, the first match ends at 3, and the next search from 3
	 * finds a match ending at 7, so it returns 3.
	 */
	private int findTagEndOffset(int fromIndex, String content, Tags tag, int cursor) {
		String name = wrapTagName(tag.getName());
		int tagStart = content.indexOf(name, fromIndex);
		if (tagStart == -1) {
			return -1;
		}

		if (cursor == tagStart + name.length()) {
			return name.length();
		}
		return findTagEndOffset(tagStart + name.length(), content, tag, cursor);
	}

	/**
	 * Returns the snapped edge from the first tag in list order that has an occurrence containing
	 * the cursor, or -1 when no tag contains it.
	 */
	private int findTagStart(int cursor) {
		int tagSize = tags.size();
		int start = -1;
		Tags tag = null;
		String content = contentEditText.getText().toString();
		String tagName = "";

		for (int i = 0; i < tagSize; i++) {
			tag = tags.get(i);
			tagName = wrapTagName(tag.getName());
			start = findTagStartAt(content, 0, tagName, cursor);
			if (start != -1) {
				return start;
			}

		}

		return start;
	}

	/**
	 * Despite the name, this returns the wrapped length of the first tag whose occurrence contains
	 * the cursor, with edges counted as inside, or -1; callers use the value as a length.
	 */
	private int findTagEnd(int cursor) {
		int tagSize = tags.size();
		int start = -1;
		Tags tag = null;
		String content = contentEditText.getText().toString();
		String tagName = "";

		for (int i = 0; i < tagSize; i++) {
			tag = tags.get(i);
			tagName = wrapTagName(tag.getName());
			start = findTagEndAt(content, 0, tagName, cursor);
			if (start != -1) {
				return start;
			}

		}

		return start;
	}

	/**
	 * 寻找一块区域是否被标签所包围
	 * 
	 * @param content
	 * @param from
	 * @param tagName
	 * @param cursor
	 * @return 若被标签包围，则返回离光标较近的标签边界位置
	 */
	private int findTagStartAt(String content, int from, String tagName, int cursor) {
		// Each recursive step resumes after the current occurrence, so occurrences are searched
		// left to right without overlapping.
		int tagStart = content.indexOf(tagName, from);
		if (tagStart == -1) {
			return -1;
		}
		// Integer half of the wrapped length; for "#ab#" this is 2, so cursors at offsets 0 to 2
		// snap to the start and offsets 3 and 4 snap to the end.
		int centorIndex = tagName.length() / 2;

		if (cursor >= tagStart && cursor <= tagStart + centorIndex) {
			return tagStart;
		}

		if (cursor > tagStart + centorIndex && cursor <= tagStart + tagName.length()) {
			return tagStart + tagName.length();
		}

		return findTagStartAt(content, tagStart + tagName.length(), tagName, cursor);

	}

	/**
	 * 寻找一块区域是否被标签所包围
	 * 
	 * @param content
	 * @param tagName
	 * @param cursor
	 * @return 若被标签包围，则返回标签长度
	 */
	private int findTagEndAt(String content, int from, String tagName, int cursor) {
		// Returns the wrapped length when cursor lies within any occurrence, edges included,
		// and -1 otherwise.
		int tagStart = content.indexOf(tagName, from);
		if (tagStart == -1) {
			return -1;
		}

		if (cursor >= tagStart && cursor <= tagStart + tagName.length()) {
			return tagName.length();
		}

		return findTagEndAt(content, tagStart + tagName.length(), tagName, cursor);
	}

	/**
	 * 
	 * @param tagName
	 * @return 标签两侧加#
	 */
	private String wrapTagName(String tagName) {
		// A null name becomes "#null#" through StringBuilder.append.
		StringBuilder builder = new StringBuilder();

		return builder.append("#").append(tagName).append("#").toString();
	}

	/**
	 * 将选择区域更新为标签区域边界
	 * 
	 * @param selStart
	 * @param selEnd
	 * @return [newSelStart，newSelEnd]
	 */
	private int[] getTagSelectionBounds(int selStart, int selEnd) {
		// -1 in either slot means that end is not inside any tag. Each end of a range is snapped
		// on its own, so its two ends may land on different tags.
		int[] sel = new int[2];

		if (selStart == selEnd) {
			sel[0] = findTagStart(selStart);
			sel[1] = sel[0];

		} else {
			sel[0] = findTagStart(selStart);
			sel[1] = findTagStart(selEnd);
		}
		return sel;
	}

	private ResultCallback responseCallback = new ResultCallback() {

		@Override
		protected void onResponse(Object arg0, HttpResponse2 response) {
			// Any transport code other than Succeed goes to handlefail. For Succeed, result code 0
			// is success, 802 shows the server's msgcn message, and any other code shows a toast
			// and keeps the screen open.
			if (response.getResponseCode() == ResponseCode.Succeed) {
				if (response.getResultCode() == 0) {
					// 记录状态。 某天已经発过卡了，需要修改状态
					DailyPostState.onPostSucceed();
					String day = "";
					StatisticsUtil.onEvent("c_hg_owner_record_succ");

					boolean isToday = DailyPostState.isPostedToday();// 当天是否已经发出卡片
					// Only the first post of a day increments the local check-in count (for
					// example 6 to 7) and stores today's date.
					if (!isToday) {
						int clockCount = UserInfoManager.getInstance().getClockDays();// 从本地读取已打卡的天数
						clockCount++;
						UserInfoManager.getInstance().setClockDays(clockCount);

						day = DateUtils2.formatDefaultDate(new Date(System.currentTimeMillis()));
						LogManager.getInstance().debug(TAG, "day:" + day);
						DailyPostState.setLastPostDay(day);// 记录上一次打卡日期
						DailyPostState.setPostedToday(true);// 记录当天有打卡
					}

					// Receives the value read before setPostedToday(true), so it is false for the
					// day's first post.
					CardDataManager.getInstance().setPostedToday(isToday);
					CardDataManager.getInstance().onCardCreated(response.getMessage());

					hideLoadDialog();

					// 完成后关闭编辑界面
					if (HotGroupEditPhotoActivity.editphotoActivity != null) {
						HotGroupEditPhotoActivity.editphotoActivity.finish();
					}

					// 统计
					StatisticsUtil.onEvent("c_hg_punchclock_succ");

					// If URL decoding fails, the raw message is parsed instead.
					String enCodedetectResult = response.getMessage();
					try {
						enCodedetectResult = URLDecoder.decode(enCodedetectResult, "utf-8");
					} catch (Exception e) {
					}
					try {
						// Expects the shape {"result":{"data":{...}}}; any JSON error is only
						// logged, and cardText stays unset.
						JSONObject objectDecode = new JSONObject(enCodedetectResult);
						final JSONObject resultObj = objectDecode.getJSONObject("result");
						JSONObject dataObj = resultObj.getJSONObject("data");
						if (dataObj != null) {
							cardsDetail = new CardsDetailBean(dataObj); 
							CardTextBuilder cardTextBuilder = new CardTextBuilder(cardsDetail);
							cardText = cardTextBuilder.build();
						}
					} catch (JSONException e) {
						LogManager.getInstance().debug(TAG, " HotGroupAddPhotoActivity card create error - " + e.getMessage());
					}

					// When both boxes are checked, shareToWeibo receives true; when neither is
					// checked, no share method is called.
					if (isWechatShare && !isWeiboShare) {
						shareToWechat();
					} else if (isWeiboShare && !isWechatShare) {
						shareToWeibo(false);
					} else if (isWechatShare && isWeiboShare) {
						shareToWeibo(true);
					}

					// Finishes without setResult, unlike the cancel and back path.
					finish();
				} else if (response.getResultCode() == 802) {
					final String message = response.getMessage();
					hideLoadDialog();
					try {

						String enCodedetectResult = URLDecoder.decode(message, "utf-8");
						JSONObject objectDecode = new JSONObject(enCodedetectResult);
						final JSONObject resultObj = objectDecode.getJSONObject("result");

						showForbitSpeakDialog(resultObj.getString("msgcn"));

					} catch (Exception e) {
					}
				} else {
					// Other result codes only show the upload-failure toast; no statistics event
					// is logged here.
					hideLoadDialog();
					ActivityStack.getInstance().post(new Runnable() {

						@Override
						public void run() {
							showToast(getString(R.string.addMenberTipUploadFail));
						}
					});

				}
			} else {
				handlefail();
			}
		}

		@Override
		protected void onFailure(IOException arg0) {
			handlefail();
		}
	};

	/**
	 * The parameters are positional: an empty string, the editor text, the image URL twice, the
	 * raw stored tag JSON and ownerId. Their order must match what OkHttpManager expects for
	 * request 2 with id 502.
	 */
	private void sendCardRequest(String imageUrl) {
		String[] params = {"", contentEditText.getText().toString(),
				imageUrl, imageUrl, DailyPostState.getTagsJson(), ownerId};
		OkHttpManager.getInstance().request(2, responseCallback, 502, params);
	}

	private void shareToWechat() {
	}

	private void shareToWeibo(boolean isWechatShare) {
	}
}
