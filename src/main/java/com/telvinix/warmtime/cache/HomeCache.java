/*
 * Caches the home screen's recommended content as one flat list for a sectioned list view. load
 * sends the request with this object as the handler; handle parses the response into a
 * HomeRecommendJson, and update turns it into header and item entries before the registered
 * callback is told. The lookup methods search that list for an activity or a knowledge item by id.
 */
package com.telvinix.warmtime.cache;

import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.webservice.json.HomeRecommendJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

public class HomeCache extends MispHttpHandler
{
    public static HomeCache instance = new HomeCache();
    /**
     * Layout types for the rows of homeData: the two header rows carry no content, while item rows
     * carry an ActivityJson or a KnowledgeJson.
     */
    private int ACTIVITYHEAD = 1;
    private int ACTIVITY = 2;
    private int HEALTHHEAD = 3;
    private int HEALTH = 4;


    /**
     * A single listener slot; setCallBack replaces any earlier one.
     */
    private LoadDataReadyCallBack callBack;

    private List<CommonItemMeta> homeData;


    private HomeCache()
    {
        this.callBack = null;
        this.homeData = new ArrayList<CommonItemMeta>();
    }

    public void setCallBack(LoadDataReadyCallBack callBack)
    {
        this.callBack = callBack;
    }


    public void load()
    {
        MispBaseReqJson<String> req = new MispBaseReqJson<String>();
        WebServiceContext.getInstance().getHomeRest(this).getHomeRecommend(req);
    }


    /**
     * Skips every row that is not an activity item, since headers have no content and knowledge
     * rows hold another type; returns null when no activity has the id.
     */
    public ActivityJson getActivityById(int id)
    {
        for (CommonItemMeta ci : homeData)
        {
            if (ci.getLayoutType() != ACTIVITY)
            {
                continue;
            }
            ActivityJson oj = (ActivityJson) ci.getContent();
            if (id == oj.getActivity_id())
            {
                return oj;
            }
        }
        return null;
    }

    /**
     * Same search over the knowledge item rows, matched on knowledge id.
     */
    public KnowledgeJson getHealthById(int id)
    {
        for (CommonItemMeta ci : homeData)
        {
            if (ci.getLayoutType() != HEALTH)
            {
                continue;
            }
            KnowledgeJson oj = (KnowledgeJson) ci.getContent();
            if (id == oj.getKnowledge_id())
            {
                return oj;
            }
        }
        return null;
    }

    /**
     * The callback runs even on failure, in which case homeData keeps its previous contents.
     */
    @Override
    public void handle(MispHttpMessage hm)
    {
        if (hm.isSuccess())
        {
            MispBaseRspJson<HomeRecommendJson> rsphome = (MispBaseRspJson<HomeRecommendJson>) hm.getMessage().obj;
            HomeRecommendJson hrj = rsphome.GetReqCommonField(HomeRecommendJson.class);
            HomeCache.instance.update(hrj);
        }
        if (callBack != null)
        {
            callBack.ready(hm);
        }
    }

    /**
     * Rebuilds the list as activity header, activities, health header, then knowledge items; a
     * null response leaves the old list in place. With 2 activities and 3 knowledge items the list
     * has 7 rows, and the health header sits at index 3.
     */
    public void update(HomeRecommendJson json)
    {
        if (json == null)
        {
            return;
        }
        homeData.clear();
        CommonItemMeta metaat = new CommonItemMeta();
        metaat.setLayoutType(ACTIVITYHEAD);
        homeData.add(metaat);
        for (ActivityJson od : json.getActivities())
        {
            CommonItemMeta meta = new CommonItemMeta();
            meta.setContent(od);
            meta.setLayoutType(ACTIVITY);
            homeData.add(meta);
        }
        CommonItemMeta metaht = new CommonItemMeta();
        metaht.setLayoutType(HEALTHHEAD);
        homeData.add(metaht);

        for (KnowledgeJson htj : json.getKnowledges())
        {
            CommonItemMeta meta = new CommonItemMeta();
            meta.setContent(htj);
            meta.setLayoutType(HEALTH);
            homeData.add(meta);
        }
    }

    public List<CommonItemMeta> getHomeData()
    {
        return homeData;
    }
}
