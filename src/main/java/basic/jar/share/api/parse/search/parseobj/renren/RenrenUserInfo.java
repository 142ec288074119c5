/*
 * Holds an array of Renren search user items, null until set; the setter stores the given array
 * reference as is.
 */
package basic.jar.share.api.parse.search.parseobj.renren;

/**
 * 人人用户信息
 *
 */
public class RenrenUserInfo {
	private RenrenSearchUserItem items[]=null;
	
	public void setRenrenSearchUserItems(RenrenSearchUserItem items[]){
		this.items=items;
	}
	
	public RenrenSearchUserItem[] getRenrenSearchUserItems(){
		return items;
	}
}
