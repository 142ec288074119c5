/*
 * Plain holder for one status found by a user search. All eight fields are strings that start null
 * and hold whatever a parser passes in.
 */
package basic.jar.share.api.parse.search.parseobj.renren;

/**
 * 人人用户的一条状态
 */
public class RenrenSearchWeiboItem {

	private String uid = null;
	private String status_id = null;
	private String message = null;
	/**
	 * Counts are kept as text, not numbers, so parse them before comparing; they are null when
	 * nothing set them.
	 */
	private String comment_count = null;
	private String forward_count = null;
	private String source_name = null;
	/**
	 * source_name and source_url are independent, so either can be set without the other.
	 */
	private String source_url = null;
	private String time = null;

	/**
	 * The accessors are spelled getUId and setUId, although the field is named uid.
	 */
	public String getUId() {
		return uid;
	}

	public void setUId(String uid) {
		this.uid = uid;
	}

	public String getStatus_id() {
		return status_id;
	}

	public void setStatus_id(String status_id) {
		this.status_id = status_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getForward_count() {
		return forward_count;
	}

	public void setForward_count(String forward_count) {
		this.forward_count = forward_count;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
