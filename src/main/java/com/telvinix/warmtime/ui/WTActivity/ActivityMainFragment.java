/*
 * Shows a paged list of activities beneath a rotating ad banner and opens an activity's detail
 * screen when a row is tapped. The view is built once in onCreateView, which registers the ad
 * callback, starts the ad load and hooks up the pull-to-refresh listener. Pull-down resets to page
 * 1 and reloads both ads and rows, while pull-up asks for the next page only while rows remain.
 * Page requests name this fragment as handler, so replies come back through loadListRecv and
 * requestFinish, which share pageIndex, currentPageSize, pullDown and nextRefresh with the
 * listener.
 */
package com.telvinix.warmtime.ui.WTActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListFragment;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.ActivityADCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.ui.home.activity.ActivityDetailActivity;
import com.telvinix.warmtime.ui.widget.MyImgScroll;
import com.telvinix.warmtime.util.time.TimeShowUtil;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 活动列表的Fragment
 */
public class ActivityMainFragment extends MispListFragment<ActivityJson> {

    /**
     * Rows of every page loaded so far; loadListRecv appends each new page and returns the whole
     * list, so the list shows all pages at once.
     */
    private List<ActivityJson> dataCache = new ArrayList<>();
    /**
     * Ads shown in the banner, either the cache's list or a single placeholder when that list is
     * empty.
     */
    private List<AdJson> ADdataCache;

    /**
     * One-based number of the page last requested.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Rows remaining from the start of the current page, as set in loadListRecv; compared with
     * pageSize to decide whether another page exists.
     */
    private int currentPageSize;

    /**
     * Set by pull-down so that loadSendList skips the progress dialog, since the pull-to-refresh
     * header already shows loading; loadSendList resets it.
     */
    private boolean pullDown = false;

    MyImgScroll myPager;
    LinearLayout ovalLayout;

    private PullToRefreshScrollView scrollview;
    private ProgressDialog pd;

    private boolean nextRefresh = false;

    View rootView;

    /**
     * 初始化资源
     */
    @Override
    public void initRes() {
        fragmentRes.setImage(R.drawable.tab_icon_order);
        fragmentRes.setFragmentView(R.layout.fragment_activity_main);

        fragmentRes.setName(R.string.tabbar_activity_main);

        listViewRes.setListView(R.id.activity_main_listview);
        listViewRes.setListItemView(R.layout.center_listview_activity_item);

    }

    /**
     * The view and its listeners are built only on the first call and reused afterwards; the ad
     * callback is set before the load starts so that ready can reach it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);

            ActivityADCache.instance.setCallBack(callBack);
            initAddata();
            initView();
            initData();
        }
        // A reused view may still belong to its old container, and Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    /**
     * 载入广告数据
     */
    private void initAddata() {
        ActivityADCache.instance.load();
    }

    /**
     * 绑定广告数据的回调
     */
    LoadDataReadyCallBack callBack = new LoadDataReadyCallBack() {
        @Override
        public void ready(MispHttpMessage msg) {
            // With no ads, one placeholder is built whose image field holds the standby drawable's
            // resource id as text, so the banner still has one page.
            if (ActivityADCache.instance.getDataCache().size() == 0) {
                AdJson ad = new AdJson();
                ADdataCache = new ArrayList<>();
                ad.setAd_img(String.valueOf(R.drawable.standby));
                ad.setAd_type(0);
                ADdataCache.add(ad);
            } else {
                ADdataCache = ActivityADCache.instance.getDataCache();
            }
            myPager = (MyImgScroll) rootView.findViewById(R.id.activity_main_viewpager);
            ovalLayout = (LinearLayout) rootView.findViewById(R.id.point_group);
            // The banner is started only while the fragment is attached, as it needs the hosting
            // activity.
            if (getActivity() != null)
                myPager.start(getActivity(), ADdataCache, 4000, ovalLayout, R.layout.ad_bottom_item,
                        R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);
        }
    };

    /**
     * 初始化View组件
     */
    private void initView() {
        scrollview = (PullToRefreshScrollView) rootView.findViewById(R.id.activity_main_scrollview);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);

        scrollview.setOnRefreshListener(listener);
    }


    /**
     * 上下拉刷新组件的监听器
     */
    PullToRefreshBase.OnRefreshListener2<ScrollView> listener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // The refresh indicator is closed at once rather than when data arrives; the list is
            // emptied before page 1 is requested.
            initAddata();
            scrollview.onRefreshComplete();
            pageIndex = 1;
            pullDown = true;
            dataCache.clear();
            loadSendList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            scrollview.onRefreshComplete();
            // nextRefresh blocks a second page request until loadListRecv or requestFinish clears it.
            if (!nextRefresh) {
                nextRefresh = true;
                // currentPageSize counts rows from the current page onward, so if they fit in one
                // page nothing is left: with 25 rows in total and pageSize 10, page 2 leaves 15
                // and page 3 is requested, while page 3 leaves 5 and the message is shown.
                if (pageSize >= currentPageSize) {
                    nextRefresh = false;
                    showMessage("没有更多数据！");
                } else {
                    pageIndex++;
                    pullDown = false;
                    loadSendList();
                }
            }
        }
    };

    /**
     * 为ListView的Item绑定触发函数
     */
    @Override
    public View getListItemView(View view, final ActivityJson item) {
        ImageView iv = (ImageView) view.findViewById(R.id.center_listview_activity_image);
        // The image URL is the shared image base from MemoryCache followed by the item's cover
        // path.
        LoadImageUtil.getInstance().loadImage(iv, MemoryCache.getImageUrl() + item.getActivity_img_cover());
        TextView tvTitle = (TextView) view.findViewById(R.id.center_listview_activity_title);
        TextView tvAddress = (TextView) view.findViewById(R.id.center_listview_activity_address);
        tvAddress.setText(item.getActivity_address());
        tvTitle.setText(item.getActivity_title());
        TextView tvTopTime = (TextView) view.findViewById(R.id.center_listview_activity_time_top);
        TextView tvBottomTime = (TextView) view.findViewById(R.id.center_listview_activity_time);
        // timeShowDecide turns start and end times into two strings: the first goes to the top
        // time view, the second to the bottom one.
        List<String> mTime = TimeShowUtil.timeShowDecide(item.getActivity_starttime(), item.getActivity_endtime());
        tvTopTime.setText(mTime.get(0));
        tvBottomTime.setText(mTime.get(1));
        // The listener captures the item bound here; rebinding the view sets a new listener for
        // its new item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到活动详情页面
                getActivityAndJump(String.valueOf(item.getActivity_id()));
            }
        });
        return view;
    }

    /**
     * 加载服务器的活动列表数据
     */
    @Override
    public void loadSendList() {
        // First loads and pull-ups show a cancelable progress dialog, reusing one already on
        // screen; a pull-down only clears its flag.
        if (!pullDown) {
            if ((pd == null) || (!pd.isShowing())) {
                pd = ProgressDialog.show(getActivity(), null, getResources().getString(R.string.progress_msg_loading));
                pd.setCancelable(true);
            }
        } else {
            pullDown = false;
        }
        // The request carries just the page number and size.
        MispBaseReqJson<String> req = new MispBaseReqJson<>();
        PageJson page = new PageJson();
        page.setCurrentPage(pageIndex);
        page.setPageSize(pageSize);
        req.setPage(page);
        WebServiceContext.getInstance().getActivityRest(this).getActivitis(req);
    }

    @Override
    public void requestFinish(MispHttpMessage message) {
        super.requestFinish(message);
        // A page that failed to load is asked for again at the next pull-up.
        if (!message.isSuccess() && pageIndex > 1) {
            pageIndex--;
        }
        // The flag is cleared after every reply, success or failure, so a failed request does not
        // block later pull-ups.
        nextRefresh = false;
    }

    /**
     * 处理服务器返回的活动列表数据
     */
    @Override
    public List<ActivityJson> loadListRecv(Object obj) {
        // Loading indicators are closed first, so they end even when the reply holds no page data.
        if ((pd != null) && (pd.isShowing())) {
            pd.dismiss();
        }
        OnRefreshComplete();

        MispBaseRspJson<MispPageDataJson<ActivityJson>> rsp = (MispBaseRspJson<MispPageDataJson<ActivityJson>>) obj;
        MispPageDataJson<ActivityJson> data = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<ActivityJson>>() {
        });
        // A missing page yields 0, so the next pull-up reports that there is no more data.
        currentPageSize = data == null ? 0 : data.getTotal() - (pageIndex - 1) * pageSize;
        nextRefresh = false;
        if (pullDown) {
            dataCache.clear();
        }
        if (data != null) {
            // Rows are appended, not replaced, so pages accumulate in request order.
            dataCache.addAll(data.getRows());
        }
        return dataCache;
    }

    /**
     * 按Id向服务器请求活动详情并跳转到详情页面
     *
     * @param Id 活动Id
     */
    private void getActivityAndJump(String Id) {
        // A waiting state is shown here and closed when the detail reply arrives, successful or
        // not.
        waiting();
        MispBaseReqJson<String> req = new MispBaseReqJson<>();
        req.setObj(Id);
        WebServiceContext.getInstance().getActivityRest(new MispHttpHandler() {
            @Override
            public void handle(MispHttpMessage msg) {
                waitDismiss();
                // On success the reply body is parsed into an activity and the detail screen opens
                // only if parsing yields one; on failure the message is shown.
                if (msg.isSuccess()) {
                    MispBaseRspJson<ActivityJson> rsp = (MispBaseRspJson<ActivityJson>) msg.getMessage().obj;
                    ActivityJson act = rsp.GetReqCommonField(ActivityJson.class);
                    if (act != null) {
                        ActivityDetailActivity.jump(getActivity(), act);
                    }
                } else {
                    showMessage(msg);
                }

            }
        }).getActivityById(req);
    }
}
