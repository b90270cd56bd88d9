package com.telvinix.warmtime.webservice.rest;

import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.user.IntegralJson;
import com.telvinix.warmtime.webservice.json.user.SmsCodeJson;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 用户接口
 */
@Path("/api/users")
@Consumes({MediaType.APPLICATION_JSON})
@Produces({MediaType.APPLICATION_JSON})
public interface UserRest {
	
	/**
	 * 查询用户信息
	 */
	@Path("/get")
	@POST
	MispBaseRspJson<UserJson> getUserInfoById(final MispBaseReqJson<String> baseReq);
	
	/**
	 * 签到
	 */
	@Path("/checkin")
	@POST
	MispBaseRspJson<UserJson> checkin(final MispBaseReqJson<String> baseReq);
	
	/**
	 * 查询用户积分历史
	 */
	@Path("/integrals/get")
	@POST
	MispBaseRspJson<MispPageDataJson<IntegralJson>> getIntegrals(final MispBaseReqJson<String> baseReq);

	/**
	 * 请求短信验证码
	 * @param baseReq 要登录的手机号
	 */
	@Path("/requestSmsCode")
	@POST
	MispBaseRspJson<SmsCodeJson> requestSmsCode(final MispBaseReqJson<SmsCodeJson> baseReq);
	
	/**
	 * 登录
	 */
	@Path("/login")
	@POST
	MispBaseRspJson<UserJson> login(final MispBaseReqJson<SmsCodeJson> baseReq);
	
	/**
	 * 注销 
	 */
	@Path("/logout")
	@POST
	MispBaseRspJson<UserJson> logout(final MispBaseReqJson<String> baseReq);
	
	/**
	 * 修改用户信息
	 */
	@Path("/update")
	@POST
	MispBaseRspJson<UserJson> updateUserInfo(final MispBaseReqJson<UserJson> baseReq);
	

}
