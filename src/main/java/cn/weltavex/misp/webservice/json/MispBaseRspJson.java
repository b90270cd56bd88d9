/*
 * Holds a reply from the server, decoded by Jackson into an error code, a message and an untyped
 * payload obj. Callers check isSucess, then call one of the GetReqCommonField methods to turn obj,
 * which arrives as plain maps, lists and scalars, into a typed object. Both methods swallow
 * conversion failures and give null, so callers must expect null even on success.
 */
package cn.weltavex.misp.webservice.json;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.type.TypeReference;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.constant.MispErrorCode;

/**
 * Reply envelope: {"errorCode":0,"errorMsg":...,"obj":...}. errorCode 0 is success. The proxy
 * reads obj untyped (maps, lists, scalars); GetReqCommonField turns it into the type wanted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MispBaseRspJson<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to success, so a reply whose JSON has no errorCode counts as successful.
	 */
	private int errorCode = MispErrorCode.SUCCESS;

	private String errorMsg;

	private T obj;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}

	/**
	 * Kept out of the JSON, so this getter-style name is neither read nor written as a "sucess"
	 * property.
	 */
	@JsonIgnore
	public boolean isSucess() {
		return errorCode == MispErrorCode.SUCCESS;
	}

	/**
	 * @return obj converted to the class, or null when obj is null or does not convert
	 */
	public <X> X GetReqCommonField(Class<X> clazz) {
		if (obj == null) {
			return null;
		}
		try {
			// convertValue rebuilds the maps in obj as an instance of clazz; a Class alone cannot
			// carry type arguments, so nested generic items stay maps and the TypeReference form
			// below is needed for them.
			return JsonConvert.getMapper().convertValue(obj, clazz);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * @return obj converted to the generic type, or null when obj is null or does not convert
	 */
	public <X> X GetReqCommonField(TypeReference<X> type) {
		if (obj == null) {
			return null;
		}
		try {
			// The TypeReference keeps the type arguments, e.g. new
			// TypeReference<MispPageDataJson<UserJson>>(){} turns each row into a UserJson instead
			// of a map.
			return JsonConvert.getMapper().<X>convertValue(obj, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
