/*
 * Keeps a post body as a vertical run of text editors and image views, and turns it into text.
 * About 700 ms after construction, a delayed task measures the free screen height and adds a tall
 * first editor if the view is still empty. Picked images reach imageListener once
 * registerImageListener is called. Each image goes at the cursor's split point or at the end, and
 * starts uploading under imageTracker. startCollecting serializes the children, either as plain
 * text with image URLs or as a ';'-joined draft that setDraftContent reads back. When images are
 * unfinished, collection reruns after the last tracked upload ends.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.image.loader.RecordLoader;
import com.fenvatia.scaleen.logic.appImage.AppImageCallback;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.activity.main.bbs.topics.EnumTextSelectionType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTopicsEditView extends LinearLayout {

	private static final String TAG = "CustomTopicsEditView";
	
	/**
	 * Holds images whose upload started from the picker, so a collection that is waiting on them
	 * can rerun once the last one finishes.
	 */
	private ImageTracker imageTracker = new ImageTracker();
	
	private ContentCallback contentCallback;
	
	/**
	 * Network path tag of the first image found by the latest collection; it is passed to
	 * onContentCollected together with the plain content.
	 */
	private String firstImageNetPath;
	private int netPathCount = 0;
	/**
	 * Count of images found uploading or failed by the latest collectContent; any nonzero value
	 * holds back the callback.
	 */
	private int failedImageCount = 0;
	
	public CustomTopicsEditView(Context context) {
		this(context, null);
	}

	public CustomTopicsEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTopicsEditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Waits 700 ms so the view is laid out and placed on screen before it is measured;
		// getContext() must be an Activity for the cast below.
		ActivityStack.getInstance().postDelayed(new Runnable() {

			@Override
			public void run() {
				int[] location = new int[2];
				getLocationOnScreen(location);
				Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
				// Space from the view's top to the display bottom, less 100 dp: a 1920 px display,
				// a top at 300 and 100 dp at density 3 (300 px) give 1320.
				contentHeight = display.getHeight() - location[1] - AppDeviceUtils.dpToPxWithContext(getContext(), 100);
				ensureInitialView();
			}

		}, 700L);
	}

	/**
	 * Stays zero until the delayed measurement runs, so setFirstViewLayout with isScaleType false
	 * gets a zero-height editor before then.
	 */
	private int contentHeight = 0;

	private void ensureInitialView() {
		// Adds the tall first editor only if nothing is there yet; a draft loaded before the delay
		// has already created children, so none is added on top.
		if (getChildCount() == 0) {
			addFixedTextEditor(contentHeight, true, null);
		}
	}

	private void setFirstViewContent(String content) {
		// Reuses the first child for a draft's leading text; if the delayed initial editor does
		// not exist yet, a wrap-content editor is created instead.
		TopicsEditText editText = (TopicsEditText) getChildAt(0);
		if (editText == null) {
			editText = (TopicsEditText) addTextEditor(0F, false, null);
		}
		if (editText != null) {
			editText.setText(content != null ? content : "");
			editText.setSelection(content.length());
			
		}
		// Replaces any fixed height left by the initial editor with wrap_content, so the restored
		// text sizes the editor.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
		layoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(getContext(), 5.0F), 0, 0);
		editText.setLayoutParams(layoutParams);
        LogManager.getInstance().debug(TAG, "setFirstViewContent.......");
		
		editText.invalidate();
		editText.requestLayout();
		editText.setClickable(true);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.getFirstCollectInfo();
	}

	/**
	 * 是否有图片
	 */
	public boolean hasImages() {
		int count = getChildCount();
		boolean hasImages = false;
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof TopicsImageView) {
				hasImages = true;
			}
		}
		return hasImages;
	}

	/**
	 * 是否没有图片
	 */
	public boolean hasNoImages() {
		// Inverse of hasImages: starts true and flips to false at any image child.
		int count = getChildCount();
		boolean hasImages = true;
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof TopicsImageView) {
				hasImages = false;
			}
		}
		return hasImages;
	}

	/**
	 * 是否有文字
	 */
	public boolean hasText() {
		// Text counts only if it has non-whitespace characters; the first such editor ends the
		// scan.
		int count = getChildCount();
		boolean hasText = false;
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof EditText) {
				String text = ((EditText) childView).getText().toString().trim();
				if (text.length() > 0) {
					return true;
				}
			}
		}
		return hasText;
	}

	public void registerImageListener() {
		// Must run before images are picked, or onImagePicked below never receives them.
		AppImageManager.getInstance().setImageCallback(imageListener);
	}

	/**
	 * 获得文字字数
	 */
	public int getTextSize() {
		// Sums raw character counts of every EditText child, whitespace included, unlike hasText,
		// which trims.
		int count = getChildCount();
		int wordCount = 0;
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof EditText) {
				String text = ((EditText) childView).getText().toString();
				if (text.length() > 0) {
					wordCount += text.length();
				}
			}
		}
		return wordCount;
	}

	/**
	 * 设置草稿内容
	 * @param draft
	 */
	public void setDraftContent(String draft) {
		// Reads the format collectContent writes in JSON mode; parts starting with "{" are image
		// objects and the rest is escaped text. For example, "hi;{image json};bye" gives an editor
		// "hi", an image, then an editor "bye".
		if (draft != null && draft.length() > 0) {
			// String.split drops trailing empty strings, so the ";" after the last part adds no
			// empty editor.
			String[] contentArray = draft.split(";");
			if (contentArray != null) {
				int count = contentArray.length;
				for (int i = 0; i < count; i++) {
					String content = contentArray[i];
					if (content != null && content.startsWith("{")) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Only objects with a netpath key become images; other JSON parts are
							// skipped without creating a view.
							if (jsonObject.has("netpath")) {
								String netPath = jsonObject.optString("netpath");
								String localPath = jsonObject.optString("localpath");
								final TopicsImageView imageView = createImageView(localPath, netPath);
								requestLayout();
								if (imageView != null) {
									AppImageManager.getInstance().loadImage(netPath, imageView, getWidth(), 0, new RecordLoader.ImageSizeListener() {

										@Override
										public void onImageLoaded(String url, int width, int height) {
											if (imageView != null && imageView.getLayoutParams() != null) {
												// Stretches the image to the container width and
												// keeps its aspect ratio: a 540x300 image in a 1080
												// px wide view gets height 1080/540*300 = 600.
												imageView.getLayoutParams().width =  getWidth();
												imageView.getLayoutParams().height = (int) ((getWidth() / Float
														.valueOf(width + ""))*height);
												imageView.invalidate();
												imageView.requestLayout();
											}
										}

										@Override
										public void onFailure(String url, Throwable throwable) {
										}
									});
								}
								// Draft images already have a network path, so they are marked
								// uploaded and never join the tracker.
								imageView.markUploaded();
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						// Undoes collectContent's escaping with %25 last, so a literal "%3B" typed
						// by the user (stored as "%253B") comes back as "%3B" rather than ";".
						content = content.replace("%7B", "{").replace("%3B", ";").replace("%25", "%");
						// Text at index 0 fills the first editor; each later text part gets a new
						// editor appended after the views built so far.
						if (i == 0) {
							setFirstViewContent(content);
							requestLayout();
						} else {
							addTextEditor(0F, false, content);
						}
					}
				}
				int countNow = getChildCount();
				// A trailing image gets an empty editor after it so the user can keep typing below
				// it.
				if (countNow > 0) {
					View view = getChildAt(countNow - 1);
					if (view instanceof TopicsImageView) {
						addTextEditor(40, false, null);
					}
				}
			
			}
		}
	}

	/**
	 * Appends an editor whose height is fixHeight, used directly as pixels.
	 */
	public EditText addFixedTextEditor(float fixHeight, boolean scaleType, String content) {
		return insertTextEditor(fixHeight, scaleType, content, -1, true);
	}

	/**
	 * 添加一行中可以任意操作的文本输入框.
	 * 
	 * @param fixHeight
	 * @param scaleType
	 * @param content
	 */
	public EditText addTextEditor(float fixHeight, boolean scaleType, String content) {
		// With init false the height is wrap_content, so fixHeight has no effect here; calls such
		// as addTextEditor(40, ...) get a wrap-content editor.
		return insertTextEditor(fixHeight, scaleType, content, -1, false);
	}

	/**
	 * 插入一行中可以任意操作的文本输入框.
	 * 
	 * @param fixHeight
	 * @param scaleType
	 * @param content
	 * @param position
	 *            位置
	 * @param init
	 *            true 用 fixHeight 作为高度, 否则为 wrap_content
	 */
	public EditText insertTextEditor(float fixHeight, boolean scaleType, String content, int position, boolean init) {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final TopicsEditText editText = (TopicsEditText) layoutInflater.inflate(R.layout.view_topics_edittextlayout,
				null, false);
		editText.bind(this, scaleType);
		editText.setOnKeyListener(new View.OnKeyListener() {

			/**
			 * 处理删除键.
			 */
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Only the key-down of Delete is handled; returning false at the end lets the
				// EditText still apply the key itself.
				if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					int vindex = indexOfChild(view);
					if (vindex == 0) { // 第一个输入框
						EditText editText = (EditText) view;
						// The first editor is never removed; when empty it shows the input hint
						// only if it is the sole child, otherwise the hint is cleared so it does
						// not show between other views.
						if (editText.getText().length() == 0) {
							if ((vindex + 1) == CustomTopicsEditView.this.getChildCount()) { // 只剩下这一个控件
								editText.setText("");
								editText.setHint(getContext().getString(R.string.please_input_content));
							} else {
								editText.setText("");
								editText.setHint("");
							}
						}
					} else if (vindex > 0) {
						final TopicsEditText currentEditText = (TopicsEditText) view;
						// An empty later editor is removed and focus moves to the end of the
						// editor above; if an image is above, the image is removed instead and the
						// empty editor stays.
						if(currentEditText.getText().length() == 0){
							int index = vindex - 1;
							View preView = getChildAt(index < 0 ? 0 : index);
							if (preView instanceof EditText) {
								EditText preEditText = (EditText) preView;
								preEditText.setFocusable(true);
								preEditText.setFocusableInTouchMode(true);
								preEditText.requestFocus();
								preEditText.requestFocusFromTouch();
								preEditText.setSelection(preEditText.getText().length());
								currentEditText.setVisibility(View.GONE);
								removeView(currentEditText);
							} else if (preView instanceof TopicsImageView) {
								((TopicsImageView) preView).reset();
								removeView(preView);
								requestLayout();
							}
						}else {
							// With text present, the same focus move or image removal happens only
							// when the bean's start index is 0; the current editor is kept because
							// it is not empty.
							if (editText.getBean()!=null && editText.getBean().getStartIndex() == 0) {
								int index = vindex - 1;
								View preView = getChildAt(index < 0 ? 0 : index);
								if (preView instanceof EditText) {
									EditText preEditText = (EditText) preView;
									preEditText.setFocusable(true);
									preEditText.setFocusableInTouchMode(true);
									preEditText.requestFocus();
									preEditText.requestFocusFromTouch();
									preEditText.setSelection(preEditText.getText().length());
									if (currentEditText.getText().length() == 0) {
										currentEditText.setVisibility(View.GONE);
										removeView(currentEditText);
									}
								} else if (preView instanceof TopicsImageView) {
									((TopicsImageView) preView).reset();
									removeView(preView);
									requestLayout();
								}
								LogManager.getInstance().debug(TAG, "setOnKeyListener editText.length>0  text.getBean().getStartIndex() ==0");
								
							}
							LogManager.getInstance().debug(TAG, "setOnKeyListener editText.length>0" + currentEditText.getText().length());
						}


					}
				}
				return false;
			}
		});

		// With init true, fixHeight becomes a pixel height, so the first editor measured at 1320
		// is 1320 px tall.
		LinearLayout.LayoutParams editLayoutParams;
		if (!init)
			editLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		else
			editLayoutParams = new LinearLayout.LayoutParams(-1, (int) fixHeight);
		
		editLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(getContext(), 5.0F), 0, 0);
		if (content != null) {
			editText.setText(content);
			editText.setSelection(content.length());
		}
		// A position of -1 appends; any other position inserts there and shifts later children
		// down.
		if (position == -1) {
			addView(editText, editLayoutParams);
		} else {
			addView(editText, position, editLayoutParams);
		}
		editText.setClickable(true);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.getFirstCollectInfo();
		requestLayout();
		return editText;
	}

	public EditTextBean getCurrentBean() {
		// Returns the first editor that holds a bean and cuts its text to splitStr[0], the part
		// before the cursor; insertImageView then puts splitStr[1] in a new editor below the
		// image. Editors after that one are not checked.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			if (view instanceof TopicsEditText) {
				TopicsEditText editText = (TopicsEditText) view;
				EditTextBean editTextBean = editText.getBean();
				if (editTextBean != null) {
					if (editTextBean.getSelectionType() == EnumTextSelectionType.SELECTION_CENTER) {
						editText.setText(editTextBean.getSplitStr()[0]);
					} else if (editTextBean.getSelectionType() == EnumTextSelectionType.SELECTION_FIRST) {
						editText.setText(editTextBean.getSplitStr()[0]);
						// SELECTION_FIRST also clears the hint, since the editor may now be empty.
						editText.setHint("");
					} else if (editTextBean.getSelectionType() == EnumTextSelectionType.SELECTION_END) {
						editText.setText(editTextBean.getSplitStr()[0]);
					}
					LogManager.getInstance().debug(TAG , "splitstr:"+ (editTextBean.getSplitStr() != null ?editTextBean.getSplitStr()[0] : "null" ) + "" 
							+ " viewIndex:" + editTextBean.getViewIndex()+ " startindex:" + editTextBean.getStartIndex() + " editText.getTextLength():" + editTextBean.getTextLength());
					return editTextBean;
				}
			}
		}
		return null;
	}

	/**
	 * 插入一个图片
	 * 
	 * @param viewIndex
	 *            最后指向的位置
	 * @param splitStr
	 *            光标前后的字符串
	 */
	public TopicsImageView insertImageView(int viewIndex, String[] splitStr , String localPath) {
		TopicsImageView imageView = new TopicsImageView(getContext());
		try {
			imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			imageView.setAdjustViewBounds(true); // 调整大小的时候保持原有图片的长宽比
			imageView.setMaxWidth(getWidth());
			imageView.setMaxHeight(getWidth() * 5);
			imageView.setTag(R.id.tag_localpath, localPath);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imageLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 11), 0, AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 11));
			// viewIndex is the editor holding the cursor: with "abcdef" split after "abc" in child
			// 2, the editor keeps "abc", the image goes to index 3 and "def" to a new editor at 4.
			addView(imageView, viewIndex + 1, imageLayoutParams);
			// A single-element split, with nothing after the cursor, adds no editor below the
			// image.
			if (splitStr.length > 1) {
				insertTextEditor(15, false, splitStr.length > 1 ? splitStr[1] : "", viewIndex + 2 , false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageView;
	}

	/**
	 * 最后添加一个图片
	 * 
	 * @param path
	 *            本地的路径
	 */
	public TopicsImageView addImageView(String path) {
		if (getChildCount() > 0) {
			final int childCount = getChildCount();
			// A lone empty editor loses its hint so it does not show above the appended image.
			if (childCount == 1) {
				View view = getChildAt(0);
				if (view instanceof EditText) {
					EditText editText1 = (EditText) view;
					if (editText1.getText().length() == 0) {
						editText1.setText("");
						editText1.setHint("");
					}
				}
			}

			int position = childCount;
			if (position > 0) {
				position = position - 1;
			} else {
				position = 0;
			}

			View view = getChildAt(position);
			// If the last child is not an editor, an empty one is added first, so consecutive
			// appended images are separated by an editor.
			if (!(view instanceof EditText)) {
				addTextEditor(40, false, null);
			}

		}
			// The image goes at the end and an empty editor follows it for further typing; with no
			// children at all, only these two views are added.
			TopicsImageView imageView = createImageView(path, null);
			addTextEditor(40, false, null);
			return imageView;

	}

	/**
	 * 创建ImageView和网络图片的地址
	 * @param path
	 * @param netpath
	 */
	private TopicsImageView createImageView(String path , String netpath){
		TopicsImageView imageView = new TopicsImageView(getContext());
		imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		imageView.setAdjustViewBounds(true); // 调整大小的时候保持原有图片的长宽比
		imageView.setMaxWidth(getWidth());
		// Height is capped at five times the container width; the netpath tag is what
		// collectContent reads for firstImageNetPath.
		imageView.setMaxHeight(getWidth() * 5);
		imageView.setTag(R.id.tag_localpath, path);
		imageView.setTag(R.id.tag_netpath, netpath);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
		layoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 8.0F), 0, 0);
		addView(imageView, layoutParams);
		return imageView;
	}
	
	/**
	 * When some editor holds a split cursor position, the picked image goes there; otherwise it is
	 * appended. The image is shown from its local file and its upload starts under imageTracker.
	 */
	public AppImageCallback imageListener = new AppImageCallback() {

		@Override
		public void onImagePicked(final String imagePath) {
			final EditTextBean editTextBean = getCurrentBean();
			
			TopicsImageView imageView = null;
			if(editTextBean != null && editTextBean.getSplitStr() != null){
				imageView = insertImageView(editTextBean.getViewIndex() , editTextBean.getSplitStr() , imagePath);
			}else{
				imageView = addImageView(imagePath);
			}
			requestLayout();
			
			if (imageView != null) {
				final ImageView img = imageView;
				AppImageManager.getInstance().loadImage("file://" + imagePath, imageView, getWidth(), 0, new RecordLoader.ImageSizeListener() {

					@Override
					public void onImageLoaded(String url, int width, int height) {
						if (img != null && img.getLayoutParams() != null) {
							img.getLayoutParams().width =  getWidth();
							img.getLayoutParams().height = (int) ((getWidth() / Float.valueOf(width + "")) * height);
							img.invalidate();
							img.requestLayout();
						}
					}

					@Override
					public void onFailure(String url, Throwable throwable) {
					}
				});
			}
			// Registered before the upload starts, so onUploadFinished finds it pending even if
			// the upload reports back at once.
			imageTracker.addPending(imageView);
			imageView.upload(imageTracker);
		}
	};
	
	/**
	 * Acts only when a single editor is the sole child: isScaleType true gives wrap_content, false
	 * the measured contentHeight; content replaces the text only if CommonUtils.isValid accepts
	 * it.
	 */
	public void setFirstViewLayout(String content, boolean isScaleType){
		int count = getChildCount();
		if(count == 1){
			View contentView = getChildAt(0);
			if(contentView instanceof TopicsEditText){
				LinearLayout.LayoutParams layoutParams;
				if(isScaleType){
					layoutParams = new LinearLayout.LayoutParams(-1, -2);
				}else{
					layoutParams = new LinearLayout.LayoutParams(-1, contentHeight);
				}
				if(CommonUtils.isValid(content)){
					TopicsEditText editText = (TopicsEditText) contentView;
					editText.setText(content);
				}
				contentView.setLayoutParams(layoutParams);
				contentView.invalidate();
				contentView.requestLayout();
				LogManager.getInstance().debug(TAG, "setFirstViewLayout setFirstViewLayout");
			}
		}
		
	}
	
	/**
	 * 记录上传中的图片, 全部结束后重新收集内容
	 */
	class ImageTracker implements ImageRemoveListener{
		private ArrayList<TopicsImageView> pendingImages = null;
		/**
		 * Mode used when collectContent reruns from onUploadFinished; set by startCollecting.
		 */
		private boolean jsonMode;

		ImageTracker(){
			pendingImages = new ArrayList<>();
		}
		
		private boolean isPending(TopicsImageView im){
			return pendingImages.contains(im);
		}
		
		public void setJsonMode(boolean jsonMode) {
			this.jsonMode = jsonMode;
		}

		/**
		 * True from startCollecting until the rerun after the last pending upload; while false,
		 * finished uploads do not trigger collection.
		 */
		private boolean waitingForCollect;
		
		public void setWaitingForCollect(boolean val){
			this.waitingForCollect = val;
		}
		
		public boolean isWaitingForCollect(){
			return waitingForCollect;
		}
		
		public void addPending(TopicsImageView im){
			if(!pendingImages.contains(im))
				pendingImages.add(im);
		}

		@Override
		public synchronized void onUploadFinished(TopicsImageView image) {
			if(isPending(image)){
				pendingImages.remove(image);
			}
			if(pendingImages.size() == 0 && isWaitingForCollect()){
				collectContent(jsonMode);
				this.setWaitingForCollect(false);
			}
		}
	}
	/**
	 * Tries at once; if images are still uploading or failed, no callback happens now and the
	 * tracker reruns collection when pending uploads end.
	 */
	public void startCollecting(ContentCallback callback, boolean json){
		this.netPathCount = 0;
		this.contentCallback = callback;
		imageTracker.setWaitingForCollect(true);
		imageTracker.setJsonMode(json);
		collectContent(json);
	}
	
	
	/**
	 * JSON mode joins text and image JSON with ";", the format read by setDraftContent; its text
	 * has "%", ";" and "{" escaped as %25, %3B and %7B, so none is taken for a join or an image.
	 * Otherwise it concatenates formatted text and network URLs with no separator. Whitespace-only
	 * editors are skipped.
	 */
	private String collectContent(boolean json){
		failedImageCount = 0;
		netPathCount = 0;
		int count = getChildCount();
		StringBuffer buffer = new StringBuffer();
		for(int i =0; i < count; i++){
			View view = getChildAt(i);
			if(view instanceof EditText){
				EditText editText = (EditText) view;
				String text = editText.getText().toString();
				if(text != null && text.trim().length() > 0){
					String line = CommonUtils.replaceNewlineWithBr(text);
					// "%" is escaped first so the escapes added for ";" and "{" are not escaped
					// again; "a;b" becomes "a%3Bb", not "a%253Bb".
					buffer.append(json ? line.replace("%", "%25").replace(";", "%3B").replace("{", "%7B") : line);
					if(json){
						buffer.append(";");
					}
				}
			}else if(view instanceof TopicsImageView){
				TopicsImageView imageView = (TopicsImageView) view;
				// Only the first image's netpath tag is recorded per collection.
				if(netPathCount == 0){
					firstImageNetPath = (String) imageView.getTag(R.id.tag_netpath);
					netPathCount++;
				}
				
				String netUrl = imageView.getContent();
				String localUrl = imageView.getJsonContent();
				// A non-empty network URL means the upload is done; JSON mode stores the image's
				// JSON form and plain mode the bare URL.
				if(netUrl != null && netUrl.length() > 0){
					if(json){
						buffer.append(localUrl);
						buffer.append(";");
					}else{
						buffer.append(netUrl);
					}
				}else{
					// An uploading image is only counted; a failed one is counted and uploaded
					// again, without joining the pending list.
					if(imageView .isUploading())
					{
						failedImageCount++;
					}
					else if(imageView.isFailed()){
						failedImageCount++;
						imageView.upload(imageTracker);
					}
                    LogManager.getInstance().debug(TAG, "collectContent found fail.....");
				}
				
			}
		}
		
		// Any uploading or failed image withholds the callback; contentCallback must already be
		// set by startCollecting.
		if(failedImageCount == 0){
			if(json){
				contentCallback.onDraftCollected(buffer.toString());
			}else{
				String content = buffer.toString();
				contentCallback.onContentCollected(content , firstImageNetPath);
			}
            LogManager.getInstance().debug(TAG, "collectContent response  content.....");
			
		}
        LogManager.getInstance().debug(TAG, "collectContent....." + buffer.toString() + "firstImage:" + firstImageNetPath);

		return buffer.toString();
	}
	
	
	public void clearAll(){
		removeAllViews();
	}
	
	/**
	 * Calls clearSelection on every TopicsEditText except exceptView; other children are left
	 * alone.
	 */
	public void clearOtherEditors(TopicsEditText exceptView){
		int count = getChildCount();
		for(int i =0 ;i < count;i++){
			View view = getChildAt(i);
			if(view instanceof TopicsEditText){
				TopicsEditText editText = (TopicsEditText) view;
				if(exceptView != editText){
					editText.clearSelection();
				}
			}
		}
	}
}
