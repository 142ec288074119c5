package com.zalrorix.newdnstwitter_package341.timer;

import android.app.Activity;

import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.NetWorkResultInterface;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.util.TimerTask;

/**
 * Each run builds a fresh NetTask, since an AsyncTask can only be executed once; reusing one task
 * across timer ticks would throw on the second execute.
 */
public class MyTimer extends TimerTask{
	
	//NetTask 的工作类型
	private String netWorkStyle;
	//回调的接口
	private NetWorkResultInterface nwri;
	//解析类
	private PoolParse baseParse;
	//程序主系统
	private Activity mActivity;
	
	/**
	 * 构造方法
	 * @param workStyle		NetTask 的工作类型
	 * @param nwri				返回的接口
	 * @param pp				解析类
	 * @param activity			程序主系统
	 */
	public MyTimer(String workStyle, NetWorkResultInterface nwri, PoolParse pp, Activity activity){
		netWorkStyle 	= workStyle;
		this.nwri 		= nwri;
		baseParse		= pp;
		mActivity 		= activity;
	}
	
	/*
	 * 定时器的重复执行方法
	 */
	@Override
	public void run() {
		NetTask task		= new NetTask();
		task.setBackResultInterface(nwri, baseParse, mActivity);
		task.execute(netWorkStyle, "0");
	}
}
