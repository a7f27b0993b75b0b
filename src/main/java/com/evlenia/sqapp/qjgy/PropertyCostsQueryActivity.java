package com.evlenia.sqapp.qjgy;

public class PropertyCostsQueryActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
