/*
 * Binds family members to rows of item_family_view in a RecyclerView, showing an avatar, the name,
 * a tag for the logged-in user and a divider under every row but the last. Taps go to a single
 * OnItemClickListener as the row position. The list is the caller's own ArrayList, held by
 * reference rather than copied, so the rows reflect its contents as of the last bind.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;

import java.util.ArrayList;

public class FamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private int selectedIndex = 0;
  private Context context;
  private ArrayList<UserBase> users;
  private OnItemClickListener listener = null;

  public FamilyMemberAdapter(Context context, ArrayList<UserBase> users) {
    this.context = context;
    this.users = users;
  }

  @Override
  public int getItemCount() {
    return users.size();
  }

  /**
   * Sums each row's height measured with unspecified size specs, plus one divider between each
   * pair of rows; e.g. 3 rows of 50 px with 2 px dividers give 150 + 4 = 154. Returns 0 when the
   * list has no adapter. Each row is built fresh, with no recycled view.
   */
  public int measureListViewHeight(ListView listView) {
    Adapter adapter = listView.getAdapter();
    if (adapter == null) {
      return 0;
    }
    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View listItem = adapter.getView(i, null, listView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    totalHeight = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
    return totalHeight;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    final FamilyViewHolder viewHolder = (FamilyViewHolder) holder;
    final UserBase user = users.get(position);

    // Id -1 marks a placeholder entry that gets its own drawable for both the loading and the
    // error image; all others fall back to the default avatar.
    if (user.getUserId() == -1) {
      AppImageManager.getInstance().displayImageWithSize(user.getAvatarUrl(),
          viewHolder.avatarView, R.drawable.dialog_change_family_more, R.drawable.dialog_change_family_more);
      viewHolder.hostTagView.setVisibility(View.GONE);
    } else {
      AppImageManager.getInstance().displayImageWithSize(user.getAvatarUrl(),
          viewHolder.avatarView, R.drawable.default_avator, R.drawable.default_avator);
    }

    // The tag is shown only for the logged-in user, and this check decides its final visibility
    // over the hiding done above.
    if (user.getUserId() == UserInfoManager.getInstance().getLoginUserId()) {
      viewHolder.hostTagView.setVisibility(View.VISIBLE);
      viewHolder.hostTagView.setBackgroundResource(R.drawable.shape_round_green_bg);
    } else {
      viewHolder.hostTagView.setVisibility(View.GONE);
    }

    viewHolder.nameView.setText(user.getRealName());

    // The last row has no divider.
    if (users.size() - 1 == position) {
      viewHolder.dividerView.setVisibility(View.GONE);
    } else {
      viewHolder.dividerView.setVisibility(View.VISIBLE);
    }

    // position is captured at bind time, so the listener receives the index as of the last bind.
    // Ids -2 and -3 never reach the listener, and nothing happens until setListener has been
    // called.
    viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if (listener != null) {
          if (user.getUserId() != -3 && user.getUserId() != -2) {
            listener.onItemClick(position);
          }
        }
      }
    });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.item_family_view, parent, false);
    return new FamilyViewHolder(v);
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {
    public void onItemClick(int position);
  }

  /**
   * Looks up the row's views once at creation, so rebinding reuses them.
   */
  public static class FamilyViewHolder extends RecyclerView.ViewHolder {
    private RoundImageView avatarView = null;
    private TextView nameView = null;
    private TextView hostTagView = null;
    private View dividerView = null;
    private LinearLayout itemLayout = null;


    public FamilyViewHolder(@NonNull View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.family_user_img_avatar);
      nameView = itemView.findViewById(R.id.id_user_name_tv);
      hostTagView = itemView.findViewById(R.id.id_host_user_bg_tv);
      dividerView = itemView.findViewById(R.id.id_divider_view);
      itemLayout = itemView.findViewById(R.id.id_family_parent_layout);
    }
  }
}
