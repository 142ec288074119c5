/*
 * Base for the per-service storage classes: it holds the Context, the private mode, and one
 * preference file name and set of key names per service. Subclasses read and write under these
 * names and implement clearWeiboInfo.
 */
package basic.jar.share.api.db;

import android.content.Context;

public abstract class ShareManager {
	protected Context context = null;
	/**
	 * MODE_PRIVATE makes the files readable only by this app.
	 */
	protected final int mode = Context.MODE_PRIVATE;
	protected final String tokenDb_tecent = "token_tecent_db";
	protected final String tokenDb_sina = "token_sina_db";
	protected final String tokenDb_renren = "token_renren_db";

	protected static final String OPENID_TECENT = "OPENID_TECENT";
	protected static final String OPENKEY_TECENT = "OPENKEY_TECENT";
	protected static final String TOKENKEY_TECENT = "TOKENKEY_TECENT";
	protected static final String TIMEKEY_TECENT = "TIMEKEY_TECENT";

	protected static final String OPENID_SINA = "OPENID_SINA";
	protected static final String OPENKEY_SINA = "OPENKEY_SINA";
	protected static final String TOKENKEY_SINA = "TOKENKEY_SINA";
	protected static final String TIMEKEY_SINA = "TIMEKEY_SINA";

	protected static final String OPENID_RENREN = "OPENID_RENREN";
	protected static final String OPENKEY_RENREN = "OPENKEY_RENREN";
	protected static final String TOKENKEY_RENREN = "TOKENKEY_RENREN";
	protected static final String SECERTKEY_RENREN= "SECERTKEY_RENREN";

	public ShareManager(final Context context) {
		this.context = context;
	}

	/**
	 * Each subclass wipes only its own file.
	 */
	abstract public void clearWeiboInfo();

}
