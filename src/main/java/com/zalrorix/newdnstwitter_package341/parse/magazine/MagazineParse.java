/*
 * Builds the request for one page of a magazine type and parses the reply into a Vector holding a
 * single Magazine with its types and journal items. Parse feeds the reply text to a KXmlParser,
 * and myParse walks the events, keeping the current element name so each TEXT event reaches the
 * right field. A Magazine exists only after the mode element opens, a Type only inside a type
 * element, and a MagazineItem only from a journal element, so the reply must keep that order.
 */
package com.zalrorix.newdnstwitter_package341.parse.magazine;

import com.zalrorix.newdnstwitter_package341.channel.magazine.Magazine;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
import com.zalrorix.newdnstwitter_package341.channel.news.Type;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class MagazineParse implements PoolParse , LocationTest{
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
     * These are request parameters from the constructor, and getXML inserts them without escaping.
     */
    private String pageNum = "";
    private String preInfoNum = "";
    private String type_id="";


	public MagazineParse(String pageNum, String preInfoNum, String type_id) {
		this.pageNum = pageNum;
		this.preInfoNum = preInfoNum;
		this.type_id=type_id;
	}

	@Override
	public Vector Parse(String in) {
		ByteArrayInputStream bais = null;
		KXmlParser kxmlParser = null;
		Vector result=null;
		try {
			bais = new ByteArrayInputStream(in.getBytes());
			kxmlParser = new KXmlParser();
			kxmlParser.setInput(new InputStreamReader(bais));
			
			result=myParse(kxmlParser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	
	}

	private Vector<Magazine> myParse(KXmlParser kxmlParser) throws IOException,XmlPullParserException {

		int event;
		String name = null;
		Vector<Magazine> magazines;
		try {
			// The two lists collect every item and type, and each is attached to the magazine when
			// its closing list tag arrives.
			magazines=new Vector<Magazine>(3);
			//储存MagazineItem的数组
			ArrayList<MagazineItem> MagazineItems=new ArrayList<MagazineItem>(3);
			
			//储存type的数组
			ArrayList<Type> Types=new ArrayList<Type>(3);
		
			// Stays null until a mode start tag appears, so a page_flag, page_num or list close
			// before that throws and the parse returns null.
			Magazine magazine = null;
			
			//magazine item
			MagazineItem item=null;
			
			//type item
			Type type=null;
			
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
					if(PAGE_FLAG.equals(name)) {
						magazine.setPage_Flag( text);
					}else if(PAGE_NUM.equals(name)) {
						magazine.setPage_Num(text);
					}else if(NAME.equals(name)) {
	                    type.name=text;
	                }else if(ID.equals(name)) {
	                    // The id tag is shared. While a type element is open, type is non-null and
	                    // takes the id; otherwise the id goes to the current journal item.
	                    // Resetting type at the close of each type element sends later ids back to
	                    // journal items.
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
					// The journal_list and journal branches break before the name is cleared. No
					// TEXT branch matches those names, though, so any whitespace that follows is
					// still ignored.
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
			
			// Added even when no mode tag was seen, in which case the vector holds a single null
			// element.
			magazines.add(magazine);
		} catch (Exception e) {
			// Catches any exception, including a NullPointerException from a tag that arrives
			// before its owner element.
			e.printStackTrace();
			// 返回null
			magazines = null;
		}

		return magazines;
	}



	/**
	 * Empty: the request is built only from constructor fields, so the list has no effect.
	 */
	@Override
	public void setXML(ArrayList<String> infos) {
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
     * Parsing this text yields page_num 0, page_flag up, types with ids 0 and 1, and two journals
     * with ids 0 and 1. Each tab follows a close tag that has cleared the name, so its text event
     * is ignored. The mode value differs from the request's, but myParse checks only the tag name.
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
