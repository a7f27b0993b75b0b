package com.evlenia.sqapp.qjgy;

public class CenterInfoActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
