/*
 * Drives the neighbourhood topic screens as the logged-in seeded user "张三", against the server's
 * seeded topics and comments. Each test logs in, opens a screen with an Intent, and follows its
 * clicks. Deleting a topic changes the shared store, so topic counts in later tests depend on it.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

/** A topic's detail, its comments, praise, report and deletion, and the user's topics. */
public class TopicDetailTest extends CircleBase {

	@Test
	public void topicShowsItsCommentsAndTakesCommentPraiseAndReport() throws Exception {
		login();
		// Opens circle "c1", whose first topic belongs to another user, 李四.
		CircleItemActivity item = start(CircleItemActivity.class, circle("邻里闲话", "c1"));
		ListView list = (ListView) item.findViewById(R.id.xListView);
		waitFor(() -> rows(list) > 0);
		row(list, 0).performClick();
		CircleDetailsActivity detail = follow(item, CircleDetailsActivity.class);
		loaded(detail);
		View root = detail.getWindow().getDecorView();
		ListView comments = (ListView) detail.findViewById(R.id.comment_list);
		assertEquals("李四", text(root, R.id.text_name));
		assertEquals("评论(1)", text(root, R.id.text_number));
		assertEquals("几点开始？", text(row(comments, 0), android.R.id.text2));
		// The delete label is hidden on another user's topic.
		assertEquals(View.GONE, detail.findViewById(R.id.text_delete).getVisibility());

		detail.findViewById(R.id.comment_submit).performClick();
		// An empty comment is refused with a toast straight after the click, with no wait for the
		// server.
		assertEquals("请输入评论内容！", lastToast());
		((EditText) detail.findViewById(R.id.comment_input)).setText("九点");
		detail.findViewById(R.id.comment_submit).performClick();
		waitFor(() -> rows(comments) == 2);
		// The new comment is floor 2 by the logged-in user. Only the first five characters are
		// compared, since more text follows the name.
		assertEquals("2楼 张三", text(row(comments, 1), android.R.id.text1).substring(0, 5));
		waitFor(() -> text(root, R.id.text_number).equals("评论(2)"));

		detail.findViewById(R.id.text_praise).performClick();
		// The praise label toggles between "取消赞(n)" and "赞(n)".
		waitFor(() -> text(root, R.id.text_praise).equals("取消赞(1)"));
		detail.findViewById(R.id.text_praise).performClick();
		waitFor(() -> text(root, R.id.text_praise).equals("赞(0)"));
		detail.findViewById(R.id.text_report).performClick();
		waitFor(() -> "举报成功".equals(lastToast()));
		detail.findViewById(R.id.text_report).performClick();
		// A second report on the same topic is refused.
		waitFor(() -> "您已举报过该话题".equals(lastToast()));

		// The list reloads on the return and counts the new comment.
		detail.findViewById(R.id.item1).performClick();
		returnTo(item, detail);
		waitFor(() -> text(row(list, 0), R.id.text_number).equals("2 条"));
	}

	@Test
	public void myTopicsShowNewCommentsAndOpenTheirDetailWhereOneIsDeleted() throws Exception {
		login();
		VillageCommunityActivity village = start(VillageCommunityActivity.class, new Intent().putExtra("type", "1"));
		village.findViewById(R.id.item3).performClick();
		MyCommentActivity mine = follow(village, MyCommentActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.xListView_myc);
		waitFor(() -> rows(list) == 2);
		// The red point shows that the first topic has one new comment.
		assertEquals("1", text(row(list, 0), R.id.red_point_c));
		row(list, 0).performClick();
		// This topic opens the poll detail, carrying tid "t5", rather than CircleDetailsActivity.
		assertEquals("t5", follow(mine, CircleCorPollDetailsActivity.class).getIntent().getStringExtra("tid"));
		assertEquals("谁家的小猫在3号楼下，橘色的，很亲人。", text(row(list, 1), R.id.text_content));
		row(list, 1).performClick();
		CircleDetailsActivity detail = follow(mine, CircleDetailsActivity.class);
		loaded(detail);
		// The second topic is the user's own, so deleting it succeeds and closes the detail.
		detail.findViewById(R.id.text_delete).performClick();
		waitFor(detail::isFinishing);
		assertEquals("删除成功", lastToast());
		returnTo(mine, detail);
		waitFor(() -> rows(list) == 1);
		// Comments already shown are no longer new.
		ListView again = (ListView) start(MyCommentActivity.class, null).findViewById(R.id.xListView_myc);
		waitFor(() -> rows(again) == 1);
		assertEquals(View.GONE, row(again, 0).findViewById(R.id.red_point_c).getVisibility());

		CircleItemActivity item = start(CircleItemActivity.class, circle("邻里闲话", "c1"));
		ListView topics = (ListView) item.findViewById(R.id.xListView);
		// After the deletion, only 李四's topic is left in circle c1.
		waitFor(() -> rows(topics) == 1);
		assertEquals("李四", text(row(topics, 0), R.id.text_name));
	}

	@Test
	public void detailOpensFromATidAloneAndRefusesOthersDeletion() throws Exception {
		login();
		// Only a tid is given, for a topic by another user, so the delete click is refused.
		CircleDetailsActivity detail = start(CircleDetailsActivity.class,
				new Intent().putExtra("tid", "t3").putExtra("delete", "2"));
		loaded(detail);
		assertEquals("九成新婴儿车一辆，200元，有意私聊。", text(detail.getWindow().getDecorView(), R.id.text_content));
		detail.findViewById(R.id.text_delete).performClick();
		waitFor(() -> "只能删除自己的话题".equals(lastToast()));

		// An unknown tid gives a toast.
		start(CircleDetailsActivity.class, new Intent().putExtra("tid", "t99"));
		waitFor(() -> "话题不存在或已删除".equals(lastToast()));
	}
}
