/*
 * Fee page with a fixed title and the urlTariff path; FeePageActivity does the rest.
 */
package com.evlenia.sqapp.qjgy;

import ll.formwork.util.Static;

/** 物业费标准：收费项目与单价 */
public class TariffActivity extends FeePageActivity {
	public TariffActivity() {
		super("物业费标准", Static.urlTariff);
	}
}
