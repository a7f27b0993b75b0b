/*
 * Fee page with a fixed title and the urlPropertyFeeOrder path; FeePageActivity does the rest.
 */
package com.evlenia.sqapp.qjgy;

import ll.formwork.util.Static;

/** 缴费订单：当前用户的缴费订单 */
public class PropertyFeeOrderActivity extends FeePageActivity {
	public PropertyFeeOrderActivity() {
		super("缴费订单", Static.urlPropertyFeeOrder);
	}
}
