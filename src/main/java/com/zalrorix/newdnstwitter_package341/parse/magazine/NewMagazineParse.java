/*
 * Builds the same mode 30.1 request as MagazineParse and parses the reply the same way, but
 * through the BaseParse interface. Parse returns the Magazine itself rather than a Vector. myParse
 * walks the KXmlParser events and fills one Magazine, its Type list and its MagazineItem list
 * while tracking the current element name.
 */
package com.zalrorix.newdnstwitter_package341.parse.magazine;

import com.zalrorix.newdnstwitter_package341.channel.magazine.Magazine;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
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
import org.xmlpull.v1.XmlPullParserException;

public class NewMagazineParse implements BaseParse , LocationTest{
    private final String MODE="mode";
    private final String PAGE_FLAG="page_flag";
    private final String PAGE_NUM="page_num";
    private static final String TYPE_LIST="type_list";
    private static final String NEWS_TYPE="type";
    private static final String NAME="name";
    private final String JOURNAL_LIST="journal_list";
    private final String JOURNAL="journal";
    private final String ID="id";
    private final String TITLE="title";
    private final String CONTENT="content";
    private final String DATE="date";
    private final String URL="url";
    private static final String IMG="img";
    
    /**
     * Constructor values for the type, page number and count, inserted into getXML without
     * escaping.
     */
    private String pageNum = "";
    private String preInfoNum = "";
    private String type_id="";


	public NewMagazineParse(String pageNum, String preInfoNum, String type_id) {
		this.pageNum = pageNum;
		this.preInfoNum = preInfoNum;
		this.type_id=type_id;
	}

	private Magazine myParse(KXmlParser kxmlParser) throws IOException,XmlPullParserException {

		int event;
		String name = null;
		Magazine magazine ;
		try {
			//储存MagazineItem的数组
			ArrayList<MagazineItem> MagazineItems=new ArrayList<MagazineItem>(3);
			
			//储存type的数组
			ArrayList<Type> Types=new ArrayList<Type>(3);
		
			// Remains null when the reply has no mode element, and parse then returns null without
			// any exception.
			magazine = null;
			
			//magazine item
			MagazineItem item=null;
			
			//type item
			Type type=null;
			
			// Moves to the root start tag first, so the loop starts on a START_TAG event.
			kxmlParser.nextTag();
			event = kxmlParser.getEventType();
			while (event != kxmlParser.END_DOCUMENT) {
				switch (event) {
				case KXmlParser.START_DOCUMENT:
					kxmlParser.nextTag();
					break;

				case KXmlParser.START_TAG:
				    name = kxmlParser.getName();
					
				    if(MODE.equals(name)) {
						magazine=new Magazine();
						magazine.setType_id(type_id);
					}else if(JOURNAL.equals(name)) {
					    item=new MagazineItem();
					}else if (NEWS_TYPE.equals(name)) {
                        type=new Type();
                    }
					break;

				case KXmlParser.TEXT:
					String text = kxmlParser.getText();
					// An element such as page_flag or title that arrives before its owner element
					// throws NullPointerException here. The catch below turns that into a null
					// result.
					if(PAGE_FLAG.equals(name)) {
						magazine.setPage_Flag( text);
					}else if(PAGE_NUM.equals(name)) {
						magazine.setPage_Num(text);
					}else if(NAME.equals(name)) {
	                    type.name=text;
	                }else if(ID.equals(name)) {
	                    // The id tag serves both types and journals. type is non-null only between
	                    // a type start tag and its close, so the id goes to the type there and to
	                    // the current journal item elsewhere.
	                    if (type!=null) {
                            type.id=text;
                        }else{        
						    item.setId(text);
	                    }
					}else if(TITLE.equals(name)) {
						item.setTitle(text);
					}else if(CONTENT.equals(name)) {
						item.setContent(text);
					}else if(DATE.equals(name)) {
						item.setDate(text);
					}else if(URL.equals(name)) {
						item.setUrl(text);
					}else if(IMG.equals(name)) {
						item.setImg_url(text);
					}
                   
					break;

				case KXmlParser.END_TAG:
					// The journal_list and journal branches leave the name set. No TEXT branch
					// matches either name, so the whitespace after them does no harm.
					name = kxmlParser.getName();
					if(JOURNAL_LIST.equals(name)) {
						magazine.setMagazineItems(MagazineItems);
						break;
					} else if(JOURNAL.equals(name)) {
						
					    MagazineItems.add(item);
						
						break;
					} else if(NEWS_TYPE.equals(name)) {
                        //type数组添加item
                        Types.add(type);
                        // Clearing type lets the next id tag, inside a journal, reach the
                        // MagazineItem.
                        type=null;
                    }else if(TYPE_LIST.equals(name)) {
                        //Magazine设置type_list
                        magazine.setTypes(Types);
                    }
					
					name = "";
					break;

				}

				event = kxmlParser.next();
			}
			
		} catch (Exception e) {
			// Any exception, not only XML or IO errors, replaces the partly filled magazine with
			// null.
			e.printStackTrace();
			// 返回null
			magazine = null;
		}

		return magazine;
	}



    @Override
    public String getXML() {
        // Chosen by Constants.screenWidth: 240 gives 86 by 59, 480 gives 165 by 113, and 320 or
        // any other width keeps 110 by 75.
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
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<dns version=\"\">"
                + "<mode>30.1</mode>" + "<type_id>" + type_id + "</type_id>" + "<screenwidth>" + screenWidth
                + "</screenwidth>" + "<screenheight>" + screenHeight + "</screenheight>"
                + "<from>android</from>" + "<list_info>" + "<page_num>" + pageNum + "</page_num>"
                + "<count>" + preInfoNum + "</count>" + "</list_info>" + "<company_id>"
                + Constants.companyId + "</company_id>" + "</dns>";
    }

    /**
     * Returning a Magazine as Serializable compiles only because Magazine implements Serializable.
     */
    @Override
    public Serializable parse(String in) {
        ByteArrayInputStream bais = null;
        KXmlParser kxmlParser = null;
        // Stays null when setting up the input fails or myParse returns null, so callers must
        // check for null.
        Magazine magazine = null;
        try {
            bais = new ByteArrayInputStream(in.getBytes());
            kxmlParser = new KXmlParser();
            kxmlParser.setInput(new InputStreamReader(bais));
            
            magazine = myParse(kxmlParser);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return magazine;
    
    }

	
    /**
     * Parsing this text gives page_num 0, page_flag up, two Types with ids 0 and 1, and two items
     * with ids 0 and 1. The tab text events arrive after a close tag has cleared the name, so they
     * are skipped.
     */
    @Override
    public String simulateRemoteReturn() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"+
        "<dns version=\"\">" +
        "<mode>10.1</mode>"+
        "<page_num>0</page_num>"+
        "<page_flag>"+
        "up"+
        "</page_flag>"+

        "<type_list>"+ 
        "<type>"+
        "<id>0</id>"+
        "<name>时事</name>"+
        "</type>"+

        "<type>"+
        "<id>1</id>"+
        "\t<name>八卦"+type_id+"</name>"+
        "\t</type>"+
        "</type_list>"+

        "<journal_list>"+
        "<journal>"+
        "<id>0</id>"+
        "<title>特大消息</title>"+
        "<content>XX被猪亲了,"+
        "苍天啊..</content>" +
        "<url></url>" +
        "</journal>"+
        
        "<journal>"+
        "<id>1</id>"+
        "<title>天啊</title>"+
        "<content>的疯狂过后客户来访的换手率和第三方隧道股份锁定广东佛山分公司</content>" +
        "<url></url>" +
        "</journal>"+
        
        "</journal_list>"+
        "</dns>";
    }

}
