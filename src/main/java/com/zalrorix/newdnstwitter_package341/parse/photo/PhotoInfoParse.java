/*
 * Builds the mode 6.2 request for one photo and parses the reply into a PhotoInfo. The request
 * sends the id, the photo id and the unmapped Constants screen size. The PhotoInfo holds the photo
 * fields, the paging fields and a vector of Comment objects. parse feeds the reply string to a
 * KXmlParser and delegates to myParse, which routes each text event by the name of the last opened
 * element. The PhotoInfo is created at the mode element, each comment is collected as its element
 * closes, and the vector is attached when comment_list closes.
 */
package com.zalrorix.newdnstwitter_package341.parse.photo;

import com.zalrorix.newdnstwitter_package341.channel.comment.Comment;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoInfo;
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
 * <p>Description:图片详情解析类</p>
 */
public class PhotoInfoParse implements BaseParse, LocationTest{
	
	/**id*/
	private final String ID = "id";
	
	/**title*/
	private final String TITLE = "title";
	
	/**photo_id*/
	private final String PHOTO_ID = "photo_id";
	
	/**photo_path*/
	private final String PHOTO_PATH = "photo_path";
	
	/**photo_content*/
	private final String PHOTO_CONTENT = "photo_content";
	
	/**page_num*/
	private final String PAGE_NUM = "page_num";
	
	/**page_flag*/
	private final String PAGE_FLAG = "page_flag";
	
	/**comment_list*/
	private final String COMMENT_LIST = "comment_list";
	
	/**comment*/
	private final String COMMENT = "comment";
	
	/**mode*/
	private final String MODE = "mode";
	
	/**name*/
	private final String NAME = "name";
	
	/**detail*/
	private final String DETAIL = "detail";
	
	/**date*/
	private final String DATE = "date";
	
	/**请求时传递的id*/
	private String id = "";
	
	/**请求时传递的图片id*/
	private String photo_Id = "";
	
	/**
	 * 构造方法
	 * @param id String
	 * @param photo_Id String
	 */
	public PhotoInfoParse(String id, String photo_Id) {
		super();
		// getXML places both values verbatim in the id and photo_id elements.
		this.id = id;
		this.photo_Id = photo_Id;
	}
	
	/* (non-Javadoc)
	 * @see com.zalrorix.newdnstwitter_package341.parse.BaseParse#parse(java.lang.String)
	 */
	@Override
	public Serializable parse(String response) {
		Serializable result = null;
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					response.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(inputStream));
			// myParse catches its own exceptions and returns null, so these catches only see
			// failures from setting up the parser.
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * xml解析方法
	 * @param parser KXmlParser
	 * @return Serializable PhotoInfo
	 * @throws IOException IOException
	 * @throws XmlPullParserException XmlPullParserException
	 */
	private Serializable myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		PhotoInfo photoInfo = null;
		Comment comment = null;
		Vector<Comment> vectorComment = null;
		String tagName = "";
		try {
			// Created before the walk so each closed comment can be appended to it. It becomes the
			// PhotoInfo's comment vector only when comment_list closes.
			vectorComment = new Vector<Comment>(3);
			parser.nextTag();
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				if (XmlPullParser.START_DOCUMENT == eventType) {
					parser.nextTag();
				} else if (XmlPullParser.START_TAG == eventType) {
					// The element name stays set only until the next end tag. In the canned reply,
					// the tab before title arrives after id has closed, so it is ignored.
					tagName = parser.getName();
					if (MODE.equals(tagName)) {
						photoInfo = new PhotoInfo();
					} else if (COMMENT.equals(tagName)) {
						comment = new Comment();
					}
				} else if (XmlPullParser.TEXT == eventType) {
					String str = parser.getText();
					// One chain serves both levels. id, title, photo_id, photo_path, page_num and
					// page_flag go to photoInfo wherever they appear. date, name and detail need
					// an open comment, or the null comment throws and the parse returns null.
					if (ID.equals(tagName)) {
						photoInfo.setId(str);
					} else if (TITLE.equals(tagName)) {
						photoInfo.setTitle(str);
					} else if (PHOTO_ID.equals(tagName)) {
						photoInfo.setPhoto_Id(str);
					} else if (PAGE_NUM.equals(tagName)) {
						photoInfo.setPage_Num(str);
					} else if (PAGE_FLAG.equals(tagName)) {
						photoInfo.setPage_Flag(str);
					} else if (PHOTO_PATH.equals(tagName)) {
						photoInfo.setPhoto_Path(str);
					} else if (PHOTO_CONTENT.equals(tagName)) {
						photoInfo.setPhoto_content(str);
					} else if (DATE.equals(tagName)) {
						comment.setDate(str);
					} else if (NAME.equals(tagName)) {
						comment.setName(str);
					} else if (DETAIL.equals(tagName)) {
						comment.setDetail(str);
					}
				} else if (XmlPullParser.END_TAG == eventType) {
					if (COMMENT_LIST.equals(parser.getName())) {
						// Needs mode to come before comment_list, or photoInfo is null here and
						// the parse ends with null.
						photoInfo.setVectorComment(vectorComment);
					} else if (COMMENT.equals(parser.getName())) {
						// Stores each comment once and clears the reference, so the next comment's
						// text cannot overwrite it.
						if (comment != null) {
							vectorComment.add(comment);
							comment = null;
						}
					}
					tagName = "";
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			photoInfo = null;
		}

		return photoInfo;
	}
	
	/**
	 * 组装接口请求数据包。
	 * @return  String  请求数据包
	 */
	@Override
	public String getXML() {
		// Unlike the list request, this uses Constants.screenWidth and screenHeigth as they are,
		// not a mapped thumbnail size. None of the values are escaped.
		String request = "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
				+ "<mode>6.2</mode><from>android</from>"
				+ "<id>"
				+ id
				+ "</id>" 
				+ "<photo_id>"
				+ photo_Id
				+ "</photo_id>"
				+ "<screenwidth>"
				+ Constants.screenWidth
				+ "</screenwidth>"
				+ "<screenheight>"
				+ Constants.screenHeigth
				+ "</screenheight>"
				+ "<company_id>"
				+ Constants.companyId
				+ "</company_id>" + "</dns>";
		return request;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalrorix.newdnstwitter_package341.parse.LocationTest#simulateRemoteReturn()
	 */
	@Override
	public String simulateRemoteReturn() {
		// The album_info wrapper has no handling of its own; its children simply set PhotoInfo
		// fields. Traced through myParse, this reply gives page_flag "up/down" and a comment
		// vector holding three Comment objects.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"\">"
				+ "<mode>6.2</mode>"
				+ "<album_info>"
				+ "<id></id>"
				+ "\t<title></title>"
				+ "<photo_id></photo_id>"
				+ "\t<photo_path></photo_path>"
				+ "</album_info>"
				+ "<page_num></page_num>"
				+ "<page_flag>up/down</page_flag>"
				+ "<comment_list>"
				+ "<comment>"
				+ "<date></date>"
				+ "<name></name>"
				+ "<detail></detail>"
				+ "</comment>"
				+ "<comment>"
				+ "<date></date>"
				+ "<name></name>"
				+ "<detail></detail>"
				+ "</comment>"
				+ "<comment>"
				+ "<date></date>"
				+ "<name></name>"
				+ "<detail></detail>"
				+ "</comment>"
				+ "</comment_list>" + "</dns>";
	}
}
