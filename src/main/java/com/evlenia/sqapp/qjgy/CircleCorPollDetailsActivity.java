/*
 * Reuses the whole topic-detail page, changing only the title and adding a carpool text block.
 */
package com.evlenia.sqapp.qjgy;

import android.view.View;
import android.widget.TextView;

/**
 * 拼车详情：话题详情加上出发时间、出发地、目的地、车型（车主）或人数（乘客）、费用和联系电话。
 */
public class CircleCorPollDetailsActivity extends CircleDetailsActivity {

	@Override
	protected void settitle(String title) {
		super.settitle("拼车详情");
	}

	@Override
	protected void showDetails() {
		super.showDetails();
		TextView text_carpool = (TextView) findViewById(R.id.text_carpool);
		// Extra1 equal to "1" marks a driver, which also relabels the fifth field from passenger
		// count to car model; extras 2 to 7 fill the remaining lines in this fixed order.
		text_carpool.setText((details.getExtra1().equals("1") ? "车主" : "乘客") + "\n出发时间：" + details.getExtra2()
				+ "\n出发地：" + details.getExtra3() + "\n目的地：" + details.getExtra4()
				+ (details.getExtra1().equals("1") ? "\n车型：" : "\n人数：") + details.getExtra5()
				+ "\n费用：" + details.getExtra6() + "\n联系电话：" + details.getExtra7());
		text_carpool.setVisibility(View.VISIBLE);
	}
}
