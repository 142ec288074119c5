/*
 * Implemented in DnsTwitter_package341.login, which casts the entity to LoginResult after checking
 * it for null.
 */
package com.zalrorix.framework.net;

import com.zalrorix.framework.entity.BaseEntity;

public interface NetTaskResultInterface {
	/**
	 * @param entity 解析结果，联网或解析失败时为null
	 */
	public void netTaskResultInterface(BaseEntity entity);
}
