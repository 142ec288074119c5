/*
 * Builds the channel-list request and parses the reply into a Channels object of main channels and
 * sections, also storing the reply's position points in Constants.positionList. Parse wraps the
 * reply in a KXmlParser and hands it to myParse, which walks the events once, keyed on the element
 * whose text is being read. Each main channel collects its own id and name. Each section inside a
 * sub_channel becomes one SubChannel stamped with that sub_channel's channel_id, id and name,
 * which are held in temporaries until the section closes. Channels enters the returned Vector only
 * when sub_channel_list closes, and any error yields null.
 */
package com.zalrorix.newdnstwitter_package341.parse.channel;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.channel.Channels;
import com.zalrorix.newdnstwitter_package341.channel.channel.MainChannel;
import com.zalrorix.newdnstwitter_package341.channel.channel.SubChannel;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * 项目名称：newdnstwitter_package341 类名称：ChannelParse 类描述：获取频道列表解析类
 */
public class ChannelParse implements PoolParse {

	private final String TAG = "ChannelParse";

	private final String ID = "id";
	private final String NAME = "name";
	// 获取频道列表相关节点
	private final String CHANNEL_LIST = "channel_list";
	private final String CHANNEL = "channel";
	// 获取频道列表相关节点
	private final String SUB_CHANNEL_LIST = "sub_channel_list";
	private final String SUB_CHANNEL = "sub_channel";
	private final String SECTION_LIST = "section_list";
	private final String SECTION = "section";
	private final String CHANNEL_ID = "channel_id";

	private final String MODE = "mode";
	private final String POSITION_LIST = "position_list";
	private final String POSITION = "position";
	private final String LATITUDE = "latitude";
	private final String LONGITUDE = "longitude";

	/**
	 * 
	 * 方法描述：输出传进的值
	 * 
	 * @param o
	 */
	private void sysout(Object o) {
		// 调试
		Log.e(TAG, TAG + "-" + o.toString());
	}

	/**
	 * The reply is turned into default-charset bytes and read back through a default-charset
	 * reader. myParse catches everything itself, so these handlers cover only setInput, and both
	 * paths return null.
	 */
	@Override
	public Vector Parse(String xml) {
		Vector result = null;
		try {
			ByteArrayInputStream stream = new ByteArrayInputStream(
					xml.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(stream));
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sample reply with an empty position list, three channels and eight sub_channel entries, some
	 * repeated with the same ids. Parsed, it yields 3 MainChannel and 12 SubChannel objects, one
	 * per section, and the repeats are kept because nothing removes duplicates.
	 */
	public static String example() {
		String xml = "<dns>"
				+ "   <mode>2.1</mode>"
				+ "    <position_list/>"
				+ "    <latitude></latitude>"
				+ "    <longitude></longitude>"
				+ "    <isPublicInfoAddress></isPublicInfoAddress>"
				+ "    <publicInfoAddress><![CDATA[准告]]></publicInfoAddress>"
				+ "    <company_id>087</company_id>"
				+ "    <channel_list>"
				+ "      <channel>"
				+ "        <id>2</id>"
				+ "        <name><![CDATA[互动]]></name>"
				+ "      </channel>"
				+ "      <channel>"
				+ "        <id>1</id>"
				+ "        <name><![CDATA[新闻]]></name>"
				+ "      </channel>"
				+ "      <channel>"
				+ "        <id>3</id>"
				+ "        <name><![CDATA[杂志]]></name>"
				+ "      </channel>"
				+ "    </channel_list>"
				+ "    <sub_channel_list>"
				+ "      <sub_channel>"
				+ "        <channel_id>2</channel_id>"
				+ "        <id>1</id>"
				+ "        <name><![CDATA[话题]]></name>"
				+ "        <section_list>"
				+ "          <section>"
				+ "            <id>1</id>"
				+ "            <name><![CDATA[话题]]></name>"
				+ "          </section>"
				+ "        </section_list>"
				+ "      </sub_channel>"
				+ "      <sub_channel>"
				+ "        <channel_id>1</channel_id>"
				+ "        <id>10</id>"
				+ "        <name><![CDATA[图集]]></name>"
				+ "        <section_list>"
				+ "          <section>"
				+ "            <id>10</id>"
				+ "            <name><![CDATA[图集]]></name>"
				+ "          </section>"
				+ "        </section_list>"
				+ "      </sub_channel>"
				+ "      <sub_channel>"
				+ "        <channel_id>1</channel_id>"
				+ "        <id>5</id>"
				+ "        <name><![CDATA[直播]]></name>"
				+ "        <section_list>"
				+ "          <section>"
				+ "            <id>5</id>"
				+ "            <name><![CDATA[直播]]></name>"
				+ "          </section>"
				+ "        </section_list>"
				+ "      </sub_channel>"
				+ "      <sub_channel>"
				+ "        <channel_id>1</channel_id>"
				+ "        <id>9</id>"
				+ "        <name><![CDATA[新闻]]></name>"
				+ "        <section_list>"
				+ "          <section>"
				+ "            <id>100000234</id>"
				+ "            <name><![CDATA[发生的]]></name>"
				+ "          </section>"
				+ "          <section>"
				+ "            <id>100000235</id>"
				+ "            <name><![CDATA[将会更加]]></name>"
				+ "          </section>"
				+ "          <section>"
				+ "            <id>100000236</id>"
				+ "            <name><![CDATA[脚后跟]]></name>"
				+ "          </section>" + "        </section_list>"
				+ "      </sub_channel>" + "      <sub_channel>"
				+ "        <channel_id>1</channel_id>"
				+ "        <id>10</id>"
				+ "        <name><![CDATA[图集]]></name>"
				+ "        <section_list>"
				+ "          <section>"
				+ "            <id>10</id>"
				+ "            <name><![CDATA[图集]]></name>"
				+ "          </section>"
				+ "        </section_list>"
				+ "      </sub_channel>"
				+ "      <sub_channel>"
				+ "        <channel_id>1</channel_id>"
				+ "        <id>5</id>"
				+ "        <name><![CDATA[直播]]></name>"
				+ "        <section_list>"
				+ "          <section>"
				+ "            <id>5</id>"
				+ "            <name><![CDATA[直播]]></name>"
				+ "          </section>" + "        </section_list>"
				+ "      </sub_channel>"
				+ "      <sub_channel>"
				+ "        <channel_id>3</channel_id>"
				+ "        <id>10</id>"
				+ "        <name><![CDATA[图集]]></name>"
				+ "        <section_list>"
				+ "          <section>"
				+ "            <id>10</id>"
				+ "            <name><![CDATA[图集]]></name>"
				+ "          </section>" + "        </section_list>"
				+ "      </sub_channel>"
				+ "      <sub_channel>"
				+ "        <channel_id>3</channel_id>"
				+ "        <id>9</id>"
				+ "        <name><![CDATA[新闻]]></name>"
				+ "        <section_list>"
				+ "          <section>"
				+ "            <id>100000234</id>"
				+ "            <name><![CDATA[发生的]]></name>"
				+ "          </section>"
				+ "          <section>"
				+ "            <id>100000235</id>"
				+ "            <name><![CDATA[将会更加]]></name>"
				+ "          </section>"
				+ "          <section>"
				+ "            <id>100000236</id>"
				+ "            <name><![CDATA[脚后跟]]></name>"
				+ "          </section>" + "        </section_list>"
				+ "      </sub_channel>" + "    </sub_channel_list>"
				+ " <company_id>" + Constants.companyId + "</company_id> "
				+ "</dns>";
		return xml;
	}

	/**
	 * The returned Vector holds the Channels object once sub_channel_list closes. If that element
	 * never appears, the Vector comes back empty rather than null; if it appears twice, the same
	 * Channels is added twice. Channels is created only at a mode element, so a channel or section
	 * closing before any mode element meets a null and the whole result becomes null.
	 */
	@SuppressWarnings("unchecked")
	private Vector myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		// 返回结果
		Vector result = null;
		// 当前标签
		String tagName = null;
		try {
			result = new Vector(3);
			Channels channels = null;
			MainChannel channel = null;
			SubChannel subChannel = null;
			// 从二级频道上获取的值
			String temChannel_id = "", temId = "", temName = "";
			// xpoint is the pair being read for the current position element, and vectorPoint
			// collects the pairs of the current position_list. Both are null until their elements
			// open.
			String[] xpoint = null;
			Vector<String[]> vectorPoint = null;
			parser.nextTag();
			int type = parser.getEventType();

			// tagName holds the current element name, so text events are routed by the element they
			// sit in. It is cleared on every end tag so whitespace between elements is ignored.
			while (type != KXmlParser.END_DOCUMENT) {
				if (type == KXmlParser.START_DOCUMENT) {
					parser.nextTag();
				} else if (type == KXmlParser.START_TAG) {
					// 获取当前节点名字
					tagName = parser.getName();
					// 获取属性
					parser.getAttributeCount();
					// Channels must exist before any channel or section closes, because those
					// closes add straight into its vectors.
					if (MODE.equals(tagName)) {
						channels = new Channels();
					} else if (CHANNEL.equals(tagName)) {
						channel = new MainChannel();
					} else if (SECTION.equals(tagName)) {
						// An open section sets subChannel, which diverts the following id and name
						// text away from the sub_channel temporaries and into the section itself.
						subChannel = new SubChannel();
					} else if (SUB_CHANNEL.equals(tagName)) {
						// Clearing the temporaries at each sub_channel start means a sub_channel
						// that omits channel_id, id or name passes empty strings to its sections,
						// not the previous sub_channel's values.
						temChannel_id = "";
						temId = "";
						temName = "";
					} else if (POSITION.equals(tagName)) {
						xpoint = new String[2];
					} else if (POSITION_LIST.equals(tagName)) {
						vectorPoint = new Vector<String[]>(3);
					}

				} else if (type == KXmlParser.TEXT) {
					String nodeValue = parser.getText();
					// Routing of id and name depends on which object is open: an open main channel
					// takes them first, then an open section, and otherwise they belong to the
					// enclosing sub_channel. A sub_channel's id and name must come before its
					// section_list, or its sections record empty parent values.
					if (CHANNEL_ID.equals(tagName)) {
						// 获取二级频道节点 频道id（二级频道特有）
						temChannel_id = nodeValue;
					} else if (ID.equals(tagName)) {
						// 获取一级频道id
						if (null != channel) {
							channel.setId(nodeValue);
						} else {
							// 获取二级频道中id
							if (null != subChannel) {
								subChannel.setId(nodeValue);
							} else {
								temId = nodeValue;
							}
						}
					} else if (NAME.equals(tagName)) {
						if (null != channel) {
							channel.setName(nodeValue);
						} else {
							// 获取二级频道中name
							if (null != subChannel) {
								subChannel.setName(nodeValue);
							} else {
								temName = nodeValue;
							}
						}
					} else if (LATITUDE.equals(tagName)) {// --接收经纬度
						// Latitude and longitude outside a position element, like the top-level
						// ones in the sample reply, are ignored because xpoint is null there.
						if (null != xpoint) {// 纬度
							xpoint[0] = nodeValue;
						}
					} else if (LONGITUDE.equals(tagName)) {
						if (null != xpoint) {// 经度
							xpoint[1] = nodeValue;
						}
					}

				} else if (type == KXmlParser.END_TAG) {
					// 获取标签结束时的tagname
					tagName = parser.getName();
					// The end tag name is read here so each close can be matched to its element.
					// tagName is then cleared at the end of this branch.
					if (SUB_CHANNEL_LIST.equals(tagName)) {
						// 二级频道标签全部结束
						result.add(channels);
					} else if (CHANNEL.equals(tagName)) {
						// The main channel is stored only when it closes. channel is then cleared
						// so later id and name text falls through to sections or sub_channels.
						if (null != channel) {
							channels.getVectorChannel().add(channel);
							// 清空一级频道
							channel = null;
						}
					} else if (SECTION.equals(tagName)) {
						// Each section is stored as its own SubChannel stamped with the enclosing
						// sub_channel's values. For the sample entry with channel_id 1 and id 9
						// holding three sections, this adds three SubChannel objects with ids
						// 100000234 to 100000236, each with channel_id 1 and parent id 9.
						if (null != subChannel) {
							// 将上层数据放到二级频道中
							subChannel.setChannel_id(temChannel_id);
							subChannel.setParent_Id(temId);
							subChannel.setParent_Name(temName);
							channels.getVectorSubChannel().add(subChannel);
							// 清空当前二级频道的值
							subChannel = null;
						}
					} else if (SUB_CHANNEL.equals(tagName)) {
						// Cleared again on close so any section text after this sub_channel cannot
						// inherit its values.
						temChannel_id = "";
						temId = "";
						temName = "";
					} else if (POSITION.equals(tagName)) {
						// A position outside any position_list finds vectorPoint null. The
						// exception is caught and the whole result becomes null.
						vectorPoint.add(xpoint);
						xpoint = null;
					} else if (POSITION_LIST.equals(tagName)) {
						// 处理位置点的二维数关系以及存放
						Constants.positionList = new String[vectorPoint.size()][2];// 创建一个二维数组
						// 取得每个一位数组放到一个二维数组中
						for (int i = 0; i < vectorPoint.size(); i++) {
							Constants.positionList[i] = vectorPoint.get(i);
						}
					}

					// 当前标签结束
					tagName = "";
				}
				type = parser.next();
			}
		} catch (Exception e) {
			// An error anywhere in the walk discards the partial result. Constants.positionList
			// may already have been replaced, though, if its list closed before the error.
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	public void setXML(ArrayList<String> arrayList) {

	}

	@Override
	public String getXML() {
		// Request with mode 2.1, the same value the sample reply carries, plus the mobile number,
		// company id and info address read from Constants at call time.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"\">" + "<mode>2.1</mode>" + "<mobile_num>"
				+ Constants.mobileNumber + "</mobile_num>" + "<company_id>"
				+ Constants.companyId + "</company_id>" + "<info_address>"
				+ Constants.infoAddress + "</info_address>" + "</dns>";
		return xml;
	}

}
