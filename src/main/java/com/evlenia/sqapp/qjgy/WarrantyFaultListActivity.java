/*
 * Shows a paged list of fault-repair reports with two tabs, pending (type "0", the default) and
 * done (type "1"), and lets the user open a report or file a new one. doQuery builds a GET URL
 * from start, pageSize, type and, for the pending tab, the logged-in user's id, then hands it to
 * LLAsyTask. The reply comes back through showResult, which merges rows into warrantyFaultList and
 * calls setContent to bind or refresh ListAdapter. The RefreshLayout pulls, the tab clicks and
 * onActivityResult only set start, isRefresh, isLoadMore and type before calling doQuery.
 * isSucceed and isOnClick are re-armed in showResult, so further pulls or tab switches are ignored
 * until a reply arrives.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.WarrantyFaultList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;
import ll.formwork.util.StringUtil;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;

/**
 * 报修报障列表
 *
 */
public class WarrantyFaultListActivity extends BaseActivity implements Qry, View.OnClickListener,
        XListView.IXListViewListener {

    /**
     * 刚进来传过来的数据
     */
    private Intent intentUp;
    /**
     * 标题栏的返回，文字，图片，报修
     */
    private LinearLayout back_image_left;
    private Button reportButton;
    /**
     * 没有网络的提示图片
     */
    private TextView restartTextView;
    /**
     * 页面刚开始的无数据提示界面
     */
    private RelativeLayout initLayout;
    /**
     * Last reply cast in showResult; its code and row list decide whether rows are merged, the
     * reload prompt is shown, or start is rolled back.
     */
    private Commonality commonality;
    /**
     * 全局变量
     */
    private int start = 0;
    /**
     * The page size. It is sent as size, while start carries the offset,
     * so the second page asks for start=20&size=20. The pull handlers and the roll-back in
     * showResult step start by this value.
     */
    private int pageSize = 20;
    /**
     * 适配器
     */
    private ListAdapter listAdapter;

    /**
     * 存储适配器数据
     */
    private ArrayList<WarrantyFaultList> warrantyFaultList = new ArrayList<WarrantyFaultList>();
    /**
     * True when the next non-empty reply should replace the rows instead of appending them.
     * showResult clears it only after a non-empty page, so an empty reply leaves it set.
     */
    private boolean isRefresh = true;
    /**
     * 进行网络请求是否成功,默认false.用来控制请求成功才能加载更多
     */
    private boolean isSucceed = false;
    /**
     * 是否是加载更多
     */
    private boolean isLoadMore = false;

    /**
     * 控制是待办还是已办：0是待办，1是已办
     */
    private String type = "0";
    /**
     * Tab labels for pending (text_wei) and done (text_yi); onClick and onActivityResult swap
     * their colours to mark the active tab.
     */
    private TextView text_wei;
    private TextView text_yi;
    /**
     * 控制点击事件，避免多次点击
     */
    private boolean isOnClick = true;
    /**
     * 普通的吐嘻嘻
     */
    private CustomizeToast customizeToast;
    /**
     * 刷新，加载更多事件的控制
     */
    private Handler mHandler;
    /**
     * Its own pull gestures are switched off in initContent; it is only the row container, while
     * refreshLayout drives refresh and load-more.
     */
    private XListView mListView;
    private ShowProgress showProgress;
    RefreshLayout refreshLayout;

    /**
     * Runs setup in a fixed order: the views must be found in setTitle and initContent before
     * doQuery, which touches restartTextView.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_warrantyfaultlist);
        customizeToast = new CustomizeToast(this);
        intentUp = getIntent();
        setTitle();// 标题栏的处理
        initContent();// 内容的处理
        // Starts on the pending tab, so the first request carries the user id.
        type = "0";
        doQuery();// 列表数据网络请求
    }

    /**
     * 标题栏的处理
     */
    private void setTitle() {
        back_image_left = (LinearLayout) findViewById(R.id.back_image_leftforfault);
        back_image_left.setOnClickListener(this);
        ImageView ImageBack = (ImageView) findViewById(R.id.item_for_warranty);
        ImageBack.setBackgroundResource(R.drawable.fanhui);
        ImageBack.setOnClickListener(this);
        ImageBack.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.itemText);
        textView.setText("故障报修");
        textView.setVisibility(View.VISIBLE);
        reportButton = (Button) findViewById(R.id.baoxiuBt);
        reportButton.setText("报修");
        reportButton.setVisibility(View.VISIBLE);
        reportButton.setOnClickListener(this);
    }


    /**
     * 内容的处理
     */
    private void initContent() {
        // 重新加载按钮
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        // 列表的处理
        mListView = (XListView) findViewById(R.id.xListView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Both XListView gestures are disabled so only refreshLayout can trigger a reload; onLoad
        // still resets the list's own indicators.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);//禁用下拉刷新上拉加载更多功能

        // Both callbacks post to mHandler, which is created a few lines below, and mirror
        // onLoadMore and onRefresh.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {//刷新和加载
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isSucceed is false until the first showResult, so a load-more before any
                        // reply only closes the footer without querying.
                        if (isSucceed) {// 如果是加载成功，加载更多
                            isRefresh = false;
                            // Advances the offset one page, e.g. start 20 becomes 40; showResult
                            // subtracts pageSize again if that page is empty or the code is not
                            // "ok".
                            start = start + pageSize;
                            doQuery();
                            // Cleared after the call so a second pull before the reply is ignored.
                            isSucceed = false;
                            isLoadMore = true;
                        }
                        // Runs whether or not a query was sent, so the indicator always closes.
                        onLoad();
                        refreshlayout.finishLoadmore();
                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same gate as load-more; a refresh resets start to 0 and asks showResult
                        // to replace the rows.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            doQuery();
                            isSucceed = false;
                        }
                        onLoad();
                        refreshlayout.finishRefresh();
                    }
                });
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Every pull handler posts through this handler, so they all run on the thread that
        // created the activity.
        mHandler = new Handler();
        text_wei = (TextView) findViewById(R.id.text_wei);
        text_wei.setOnClickListener(this);//待办
        text_yi = (TextView) findViewById(R.id.text_yi);
        text_yi.setOnClickListener(this);//已办
    }

    /**
     * 列表的处理（适配器）
     */
    private void setContent() {
        // 隐藏初始图片
        initLayout.setVisibility(View.GONE);
        // A refresh, or a first page that comes after a failed or empty one, binds a fresh adapter,
        // which also puts the list back at the top. Later pages only notify the existing adapter.
        if (isRefresh || listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            // Rows were appended to the same warrantyFaultList the adapter reads, so a notify is
            // enough here.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Same logic as the RefreshLayout onRefresh callback, reached through the XListView
        // listener interface; it does not finish refreshLayout.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSucceed) {// 如果是加载成功，刷新
                    isRefresh = true;
                    start = 0;
                    doQuery();
                    isSucceed = false;
                }
                // Called even when the gate blocks the query, so the list's indicators never stay
                // open.
                onLoad();
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSucceed) {// 如果是加载成功，加载更多
                    isRefresh = false;
                    start = start + pageSize;
                    doQuery();
                    isSucceed = false;
                    isLoadMore = true;
                }
                onLoad();
            }
        });
    }

    /**
     * 刷新，加载更多以后数据的变化
     */
    private void onLoad() {
        // Stops both indicators regardless of which gesture started, and marks the refresh time as
        // "刚刚".
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * 事件的监听
     */
    @Override
    public void onClick(View v) {
        // The reload text re-runs doQuery with the current start, type and isRefresh unchanged, so
        // it retries exactly the request that last failed or came back empty.
        int id = v.getId();
        switch (id) {
            case R.id.back_image_leftforfault:// 标题栏左边返回图片，文字
                // Pops the manager's page stack before finishing so both stay in step; the back
                // image below does the same.
                ScreenManager.getScreenManager().goBlackPage();
                WarrantyFaultListActivity.this.finish();
                break;
            case R.id.baoxiuBt:// 报修
                // Filing a report needs a login; otherwise a toast is shown and the login page
                // opened instead.
                if (preferencesUtil.getIsLog()) {
                    Intent it = new Intent(WarrantyFaultListActivity.this, SuggestActivity.class);
                    // Forwards the name and type extras this activity was started with, unchanged.
                    it.putExtra("name", intentUp.getStringExtra("name"));
                    it.putExtra("type", intentUp.getStringExtra("type"));
                    ScreenManager.getScreenManager().StartPage(
                            WarrantyFaultListActivity.this, it, true);
                } else {
                    customizeToast.SetToastShow("请您先登录！");
                    Intent it = new Intent(WarrantyFaultListActivity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            WarrantyFaultListActivity.this, it, true);
                }
                break;
            case R.id.item_for_warranty:// 报修图片
                ScreenManager.getScreenManager().goBlackPage();
                WarrantyFaultListActivity.this.finish();
                break;
            // 重新加载监听事件
            case R.id.restart_textView:// 重新加载按钮
                // 再次请求网络
                doQuery();
                break;
            case R.id.text_yi:// 已办
                // isOnClick blocks repeat tab taps until showResult re-arms it; unlike the pending
                // tab, the done tab is not gated on login.
                if (isOnClick) {
                    restartTextView.setVisibility(View.GONE);
                    initLayout.setVisibility(View.VISIBLE);
                    text_wei.setTextColor(getResources().getColor(
                            R.color.text_color_nomal));
                    text_yi.setTextColor(getResources().getColor(
                            R.color.text_color));
                    start = 0;
                    isRefresh = true;
                    type = "1";
                    doQuery();
                    // Set after the request is sent; showResult sets it back to true only when the
                    // reply is non-null.
                    isOnClick = false;
                }
                break;
            case R.id.text_wei:// 待办
                // The pending tab needs a login because its query carries the user id.
                if (preferencesUtil.getIsLog()) {
                    if (isOnClick) {
                        restartTextView.setVisibility(View.GONE);
                        initLayout.setVisibility(View.VISIBLE);
                        text_wei.setTextColor(getResources().getColor(
                                R.color.text_color));
                        text_yi.setTextColor(getResources().getColor(
                                R.color.text_color_nomal));
                        start = 0;
                        isRefresh = true;
                        type = "0";
                        doQuery();
                        isOnClick = false;
                    }
                } else {
                    customizeToast.SetToastShow("请您先登录！");
                    Intent it = new Intent(WarrantyFaultListActivity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            WarrantyFaultListActivity.this, it, true);
                }

                break;
        }
    }

    /**
     * 请求网络数据成功以后处理数据
     */
    @Override
    public void showResult(int QryType, Object qryRes) {
        // Only replies tagged with the list request are handled; isSucceed is set for any such
        // reply, so pulls are re-enabled even after an error or a null reply.
        if (QryType == Static.GZBXLB) {// 故障报修列表
            isSucceed = true;
            commonality = (Commonality) qryRes;
            if (commonality != null) {
                // Any code other than "ok" is treated like a failed link: the reload prompt shows
                // and a load-more offset is rolled back.
                if ("ok".equals(commonality.getCode())) {
                    // An empty page changes no rows; with isRefresh still true, the next non-empty
                    // page will replace them.
                    if (commonality.getWarrantyFaultList().size() != 0) {
                        // 返回新的数据，添加到集合
                        if (isRefresh) {// 如果是刷新，则清空集合
                            // Refresh, tab switch and first load all arrive with isRefresh true,
                            // so their first non-empty page drops the old rows.
                            warrantyFaultList.clear();
                        }
                        // Appends in reply order, so on load-more the new page follows the rows
                        // already shown.
                        for (int i = 0, size = commonality.getWarrantyFaultList()
                                .size(); i < size; i++) {
                            warrantyFaultList.add(commonality
                                    .getWarrantyFaultList().get(i));
                        }
                        // 页面处理
                        setContent();
                        // Later pages append until a refresh, tab switch or activity result sets
                        // it again.
                        isRefresh = false;
                    } else {// 提示服务器没有更多数据
                        dataIsEmpty();
                        if (isLoadMore) {// 如果是正在加载更多，加载没有更多的数据，则数据回到原来
                            // Undoes the load-more step, e.g. start 40 back to 20, so the next
                            // pull asks for the same page again.
                            start = start - pageSize;
                        }
                    }
                } else {
                    if (isLoadMore) {// 如果是正在加载更多，加载没有更多的数据，则数据回到原来
                        start = start - pageSize;
                    }
                    linkDead();
                }
                // Both flags are reset for any non-null reply, whether rows came back, none did,
                // or the code was an error.
                isLoadMore = false;
                isOnClick = true;
            }
        }
    }

    /**
     * Shows the reload prompt when the server returns no rows for the page.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the reload prompt after an error reply, and from isSucceed(boolean).
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 网络请求，获取列表数据
     */
    @Override
    public void doQuery() {
        // Hides the prompt before each attempt; showResult or isSucceed shows it again if the
        // attempt gives nothing.
        restartTextView.setVisibility(View.GONE);
        // Stays empty; every parameter travels in the query string.
        Map<String, Object> params = new HashMap<String, Object>();

        // 数据联网请求
        SharedPreferencesUtil prefer = new SharedPreferencesUtil(this);

        // Pending adds yhlsh with the stored login id, e.g.
        // "&orginCode=…&start=20&size=20&yhlsh=<id>"; done sends only orginCode, start and size.
        if (type.equals("0")) {// 待办
            new LLAsyTask(this, this, true, true)
                    .execute(new HttpQry(
                            "GET",
                            Static.GZBXLB,
                            Static.urlWarrantFanltList
                                    + "&orginCode="
                                    + Static.ORGINCODE
                                    + "&start="
                                    + start
                                    + "&size="
                                    + pageSize
                                    + "&yhlsh="
                                    + prefer.getLogId(), params));
        } else {// 已办
            // Same request without the user id; the reply is still tagged Static.GZBXLB, so
            // showResult handles both tabs alike.
            new LLAsyTask(this, this, true, true)
                    .execute(new HttpQry(
                            "GET",
                            Static.GZBXLB,
                            Static.urlWarrantFanltList
                                    + "&orginCode="
                                    + Static.ORGINCODE
                                    + "&start="
                                    + start
                                    + "&size="
                                    + pageSize, params));
        }
    }

    /**
     * Builds the loading dialog with the loading string and posts the show call through handler,
     * which is a different field from mHandler.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(WarrantyFaultListActivity.this);
            }
        });
    }

    /**
     * Whatever the flag says, it shows the reload prompt.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK with an isRefresh extra of true reloads; other results are passed to
        // the superclass untouched.
        if (resultCode == RESULT_OK) {// 更新当前适配器数据
            if (intent.getBooleanExtra("isRefresh", false)) {
                restartTextView.setVisibility(View.GONE);
                initLayout.setVisibility(View.VISIBLE);
                text_wei.setTextColor(getResources().getColor(
                        R.color.text_color));
                text_yi.setTextColor(getResources().getColor(
                        R.color.text_color_nomal));
                // Always returns to the pending tab from the first page, whichever tab was active,
                // and repaints the tab colours to match.
                type = "0";
                isRefresh = true;
                start = 0;
                doQuery();
                onLoad();
                // Locks the tab labels until the reply arrives, as a tab tap would.
                isOnClick = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Reads warrantyFaultList directly, so its rows are whatever showResult has merged so far.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return warrantyFaultList.size();
        }

        @Override
        public Object getItem(int position) {
            return warrantyFaultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every row; rows are told apart by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows reuse it and only have their content reset below.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(WarrantyFaultListActivity.this).inflate(R.layout.adapter_warrantyfault, null);
                viewholder.bx_evulation = (TextView) convertView.findViewById(R.id.bx_evulation);
                viewholder.bx_content = (TextView) convertView.findViewById(R.id.bx_content);
                viewholder.bx_timelocation = (TextView) convertView.findViewById(R.id.bx_timelocation);
                viewholder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
                viewholder.state_ytj = (TextView) convertView.findViewById(R.id.state_ytj);
                viewholder.state_ysl = (TextView) convertView.findViewById(R.id.state_ysl);
                viewholder.state_ywc = (TextView) convertView.findViewById(R.id.state_ywc);
                viewholder.state_ypj = (TextView) convertView.findViewById(R.id.state_ypj);
                viewholder.atingbars = (RatingBar) convertView.findViewById(R.id.atingbars);
                viewholder.guzhang_title = (TextView) convertView.findViewById(R.id.guzhang_title);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.bx_evulation.setText(StringUtil.handlingEmptyString(warrantyFaultList
                    .get(position).getEvaluation()));// 评价
            viewholder.bx_content.setText(StringUtil.handlingEmptyString(warrantyFaultList
                    .get(position).getFcontent()));// 内容
            viewholder.bx_timelocation.setText(StringUtil.handlingEmptyString(warrantyFaultList
                    .get(position).getDisposetime()));// 时间地点
            viewholder.guzhang_title.setText(StringUtil.handlingEmptyString(warrantyFaultList
                    .get(position).getFtname()));// 标题

            // A missing star value passes through handlingEmpty before it becomes the rating.
            float starSize = StringUtil.handlingEmpty(warrantyFaultList.get(position).getStar());
            viewholder.atingbars.setRating(starSize);

            // The state lights the progress labels in turn: "0" the first, "1" two, "2" three, "3"
            // all four with its own image; any other value leaves the colours and image a recycled
            // row last had.
            String Fstate = StringUtil.handlingEmptyString(warrantyFaultList.get(position).getFstate());
            // 如果状态是0则表示已提交，图标全是白色则显示已提交
            if (Fstate.equals("0")) {
                viewholder.img_state.setBackgroundResource(R.drawable.dt_1);
                viewholder.state_ytj.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ysl.setTextColor(getResources().getColor(R.color.statecolor_nomal));
                viewholder.state_ywc.setTextColor(getResources().getColor(R.color.statecolor_nomal));
                viewholder.state_ypj.setTextColor(getResources().getColor(R.color.statecolor_nomal));
            } else if (Fstate.equals("1")) { // 如果状态是1则表示已受理
                viewholder.img_state.setBackgroundResource(R.drawable.dt_2);
                viewholder.state_ytj.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ysl.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ywc.setTextColor(getResources().getColor(R.color.statecolor_nomal));
                viewholder.state_ypj.setTextColor(getResources().getColor(R.color.statecolor_nomal));
            } else if (Fstate.equals("2")) {
                viewholder.img_state.setBackgroundResource(R.drawable.dt_2);
                viewholder.state_ytj.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ysl.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ywc.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ypj.setTextColor(getResources().getColor(R.color.statecolor_nomal));
            }
            if (Fstate.equals("3")) {
                viewholder.img_state.setBackgroundResource(R.drawable.dt_3);
                viewholder.state_ytj.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ysl.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ywc.setTextColor(getResources().getColor(R.color.statecolor));
                viewholder.state_ypj.setTextColor(getResources().getColor(R.color.statecolor));
            }

            // A new listener is set on every bind; it captures this position and opens the detail
            // page with the fault id and title, both run through handlingEmptyString.
            convertView.setOnClickListener(new View.OnClickListener() {// 跳转到详情
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(WarrantyFaultListActivity.this,
                            WarrantyFaultDetailActivity.class);
                    it.putExtra(
                            "faultId",
                            StringUtil
                                    .handlingEmptyString(warrantyFaultList
                                            .get(position).getFid()));
                    it.putExtra(
                            "ftitle",
                            StringUtil.handlingEmptyString(warrantyFaultList
                                    .get(position).getFtname())); // 标题名称
                    ScreenManager.getScreenManager().StartPage(
                            WarrantyFaultListActivity.this, it, true);
                }
            });

            return convertView;
        }

    }

    /**
     * Caches one row's child views so getView finds them without repeated lookups; the fields are
     * filled once when the row is inflated.
     */
    public class ViewHolder {
        /**
         * 故障标题
         */
        private TextView guzhang_title;
        /**
         * 评价内容
         */
        private TextView bx_evulation;
        /**
         * 问题描述
         */
        private TextView bx_content;
        /**
         * 时间地点
         */
        private TextView bx_timelocation;
        /**
         * 点亮
         */
        private ImageView img_state;
        /**
         * 已提交
         */
        private TextView state_ytj;
        /**
         * 已受理
         */
        private TextView state_ysl;
        /**
         * 已完成
         */
        private TextView state_ywc;
        /**
         * 已评价
         */
        private TextView state_ypj;
        /**
         * 服务评价
         */
        public RatingBar atingbars;
    }

}
