/*
 * Shows a grid of five fixed knowledge categories under an auto-scrolling image banner. initRes
 * sets up the layout and grid. It fills the list with entries built locally by getdata, registers
 * callBack with the KnowledgeADCache singleton and then asks the cache to load. When the cache
 * reports ready, callBack picks the banner entries and starts MyImgScroll with them. Tapping a
 * grid cell maps the entry's id to a page type and opens HealthyListActivity with the matching
 * title.
 */
package com.telvinix.warmtime.ui.WTKnowledge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.KnowledgeADCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.constant.KnowledgePageTypeEnum;
import com.telvinix.warmtime.ui.home.health.HealthyListActivity;
import com.telvinix.warmtime.ui.widget.MyImgScroll;
import com.telvinix.warmtime.webservice.json.ProfileJson;
import com.telvinix.warmtime.webservice.json.ad.AdJson;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeMainActivity extends MispListActivity<ProfileJson> {

    /**
     * Banner entries handed to myPager: either the list the cache holds or a one-item fallback
     * built in callBack.
     */
    private List<AdJson> dataCache;
    private List<View> listViews;
    MyImgScroll myPager;
    LinearLayout ovalLayout;

    /**
     * The response argument is not read; the banner data is taken from KnowledgeADCache's own
     * list.
     */
    LoadDataReadyCallBack callBack = new LoadDataReadyCallBack() {
        @Override
        public void ready(MispHttpMessage response) {
            // With an empty cache, a single placeholder entry is built so the banner still gets
            // one page; its image field holds the standby drawable's resource id turned into a
            // string, with ad_type 0.
            if (KnowledgeADCache.instance.getDataCache().size() == 0) {
                AdJson bean = new AdJson();
                dataCache = new ArrayList<>();
                bean.setAd_img(String.valueOf(R.drawable.standby));
                bean.setAd_type(0);
                dataCache.add(bean);
            } else
                dataCache = KnowledgeADCache.instance.getDataCache();

            // The views are looked up when the cache reports ready, so the activity's layout must
            // already be in place by then.
            myPager = (MyImgScroll) findViewById(R.id.knowledge_viewpager);
            ovalLayout = (LinearLayout) findViewById(R.id.point_group);
            if (KnowledgeMainActivity.this!=null){
            myPager.start(KnowledgeMainActivity.this, dataCache, 4000, ovalLayout, R.layout.ad_bottom_item, R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);
            }
        }
    };

    @Override
    public void initRes() {
        activityRes.setAvtivityView(R.layout.activity_knowledge);
        activityRes.setName(getResources().getString(R.string.wxsg_title_knowledge));
        listViewRes.setListView(R.id.knowledge_gridview);
        listViewRes.setListItemView(R.layout.main_gridview_item);
        listViewRes.setListType(2);
        // Clearing before addAll keeps a repeated initRes from adding a second set of the five
        // entries.
        getDataList().clear();
        getDataList().addAll(getdata());
        // The callback is registered before load starts, so readiness reported during load is not
        // missed.
        KnowledgeADCache.instance.setCallBack(callBack);
        initAddata();

    }



    private void initAddata() {
        KnowledgeADCache.instance.load();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gv = (GridView) findViewById(R.id.knowledge_gridview);
        // A fully transparent ColorDrawable, so pressed grid items show no selector
        // highlight.
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fills a reused cell with the entry's background, icon and label; convertView must come from
     * main_gridview_item, since all three lookups depend on its ids.
     */
    @Override
    public View getListItemView(View convertView, ProfileJson bean) {
        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.item_main_gridview_relative);
        rl.setBackgroundResource(bean.getBackground());
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_main_gridview_iv_imag);
        iv.setImageResource(bean.getImg());
        TextView tv = (TextView) convertView.findViewById(R.id.item_main_gridview_tv_text);
        tv.setText(bean.getName());
        return convertView;
    }

    @Override
    public void onItemListClick(AdapterView<?> parent, View view, long id, ProfileJson bean) {
        // Ids are the indexes given in getdata, so cases 0 to 4 follow its name order; any other
        // id opens nothing. Example: the third cell, 育儿资讯, has id 2 and opens
        // WX_Child_Care_Information.
        int mainType = bean.getId();
        switch (mainType) {
            case 0:
                //广场舞资讯
                HealthyListActivity.jump(this, 1, KnowledgePageTypeEnum.WX_Square_Dance.getIntValue(), "广场舞资讯");
                break;
            case 1:
                //精彩资讯
                HealthyListActivity.jump(this, 1, KnowledgePageTypeEnum.WX_Health_Information.getIntValue(), "精彩资讯");
                break;
            case 2:
                //育儿资讯
                HealthyListActivity.jump(this, 1, KnowledgePageTypeEnum.WX_Child_Care_Information.getIntValue(), "育儿资讯");
                break;
            case 3:
                //温馨旅行
                HealthyListActivity.jump(this, 1, KnowledgePageTypeEnum.WX_Travel_Information.getIntValue(), "温馨旅行");
                break;
            case 4:
                // 温馨体检
                HealthyListActivity.jump(this, 1 ,KnowledgePageTypeEnum.WX_Physical_Examination.getIntValue(),"温馨体检");
                break;
            default:
                break;
        }

    }

    @Override
    public void loadSendList() {

    }

    @Override
    public List<ProfileJson> loadListRecv(Object response) {
        return null;
    }

    //初始化数据
    private List<ProfileJson> getdata() {

        // Each entry takes its name, image and background from the same index of the three arrays
        // and that index as its id. Example: i = 3 gives 温馨旅行, health_big04, health__tourism and
        // id 3.
        List<ProfileJson> list = new ArrayList<>();

        int[] piture = new int[]{R.drawable.health_big01, R.drawable.health_big02, R.drawable.health_big03, R.drawable.health_big04, R.drawable.health_big06};
        int[] backgrand = new int[]{R.drawable.health__dance, R.drawable.health__news, R.drawable.health__baby, R.drawable.health__tourism, R.drawable.health_tijian};
        String[] name = new String[]{"广场舞资讯", "精彩资讯", "育儿资讯", "温馨旅行", "温馨体检"};

        // Bounded by piture.length, so the other two arrays must be at least as long, and a new
        // entry also needs a matching case in onItemListClick.
        for (int i = 0; i < piture.length; i++) {
            ProfileJson bean = new ProfileJson();
            bean.setName(name[i]);
            bean.setImg(piture[i]);
            bean.setBackground(backgrand[i]);
            bean.setId(i);
            list.add(bean);
        }
        return list;
    }


    /**
     * Opens this screen with an explicit intent and no extras.
     */
    public static void jump(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, KnowledgeMainActivity.class);
        context.startActivity(intent);
    }




}
