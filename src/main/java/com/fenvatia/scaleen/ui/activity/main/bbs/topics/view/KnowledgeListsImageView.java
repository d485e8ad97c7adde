/*
 * Fresco drawee view that loads the URL stored by setUrl at a requested width through
 * AppImageManager, with a default sign drawable as placeholder. setUrl must come before either
 * load call. The rounded variant also resizes the view to the loaded image's reported size.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.image.loader.RecordLoader;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;

public class KnowledgeListsImageView extends SimpleDraweeView {

	private String imageUrl;

	public KnowledgeListsImageView(Context context) {
		this(context, null);
	}

	public KnowledgeListsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(int width) {
		AppImageManager.getInstance().loadSizedImage(imageUrl, this, width, R.drawable.sign_default, R.drawable.sign_default);
	}

	public void loadRoundedImage(int width) {
		AppImageManager.getInstance().loadSizedImageWithListener(imageUrl, this, width, R.drawable.sign_default, new RecordLoader.ImageSizeListener() {

			@Override
			public void onImageLoaded(String url, int width, int height) {
				// Size and 15-radius rounded corners are applied only if the view already has
				// layout params; otherwise the image shows unrounded at its existing size.
				if (getLayoutParams() != null) {
					getLayoutParams().width = width;
					getLayoutParams().height = height;
					
					RoundingParams rp = RoundingParams.fromCornersRadii(15.0F, 15.0F, 15.0F, 15.0F);
					getHierarchy().setRoundingParams(rp);
					invalidate();
					requestLayout();
				}
			}

			@Override
			public void onFailure(String url, Throwable throwable) {
			}
		});
	}

	public void setUrl(String url) {
		this.imageUrl = url;
	}

}
