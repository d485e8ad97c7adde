/*
 * Binds each DelUserBean to a row showing an avatar, the real name, a family relation in brackets
 * and a delete control. The list is held by reference, so the owner edits it and then calls
 * notifyDataSetChanged. Delete taps are forwarded, with the row position, to the single
 * OnDelClickListener.
 */
package com.fenvatia.scaleen.ui.scale.devices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UiHelper;

import java.util.List;

/**
 * desc   :删除用户
 */
public class DelUserAdapter extends BaseAdapter {
	private final Context context;
	private final List<DelUserBean> users;

	public DelUserAdapter(Context context, List<DelUserBean> users) {
		this.context = context;
		this.users = users;
	}

	/**
	 * Looks up a child view once and caches it in a SparseArray stored as the view's tag, creating
	 * the array on first use; the tag of the view must not be used for anything else.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View view, int id) {
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}

		View childView = holder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			holder.put(id, childView);
		}
		return (T) childView;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	/**
	 * Returns no item here and id 0 below, so the listener only gets a position and must read the
	 * item from its own list.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private OnDelClickListener listener = null;

	public void setOnDelClickListener(OnDelClickListener listener) {
		this.listener = listener;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so the cached lookups
		// only save work within this one call.
		View view = LayoutInflater.from(context).inflate(R.layout.item_deluser, null);
		ImageView iconIv = findCachedView(view, R.id.iconIv);
		TextView nameTv = findCachedView(view, R.id.nameTv);
		TextView remarksTv = findCachedView(view, R.id.remarksTv);
		TextView delTv = findCachedView(view, R.id.delTv);
		nameTv.setText(users.get(position).getRealName());
		String relevanceName = users.get(position).getRelevanceName();
		// An empty relation falls back to "88"; a value that is not numeric makes Integer.valueOf
		// throw NumberFormatException.
		remarksTv.setText("(" + UiHelper.getFamilyRelation(Integer.valueOf(TextUtils.isEmpty(relevanceName) ? "88" : relevanceName), context) + ")");

		delTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured here is the one this row was built with.
				if (null != listener)
					listener.onDelClick(v, position);
			}
		});

		if ("1".equals(users.get(position).getSex())) {
			iconIv.setImageResource(R.drawable.default_avator);
		} else {
			iconIv.setImageResource(R.drawable.default_avator);
		}
		return view;
	}

	public interface OnDelClickListener {
		void onDelClick(View view, int position);
	}
}
