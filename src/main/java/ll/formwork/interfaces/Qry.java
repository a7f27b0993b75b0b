package ll.formwork.interfaces;

/**
 * 网络请求回调：页面实现它，LLAsyTask 在请求前后调用。
 */
public interface Qry {
	/** 发起请求 */
	public void doQuery();

	/** 显示加载提示 */
	public void showSuggestMsg();

	/** 请求失败时传 false */
	public void isSucceed(boolean isSucceed);

	/** 请求结果：requestCode 为请求码，result 为解析后的 Commonality，解析失败为 null */
	public void showResult(int requestCode, Object result);
}
