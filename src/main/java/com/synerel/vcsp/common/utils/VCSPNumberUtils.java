/*
 * Parses trimmed decimal text to an int, returning 0 for null, empty or unparsable text such as
 * "12a" or "99999999999", and logging each parse failure.
 */
package com.synerel.vcsp.common.utils;

import android.text.TextUtils;

public class VCSPNumberUtils {

	public static int stringToInteger(String string) {
		int result = 0;
		try {
			if (!TextUtils.isEmpty(string)) {
				result = Integer.parseInt(string.trim());
			}else {
				result = 0;
			}
		} catch (Exception e) {
			VCSPMyLog.error(VCSPNumberUtils.class, "stringToInteger error", e);
		}
		return result;
	}

}
