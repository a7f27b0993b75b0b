/*
 * No request is made here. The page copies two intent extras into the title bar and the body text.
 * Its only action is the back button, which pops one level from ScreenManager's stack and finishes
 * the page.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;

/**
 * 焦点图详情：显示焦点图的标题（name）和文字（nContent）
 */
public class AnnouncementDActivity extends BaseActivity implements View.OnClickListener {
	private ImageView item1, item4;
	private TextView item3, content_tv;

	@Override
	public void initView() {
		setContentView(R.layout.activity_announcement_d);
		Intent intent = getIntent();
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item4 = (ImageView) findViewById(R.id.item4);
		// The right-hand title icon has no use on this page, so it is hidden.
		item4.setVisibility(View.GONE);
		item3.setText(intent.getStringExtra("name"));
		content_tv = (TextView) findViewById(R.id.content_tv);
		content_tv.setText(intent.getStringExtra("nContent"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item1) {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}
}
