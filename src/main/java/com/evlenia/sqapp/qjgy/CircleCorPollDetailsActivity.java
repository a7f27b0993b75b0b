package com.evlenia.sqapp.qjgy;

public class CircleCorPollDetailsActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
