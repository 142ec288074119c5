/*
 * Builds the XML request for one page of a news list and turns the server's XML reply into a
 * NewsPage that holds its headline, its news items and its news types. The constructor's three
 * values go into the request that getXML writes, and type_id is also copied onto the parsed page.
 * parse wraps the reply string in a KXmlParser and hands it to myParse. myParse walks the pull
 * events and sends each piece of text to a field by the most recent start tag.
 * simulateRemoteReturn returns a fixed reply in the same format that parse reads.
 */
package com.zalrorix.newdnstwitter_package341.parse.mainnews;

import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsPage;
import com.zalrorix.newdnstwitter_package341.channel.news.Type;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.BaseParse;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewNewsParse implements BaseParse ,LocationTest{

	private final String MODE = "mode";
	private final String PAGE_FLAG = "page_flag";
	private final String PAGE_NUM = "page_num";
	private final String NEWS_LIST = "news_list";
	private final String NEWS = "news";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String CONTENT = "content";
	private final String DATE = "date";
	private final String URL = "url";
	private static final String NEWS_TYPE = "type";
	private static final String NAME = "name";
	private static final String IMG = "img";
	private static final String HEADLINE_IMG = "headline_img";
	private static final String HEADLINE_URL = "headline_url";
	private static final String HEADLINE_TITLE = "headline_title";
	private static final String TYPE_LIST = "type_list";
	private static final String HEADLINE_ID = "headline_id";
	private static final String HEADLINE_COMMENT_URL = "headline_comment_url";
	private static final String COMMENT_URL = "comment_url";
	
	/**
	 * Set once by the constructor. pageNum and preInfoNum only go into the request, while type_id
	 * goes into both the request and the parsed NewsPage.
	 */
	private String pageNum = "";
	private String preInfoNum = "";
	private String type_id = "";
	public NewNewsParse(String num,String preInfoNum,String type_id)
	{
		this.pageNum = num;
		this.preInfoNum = preInfoNum;
		this.type_id = type_id;
	}
	
	/**
	 * Remembers the last start tag in tagName and routes each TEXT event by that name. The current
	 * item and type are built across many events and are added to their lists only when their end
	 * tags arrive.
	 */
	private NewsPage myParse(KXmlParser parser) throws IOException,XmlPullParserException {
		
		NewsPage newsPage = null;
		String tagName = null;
		String text = null;
		try {
			ArrayList<NewsListItem> vector_item = new ArrayList<NewsListItem>(3);
			ArrayList<Type> vector_type = new ArrayList<Type>(3);
			Type type = null;
			NewsListItem item = null;
			// Skips past the XML declaration to the first start tag, so the loop begins on the
			// root element instead of START_DOCUMENT.
			parser.nextTag();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					parser.nextTag();
					break;
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					// The page exists only after a mode element. Text for page fields or a closing
					// news_list that comes earlier meets a null page, which throws and ends in the
					// catch below.
					if (MODE.equals(tagName)) {
						newsPage = new NewsPage();
						newsPage.setType_id(type_id);
					} else if (NEWS.equals(tagName)) {
						item = new NewsListItem();
					} else if (NEWS_TYPE.equals(tagName)) {
						type = new Type();
					}
					break;
				case XmlPullParser.TEXT:
					text = parser.getText();
					if (PAGE_FLAG.equals(tagName)) {
						newsPage.setPage_Flag(text);
					} else if (PAGE_NUM.equals(tagName)) {
						newsPage.setPage_Num(text);
					} else if (HEADLINE_IMG.equals(tagName)) {
						newsPage.setHeadline_img_url(text);
					} else if (HEADLINE_URL.equals(tagName)) {
						newsPage.setHeadline_url(text);
					} else if (HEADLINE_TITLE.equals(tagName)) {
						newsPage.setHeadline_title(text);
					} else if (HEADLINE_ID.equals(tagName)) {
						newsPage.setHeadline_id(text);
					} else if (HEADLINE_COMMENT_URL.equals(tagName)) {
						newsPage.setHeadline_comment_url(text);
					} else if (COMMENT_URL.equals(tagName)) {
						item.setComment_url(text);
					}else if (NAME.equals(tagName)) {
						type.name = text;
					}else if (ID.equals(tagName)) {
						// an id inside a <type> element belongs to the type, otherwise to the news item
						if(type != null){
							type.id = text;
						}else{
							item.id = text;
						}
					}else if (TITLE.equals(tagName)) {
						item.setTitle(text);
					} else if (CONTENT.equals(tagName)) {
						item.setContent(text);
					} else if (DATE.equals(tagName)) {
						item.setDate(text);
					} else if (URL.equals(tagName)) {
						item.setUrl(text);
					} else if (IMG.equals(tagName)) {
						item.setImg_url(text);
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if (NEWS_LIST.equals(tagName)) {
						// The item list reaches the page only on the closing news_list tag. If
						// that tag never appears, the page is returned without these items.
						newsPage.setVector_item(vector_item);
					} else if (NEWS.equals(tagName)) {
						vector_item.add(item);
					}else if (NEWS_TYPE.equals(tagName)) {
						vector_type.add(type);
						// Clearing type makes later id text go to the news item. In the sample
						// reply the type_list comes first, so after the last closing type tag,
						// <id>0</id> inside a news element becomes item.id.
						type  = null;
					}else if(TYPE_LIST.equals(tagName)){
						newsPage.setNewsTypes(vector_type);
					}
					// Resetting the name stops whitespace between elements from landing in the
					// field just closed. For example, the tab after </id> in "<id>1</id>\t<name>"
					// matches no tag and is ignored.
					tagName = "";
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsPage = null;
		}
		return newsPage;
	}

	@Override
	public Serializable parse(String xmlStr) {
		NewsPage result = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(xmlStr
					.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(bais));
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String simulateRemoteReturn() {

		// A fixed reply with page fields, two types and six news items. Several items carry empty
		// id and img elements, so those fields stay unset when this text is parsed.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"+
		"<dns version=\"\">"+
		"<mode>10.1</mode>"+
		"<page_num>0</page_num>"+
		"<page_flag>down</page_flag>"+
		"<headline_img></headline_img>"+
		"<headline_title>红十字会逐条回应质疑 称已就郭美美事件报案</headline_title>"+
		"<headline_url>http://news.qq.com/a/20110629/000033.htm</headline_url>"+
		"<type_list>"+
		"<type><id>0</id><name>新闻</name></type>"+
		"<type><id>1</id>	<name>科技</name>	</type>"+
		"</type_list>"+
		"<news_list> 	<news><id></id><title>中铁建沙特轻轨项目净亏41.48亿将由国家埋单</title>	<content>近年来，央企海外投资渐成风潮，因为风险控制不到位，或者是责任心的缺位，一些项目产生了亏损。在过去，亏损几乎都是由国家买单，由于缺少刚性的问责制度，央企领导人很少为此承担责任，由此互为因果、循环往复，海外投资的风控制度往往形同虚设。近日国务院国资委出台相关规定，加大了对央企海外投资的监管，我们希望此制度能够进一步细化，为央企更具效率地“走出去”保驾护航。</content><url>http://news.qq.com/a/20110629/000603.htm</url>		<img></img></news>"+
		"<news><id></id><title>猪肉批发价逼近每公斤25元 相比去年同期上涨68%</title><content>本报讯 （记者李明）商务部网站昨日公布的数据显示，在6月20日至26日期间，全国肉类价格继续上涨，其中猪肉平均批发价格比前一周上涨4.5%。目前猪肉批发价已经逼近每公斤25元，比今年年初上涨了30%，也比去年同期大涨了68%</content><url>http://news.qq.com/a/20110629/000096.htm</url><img></img></news>"+	
		"<news><id></id><title>中铁建沙特轻轨项目净亏41.48亿将由国家埋单</title>	<content>近年来，央企海外投资渐成风潮，因为风险控制不到位，或者是责任心的缺位，一些项目产生了亏损。在过去，亏损几乎都是由国家买单，由于缺少刚性的问责制度，央企领导人很少为此承担责任，由此互为因果、循环往复，海外投资的风控制度往往形同虚设。近日国务院国资委出台相关规定，加大了对央企海外投资的监管，我们希望此制度能够进一步细化，为央企更具效率地“走出去”保驾护航。</content><url>http://news.qq.com/a/20110629/000603.htm</url>		<img></img></news>"+
		  "<news><id></id><title>猪肉批发价逼近每公斤25元 相比去年同期上涨68%</title><content>本报讯 （记者李明）商务部网站昨日公布的数据显示，在6月20日至26日期间，全国肉类价格继续上涨，其中猪肉平均批发价格比前一周上涨4.5%。目前猪肉批发价已经逼近每公斤25元，比今年年初上涨了30%，也比去年同期大涨了68%</content><url>http://news.qq.com/a/20110629/000096.htm</url><img></img></news>"+							  
		"<news><id>0</id><title>中铁建沙特轻轨项目净亏41.48亿将由国家埋单</title>	<content>近年来，央企海外投资渐成风潮，因为风险控制不到位，或者是责任心的缺位，一些项目产生了亏损。在过去，亏损几乎都是由国家买单，由于缺少刚性的问责制度，央企领导人很少为此承担责任，由此互为因果、循环往复，海外投资的风控制度往往形同虚设。近日国务院国资委出台相关规定，加大了对央企海外投资的监管，我们希望此制度能够进一步细化，为央企更具效率地“走出去”保驾护航。</content><url>http://news.qq.com/a/20110629/000603.htm</url>		<img></img></news>"+
		  "<news><id>1</id><title>猪肉批发价逼近每公斤25元 相比去年同期上涨68%</title><content>本报讯 （记者李明）商务部网站昨日公布的数据显示，在6月20日至26日期间，全国肉类价格继续上涨，其中猪肉平均批发价格比前一周上涨4.5%。目前猪肉批发价已经逼近每公斤25元，比今年年初上涨了30%，也比去年同期大涨了68%</content><url>http://news.qq.com/a/20110629/000096.htm</url><img></img></news>"+
		 "</news_list>"+
		 "</dns>";
	}


	@Override
	public String getXML() {
		// Chooses the pair sent in the screenwidth and screenheight tags from
		// Constants.screenWidth. A width of 240 gives 86 and 59, 320 gives 110 and 75, and 480
		// gives 165 and 113. Any other width keeps the defaults, the same as 320.
		int screenWidth = 110;
		int screenHeight = 75;
		if (Constants.screenWidth == 240) {
			screenWidth = 86;
			screenHeight = 59;
		} else if (Constants.screenWidth == 320) {
			screenWidth = 110;
			screenHeight = 75;
		} else if (Constants.screenWidth == 480) {
			screenWidth = 165;
			screenHeight = 113;
		}
	    // The request uses the same mode value as the reply. The device's real width goes in
	    // head_img_width, and list_info carries the page number and count passed to the
	    // constructor.
	    return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
	    		"<dns version=\"\">" +
	    		"<mode>10.1</mode>" +
	    		"<type_id>"+type_id+"</type_id>" +
	    		"<screenwidth>"+screenWidth+"</screenwidth>" +
	    		"<screenheight>"+screenHeight+"</screenheight>" + 
	    		"<head_img_width>"+Constants.screenWidth+"</head_img_width>" + 
	    		"<from>android</from>" +
	    		"<list_info>" +
	    		"<page_num>"+pageNum+"</page_num>" +
	    		"<count>"+preInfoNum+"</count>" +
	    		"</list_info>" +
	    		"<company_id>"+Constants.companyId+"</company_id>"+
	    		"</dns>";
	}
	
	
}
