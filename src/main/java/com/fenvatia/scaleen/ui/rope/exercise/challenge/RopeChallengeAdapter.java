/*
 * Renders the list of rope challenges as rows and marks which ones are unlocked. setChallenges
 * swaps in a new list, sets currentIndex to the first entry not yet challenged, and redraws. Each
 * bind then dims and labels every row past that index as locked, or shows a success badge on
 * unlocked rows. The challenge button in each holder reports its live adapter position and model
 * to the registered listener.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;

import java.util.ArrayList;
import java.util.List;

public class RopeChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<RopeChallengeModel> challenges;

  private OnItemClickListener clickListener;

  private Context context;
  // 当前可以挑战的条目index
  private int currentIndex = 100;

  public RopeChallengeAdapter(Context context) {
    this.context = context;
    this.challenges = new ArrayList<>();
  }

  @Override public int getItemCount() {
    return challenges.size();
  }

  /**
   * Every branch sets the same group of properties (clickability, text, alpha, image, badge
   * visibility) because holders are recycled. A row left locked would otherwise carry its 0.5
   * alpha into an unlocked position.
   */
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ChallengeViewHolder viewHolder = (ChallengeViewHolder) holder;
    RopeChallengeModel model = challenges.get(position);
    viewHolder.titleTv.setText(model.getTitle());
    // Gap-rope targets are the prefix, count and unit joined together. Other targets fill the
    // format string with minutes and then count, both passed as strings.
    if (model.isGapRope()) {
      String start = context.getString(R.string.rope_home_challenge_target_gap);
      SpannableString span = new SpannableString(
          start + model.getTargetCount() + context.getString(R.string.rope_number_unit)
      );
      viewHolder.desTv.setText(span);
    } else {
      String start = context.getString(R.string.rope_home_challenge_target_gap_no);
      start = String.format(start, "" + model.getTargetDurationToMin(), model.getTargetCount() + "");
      viewHolder.desTv.setText(start);
    }
    // Rows at or before the first unchallenged entry are playable. For example, with currentIndex
    // 2, positions 0 to 2 are active and 3 onward are dimmed and locked.
    if (position > currentIndex) {
      viewHolder.challengeBtn.setClickable(false);
      viewHolder.challengeBtn.setText(context.getString(R.string.rope_challenge_no));
      viewHolder.challengeBtn.setAlpha(0.5f);
      viewHolder.titleTv.setAlpha(0.5f);
      viewHolder.desTv.setAlpha(0.5f);
      viewHolder.challengeNumTv.setAlpha(0.5f);
      viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ts_list_failornormal));
      viewHolder.challengeNumTv.setVisibility(View.GONE);
    } else {
      viewHolder.challengeBtn.setClickable(true);
      viewHolder.challengeBtn.setText(context.getString(R.string.rope_challenge));
      viewHolder.challengeBtn.setAlpha(1f);
      viewHolder.titleTv.setAlpha(1f);
      viewHolder.desTv.setAlpha(1f);
      viewHolder.challengeNumTv.setAlpha(1f);
      // A zero success count shows the empty success icon and hides the number. Any other count
      // shows the filled icon and the count text.
      if (model.getChallengeSuccCount() == 0) {
        viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ts_list_success_0));
        viewHolder.challengeNumTv.setVisibility(View.GONE);
      } else {
        viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ts_list_success));
        viewHolder.challengeNumTv.setText(model.getChallengeSuccCount() + "");
        viewHolder.challengeNumTv.setVisibility(View.VISIBLE);
      }
    }
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ChallengeViewHolder(LayoutInflater.from(context).inflate(R.layout.rope_item_challenge, parent, false));
  }

  private class ChallengeViewHolder extends RecyclerView.ViewHolder {

    TextView titleTv;

    TextView desTv;

    TextView challengeBtn;

    TextView challengeNumTv;

    ImageView imageView;

    ChallengeViewHolder(View itemView) {
      super(itemView);
      titleTv = itemView.findViewById(R.id.tv_title);
      desTv = itemView.findViewById(R.id.tv_des);
      challengeBtn = itemView.findViewById(R.id.btn_challenge);
      challengeNumTv = itemView.findViewById(R.id.challengt_num);
      // The typeface is applied once per created holder rather than on every bind.
      challengeNumTv.setTypeface(TypefaceLoader.getAlibabaRegular(context));
      imageView = itemView.findViewById(R.id.image);
      challengeBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // getAdapterPosition is read at click time, so the model handed on matches the current
          // list even after the data changes. NO_POSITION clicks, made during a pending layout,
          // are dropped.
          int position = getAdapterPosition();
          if (clickListener != null && position != RecyclerView.NO_POSITION) {
            clickListener.onClick(position, challenges.get(position));
          }
        }
      });
    }
  }

  /**
   * Keeps the caller's list reference as the backing data. For isChallenged values [true, true,
   * false], currentIndex becomes 2.
   */
  public void setChallenges(List<RopeChallengeModel> challenges) {
    this.challenges = challenges;
    for (int i = 0; i < challenges.size(); i++) {
      if (!challenges.get(i).isChallenged()) {
        currentIndex = i;
        break;
      }
    }
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    clickListener = listener;
  }

  public interface OnItemClickListener {
    void onClick(int position, RopeChallengeModel model);
  }

}
