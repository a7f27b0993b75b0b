package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import ll.formwork.util.DataList;

import org.junit.Test;

public class MainActivityTest extends ServerTest {

	@Test
	public void homeLoadsFocusNoticesServicesFooterAndAddress() throws Exception {
		final MainActivity main = start(MainActivity.class, null);
		waitFor(() -> !MainActivity.lists1.isEmpty());
		assertTrue(DataList.getPeopleInfoBean().size() > 0);
		assertEquals(2, ((GridView) main.findViewById(R.id.wyfw_one)).getAdapter().getCount());
		assertEquals(3, ((GridView) main.findViewById(R.id.wyfw_gv)).getAdapter().getCount());
		assertEquals(3, ((GridView) main.findViewById(R.id.fwxx_gv)).getAdapter().getCount());
	}
}
