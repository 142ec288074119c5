/*
 * Builds the same mode 6.1 album-list request as the single-result parser and returns the reply as
 * a Vector whose element is a PhotoList. That PhotoList holds album items, each with its vector of
 * photo ids. Parse feeds the reply into a KXmlParser and delegates to myParse. myParse routes text
 * by the last opened element name and adds the PhotoList to the result when album_list closes. A
 * failed walk returns null, while a reply that never closes album_list returns an empty vector.
 */
package com.zalrorix.newdnstwitter_package341.parse.photo;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoList;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoListItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>
 * Description:相册列表解析类
 * </p>
 */
public class PhotoListParse implements PoolParse, LocationTest {

	/** LogCat tag */
	private final String TAG = "VoteListParse";

	/** page_flag */
	private final String PAGE_FLAG = "page_flag";

	/** page_num */
	private final String PAGE_NUM = "page_num";

	/** album_list */
	private final String ALBUM_LIST = "album_list";

	/** album */
	private final String ALBUM = "album";

	/** id */
	private final String ID = "id";

	/** name */
	private final String NAME = "name";

	/** count */
	private final String COUNT = "count";

	/** pic_path */
	private final String PIC_PATH = "pic_path";

	/** photo_id_list */
	private final String PHOTO_ID_LIST = "photo_id_list";

	/** photo_id */
	private final String PHOTO_ID = "photo_id";

	/** mode */
	private final String MODE = "mode";

	/** 请求时传递的页码参数 */
	private String pageNum = "";

	/** 请求时传递的每页条目数 */
	private String count = "";

	private String Pixels = "";

	/**
	 * 构造函数
	 * 
	 * @param pagenum
	 * @param count
	 */
	public PhotoListParse(String pagenum, String count) {
		super();
		// getXML writes these verbatim into page_num and count.
		this.pageNum = pagenum;
		this.count = count;
	}

	private void sysout(Object obj) {
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	/* (non-Javadoc)
	 * @see com.zalrorix.newdnstwitter_package341.parse.PoolParse#Parse(java.lang.String)
	 */
	@Override
	public Vector Parse(String response) {
		Vector result = null;
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					response.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(inputStream));
			// myParse already catches exceptions from the walk, so these catches cover parser
			// setup, and on any of them result stays null.
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalrorix.newdnstwitter_package341.parse.PoolParse#setXML(java.util.
	 * ArrayList)
	 */
	@Override
	public void setXML(ArrayList<String> infos) {

	}

	/**
	 * 解析方法
	 * 
	 * @param parser
	 *            解析对象
	 * @return Vector
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private Vector myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		Vector result = null;
		PhotoList photoList = null;
		PhotoListItem photoListItem = null;
		Vector<PhotoListItem> vectorItem = null;
		Vector<String> photoId = null;
		String tagName = "";
		try {
			vectorItem = new Vector<PhotoListItem>(3);
			// The returned vector stays empty unless an album_list end tag is reached, so a reply
			// without album_list yields an empty vector rather than null.
			result = new Vector(3);
			parser.nextTag();
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				if (XmlPullParser.START_DOCUMENT == eventType) {
					parser.nextTag();
				} else if (XmlPullParser.START_TAG == eventType) {
					tagName = parser.getName();
					// Creates the PhotoList that receives the page fields and the album vector.
					// Text of page_flag or page_num before mode hits null and ends the parse with
					// null.
					if (MODE.equals(tagName)) {
						photoList = new PhotoList();
					} else if (PHOTO_ID_LIST.equals(tagName)) {
						photoId = new Vector<String>(3);
					} else if (ALBUM.equals(tagName)) {
						photoListItem = new PhotoListItem();
					}
				} else if (XmlPullParser.TEXT == eventType) {
					String str = parser.getText();
					if (PAGE_FLAG.equals(tagName)) {
						photoList.setPage_Flag(str);
					} else if (PAGE_NUM.equals(tagName)) {
						photoList.setPage_Num(str);
					} else if (PHOTO_ID.equals(tagName)) {
						// Each photo_id element appends one id in document order, so the first
						// album of the canned reply yields 1, 2, 3.
						photoId.add(str);
					}
					// Only one of the two chains can match a given tagName. The album fields need
					// an open album, or the null photoListItem throws and the result becomes null.
					if (ID.equals(tagName)) {
						photoListItem.setId(str);
					} else if (NAME.equals(tagName)) {
						photoListItem.setName(str);
					} else if (COUNT.equals(tagName)) {
						photoListItem.setCount(str);
					} else if (PIC_PATH.equals(tagName)) {
						photoListItem.setPic_Path(str);
					}
				} else if (XmlPullParser.END_TAG == eventType) {
					if (PHOTO_ID_LIST.equals(parser.getName())) {
						// Attaches the id vector to the album that encloses it, and that album
						// must still be open here.
						photoListItem.setPhoto_Id(photoId);
					} else if (ALBUM.equals(parser.getName())) {
						if (photoListItem != null) {
							// Appended to the shared album vector, then cleared so stray text
							// cannot reach a stored album.
							vectorItem.add(photoListItem);
							photoListItem = null;
						}
					} else if (ALBUM_LIST.equals(parser.getName())) {
						// A second album_list end would add the same PhotoList again, with
						// vectorItem then holding the albums of both lists.
						photoList.setPhotoListItem(vectorItem);
						result.add(photoList);
					}
					// Clearing tagName stops whitespace between elements from being taken as field
					// text.
					tagName = "";
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in the walk discards the partial vector, so callers get null rather
			// than a half-filled list.
			result = null;
		}

		return result;
	}

	/**
	 * 组装接口请求数据包。
	 */
	@Override
	public String getXML() {

		// Thumbnail edge by screen width: 240 gives 84 and 480 gives 165, while 320 or any other
		// width keeps 105.
		int width = 105;
		int heigth = 105;

		if (Constants.screenWidth == 240) {
			width = 84;
			heigth = 84;
		} else if (Constants.screenWidth == 320) {
			width = 105;
			heigth = 105;
		} else if (Constants.screenWidth == 480) {
			width = 165;
			heigth = 165;
		}
		String request = "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
				+ "<mode>6.1</mode><from>android/iphone</from>"
				+ "<mobile_num>"
				+ Constants.mobileNumber
				+ "</mobile_num>"
				+ "<list_info>"
				+ "<screenwidth>"
				+ width
				+ "</screenwidth>"
				+ "<screenheight>"
				+ heigth
				+ "</screenheight>"
				+ "<page_num>"
				+ pageNum
				+ "</page_num>"
				+ "<count>"
				+ count
				+ "</count>"
				+ "</list_info>"
				+ "<company_id>"
				+ Constants.companyId
				+ "</company_id>" + "</dns>";
		return request;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zalrorix.newdnstwitter_package341.parse.LocationTest#simulateRemoteReturn
	 * ()
	 */
	@Override
	public String simulateRemoteReturn() {
		// Through Parse, this reply gives a one-element vector. Its PhotoList has page_num "1",
		// page_flag "down" and three albums of three photo ids each. The mode value is not
		// checked.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>10.1</mode><page_num>1</page_num><page_flag>down</page_flag><album_list><album><id>1</id><name>大话西游</name><count>3</count><pic_path>http://www.qqsky.com/uploads/allimg/101129/1_101129193710_4.jpg</pic_path><photo_id_list><photo_id>1</photo_id><photo_id>2</photo_id><photo_id>3</photo_id></photo_id_list></album><album><id>2</id><name>海贼王</name><count>3</count><pic_path>http://img.52pk.com/attachments/Mon_1005/838_2135241_df841b355d9bb28.jpg</pic_path><photo_id_list><photo_id>12</photo_id><photo_id>32</photo_id><photo_id>23</photo_id></photo_id_list></album><album><id>3</id><name>海贼王路飞</name><count>3</count><pic_path>http://imgsrc.baidu.com/forum/pic/item/04f1d1002dabf600728b652d.jpg</pic_path><photo_id_list><photo_id>1</photo_id><photo_id>2</photo_id><photo_id>3</photo_id></photo_id_list></album></album_list></dns>";
	}
}
