package com.zalrorix.newdnstwitter_package341.login;

import com.zalrorix.framework.entity.BaseEntity;

/**
 * The login reply: result ("true" on success), the user's tel, and a message to show.
 */
public class LoginResult extends BaseEntity {

	/** 电话 */
	private String tel = "";

	/** 结果 */
	private String result = "";

	/** 消息 */
	private String msg = "";

	/**
	 * All three fields start as "", so getters return "" rather than null until a setter is given
	 * null.
	 */
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
