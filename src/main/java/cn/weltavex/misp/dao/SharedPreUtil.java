/*
 * Keeps app values across restarts in one private preferences file. initSharedPreference must run
 * once before getInstance, which otherwise returns null. put serialises the value, Base64-encodes
 * it and commits it synchronously, and get reverses both steps.
 */
package cn.weltavex.misp.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.weltavex.common.log.FuegoLog;

/**
 * Key/value store over SharedPreferences. A value is Java-serialised and kept as Base64 text, so
 * get gives back an object of the type that was put (Boolean, String, a Serializable bean).
 */
public class SharedPreUtil {

	/** fixed: the store is opened before the program name is known */
	private static final String PREFERENCE_NAME = "misp_shared_preference";

	private static final FuegoLog log = FuegoLog.getLog(SharedPreUtil.class);

	private static SharedPreUtil instance;

	private final SharedPreferences preferences;

	private SharedPreUtil(Context context) {
		preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static void initSharedPreference(Context context) {
		// Only the application context is kept, so a store opened from an activity does not keep
		// that activity alive.
		instance = new SharedPreUtil(context.getApplicationContext());
	}

	public static SharedPreUtil getInstance() {
		return instance;
	}

	/**
	 * Stores a Serializable value; null removes the key.
	 */
	public void put(String key, Object value) {
		if (value == null) {
			// Removing the key on null keeps get's null with its single meaning of no value.
			delete(key);
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			// NO_WRAP keeps the text on one line and must match the flag get decodes with; commit
			// finishes the write before it returns.
			preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
		} catch (Exception e) {
			// A value that is not Serializable fails here with NotSerializableException and is
			// only logged, so the key keeps its old value.
			log.error("can not store " + key, e);
		}
	}

	/**
	 * @return the stored value, or null when there is none or it can no longer be read
	 */
	public Object get(String key) {
		String text = preferences.getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A value stored under a class that has since changed, or text that is not in this
			// encoding, ends up here and reads as absent.
			log.warn("can not read " + key + ": " + e.getMessage());
			return null;
		}
	}

	public void delete(String key) {
		preferences.edit().remove(key).commit();
	}
}
