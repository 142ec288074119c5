/*
 * Process-wide static settings and state: fixed channel and content id strings, page sizes and
 * refresh intervals, plus mutable fields for login status, company and app ids, screen size and a
 * photo list cache. Any code can read or overwrite the non-final fields, so they act as shared
 * globals whose values last only as long as the loaded class.
 */
package com.zalrorix.newdnstwitter_package341.constant;

import android.graphics.Bitmap;

import com.zalrorix.rdbase.message.DatabaseManager;

import java.util.ArrayList;
import java.util.Vector;

public class Constants {
	/** 新闻ID */
	public static final String NEWSID = "9";

	/** 市场动态ID */
	public static final String MNEWSID = "1";

	/** 专题ID */
	public static final String TOPICID = "1";

	/** 互动 */
	public static final String MINTERACTIONID = "2";

	/** 评论 */
	public static final String MCOMMENTID = "3";

	/** FAQID */
	public static final String FAQID = "2";

	/** 图库 */
	public static final String ATLASID = "10";

	/** 图片 */
	public static final String PHOTOID = "7";

	/** 直播 */
	public static final String LIVEID = "5";

	/** 投票 */
	public static final String VOTEID = "6";

	/** 短信提示内容 */
	public static final String NOTICKID = "3";

	/** Msg */
	public static String Msg = null;

	/** 保存直播信息的数组 */
	public static String[][] positionList = null;

	/** 是否登陆 */
	public static boolean isLogIn = false;

	/** 用户名 */
	public static String mobileNumber = "";

	/** 公司信息id地址 */
	public static String infoAddress = "";

	/** 公司id */
	public static String companyId = "";
	/** app_Id */
	public static String appId = "";
	/** infoId */
	public static String infoId = "";

	/** 投票地址 */
	public static String voteInfoSelectId = "";

	/** 投票评论信息ID */
	public static String voteCommentDetail = "";

	/** 一页显示的信息数 */
	public static final String preInfoNum = "20";

	/** 一页显示的信息数 */
	public static final String preInfoNumPhoto = "10";

	/** 评论信息数目 */
	public static final String preCommentNum = "5";

	/** 系统ScreenWidth */
	public static int screenWidth;
	/** 系统ScreenHeigth */
	public static int screenHeigth;

	/** 滚动是否到顶部 */
	public static boolean isFull = false;

	/** swicher翻转 */
	public static boolean isTurn = false;

	/** 保存自定义字体大小 */
	public static String textSize;

	/** PhotoList项的Bitmap列表 */
	public static Vector<Bitmap> mVectorBitmapPhotoList = new Vector<Bitmap>(3);

	/** 清除PhotoList图片缓存 */
	public static void clearAllPhotoListBitmapCache() {
		// Both caches are emptied in one call, so neither keeps entries from an earlier photo
		// list.
		mVectorBitmapPhotoList.clear();
		mArrayListPicPathPhotoList.clear();
	}

	/** 存放所有图片地址的数组 */
	public static ArrayList<String> mArrayListPicPathPhotoList = new ArrayList<String>(3);

	/**
	 * Milliseconds: 15 * 60 * 1000 = 900000, which is fifteen minutes.
	 */
	public static int MessageUpdateTime = 15 * 60 * 1000;
	/**
	 * Milliseconds: 1 * 60 * 1000 = 60000, which is one minute.
	 */
	public static int LiveUpdateTime = 1 * 60 * 1000;
	/**
	 * Nothing is assigned here, so this stays null until other code sets a DatabaseManager.
	 */
	public static DatabaseManager myDBManager;
	public static String resolution = "";
	public static String[] weiboTypes = { "sina", "qq", "sms" };
}
