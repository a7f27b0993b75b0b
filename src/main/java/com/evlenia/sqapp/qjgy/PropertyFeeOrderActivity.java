package com.evlenia.sqapp.qjgy;

public class PropertyFeeOrderActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
