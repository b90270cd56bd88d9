package com.telvinix.warmtime.ui.im;

import cn.weltavex.common.util.format.JsonConvert;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

/**
 * @ClassName: EMDataUtil
 * @Description: 环信数据处理工具类
 */
public class EMDataUtil {

	/**
	 * 
	 * @Title: getAttribute
	 * @Description:根据key取出EMMessage中的扩展属性
	 * @returnType:T
	 * @param msg
	 * @param propertyName
	 * @param returnType
	 * @return
	 */
	public static <T> T getAttribute(EMMessage msg,String propertyName,Class<T> returnType){
		// If reading the attribute fails, the exception is only printed and this initial value is
		// passed to JsonConvert.
		String data= "";
		try {
			data = msg.getStringAttribute(propertyName);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return JsonConvert.jsonToObject(data, returnType);
	}
	
}
