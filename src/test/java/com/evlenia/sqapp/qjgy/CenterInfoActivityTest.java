/*
 * Drives the profile editor against the stub server. The first test opens it from the home drawer,
 * checks the seeded values, and edits nickname, name, address and sex. It then saves and checks
 * three things: the stored preferences, the home screen's name label after a resume, and a
 * reopened editor. The second test saves a blank nickname and expects the server's refusal toast,
 * a screen that stays open and unchanged preferences. Both call login() first, so the editor is
 * filled for the seeded user.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Edit profile (its own class: it changes the seeded user's nickname on the server). */
public class CenterInfoActivityTest extends ServerTest {

	/**
	 * Clicks the drawer entry, then waits until Robolectric has a queued start, so follow() finds
	 * the intent even when the start is recorded after the click returns.
	 */
	static CenterInfoActivity open(MainActivity main) throws Exception {
		main.findViewById(R.id.xgml_tv).performClick();
		waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
		return follow(main, CenterInfoActivity.class);
	}

	@Test
	public void profileEditedFromDrawerIsSavedAndNicknameFollows() throws Exception {
		login();
		ActivityController<MainActivity> home = AccountTest.home();
		CenterInfoActivity info = open(home.get());
		assertEquals("张三", text(info, R.id.info_nickname));
		assertEquals("一期1号楼1单元101", text(info, R.id.info_address_input));
		assertTrue(((RadioButton) info.findViewById(R.id.info_sex_male)).isChecked());
		AccountTest.type(info, R.id.info_nickname, "老张");
		AccountTest.type(info, R.id.info_name, "张三丰");
		AccountTest.type(info, R.id.info_address_input, "二期3号楼1单元301");
		info.findViewById(R.id.info_sex_female).performClick();
		info.findViewById(R.id.info_save).performClick();
		// Saving is a round trip to the server, so the test waits for the screen to finish before
		// reading the preferences it should have written.
		waitFor(info::isFinishing);
		assertEquals("老张", AccountTest.prefs().getString("nike", ""));
		assertEquals("二期3号楼1单元301", AccountTest.prefs().getString("address", ""));
		// A pause and resume is what the test expects the home screen to need before its name
		// label shows the saved nickname.
		home.pause().resume();
		assertEquals("老张", text(home.get(), R.id.name_tv));
		CenterInfoActivity again = open(home.get());
		assertEquals("张三丰", text(again, R.id.info_name));
		assertTrue(((RadioButton) again.findViewById(R.id.info_sex_female)).isChecked());
	}

	@Test
	public void emptyNicknameIsRefusedByServerAndScreenStays() throws Exception {
		login();
		CenterInfoActivity info = open(AccountTest.home().get());
		String nickname = text(info, R.id.info_nickname);
		AccountTest.type(info, R.id.info_nickname, " ");
		info.findViewById(R.id.info_save).performClick();
		AccountTest.toast("昵称不能为空");
		assertTrue(!info.isFinishing());
		// The preference still holds the nickname read before the edit, so a refused save changed
		// nothing locally.
		assertEquals(nickname, AccountTest.prefs().getString("nike", ""));
	}
}
