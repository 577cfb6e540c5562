/*
 * Runs the HTTP call synchronously, using the shared request builder and client, and records step
 * timings. A body is read only for status 200 or 203. A 203 body is handed to the response
 * interceptor and gives false, and a 200 body gives true unless it carries code 99503. Exceptions
 * are logged and rethrown. The finally block always closes the response and saves the failed
 * status, URL and IP for the next attempt.
 */
package com.welsaren.common.api.refector;

import android.text.TextUtils;

import com.welsaren.common.api.ApiConfig;
import com.welsaren.common.api.BaseAPI;
import com.welsaren.common.utils.NetworkHelper;
import com.welsaren.tanbei.common.base.log.TraceLog;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;

import okhttp3.Response;

import org.json.JSONObject;

public class ApiRequestProcessor extends IApiStepProcess {

	@Override
	public boolean execute2() throws Exception {
		Response response = null;
		try {
			proccessModel.stepTimeRecord.markRequestStart();
			proccessModel.runStep = ApiConstants.STEP_TYPE_REQUEST;

			// The URL is applied only here, so the earlier steps touch only headers and the body.
			proccessModel.request.url(proccessModel.url);
			response = proccessModel.client.newCall(proccessModel.request.build()).execute();

			if (response != null) {
				proccessModel.status = response.code();
			}

			proccessModel.stepTimeRecord.markRequestEnd();

			proccessModel.stepTimeRecord.markResponseStart();
			// 203 is read as well, so its body can reach the interceptor before the step returns
			// false.
			if ((proccessModel.status == 200 || proccessModel.status == 203) && response != null && response.body() != null) {
				try {
					// When enabled, the body is read as bytes so its length can be recorded,
					// decoded with the Content-Type charset or UTF-8.
					if (NetDataSettleManager.isEnabled()) {
						byte[] byteData = response.body().bytes();
						if (byteData != null) {
							proccessModel.response = new String(byteData, response.body().contentType() != null ? response.body().contentType().charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
							proccessModel.stepTimeRecord.setContentLength(byteData.length);
						}
					} else {
						proccessModel.response = response.body().string();
					}
				} catch (IOException e) {
					TraceLog.error(getClass(), e);
					throw e;
				}

				if (proccessModel.response != null) {
					// Trimming happens before the 99503 check, so surrounding whitespace does not
					// affect it.
					proccessModel.response = proccessModel.response.trim();
				}
				proccessModel.stepTimeRecord.markResponseEnd();

				if (proccessModel.status != 200) {
					//非200时交给拦截器检查签名是否失效
					if (ApiConfig.getInstance().getApiResponseIntercept() != null) {
						ApiConfig.getInstance().getApiResponseIntercept().checkApiSignatureInvalid(paramModel.context, proccessModel.url, proccessModel.response, proccessModel.tokenSecret);
					}
					return false;
				}

				// 检查响应体中的code是否为99503
				if (isResponse503(proccessModel.response)) {
					// Replacing 200 with 10000 makes the finally block record this attempt. For
					// example, with apiRequestIndex 0 and apiRequestSum 2, preRequestStatus
					// becomes 10000, the URL is saved and ipHost is added to failedIpList.
					proccessModel.status = 10000;
					return false;
				}
			} else {
				return false;
			}
		} catch (ConnectException e) {
			TraceLog.error(ApiRequestProcessor.class, e);
			throw e;
		} catch (Exception e) {
			TraceLog.error(ApiRequestProcessor.class, e);
			throw e;
		} finally {
			if (response != null) {
				response.close();
			}
			// Failures are saved only while another attempt remains: with apiRequestSum 3, indexes
			// 0 and 1 record, and index 2 does not.
			if (proccessModel.status != 200 && proccessModel.apiRequestIndex < proccessModel.apiRequestSum - 1) {
				proccessModel.preRequestStatus = proccessModel.status;
				proccessModel.preRequestUrl = proccessModel.url;
				if (!NetworkHelper.isBlank(proccessModel.ipHost)) {
					proccessModel.failedIpList.add(proccessModel.ipHost);
				}
			}
		}

		return true;
	}

    /**
     * 检查响应体是否返回503状态
     */
    private static boolean isResponse503(String json) {
        // The regex runs first so that most bodies are never parsed. A hit must then parse as JSON
        // with a top-level "code" of "99503"; a parse error or a missing key is logged and counts
        // as false.
        if (TextUtils.isEmpty(json)) return false;
        try {
            Matcher matcher = ApiConstants.sPatternJsonCode.matcher(json);
            boolean is503 = matcher != null && matcher.find();
            if (is503) {
                JSONObject jsonObject = new JSONObject(json);
                return "99503".equals(jsonObject.getString("code"));
            }
        } catch (Exception e) {
            TraceLog.error(BaseAPI.class, "isResponse503", e);
        }
        return false;
    }
}
