/*
 * Fee page with a fixed title and the urlPropertyWithholding path; FeePageActivity does the rest.
 */
package com.evlenia.sqapp.qjgy;

import ll.formwork.util.Static;

/** 物业代扣：银行代扣说明 */
public class PropertyWithholdingActivity extends FeePageActivity {
	public PropertyWithholdingActivity() {
		super("物业代扣", Static.urlPropertyWithholding);
	}
}
