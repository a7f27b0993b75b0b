package com.evlenia.sqapp.qjgy;

public class PropertyFeePayActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
