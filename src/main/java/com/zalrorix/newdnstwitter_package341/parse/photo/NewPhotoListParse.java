/*
 * Builds the mode 6.1 album-list request and turns the XML reply into a PhotoList of album items,
 * each with its own vector of photo ids. getXML fills the request from the constructor's page
 * number and count, plus a thumbnail size picked from Constants.screenWidth. parse wraps the reply
 * string in a KXmlParser and hands it to myParse. myParse walks the pull events and uses the name
 * of the last opened element to send text to the list, the current album or the current id vector.
 */
package com.zalrorix.newdnstwitter_package341.parse.photo;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoList;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoListItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.BaseParse;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>
 * Description:相册列表解析类
 * </p>
 */
public class NewPhotoListParse implements BaseParse, LocationTest {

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
	public NewPhotoListParse(String pagenum, String count) {
		super();
		// getXML concatenates both values verbatim into the page_num and count elements, so a null
		// argument ends up as the text "null".
		this.pageNum = pagenum;
		this.count = count;
	}

	private void sysout(Object obj) {
		// Calls toString on obj, so a null argument throws instead of logging.
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	/**
	 * 解析方法
	 * 
	 * @param parser
	 *            解析对象
	 * @return PhotoList
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private PhotoList myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		// Stays null until a mode start tag appears, so a reply without mode makes myParse return
		// null.
		PhotoList photoList = null;
		PhotoListItem photoListItem = null;
		Vector<PhotoListItem> vectorItem = null;
		Vector<String> photoId = null;
		String tagName = "";
		try {
			// This one vector collects every finished album and is the same object handed to the
			// PhotoList when album_list closes.
			vectorItem = new Vector<PhotoListItem>(3);
			parser.nextTag();
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				if (XmlPullParser.START_DOCUMENT == eventType) {
					parser.nextTag();
				} else if (XmlPullParser.START_TAG == eventType) {
					// tagName holds the name of the element whose text is being read; it is cleared
					// on every end tag so whitespace between elements is not taken as field text.
					tagName = parser.getName();
					if (MODE.equals(tagName)) {
						photoList = new PhotoList();
					} else if (PHOTO_ID_LIST.equals(tagName)) {
						// Each photo_id_list gets a fresh vector, because the previous one was
						// already handed to its album when that list closed.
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
						photoId.add(str);
					}
					// This chain is separate from the one above, but tagName matches at most one
					// name, so only one setter runs. Text of id, name, count or pic_path outside
					// an album reaches a null photoListItem, and the parse ends with null.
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
						// Needs photo_id_list to sit inside an album, or photoListItem is null
						// here and the parse ends with null.
						photoListItem.setPhoto_Id(photoId);
					} else if (ALBUM.equals(parser.getName())) {
						// Adds the album once and clears photoListItem, so later id or name text
						// cannot land on an album already stored.
						if (photoListItem != null) {
							vectorItem.add(photoListItem);
							photoListItem = null;
						}
					} else if (ALBUM_LIST.equals(parser.getName())) {
						// If album_list never closes, the returned PhotoList has its page fields
						// but this method sets no item vector on it.
						photoList.setPhotoListItem(vectorItem);
					}
					tagName = "";
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			// Every exception thrown in the loop ends here and yields null, including a
			// NullPointerException from a missing parent element.
			e.printStackTrace();
			photoList = null;
		}

		return photoList;
	}

	/**
	 * 组装接口请求数据包。
	 */
	@Override
	public String getXML() {

		// Thumbnail edge sent to the server is 84 for a 240-wide screen and 165 for 480. It is 105
		// for 320 or any other width, so 720 gives 105 by 105.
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
		// Traced through parse, this reply gives page_num "1", page_flag "down" and three albums
		// with ids 1, 2 and 3. Each album has count 3 and three photo ids. Its mode value is never
		// compared, only the presence of the mode element matters.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>10.1</mode><page_num>1</page_num><page_flag>down</page_flag><album_list><album><id>1</id><name>大话西游</name><count>3</count><pic_path>http://www.qqsky.com/uploads/allimg/101129/1_101129193710_4.jpg</pic_path><photo_id_list><photo_id>1</photo_id><photo_id>2</photo_id><photo_id>3</photo_id></photo_id_list></album><album><id>2</id><name>海贼王</name><count>3</count><pic_path>http://img.52pk.com/attachments/Mon_1005/838_2135241_df841b355d9bb28.jpg</pic_path><photo_id_list><photo_id>12</photo_id><photo_id>32</photo_id><photo_id>23</photo_id></photo_id_list></album><album><id>3</id><name>海贼王路飞</name><count>3</count><pic_path>http://imgsrc.baidu.com/forum/pic/item/04f1d1002dabf600728b652d.jpg</pic_path><photo_id_list><photo_id>1</photo_id><photo_id>2</photo_id><photo_id>3</photo_id></photo_id_list></album></album_list></dns>";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalrorix.newdnstwitter_package341.parse.BaseParse#parse(java.lang.String)
	 */
	@Override
	public Serializable parse(String response) {
		PhotoList photoList = null;
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					response.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(inputStream));
			photoList = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			photoList = null;
		} catch (IOException e) {
			e.printStackTrace();
			photoList = null;
		}
		return photoList;
	}

}
