/*
 * Fee page with a fixed title and the urlPropertyCostsQuery path; FeePageActivity does the rest.
 */
package com.evlenia.sqapp.qjgy;

import ll.formwork.util.Static;

/** 物业费查询：当前用户的账单及缴纳状态 */
public class PropertyCostsQueryActivity extends FeePageActivity {
	public PropertyCostsQueryActivity() {
		super("物业费查询", Static.urlPropertyCostsQuery);
	}
}
