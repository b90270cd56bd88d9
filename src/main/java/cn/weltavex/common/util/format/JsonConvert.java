/*
 * Holds one shared Jackson ObjectMapper and wraps reads and writes so that failures are logged and
 * come back as null instead of exceptions. MispProxyFactory reads and writes through getMapper, so
 * the HTTP calls use these same settings.
 */
package cn.weltavex.common.util.format;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;

/**
 * JSON through Jackson 1.x. Unknown properties are skipped; dates go as epoch millis (Jackson's
 * default).
 */
public class JsonConvert {

	private static final FuegoLog log = FuegoLog.getLog(JsonConvert.class);

	private static final ObjectMapper mapper = new ObjectMapper();
	static {
		// Lets replies carry fields the target class lacks; without this, one added server field
		// would make every read of that class fail.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * The mapper the framework reads and writes its JSON with.
	 */
	public static ObjectMapper getMapper() {
		// The instance is shared, so a configure call made on it changes every later read and
		// write in the process.
		return mapper;
	}

	/**
	 * @return the object read from the JSON text, or null for empty or bad text
	 */
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		if (ValidatorUtil.isEmpty(json)) {
			return null;
		}
		try {
			return mapper.readValue(json, clazz);
		} catch (Exception e) {
			log.warn("can not read " + clazz.getSimpleName() + " from json: " + e.getMessage());
			return null;
		}
	}

	/**
	 * @return the object as JSON text, or null when it can not be written
	 */
	public static String ObjectToJson(Object obj) {
		try {
			return mapper.writeValueAsString(obj);
		} catch (Exception e) {
			log.error("can not write json", e);
			return null;
		}
	}
}
