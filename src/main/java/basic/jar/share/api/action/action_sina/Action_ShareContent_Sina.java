/*
 * Posts a text-only status to Sina Weibo and routes the outcome to the share API's listener.
 * shareContent takes the token from the Weibo singleton and hands it to directShareWeibo, which
 * checks the input, rebuilds the AccessToken and starts a POST to statuses/update.json. The
 * server's reply arrives later through the three RequestListener callbacks on this object.
 * Rejected input is reported at once as a failed ShareWeiboResult, while network and API errors go
 * through shareApi.errorTip.
 */
package basic.jar.share.api.action.action_sina;

import android.text.TextUtils;

import basic.jar.share.api.parse.share.SinaResultParse;
import basic.jar.share.api.result.ShareWeiboResult;
import basic.jar.share.com.weibo.net.AccessToken;
import basic.jar.share.com.weibo.net.AsyncWeiboRunner;
import basic.jar.share.com.weibo.net.Weibo;
import basic.jar.share.com.weibo.net.WeiboException;
import basic.jar.share.com.weibo.net.WeiboParameters;

import java.io.IOException;

/**
 * 微博分享
 */
public class Action_ShareContent_Sina extends AbsAction_Sina implements AsyncWeiboRunner.RequestListener{
    
    
	/**
	 * 进行分享，不带图片
	 * @param content 要分享的内容
	 */
    public void shareContent(String content) {
    	try {
            Weibo mWeibo = Weibo.getInstance();
            // Passing empty lon and lat makes directShareWeibo leave both location parameters out
            // of the request.
            directShareWeibo(mWeibo, mWeibo.getAccessToken().getToken(), content,
                    "", "");
		} catch (WeiboException e) {
			// Rejected input becomes a ShareWeiboResult built with 101 and marked ERRCODE_FAIL;
			// when no shareListener is registered, the failure goes unreported.
			if(shareApi.shareListener!=null){
                ShareWeiboResult result=new ShareWeiboResult(101);
                result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
                shareApi.shareListener.OnCompleteWeiboShare(result);
            }
		}
    }
    
    /**
     * 异步发送微博，结果通过本类的回调返回
     * @param weibo
     * @param access_token
     * @param content
     * @param lon
     * @param lat
     * @return
     * @throws WeiboException
     */
    private boolean directShareWeibo(Weibo weibo, String access_token,String content, String lon, String lat)throws WeiboException{
        // The check reads the token stored on the Weibo instance, not the access_token argument;
        // shareContent takes both from the same getToken call.
        if (TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
            throw new WeiboException("token can not be null!");
        }
        if (TextUtils.isEmpty(content)) {
            throw new WeiboException("weibo content can not be null!");
        }

        // The token and secret are wrapped in a fresh AccessToken and set back on weibo before the
        // runner is built from it.
        AccessToken accessToken = new AccessToken(weibo.getAccessToken().getToken(), weibo.getAccessToken()
                .getSecret());
        weibo.setAccessToken(accessToken);

        WeiboParameters bundle = new WeiboParameters();
        bundle.add("access_token", access_token);
        bundle.add("status", content);
        if (!TextUtils.isEmpty(lon)) {
            bundle.add("lon", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            bundle.add("lat", lat);
        }
        String url = Weibo.SERVER + "statuses/update.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        // The request is asynchronous, so the true returned below means only that it was started;
        // the outcome arrives through onComplete, onIOException or onError.
        weiboRunner.request(activity, url, bundle, "POST", this);
        return true;
    }
    
    @Override
    public void onComplete(String response) {
    	// The raw response from statuses/update.json is interpreted by SinaResultParse inside
    	// shareApi.handleShareResult.
    	shareApi.handleShareResult(response, new SinaResultParse());
    }

    @Override
    public void onIOException(IOException e) {
    	// IO and API failures are handled the same way: only the exception message reaches
    	// shareListener, with code 101.
    	shareApi.errorTip(e.getMessage(), 101, shareApi.shareListener);
    }

    @Override
    public void onError(WeiboException e) {
    	shareApi.errorTip(e.getMessage(), 101, shareApi.shareListener);
    }

	
}
