// Stand-in for the JPush SDK callback cn.jpush.android.api.TagAliasCallback (SDK not served).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** code 0 = success; alias and tags are the ones that were set. */
	void gotResult(int code, String alias, Set<String> tags);
}
