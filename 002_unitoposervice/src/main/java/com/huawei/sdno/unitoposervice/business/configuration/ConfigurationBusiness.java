/*
 * Answers whether subnet mapping domain configuration applies; the static check and its instance
 * wrapper both always return false.
 */
package com.huawei.sdno.unitoposervice.business.configuration;

import org.springframework.stereotype.Component;

@Component
public class ConfigurationBusiness {

	/*
	 * 判断是否上下文域配置
	 */
	public static boolean isConfigInSubnetMappingDomain() {
		return false;
	}

	public boolean isSubnetMappingDomain() {
		return isConfigInSubnetMappingDomain();
	}

}
