package com.evlenia.sqapp.qjgy;

public class WarrantyFaultDetailActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
