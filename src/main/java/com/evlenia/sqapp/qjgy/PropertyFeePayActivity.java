/*
 * Fee page with a fixed title and the urlPropertyFeePay path; FeePageActivity does the rest.
 */
package com.evlenia.sqapp.qjgy;

import ll.formwork.util.Static;

/** 物业费缴纳：当前用户未缴的账单 */
public class PropertyFeePayActivity extends FeePageActivity {
	public PropertyFeePayActivity() {
		super("物业费缴纳", Static.urlPropertyFeePay);
	}
}
