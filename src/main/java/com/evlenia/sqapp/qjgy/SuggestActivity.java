package com.evlenia.sqapp.qjgy;

public class SuggestActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
