package com.evlenia.sqapp.qjgy;

public class PropertyWithholdingActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
