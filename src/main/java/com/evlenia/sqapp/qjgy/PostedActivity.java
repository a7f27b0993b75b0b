package com.evlenia.sqapp.qjgy;

public class PostedActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
