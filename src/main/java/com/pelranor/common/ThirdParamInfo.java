/*
 * Holds the six string parameters of one SDK payment in public fields, which the constructor sets
 * in argument order.
 */
package com.pelranor.common;

// sdkPay 的参数
public class ThirdParamInfo {
	public String strAPPID;
	public String strPartenerID;
	public String strPrePayID;
	public String strNoncestr;
	public String strTimestamp;
	public String strPackage;

	/**
	 * Values are stored as given, with no check for null or empty strings.
	 */
	public ThirdParamInfo(String strAPPID, String strPartenerID, String strPrePayID, String strNoncestr,
			String strTimestamp, String strPackage) {
		this.strAPPID = strAPPID;
		this.strPartenerID = strPartenerID;
		this.strPrePayID = strPrePayID;
		this.strNoncestr = strNoncestr;
		this.strTimestamp = strTimestamp;
		this.strPackage = strPackage;
	}
}
