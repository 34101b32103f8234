/*
 * Returns one string value from a section of a JSON asset file, or defaultValue when it is absent.
 */
package com.pelranor.push;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

public class PokerConf {
	// 读取 assets 里的配置 (JSON): section 下 key 的值, 没有则返回 defaultValue
	public static String AssetsGetValueStr(Context context, String key, String fileName, String section,
			String defaultValue) {
		try (InputStream in = context.getAssets().open(fileName)) {
			// The \A delimiter makes the whole file a single token. An empty file throws here and,
			// like a missing asset or bad JSON, is printed and gives defaultValue.
			String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			JSONObject values = new JSONObject(text).optJSONObject(section);
			if (values != null && values.has(key)) {
				return values.getString(key);
			}
		} catch (Exception e) {
			System.out.println("PokerConf.AssetsGetValueStr " + fileName + " error: " + e.getMessage());
		}
		return defaultValue;
	}
}
