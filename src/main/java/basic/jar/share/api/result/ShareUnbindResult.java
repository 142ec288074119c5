/*
 * Two int codes, 0x6E and 0x6F, report whether unbinding succeeded; the class holds no state.
 */
package basic.jar.share.api.result;

public class ShareUnbindResult {

	public final static int Unbind_SUCCESS = 0x6E;
	public final static int Unbind_FAIL = 0x6F;

}
