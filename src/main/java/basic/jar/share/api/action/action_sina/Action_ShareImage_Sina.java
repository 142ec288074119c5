/*
 * Posts a Sina Weibo status with a picture, by one of two routes chosen by the image type. For
 * IMGTYPE.FILEPATH, directShareWeibo sends a POST to statuses/upload.json through
 * AsyncWeiboRunner, with this object as listener. Any other type goes to the SDK
 * StatusesAPI.uploadUrlText with an image URL, and the reply comes back through the inner
 * UploadImgListener. Both routes feed the response to shareApi.handleShareResult with a
 * SinaResultParse, so the share listener gets the same kind of result whichever route ran.
 */
package basic.jar.share.api.action.action_sina;

import android.text.TextUtils;

import basic.jar.share.api.parents.IMGTYPE;
import basic.jar.share.api.parse.share.SinaResultParse;
import basic.jar.share.api.result.ShareWeiboResult;
import basic.jar.share.com.weibo.net.AccessToken;
import basic.jar.share.com.weibo.net.AsyncWeiboRunner;
import basic.jar.share.com.weibo.net.Weibo;
import basic.jar.share.com.weibo.net.WeiboException;
import basic.jar.share.com.weibo.net.WeiboParameters;

import com.weibo.sdk.android.api.StatusesAPI;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 微博分享
 */
public class Action_ShareImage_Sina extends AbsAction_Sina implements AsyncWeiboRunner.RequestListener{
    
    
	/**
	 * 进行分享，带图片
	 * @param content 要分享的内容
	 * @param imgFilePath	图片的地址，可以是url或者是文件路径
	 * @param type	图片类型
	 */
    public void shareImg(String content,String imgFilePath,IMGTYPE type) {
    	// Only FILEPATH uses the Weibo runner; every other IMGTYPE value is treated as an image
    	// URL.
    	if(type.equals(IMGTYPE.FILEPATH)){
	    	try {
	            Weibo mWeibo = Weibo.getInstance();
	            // The path comes before the content here, the reverse of the shareImg parameter
	            // order.
	            directShareWeibo(mWeibo, mWeibo.getAccessToken().getToken(), imgFilePath, content,
	                    "", "");
			} catch (WeiboException e) {
				if(shareApi.shareListener!=null){
	                ShareWeiboResult result=new ShareWeiboResult(101);
	                result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
	                shareApi.shareListener.OnCompleteWeiboShare(result);
	            }
			}
    	}
    	else{
    		// This route takes its credentials from getOauth2AccessToken rather than from the
    		// Weibo singleton.
    		StatusesAPI statusesAPI=new StatusesAPI(getOauth2AccessToken());
    		// The text is URL-encoded before upload with the one-argument URLEncoder.encode, which
    		// uses the platform default charset; a space, for example, becomes '+'.
    		String newContent=URLEncoder.encode(content);
    		if(!imgFilePath.startsWith("http")){
    			imgFilePath="http://"+imgFilePath;
    		}
    		// The result arrives asynchronously on a new UploadImgListener, not on this class's
    		// own callbacks.
    		statusesAPI.uploadUrlText(newContent, imgFilePath, "", "",new UploadImgListener());
    	}
    }
    
    /**
     * 异步上传图片并发送微博，结果通过本类的回调返回
     * @param weibo
     * @param access_token
     * @param filePath
     * @param content
     * @param lon
     * @param lat
     * @return
     * @throws WeiboException
     */
    private boolean directShareWeibo(Weibo weibo, String access_token, String filePath,String content, String lon, String lat)throws WeiboException{
        // Only the token stored on the Weibo instance is checked, not the access_token argument.
        if (TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
            throw new WeiboException("token can not be null!");
        }
        // Unlike the text-only share, the request goes ahead when either the content or the file
        // path is present; it is rejected only when both are empty.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(filePath)) {
            throw new WeiboException("weibo content can not be null!");
        }

        AccessToken accessToken = new AccessToken(weibo.getAccessToken().getToken(), weibo.getAccessToken()
                .getSecret());
        weibo.setAccessToken(accessToken);

        WeiboParameters bundle = new WeiboParameters();
        bundle.add("access_token", access_token);
        // The picture and the status are added even when empty, while lon and lat are added only
        // when non-empty.
        bundle.add("pic", filePath);
        bundle.add("status", content);
        if (!TextUtils.isEmpty(lon)) {
            bundle.add("lon", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            bundle.add("lat", lat);
        }
        // The endpoint differs from the text-only share: statuses/upload.json instead of
        // statuses/update.json.
        String url = Weibo.SERVER + "statuses/upload.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        weiboRunner.request(activity, url, bundle, "POST", this);
        return true;
    }
    
    @Override
    public void onComplete(String response) {
    	shareApi.handleShareResult(response, new SinaResultParse());
    }

    @Override
    public void onIOException(IOException e) {
    	shareApi.errorTip(e.getMessage(), 101, shareApi.shareListener);
    }

    @Override
    public void onError(WeiboException e) {
    	shareApi.errorTip(e.getMessage(), 101, shareApi.shareListener);
    }

	/**
	 * Listener for the URL-image route: successful replies and API error messages both go to
	 * handleShareResult for SinaResultParse to interpret, while IO errors go to errorTip with code
	 * 101.
	 */
	private class UploadImgListener implements com.weibo.sdk.android.net.RequestListener{

		@Override
		public void onComplete(String result) {
			shareApi.handleShareResult(result, new SinaResultParse());
		}

		@Override
		public void onError(com.weibo.sdk.android.WeiboException ex) {
			shareApi.handleShareResult(ex.getMessage(), new SinaResultParse());
			}

		@Override
		public void onIOException(IOException ex) {
			shareApi.errorTip(ex.getMessage(), 101, shareApi.shareListener);
		}}
}
