package com.evlenia.sqapp.qjgy;

public class TariffActivity extends BaseActivity {
	@Override
	public void initView() {
	}
}
