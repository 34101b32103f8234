// Stand-in for the C++ game's native side: a Robolectric shadow of AndroidApi's native
// callbacks that prints each call with its arguments and keeps it in calls.
package com.pelranor.common;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidApi.class)
public class ShadowAndroidApi {
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void nativeCallBackVacResult(int iResult, String strVacID, String strMsg, int vacType) {
		call("nativeCallBackVacResult " + iResult + " " + strVacID + " " + strMsg + " " + vacType);
	}

	@Implementation
	protected static void nativeCallBackGoogleVacData(String productID, String googleOrderID, String orderDataJson) {
		call("nativeCallBackGoogleVacData " + productID + " " + googleOrderID + " " + orderDataJson);
	}

	private static void call(String text) {
		System.out.println(text);
		calls.add(text);
	}
}
