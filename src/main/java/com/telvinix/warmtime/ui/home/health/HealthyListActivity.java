/*
 * Shows a paged list of knowledge items on top of MispListActivity. initRes reads the extras that
 * jump writes and sets up the layout. loadSendList builds a paged request and sends it to one of
 * two REST calls chosen by reqType. loadListRecv appends each returned page to dataCache and hands
 * back that whole list. Pull-down and onActivityResult restart from page 1 with an empty cache,
 * and reaching the last item asks for the next page until the remaining total runs out; pageIndex,
 * pullDown, nextRefresh and currentPageSize carry this state between the callbacks.
 */
package com.telvinix.warmtime.ui.home.health;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * @ClassName: HealthyListActivity
 * @Description: 健康资讯列表
 * 
 */
public class HealthyListActivity extends MispListActivity<KnowledgeJson> {
	private ProgressDialog pd;
	/**
	 * loadSendList compares reqType with these two values; any other reqType sends no request at
	 * all.
	 */
	int allHealth = 1;
	int myHealth = 2;
	int reqType;
	/**
	 * Zero means no obj is set on the request; any other value is sent as its string form.
	 */
	int dataType = 0;
	String Name;
	private int pageIndex = 1;
	private int pageSize = 10;
	private boolean pullDown = false;
	private boolean nextRefresh = false;
	/**
	 * Holds the rows of every page loaded since the last reset; loadListRecv returns this same
	 * list instance each time.
	 */
	private List<KnowledgeJson> dataCache = new ArrayList<KnowledgeJson>();
	/**
	 * Records left counting from the start of the current page, e.g. total 25 at pageIndex 2 with
	 * pageSize 10 gives 25 - 10 = 15; onLastItemVisible stops paging once this is not above
	 * pageSize.
	 */
	private int currentPageSize;
	
	@Override
	public void initRes() {
		// The activity must be started with integer reqType and dataType extras, as jump does,
		// because casting a missing extra to Integer and unboxing it throws.
		reqType=(Integer)this.getIntent().getSerializableExtra("reqType");
		Name=(String)this.getIntent().getSerializableExtra("name");
		activityRes.setName(Name);
		dataType=(Integer)this.getIntent().getSerializableExtra("dataType");
		activityRes.setAvtivityView(R.layout.activity_healthylist);
		listViewRes.setListType(3);
		listViewRes.setListView(R.id.morehealthy_listview);
		listViewRes.setListItemView(R.layout.center_listview_healthy_item);
		listViewRes.setClickActivityClass(HealthyDetailActivity.class);
		listViewRes.setNoResult(false);
	}
	
	/**
	 * Writes exactly the three extras that initRes reads back.
	 */
	public static void jump(Context context,int reqType,int dataType,String name) {
		Intent i=new Intent();
		i.setClass(context, HealthyListActivity.class);
		i.putExtra("reqType", reqType);
		i.putExtra("dataType", dataType);
		i.putExtra("name", name);
		context.startActivity(i);
	}

	@Override
	public View getListItemView(View view, KnowledgeJson item) {
		TextView tvtitle=(TextView)view.findViewById(R.id.center_listview_healthy_title);
		tvtitle.setText(item.getKnowledge_title());
		TextView tvCommNumb=(TextView)view.findViewById(R.id.center_listview_healthy_numb);
		tvCommNumb.setText(item.getKnowledge_comment_num()+"评");
		ImageView iv=(ImageView)view.findViewById(R.id.center_listview_healthy_image);
		// The cover URL is the cached image base URL with the item's cover path appended.
		LoadImageUtil.getInstance().loadImage(iv, MemoryCache.getImageUrl()+item.getKnowledge_img_cover());
		TextView tvcontent=(TextView)view.findViewById(R.id.center_listview_healthy_content);
		tvcontent.setText(item.getKnowledge_content().trim());
		
		return view;
	}
	

	@Override
	public void loadSendList() {
		
		// Only loads that are not pull-downs show the waiting dialog; the pull-down flag is
		// cleared here, before the reply arrives.
		if(!pullDown){
			this.waiting();
		}else{
			pullDown = false;
		}
		MispBaseReqJson<String> req=new MispBaseReqJson<String>();
		PageJson page = new PageJson();
		page.setPageSize(pageSize);
		page.setCurrentPage(pageIndex);
		if(dataType!=0){
			req.setObj(String.valueOf(dataType));
		}
		req.setPage(page);
		// This activity is passed in as the response handler, so the reply comes back through
		// requestFinish and loadListRecv.
		if(reqType==allHealth){
			WebServiceContext.getInstance().getKnowledgeRest(this).getKnowledges(req);
		}else if(reqType==myHealth){
			WebServiceContext.getInstance().getKnowledgeRest(this).getUserKnowledges(req);
		}
	}

	@Override
	public void requestFinish(MispHttpMessage message) {
		// The base class handles the message first; only afterwards is the page number rolled
		// back.
		super.requestFinish(message);
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex--;
		}
		nextRefresh = false;
	}

	@Override
	public List<KnowledgeJson> loadListRecv(Object obj) {
		this.OnRefreshComplete();
		this.waitDismiss();
		// The reply object is cast unchecked to a paged response, and the page data is then parsed
		// out of it.
		MispBaseRspJson<MispPageDataJson<KnowledgeJson>> rsp = (MispBaseRspJson<MispPageDataJson<KnowledgeJson>>)obj;
		MispPageDataJson<KnowledgeJson> data = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<KnowledgeJson>>() {});
		if(pullDown){
			dataCache.clear();
			
		}
		// A null page leaves both dataCache and currentPageSize unchanged, so paging goes on from
		// the previous total.
		if(data!=null){
			currentPageSize = data.getTotal()-(pageIndex -1)*pageSize;
			dataCache.addAll(data.getRows());
		}
		nextRefresh = false;
		return dataCache;
	}
	@Override
	protected void OnPullToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts paging from the first page and empties the cache before the request, so the new
		// reply replaces the old list.
		pageIndex = 1;
		pullDown = true;
		dataCache.clear();
		this.loadSendList();
	}
	@Override
	public void onLastItemVisible() {
		// This blocks repeated last-item events from asking for the same page twice. requestFinish
		// and loadListRecv clear the flag.
		if(!nextRefresh){
			nextRefresh = true;
			// Example with total 25 and pageSize 10: 25 > 10 loads page 2, then 15 > 10 loads page
			// 3, then 5 <= 10 shows the no-more message.
			if(pageSize >= currentPageSize){
				nextRefresh = false;
				showMessage("没有更多数据！");
			}else{
				pageIndex++;
				pullDown = false;
				loadSendList();
			}
		}
	}	
	/**
	 * Reloads from page 1 whatever requestCode and resultCode are, for example after returning
	 * from the detail screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		pageIndex = 1;
		pullDown = true;
		dataCache.clear();
		this.loadSendList();
	}
}
