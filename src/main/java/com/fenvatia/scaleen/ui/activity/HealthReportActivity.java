/*
 * Shows a body-composition report. onCreate reads a serialized ScoreReportVo and a
 * semicolon-separated tip string from the launching Intent. buildReportItems turns the report into
 * ReportItem rows, and the inner ReportItemAdapter binds those rows to a ListView. The adapter and
 * the activity share the same reportItems list, so the position passed to the "more" click
 * listener picks out both the row on screen and the item whose title and detail go into the
 * dialog. Page statistics are opened in onResume and closed in onPause, and leaving the page plays
 * transition 1.
 */
package com.fenvatia.scaleen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.BmiUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.ReportItem;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * 健康报告
 * 
 */
public class HealthReportActivity extends FenvatiaBaseActivity {

	/**
	 * 页面统计名称
	 */
	private static final String TAG = "HealthReportActivity";
	
	private ListView listView = null;
	/**
	 * The more-click listener opens its dialog only while this is non-null.
	 */
	public ScoreReportVo scoreReportVo = null;

	// 分数
	private TextView scoreText = null;
	// 提示语
	private TextView tipText = null;
	
	/**
	 * buildReportItems fills this list and hands back the same instance to the adapter, so adapter
	 * positions and listener positions refer to the same entries.
	 */
	private ArrayList<ReportItem> reportItems = new ArrayList<ReportItem>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthreport);
		SystemBarUtils.setTranslucentStatus(this);

		// 得到传过来的健康信息
        Intent intent = getIntent();
		// Nothing here checks this for null: the score line below and buildReportItems both
		// dereference it, so the Intent has to carry "scoreReportVo".
		scoreReportVo = (ScoreReportVo) intent
				.getSerializableExtra("scoreReportVo");

		listView = (ListView) findViewById(R.id.reportListView);

		// buildReportItems appends to the reportItems field and returns it, so the adapter wraps
		// the field itself and not a copy.
		ReportItemAdapter infoAdapter = new ReportItemAdapter(this,
				buildReportItems(scoreReportVo), this.getPackageManager());

		listView.setAdapter(infoAdapter);

		// 分数
		scoreText = (TextView) findViewById(R.id.txtreportuserscore);
		// A whole score loses its ".0", for example a formatted "85.0" is shown as "85".
		String score = DataConvertUtils.formatFloat(this.scoreReportVo.getScore()).replace(
				".0", "");
		// An empty result leaves whatever text the layout already gives the score view.
		if (!CommonUtils.isNullOrEmpty(score)) {
			scoreText.setText(score);
		}

		// 随机取一条提示语
		String scoreDesc = intent.getStringExtra("scoreDesc");
		// A "scoreDesc" of "a; b; c" splits into three entries, so nextInt(3) picks index 0 to 2.
		// Trimming removes the space that follows each separator.
		String[] strs = scoreDesc.split(";");
		String txtDesc =  (strs[new Random().nextInt(strs.length)]);
		
		tipText = (TextView) findViewById(R.id.toptipInfo);
		tipText.setText(txtDesc.trim());
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void linearLayoutReportBack(View view) {
		// Closes the page and then plays transition 1. The view argument is never read, which is
		// why onBackPressed can pass null.
		finish();
		ActivityTransitions.startTransition(this, 1);
	}

	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling has already finished the activity, so this call only adds the
		// same exit transition the back button plays.
		linearLayoutReportBack(null);
	}

	public class ReportItemAdapter extends BaseAdapter {

		private ArrayList<ReportItem> items;
		private LayoutInflater inflater;

		private PackageManager packageManager;

		public ReportItemAdapter(Context context, ArrayList<ReportItem> items,
				PackageManager packageManager) {
			this.items = items;
			this.packageManager = packageManager;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Unlike removeItem, this does not call notifyDataSetChanged, so the ListView has to be
		 * refreshed by the caller.
		 */
		public void clearItems() {
			if (items != null) {
				items.clear();
			}
		}

		public void removeItem(int position) {
			// items is the activity's reportItems list, so a removal also shifts the positions the
			// more-click dialog reads from.
			items.remove(position);
			notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			// The id is just the position, so ids change after removeItem.
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ItemViewHolder viewHolder;
			// 定义一个View,目的是获取xml的视图
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.health_report_item,
						null);

				viewHolder = new ItemViewHolder();
				viewHolder.leftIcon = (ImageView) convertView
						.findViewById(R.id.leftIcon);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.textTitle);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.textContent);
				viewHolder.tipIcon = (ImageView) convertView
						.findViewById(R.id.tipIconView);
				viewHolder.moreView = (TextView) convertView
						.findViewById(R.id.textMore);
				// The holder is stored in the tag so that recycled rows skip the findViewById
				// lookups.
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}
			// The listener is set again on every bind because a recycled view may now show a
			// different row. The captured position is the one the dialog uses.
			viewHolder.moreView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					itemMoreClickListener.onItemMoreClick((TextView) v,
							position);

				}
			});
			ReportItem item = (ReportItem) this.items.get(position);
			if (item != null) {

				/* 图标 */
				int iconRes = item.getIconRes();

				// getResources() resolves to the enclosing activity because this adapter is an
				// inner class.
				Drawable iconDrawable = getResources().getDrawable(
						iconRes);
				if (iconDrawable != null) {
					viewHolder.leftIcon.setImageDrawable(iconDrawable);
				}

				String title = item.getTitle();
				if (title != null) {
					viewHolder.title.setText(title);
				}
				String content = item.getContent();
				if (content != null) {
					viewHolder.content.setText(content);
				}

				int tipIconRes = item.getTipIconRes();
				// A resource id of 0 or less hides the tip icon. INVISIBLE keeps its space, so row
				// content stays aligned.
				if (tipIconRes > 0) {
					Drawable tipIconDrawable = getResources().getDrawable(
							tipIconRes);

					viewHolder.tipIcon.setImageDrawable(tipIconDrawable);
					viewHolder.tipIcon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tipIcon.setVisibility(View.INVISIBLE);
				}

				String more = item.getMoreText();
				// Missing text, empty text and the literal "null" all hide the link. This branch
				// also overrides the tip icon visibility set just above, so a row with a tip icon
				// but no more text shows neither.
				if (more == null || more.equals("null") || more.equals("")) {
					viewHolder.moreView.setVisibility(View.INVISIBLE);
					viewHolder.tipIcon.setVisibility(View.INVISIBLE);

				}else {
					viewHolder.moreView.setVisibility(View.VISIBLE);
					viewHolder.tipIcon.setVisibility(View.VISIBLE);
					viewHolder.moreView.setText(more);
				}

				/***
				 * 分割线
				 */
				if (position == (items.size() - 1)) {
					convertView.findViewById(R.id.divView).setVisibility(
							View.GONE);
				} else {
					convertView.findViewById(R.id.divView).setVisibility(
							View.VISIBLE);
				}
			}
			return convertView;
		}

		private class ItemViewHolder {
			ImageView leftIcon;
			TextView title;
			TextView content;
			ImageView tipIcon;
			TextView moreView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		reportItems = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so each visible stretch of the page is recorded
		// under TAG.
		StatisticsUtil.onPageEnd(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageStart(TAG);
	}

	/**
	 * Shows the tapped row's title and detail. buildReportItems sets more text and detail
	 * together, so only rows with a detail show the link that leads here.
	 */
	private ItemMoreClickListener itemMoreClickListener = new ItemMoreClickListener() {

		@Override
		public void onItemMoreClick(TextView more, int position) {
			if (scoreReportVo != null) {
				ReportItem reportItem = reportItems.get(position);
				UiHelper.showReportDialog(HealthReportActivity.this, reportItem.getTitle(),
						reportItem.getDetail());
			}
		}
	};

	public static interface ItemMoreClickListener {
		public void onItemMoreClick(TextView more, int position);
	}

	/**
	 * 获取ReportItem
	 * 
	 * @param vo
	 * @return
	 */
	private ArrayList<ReportItem> buildReportItems(ScoreReportVo vo) {

		/* 脂肪率 */
		String fatValue = vo.getFatContent();

		// Each metric follows the same pattern: a row is added only when its content string is
		// non-empty, it always gets the question tip icon, and it gets more text plus detail only
		// when a detail exists. Rows are appended in the order fat, BMI, muscle, water, BMR,
		// protein, visceral fat.
		if (!CommonUtils.isNullOrEmpty(fatValue)) {
			ReportItem fatReportItem = new ReportItem();
			vo.getFatLevel();
			fatReportItem.setTitle(vo.getFatTitle());
			fatReportItem.setIconRes(R.drawable.report_fat_ic);
			fatReportItem.setContent(fatValue);
			fatReportItem.setTipIconRes(R.drawable.report_question);

			if (!CommonUtils.isNullOrEmpty(vo.getFatDetail())) {
				fatReportItem.setMoreText(getString(R.string.reportmore));

				fatReportItem.setDetail(vo.getFatDetail());
			}
			reportItems.add(fatReportItem);
		}

		/* BMI */
		String bmiVal = vo.getBmiContent();

		if (!CommonUtils.isNullOrEmpty(bmiVal)) {

			// 计算BMI标识
			if (BmiUtils.shouldShowBmi(fatValue)) {
				ReportItem bmiReportItem = new ReportItem();
				vo.getBmiLevel();
				bmiReportItem.setTitle(vo.getBmiTitle());
				bmiReportItem.setIconRes(R.drawable.report_bmi_ic);
				bmiReportItem.setContent(bmiVal);
				bmiReportItem.setTipIconRes(R.drawable.report_question);

				if (!CommonUtils.isNullOrEmpty(vo.getBmiDetail())) {
					bmiReportItem.setMoreText(getString(R.string.reportmore));
					bmiReportItem.setDetail(vo.getBmiDetail());
				}

				reportItems.add(bmiReportItem);
			}
		}

		/* 骨骼肌率 */
		String muscleMassVal = vo.getMuscleContent();
		if (!CommonUtils.isNullOrEmpty(muscleMassVal)) {
			ReportItem muscleMassItem = new ReportItem();
			vo.getMuscleLevel();
			muscleMassItem.setTitle(vo.getMuscleTitle());
			muscleMassItem.setIconRes(R.drawable.report_muscle_c);
			muscleMassItem.setContent(muscleMassVal);
			muscleMassItem.setTipIconRes(R.drawable.report_question);
			if (!CommonUtils.isNullOrEmpty(vo.getMuscleDetail())) {
				muscleMassItem.setMoreText(getString(R.string.reportmore));
				muscleMassItem.setDetail(vo.getMuscleDetail());
			}

			reportItems.add(muscleMassItem);
		}

		/* 水含量 */
		String moistureVal = vo.getWaterContent();
		if (!CommonUtils.isNullOrEmpty(moistureVal)) {
			ReportItem moistureItem = new ReportItem();
			vo.getWaterLevel();
			moistureItem.setTitle(vo.getWaterTitle());
			moistureItem.setIconRes(R.drawable.report_water_ic);
			moistureItem.setContent(moistureVal);
			moistureItem.setTipIconRes(R.drawable.report_question);
			if (!CommonUtils.isNullOrEmpty(vo.getWaterDetail())) {
				moistureItem.setMoreText(getString(R.string.reportmore));
				moistureItem.setDetail(vo.getWaterDetail());
			}

			reportItems.add(moistureItem);
		}

		/* 基础代谢 */
		String basalMetabolismVal = vo.getBmrContent();
		if (!CommonUtils.isNullOrEmpty(basalMetabolismVal)) {
			ReportItem metabolismItem = new ReportItem();
			vo.getBmrLevel();
			metabolismItem.setTitle(vo.getBmrTitle());
			metabolismItem.setIconRes(R.drawable.report_bmr_ic);
			metabolismItem.setContent(basalMetabolismVal);
			metabolismItem.setTipIconRes(R.drawable.report_question);
			if (!CommonUtils.isNullOrEmpty(vo.getBmrDetail())) {
				metabolismItem.setMoreText(getString(R.string.reportmore));
				metabolismItem.setDetail(vo.getBmrDetail());
			}
			reportItems.add(metabolismItem);
		}

		/* 蛋白质含量 */
		String proteinVal = vo.getProteinContent();
		if (!CommonUtils.isNullOrEmpty(proteinVal)) {
			ReportItem proteinItem = new ReportItem();
			vo.getProteinLevel();
			proteinItem.setTitle(vo.getProteinTitle());
			proteinItem.setIconRes(R.drawable.report_protein_ic);
			proteinItem.setContent(proteinVal);
			proteinItem.setTipIconRes(R.drawable.report_question);

			if (!CommonUtils.isNullOrEmpty(vo.getProteinDetail())) {
				proteinItem.setMoreText(getString(R.string.reportmore));
				proteinItem.setDetail(vo.getProteinDetail());
			}

			reportItems.add(proteinItem);
		}

		/* 内脏脂肪 */
		String visceralfatVal = vo.getVisceralFatContent();
		if (!CommonUtils.isNullOrEmpty(visceralfatVal)) {
			ReportItem visceralfatItem = new ReportItem();
			vo.getVisceralFatLevel();
			visceralfatItem.setTitle(vo.getVisceralFatTitle());
			visceralfatItem.setIconRes(R.drawable.report_visfat_ic);
			visceralfatItem.setContent(visceralfatVal);
			visceralfatItem.setTipIconRes(R.drawable.report_question);
			if (!CommonUtils.isNullOrEmpty(vo.getVisceralFatDetail())) {
				visceralfatItem.setMoreText(getString(R.string.reportmore));
				visceralfatItem.setDetail(vo.getVisceralFatDetail());
			}
			reportItems.add(visceralfatItem);
		}

		// 至少两项且等级为正常时，不显示第一项
		if (reportItems.size() >= 2) {
			String normalStr = getString(R.string.normal);
			if (vo.getBmiStatus() != null) {
				if (normalStr.equals(vo.getBmiStatus())) {
					reportItems.remove(0);
				}
			}
		}

		// This returns the field itself, so calling the method again would append a second set of
		// rows.
		return reportItems;
	}
}
