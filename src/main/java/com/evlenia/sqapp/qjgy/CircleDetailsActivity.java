package com.evlenia.sqapp.qjgy;

public class CircleDetailsActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
