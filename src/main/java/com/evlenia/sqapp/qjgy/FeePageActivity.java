/*
 * Turns AboutActivity into a fixed page. The title, and a URL built from page, organisation code
 * and user id, are written into the intent before super.initView() runs.
 */
package com.evlenia.sqapp.qjgy;

import ll.formwork.util.Static;

/**
 * 物业费页面：AboutActivity 加载本页的地址（带机构代码和当前用户），标题为本页名称
 */
public abstract class FeePageActivity extends AboutActivity {
	private final String title;
	private final String page;

	protected FeePageActivity(String title, String page) {
		this.title = title;
		this.page = page;
	}

	@Override
	public void initView() {
		getIntent().putExtra("title", title);
		getIntent().putExtra("Payurl", Static.getURL(page + "&orginCode=" + Static.ORGINCODE + "&yhlsh=" + preferencesUtil.getLogId()));
		super.initView();
	}
}
