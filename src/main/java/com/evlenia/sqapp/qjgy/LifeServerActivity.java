/*
 * Loads a list of service entries from the server and shows them as a tappable grid of icons and
 * names. initView builds the image options, starts the GET request through LLAsyTask, sets up the
 * title bar and then finds the grid. The response comes back through the Qry callbacks:
 * showSuggestMsg shows a progress dialog and showResult copies the entries into lists and attaches
 * GridViewAdapter. The adapter and onItemClick both index the shared lists, so a grid position
 * always maps to the same entry. Tapping an entry opens AboutActivity with that entry's url and
 * name.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.CommunityFWList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class LifeServerActivity extends BaseActivity implements Qry, View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout back_image_left;
    private Handler handler;
    private ImageView item1, item4;
    private TextView item3;//title
    private int queryState = 0;
    private ShowProgress showProgress;
    private Commonality commonality;
    private CustomizeToast customizeToast;
    private GridView gridView;
    private List<CommunityFWList> lists = new ArrayList<CommunityFWList>();
    private DisplayImageOptions options;
    private RelativeLayout initLayout;

    @Override
    public void initView() {
        setContentView(R.layout.activity_property);
        customizeToast = new CustomizeToast(this);
        // Images are cached in memory and on disc, and the loading drawable stands in while
        // loading, for an empty uri and on failure. RGB_565 uses 2 bytes per pixel instead of the
        // 4 of ARGB_8888, which halves bitmap memory for the grid icons.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .build();
        handler = new Handler();
        // The request starts before findByID assigns gridView. setGirdView needs that field, so
        // the result must be delivered after initView returns.
        doInitDate();
        // page title
        settitle();
        findByID();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void doInitDate() {
        Map<String, Object> parmas = new HashMap<String, Object>();
        // The query id Static.query_propertyServices4 is what showResult matches to recognise this
        // response. The URL adds orginCode and ptype=2 as query parameters, and the parameter map
        // stays empty.
        new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.query_propertyServices4,
                Static.urlquery_propertyServices + "&orginCode=" + Static.ORGINCODE + "&ptype=2", parmas));
    }

    private void settitle() {
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setBackgroundResource(R.drawable.fanhui);
        item1.setOnClickListener(this);
        item3 = (TextView) findViewById(R.id.item3);
        item4 = (ImageView) findViewById(R.id.item4);
        item1.setVisibility(View.VISIBLE);
        item3.setVisibility(View.VISIBLE);
        item4.setVisibility(View.GONE);
        // The title text is a fixed literal here, unlike LoginActivity, which reads its title from
        // a string resource.
        item3.setText("生活服务");
    }

    private void findByID() {
        gridView = (GridView) findViewById(R.id.grid_gridview);
        gridView.setOnItemClickListener(this);
    }

    private void setGirdView() {
        GridViewAdapter adapter = new GridViewAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AboutActivity.class);
        // The position indexes lists directly because the adapter shows the entries in the same
        // order. "style" is always "get" for these pages.
        intent.putExtra("Payurl", lists.get(position).getPurl());
        intent.putExtra("title", lists.get(position).getPname());
        intent.putExtra("style", "get");
        ScreenManager.getScreenManager().StartPage(this, intent, true);
    }

    @Override
    public void doQuery() {
    }

    @Override
    public void showSuggestMsg() {
        // A finishing activity is skipped so that no dialog is attached to a window that is being
        // torn down. The show call is posted through the handler, so it runs on the main thread.
        if (!isFinishing()) {
            showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
            handler.post(new Runnable() {
                @Override
                public void run() {

                    showProgress.showProgress(LifeServerActivity.this);
                }
            });
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showResult(int id, Object object) {
        // Responses with any other id, and null results, are ignored.
        if (id == Static.query_propertyServices4) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if ("ok".equals(commonality.getCode())) {
                    // Entries are appended to whatever lists already holds. A new adapter is then
                    // created, and it reads lists live.
                    int size = commonality.getCommunityFWList().size();
                    for (int i = 0; i < size; i++) {
                        lists.add(commonality.getCommunityFWList().get(i));
                    }
                    setGirdView();
                    doQuery();
                } else {
                    // A code other than "ok" still attaches the adapter, so the grid shows
                    // whatever lists holds, which is empty on the first load.
                    setGirdView();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
                // goBlackPage runs before finish so that ScreenManager can update its page
                // tracking before the activity closes.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Caches the per-cell views so a recycled cell skips the findViewById calls. The badge view is
     * not held here and is looked up on every bind.
     */
    public class ViewHolder {
        private ImageView ItemImage_c_p_1;
        private TextView textView;
        private ImageView img_p;
    }

    class GridViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so onItemClick relies on the position rather than the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(LifeServerActivity.this)
                        .inflate(R.layout.lifeserver_item_c, null);
                viewHolder.img_p = (ImageView) convertView.findViewById(R.id.ItemImage_c);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.ItemText_c);
                viewHolder.ItemImage_c_p_1 = (ImageView) convertView.findViewById(R.id.ItemImage_c_p_1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TextView badgeText = (TextView) convertView.findViewById(R.id.ItemImage_c_p);

            // Corner sign "0" hides the corner image, while "1", "2" and "3" show it with a
            // different drawable each. Any other value leaves the visibility and background that a
            // recycled cell had before.
            if (lists.get(position).getCornerSign().equals("0")) {
                viewHolder.ItemImage_c_p_1.setVisibility(View.GONE);
            } else if (lists.get(position).getCornerSign().equals("1")) {
                viewHolder.ItemImage_c_p_1.setVisibility(View.VISIBLE);
                viewHolder.ItemImage_c_p_1.setBackgroundResource(R.drawable.new2);
            } else if (lists.get(position).getCornerSign().equals("2")) {
                viewHolder.ItemImage_c_p_1.setVisibility(View.VISIBLE);
                viewHolder.ItemImage_c_p_1.setBackgroundResource(R.drawable.hot2);
            } else if (lists.get(position).getCornerSign().equals("3")) {
                viewHolder.ItemImage_c_p_1.setVisibility(View.VISIBLE);
                viewHolder.ItemImage_c_p_1.setBackgroundResource(R.drawable.red);
            }
            // The unread count in Static.msgXQNum appears only on the third cell (position 2), and
            // only when it is non-zero. For example, a count of 5 shows "5", and every other cell
            // hides its badge.
            if (position == 2) {
                if (Static.msgXQNum != 0) {
                    badgeText.setVisibility(View.VISIBLE);
                    badgeText.setText(Static.msgXQNum + "");
                } else {
                    badgeText.setVisibility(View.GONE);
                }
            } else {
                badgeText.setVisibility(View.GONE);
            }
            viewHolder.textView.setText(lists.get(position).getPname());
            // mImagerLoader is inherited, and the pic value is first turned into a full URL by
            // Static.getImgUrl.
            mImagerLoader.displayImage(Static.getImgUrl(lists.get(position).getPic()), viewHolder.img_p, options);

            return convertView;
        }
    }
}
