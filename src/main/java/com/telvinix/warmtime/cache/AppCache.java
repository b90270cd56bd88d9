/*
 * Holds the signed-in user's state for the whole app. The token and user are persisted through
 * SharedPreUtil; load copies the token into MemoryCache and the user into a field. The two update
 * methods write to storage first and then call load, so readers see the same values in memory and
 * in storage. It also tracks a persisted first-start flag, an in-memory started flag and a list of
 * recently used account names. LoadUser asks the server for the current user. handle stores the
 * returned user under the current token and then always notifies the callback.
 */
package com.telvinix.warmtime.cache;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.dao.SharedPreUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.user.AccountJson;
import com.telvinix.warmtime.webservice.json.user.CustomerJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

public class AppCache extends MispHttpHandler { 
	private CustomerJson customer;
	private UserJson	user;
	private boolean firstStarted = true;
	private boolean started = false;

    /**
     * Never returns null: with nothing stored, an empty AccountJson is returned.
     */
    public AccountJson getAccount(){
        AccountJson account = (AccountJson) SharedPreUtil.getInstance().get(USER_COMMON_ACCOUNT_CACHE);
        if(account == null){
            account = new AccountJson();
        }

        return account;
    }

	/**
	 * Any equal existing entry is removed before adding, so the name appears once and is the
	 * latest added. For example, [a, b] with a becomes [b, a].
	 */
	public void setAccount(String account){
        AccountJson accountJson = getAccount();

        if(accountJson == null){
            accountJson = new AccountJson();
        }

        if(accountJson.getComment_account().contains(account)){
            accountJson.getComment_account().remove(account);
        }
        accountJson.getComment_account().add(account);
		SharedPreUtil.getInstance().put(USER_COMMON_ACCOUNT_CACHE, accountJson);
	}
    /**
     * An empty or missing stored string keeps the in-memory value, which starts as true.
     * Boolean.valueOf turns any text other than "true" (ignoring case) into false.
     */
    public boolean isFirstStarted(){
        String startStr = (String) SharedPreUtil.getInstance().get("isFirstStarted");
        if(!ValidatorUtil.isEmpty(startStr)){
            firstStarted = Boolean.valueOf(startStr);
        }
        return firstStarted;
    }

    public void setFirstStarted(boolean firstStarted){
        this.firstStarted = firstStarted;
        // Stored as a string so that isFirstStarted can parse it back.
        SharedPreUtil.getInstance().put("isFirstStarted", String.valueOf(firstStarted));
    }

    /**
     * Not persisted, so a new instance starts as false.
     */
    public boolean isStarted(){
        return started;
    }

    public void setStarted(boolean started){
        this.started = started;
    }

	/**
	 * Lazily created; synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized AppCache getInstance(){
		if(instance == null){
			instance = new AppCache();
		}
		return instance;
	}
	
	private static AppCache instance;
	
	private LoadDataReadyCallBack callBack = null;
	
	public static final String USER_CACHE = "user";
	public static final String TOKEN_CACHE = "token";
	public static final String CUSTOMER_CACHE = "customer";
    public static final String USER_COMMON_ACCOUNT_CACHE = "common_account";

    /**
     * Evaluated once when the class is initialized, so later MemoryCache changes do not alter it.
     */
    public static String PAY_NOTIFY_URL = MemoryCache.getWebContextUrl() + "/index.php/AlipayNotify/GetNotify";
	
	/**
	 * Removes the token and user from both memory and storage. The customer is cleared only in
	 * memory; the stored customer and account list stay.
	 */
	public void clear(){
		MemoryCache.setToken(null);
		user = null;
		customer = null;
		SharedPreUtil.getInstance().delete(USER_CACHE) ;
		SharedPreUtil.getInstance().delete(TOKEN_CACHE) ;
	}

    //customer 包含user的信息，但如果该用户非住户，则customer为空
	public CustomerJson getCustomer(){
		return customer;
	}

    //更新customer信息
	public void update(CustomerJson customer){
		// A null customer is ignored; otherwise the customer is saved, and load refreshes the
		// token and user from storage.
		if(customer != null){
			this.customer = customer;
			SharedPreUtil.getInstance().put(CUSTOMER_CACHE, customer);
			load();
		}
	}

	public void update(String token , UserJson user){
        //保存user和token的缓存数据
		SharedPreUtil.getInstance().put(USER_CACHE,  user);
		SharedPreUtil.getInstance().put(TOKEN_CACHE,  token) ;
		load();
	}
	
	public void load(){
		MemoryCache.setToken((String)SharedPreUtil.getInstance().get(TOKEN_CACHE));
		user = (UserJson) SharedPreUtil.getInstance().get(USER_CACHE);
	}

	public UserJson getUser() {
		return user;
	}

	public String getDeviceID(Context  context){
        //获取设备号码
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the telephony device id from the given context's TelephonyManager.
		return tm.getDeviceId();
	}

	public void setCallBack(LoadDataReadyCallBack callBack){
		this.callBack = callBack;
	}

    //加载用户user信息
	public void LoadUser(){
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		// Requires a cached user; if getUser returns null, this line throws NullPointerException.
		req.setObj(String.valueOf(instance.getUser().getUser_id()));
		WebServiceContext.getInstance().getUserRest(this).getUserInfoById(req);
	}

	@Override
	public void handle(MispHttpMessage message) {
		if(message.isSuccess()){
	   		MispBaseRspJson<UserJson> rsp = (MispBaseRspJson<UserJson>) message.getMessage().obj;
	   		UserJson user = rsp.GetReqCommonField(UserJson.class);  
	    	
	   		if(user != null){
		   		// Saves the fresh user with the token already in MemoryCache; update writes both
		   		// to storage and reloads them.
		   		AppCache.getInstance().update(MemoryCache.getToken(), user);
	   		}
	   	}
		if(callBack != null){
			callBack.ready(message);
		}
	}
}
