/*
 * Builds the request for the outline of news and magazine sections and parses the reply into
 * NewsPage and Magazine objects. Parse or parse first saves the raw reply through FileManager,
 * then myParse walks the pull events while holding a set of current objects. A type element opens
 * a news page or a magazine, depending on whether journal_type_list has started, and nested news
 * or journal elements become items attached to it. File elements are gathered into the most
 * recently opened file list, which is handed to the head, news or journal element that closes
 * next. The result is a two-element vector of news pages then magazines, or null on any error.
 */
package com.zalrorix.newdnstwitter_package341.parse.outline;

import com.zalrorix.newdnstwitter_package341.channel.magazine.Magazine;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsPage;
import com.zalrorix.newdnstwitter_package341.channel.news.Type;
import com.zalrorix.newdnstwitter_package341.channel.outline.File4Down;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.BaseParse;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;
import com.zalrorix.newdnstwitter_package341.picmanager.FileManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OutlineParse implements BaseParse, LocationTest  {

	private String pageNum = "";	
	private String preInfoNum = "";
	private String type_id = "";
	
	 private final String MODE = "mode";
	 private final String PAGE_FLAG = "page_flag";
	 private final String PAGE_NUM = "page_num";	 
	 private final String NEWS_LIST = "news_list";
	 private final String NEWS = "news";
	 private final String COMMENT_URL = "comment_url";
	 private final String ID = "id";
	 private final String TYPE_ID = "type_id";
	 private final String NEWS_ID = "news_id";
	 private final String JOURNAL_ID = "journal_id";
	 private final String TITLE = "title";
	 private final String CONTENT = "content";
	
	 private final String DATE = "date";
	 private final String URL = "url";
     private final String JOURNAL_TYPE_LIST = "journal_type_list";   //存有type信息的杂志list
     private final String JOURNAL = "journal";
	 
	 
     private static final String TYPE = "type";
     private static final String HEADLINE_IMG = "headline_img";    
     private static final String HEADLINE_URL = "headline_url";    
     private static final String HEADLINE_TITLE = "headline_title"; 
     private static final String INDEX = "index"; 
     private static final String FILE_NAME = "file_name"; 
     private static final String HEAD = "head"; 
     private static final String FILE = "file"; 
     private static final String IMG = "img";
     
     private static final String NEWS_TYPE_LIST = "news_type_list";
     private static final String NAME = "name";
     private static final String FILE_LIST = "file_list"; 
     
	
	public OutlineParse(){
	}
	
	
	
	/**
	 * Writes the raw reply to outLine.txt before myParse runs, so the copy is saved whether or not
	 * parsing succeeds. Returns null when setting up the reader fails or myParse catches an error.
	 */
	public Serializable Parse(String icontent) {
		 Serializable result = null;
		try {
			ByteArrayInputStream stream = new ByteArrayInputStream(icontent.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(stream));
			FileManager.saveFile("outLine.txt", icontent.getBytes());
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
    }
	
	
	
	@SuppressWarnings("unchecked")
	private Serializable myParse(KXmlParser par) throws IOException, XmlPullParserException {
		Vector vectorParent = null;
		String tagName = null;
		try {
			// On success vectorParent has exactly two elements: index 0 is the NewsPage vector and
			// index 1 the Magazine vector, so callers read them by position.
			vectorParent = new Vector();

			Vector<NewsPage> vector_newsPage = new Vector<NewsPage>(3);
			Vector<Magazine> magazineList = new Vector<Magazine>(3);
			Vector<NewsListItem> newsListitem = new Vector<NewsListItem>(3);
			Vector<MagazineItem> magazineListItem = new Vector<MagazineItem>(3);
			Vector<Type> vector_type = new Vector<Type>(3);
			
			ArrayList<File4Down> fileList =null;
		    ArrayList<Type> typelist = null;   //存储type信息，类别信息
			File4Down pFileURL = null;  		//新闻标题地址对象
			
			NewsPage pNewsPage = null;         //存储新闻列表信息
			Magazine pMagazine = null;   //存有type信息的杂志list
			boolean isNews = true;             //区分请求的报纸和杂志的情况
			Type ptype = null;  //类别信息
			NewsListItem pNewsListItem = null; //存入新闻信息
			MagazineItem pMagazineItem = null; //存入新刊信息
			int eventType;
			par.nextTag();
			eventType = par.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:                // 文档开始的时候触发
					par.nextTag();
					break;
				case XmlPullParser.START_TAG:                	 // 解析器碰到开始标签时被调用
					tagName = par.getName();
					// isNews starts true and is cleared here. Nothing sets it back, so every type
					// element after journal_type_list opens builds a Magazine instead of a
					// NewsPage.
					if(JOURNAL_TYPE_LIST.equals(tagName)){
						isNews = false;
					}
					// A type start creates both a Type and the page or magazine that the following
					// type_id, name and headline text will fill.
					if (TYPE.equals(tagName)) {
						ptype = new Type();
						if(isNews){
							pNewsPage = new NewsPage();
						} else {
							pMagazine = new Magazine();  
						}	
					} else if(FILE_LIST.equals(tagName)){
						fileList = new ArrayList<File4Down>();
					} else if(FILE.equals(tagName)){
						pFileURL = new File4Down();
					} else if (NEWS.equals(tagName)) {      
						pNewsListItem = new NewsListItem();
					} else if(JOURNAL.equals(tagName)){      
						pMagazineItem = new MagazineItem();
					}else if(NEWS_TYPE_LIST.equals(tagName)){
						typelist = new ArrayList<Type>(); 
					} else if(JOURNAL_TYPE_LIST.equals(tagName)){
						typelist = new ArrayList<Type>(); 
					} 
					break;
				case XmlPullParser.TEXT:			// 从解析器中读取字符数据时调用，这里指的是起始标签和结束标签之间的数据
					
					 String text = par.getText();
					 // type_id and name text write to both the current Type and the current page
					 // or magazine, whichever isNews selects.
					 if(TYPE_ID.equals(tagName)){
						ptype.id = text;
						if(isNews){
							pNewsPage.setType_id(text);
						} else {
							pMagazine.setType_id(text);
						}
					} else if(NAME.equals(tagName)){
						ptype.name = text;
						if(isNews){
							pNewsPage.setType_name(text);
						} else {
							pMagazine.setType_name(text);
						}				
					} else if(HEADLINE_IMG.equals(tagName)){
						pNewsPage.setHeadline_img_url(text);          //新闻头条的图片
					} else if(HEADLINE_URL.equals(tagName)){
						pNewsPage.setHeadline_url(text);              //新闻头条的地址
					} else if(HEADLINE_TITLE.equals(tagName)){
						pNewsPage.setHeadline_title(text);            //新闻头条的标题
					} else if(INDEX.equals(tagName)){  
						pFileURL.setIsIndex(text);								
					}else if(URL.equals(tagName)) {
						pFileURL.setUrl(text);		
					} else if(FILE_NAME.equals(tagName)){
						pFileURL.setFileName(text);
					}else if(NEWS_ID.equals(tagName)){
						pNewsListItem.id = text;
					} else if(TITLE.equals(tagName)){
						// title, content and img go to the open news item if there is one,
						// otherwise to the open journal item. Items are nulled at their end tags,
						// so text from later elements cannot land on a finished item.
						if(pNewsListItem != null){
						  pNewsListItem.setTitle(text);
						} else if(pMagazineItem != null) {
						  pMagazineItem.setTitle(text);
						}
					} else if(JOURNAL_ID.equals(tagName)){
						pMagazineItem.setId(text);
					} else if(CONTENT.equals(tagName)){
						if(pNewsListItem != null){
						   pNewsListItem.setContent(text);
						} else if(pMagazineItem!=null){
						   pMagazineItem.setContent(text);
						}	
					} else if(IMG.equals(tagName)){
						if(pNewsListItem != null){
						  pNewsListItem.setImg_url(text);
						} else if(pMagazineItem!=null){
						  pMagazineItem.setImg_url(text);
						}					
					}
					break;
				case XmlPullParser.END_TAG: 			// 解析器碰到结束标签时被调用
					String endName = par.getName();
					// Closing type completes the section entry: the Type joins typelist, and
					// either the NewsPage joins vector_newsPage or the Magazine joins
					// magazineList. Adding the page before setNewsTypes makes no difference
					// because the vector holds the same object.
					if(TYPE.equals(endName)){
						if(isNews){
							typelist.add(ptype);
							vector_newsPage.add(pNewsPage);
							pNewsPage.setNewsTypes(typelist);
						} else {
							typelist.add(ptype);
							pMagazine.setTypes(typelist);
							magazineList.add(pMagazine);
						}					
					} else if(HEAD.equals(endName)){
						// The news page receives whichever fileList was opened last when head
						// closes.
						pNewsPage.setFileList(fileList);
					} else if(NEWS.equals(endName)) {  
						// A news or journal item takes the current fileList, is appended to the
						// page or magazine opened by the enclosing type, and is then cleared.
						pNewsListItem.setFileList(fileList);
						pNewsPage.getNewsListItems().add(pNewsListItem);
						pNewsListItem = null;
					} else if(JOURNAL.equals(endName)){
						pMagazineItem.setFileList(fileList);
						pMagazine.getMagazineItems().add(pMagazineItem);
						pMagazineItem = null;
					} else if(FILE.equals(endName)){
						// Each closed file element appends its File4Down to the list opened by the
						// most recent file_list; a file outside any file_list finds fileList null
						// and ends the parse with null.
						fileList.add(pFileURL);			
					}					
					tagName = "";
					break;
				}
				eventType = par.next();
			}
			vectorParent.add(vector_newsPage);
			vectorParent.add(magazineList);
		} catch (Exception e) {
			// Any exception, such as text arriving before its owning object exists, discards both
			// vectors and returns null.
			e.printStackTrace();
			return null;
		}
		return vectorParent;
	}

	  
    
    				
    
    
	@Override
	public String getXML() {
		
		// Mode, screen size and from are fixed. Only head_img_width and company_id vary, both read
		// from Constants each time getXML is called.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
		+ "<mode>34.1</mode>"
		+ "<screenwidth>110</screenwidth>"
		+ "<screenheight>75</screenheight>"
		+ "<from>android</from>"
		+ "<head_img_width>"   //定义图片宽度
		+ Constants.screenWidth
		+ "</head_img_width>"
		+ "<company_id>"
		+ Constants.companyId
		+"</company_id>"
		+ "</dns>";
	}

	
	@Override
	public String simulateRemoteReturn() {
		// No sample reply is provided here; the empty string is returned as is.
		return "";
	}

	
	 
	 
	 /**
         *
         * @param icontent
         *            获取到总xml
         * @return 返回组装的Vector
         */
        @Override
        public Serializable parse(String icontent) {
                // Follows the same steps as Parse but saves the raw reply as outline.txt; this is
                // the method declared by BaseParse.
                Serializable result = null;
                try {
                        ByteArrayInputStream stream = new ByteArrayInputStream(
                                        icontent.getBytes());
                        KXmlParser parser = new KXmlParser();
                        parser.setInput(new InputStreamReader(stream));
                        FileManager.saveFile("outline.txt", icontent.getBytes());
                        result = myParse(parser);
                } catch (XmlPullParserException e) {
                        e.printStackTrace();
                } catch (IOException e) {
                        e.printStackTrace();
                }

                return result;
        }

}
