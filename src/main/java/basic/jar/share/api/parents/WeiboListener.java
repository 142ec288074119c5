package basic.jar.share.api.parents;

/**
 * 所有微博监听的父接口，errorTip通过它报告错误
 */
public interface WeiboListener {

	/**
	 * @param errorInfo 错误信息
	 * @param TAG 微博标志，101新浪，102腾讯
	 */
	public void OnError(String errorInfo, int TAG);
}
