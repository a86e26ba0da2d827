/*
 * Collects a star rating and written feedback for the record named by the "id" extra and sends
 * them with a getEvaluate request through doRequestImpl. Both inputs must be filled before
 * anything is sent. On success it shows the server's message, returns RESULT_OK so the caller can
 * refresh, and closes.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.view.MultiEditInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationActivity extends BaseActivity {
	private RatingBar growthAssessmentSpeedBar;
	private MultiEditInputView etFeedback;
	private TextView tvCommit;

	/**
	 * These fields hold the values of the most recent submit attempt.
	 */
	private String RatingNumber;
	private String feedBack;
	private String id;

	@Override
	protected int loadLayout() {
		return R.layout.activity_evaluation;
	}

	@Override
	protected void findView() {
		growthAssessmentSpeedBar = $(R.id.growthAssessmentSpeedBar);
		etFeedback = $(R.id.etFeedback);
		tvCommit = $(R.id.tvCommit);
	}

	@Override
	protected void regListener() {
		setOnClick(tvCommit);

	}

	@Override
	protected void loadData() {
		Intent intent = getIntent();
		// The caller must put "id" as a string extra, because it is read through getExtras().
		id = intent.getExtras().getString("id");

	}

	@Override
	protected void processClick(View view) {
		switch (view.getId()) {
		case R.id.tvCommit:
			// The float rating is turned into text, so 0 stars becomes "0.0" and 4.5 stars is sent
			// as "4.5".
			RatingNumber = String.valueOf(growthAssessmentSpeedBar.getRating());
			if ("0.0".equals(RatingNumber)) {
				showToast("请选择服务满意度");
				return;
			}
			feedBack = etFeedback.getContentText();
			if (TextUtils.isEmpty(feedBack)) {
				showToast("请写下你的建议或者期待");
				return;
			}
			getEvaluate(id, RatingNumber, feedBack);
			break;
		default:
			break;
		}

	}

	/**
	 * 评论
	 */
	private void getEvaluate(String id, String evaluate_star, String evaluate) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The list carries the id as the request's only positional value. The map carries the star
		// and text fields.
		List<String> list = new ArrayList<>();
		list.add(id+"");
		map.put("evaluate_star", evaluate_star);
		map.put("evaluate", evaluate);

		doRequestImpl("getEvaluate", list, map, new ProgressSubscriber<DataClass>(this, true) {

			@Override
			public void onNext(DataClass dc) {
				EvaluationActivity.this.showToast(dc.message);
				// RESULT_OK tells the starting activity that the evaluation went through.
				EvaluationActivity.this.setResult(RESULT_OK);
				EvaluationActivity.this.finish();
			}

			@Override
			public void onError(Throwable e) {
				// Only the base error handling runs, so the screen stays open and the user can
				// submit again.
				super.onError(e);
			}
		});
	}

}
