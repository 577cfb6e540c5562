/*
 * Runs one HTTP API call as a chain of step objects that share a parameter model and a mutable
 * process model, retrying when an attempt fails. execute first checks connectivity, gets the
 * shared OkHttpClient and may rewrite the URL. For each attempt it then resets the per-attempt
 * fields and runs the header, body and request steps in that order. An attempt succeeds when the
 * status left in the process model is 200. Afterwards the timing record is stored with
 * NetDataSettleManager under the host, and any final status other than 200 is thrown as
 * NetworkErrorException; getApiResponse then reads a successful response.
 */
package com.welsaren.common.api.refector;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.api.ApiConfig;
import com.welsaren.common.api.BaseAPI;
import com.welsaren.common.api.exception.NetworkErrorException;
import com.welsaren.common.api.exception.NotConnectionException;
import com.welsaren.common.utils.AppNetworkTimeoutUtil;
import com.welsaren.common.utils.NetWorkExceptionUtil;
import com.welsaren.common.utils.NetworkHelper;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.glide.SslConfigProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiStepProcessor {
    private ApiModel.ApiParamModel paramModel;
    private ApiModel.ApiProccessModel proccessModel;
    /**
     * Holds at most three steps, with unset ones left out.
     */
    private ArrayList<IApiStepProcess> processArrayList = new ArrayList<>();
    /**
     * One client for every instance in the process, created lazily in getOkHttpClient.
     */
    private static OkHttpClient client;
    private IApiStepProcess sendLogProccessor;

    /**
     * Only collects the models and up to three steps and validates nothing, so a null paramModel
     * or proccessModel fails only once execute dereferences it.
     */
    public static class Builder {
        private ApiModel.ApiParamModel paramModel;
        private ApiModel.ApiProccessModel proccessModel;
        private IApiStepProcess request;
        private IApiStepProcess header;
        private IApiStepProcess body;

        public Builder setRequest(IApiStepProcess request) {
            this.request = request;
            return this;
        }

        public Builder setParamModel(ApiModel.ApiParamModel paramModel) {
            this.paramModel = paramModel;
            return this;
        }

        public Builder setProccessModel(ApiModel.ApiProccessModel proccessModel) {
            this.proccessModel = proccessModel;
            return this;
        }

        public Builder setHeader(IApiStepProcess header) {
            this.header = header;
            return this;
        }
        public Builder setBody(IApiStepProcess body) {
            this.body = body;
            return this;
        }

        public ApiStepProcessor build() {
            return new ApiStepProcessor(this);
        }
    }

    /**
     * Steps are always added header first, then body, then request, whatever order the Builder
     * setters were called in, so the request step runs after the others have written into the
     * shared process model.
     */
    public ApiStepProcessor(Builder builder) {
        paramModel = builder.paramModel;
        proccessModel = builder.proccessModel;
        if (builder.header != null) {
            processArrayList.add(builder.header);
        }
        if (builder.body != null) {
            processArrayList.add(builder.body);
        }
        if (builder.request != null) {
            processArrayList.add(builder.request);
        }
    }

    /**
     * Returns true when an attempt ends with status 200. Any other final status makes the finally
     * block throw NetworkErrorException, which replaces both a normal return and an exception
     * caught below, so a non-200 result reaches the caller as that exception rather than as false.
     */
    public boolean execute() throws Exception {
        // true only when a request attempt finished with status 200
        boolean success = false;
        try {
            proccessModel.stepTimeRecord.markStart();
            initGobalData();
            // Runs retry + 1 times: retry 0 gives one attempt, and retry 2 gives three with
            // apiRequestIndex 0, 1 and 2.
            attempts:
            for (int i = 0; i < paramModel.retry + 1; i++) {
                proccessModel.oneReqStartTime = System.currentTimeMillis();
                // Clears the previous attempt's fields and sets status to -1, so an attempt whose
                // steps never set a status cannot pass as 200 on leftover data.
                resetRequestData(i);
                for (IApiStepProcess process : processArrayList) {
                    if (process != null) {
                        // Each step is re-initialised with the shared models on every attempt
                        // before it runs.
                        process.init(paramModel, proccessModel);
                        // When a step fails on an earlier attempt, the error is logged and the
                        // next attempt starts. Only on the last attempt does the exception
                        // propagate.
                        try {
                            process.process();
                        } catch (Exception e) {
                            TraceLog.error(ApiStepProcessor.class, e);
                            if (i == paramModel.retry) {
                                throw e;
                            }
                            continue attempts;
                        }
                    }
                }
                // Reached when every step ran without an exception; a status other than 200 here
                // just moves on to the next attempt, and after the last one the loop ends with
                // that status.
                if (proccessModel.status == 200) {
                    proccessModel.success = true;
                    success = true;
                    break;
                }
            }
        } catch (Exception e) {
            // Exceptions from the connectivity check or from the last attempt land here; the
            // status is mapped from the exception, and the exception is kept on the process model.
            TraceLog.error(ApiStepProcessor.class, e);
            proccessModel.status = NetWorkExceptionUtil.getExceptionStatus(e, proccessModel.status);
            proccessModel.currentException = e;
        } finally {
            if (sendLogProccessor != null) {
                sendLogProccessor.init(paramModel, proccessModel);
                sendLogProccessor.process();
            }
            // The timing record takes the final status and host before it is handed on.
            proccessModel.stepTimeRecord.setCode(proccessModel.status);
            proccessModel.stepTimeRecord.setHost(proccessModel.host);
            try {
                // Keyed by the resolved IP host when one is set, otherwise by the host name; a
                // failure here is only printed, so it cannot hide the status exception below.
                NetDataSettleManager.getInstance().add(TextUtils.isEmpty(proccessModel.ipHost) ? proccessModel.host : proccessModel.ipHost,
                        proccessModel.stepTimeRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (proccessModel.status != 200) {
                throw new NetworkErrorException("http status:" + proccessModel.status,
                        proccessModel.status, proccessModel.url, "");
            }
        }
        return success;
    }

    /**
     * Returns null unless the last execute left status 200.
     */
    public String getApiResponse(){
        if(proccessModel.status == 200) {
            return proccessModel.response;
        } else {
            return null;
        }
    }

    /**
     * Runs once per execute, before the retry loop. With no network it throws
     * NotConnectionException without any attempt. Otherwise it sets the shared client's connect
     * timeout from AppNetworkTimeoutUtil and lets the configured URL strategy rewrite orginalUrl,
     * which each attempt then copies into url.
     */
    private void initGobalData() throws Exception {
        if (!NetworkHelper.isNetworkAvailable(paramModel.context)) {
            proccessModel.runStep = 0;
            throw new NotConnectionException();
        }

        proccessModel.startTime = System.currentTimeMillis();
        proccessModel.client = getOkHttpClient(AppNetworkTimeoutUtil.getTimeoutMillis(paramModel.context, 2));
        if (ApiConfig.getInstance().getRequestUrlStrategy() != null) {
            paramModel.orginalUrl = ApiConfig.getInstance().getRequestUrlStrategy().getRequestUrl(paramModel.orginalUrl);
            TraceLog.info(BaseAPI.class, "requestApi--getRequestUrlStrategy:" + paramModel.orginalUrl);
        }
    }

    /**
     * count is the zero-based attempt index.
     */
    private void resetRequestData(int count) {
        proccessModel.request = new Request.Builder();
        proccessModel.apiRequestIndex = count;
        proccessModel.apiRequestSum = paramModel.retry + 1;
        proccessModel.ipHost = null;
        proccessModel.host = null;
        proccessModel.response = null;
        proccessModel.status = -1;
        proccessModel.runStep = 0;
        proccessModel.success = false;
        proccessModel.currentException = null;
        proccessModel.url = paramModel.orginalUrl;
    }

    /**
     * Double-checked locking: only the first caller builds the client, applying timeout as the
     * connect timeout and installing the hostname verifier. Later calls with a different timeout
     * change the existing client instead of building a new one, and because the client is static
     * that change reaches every instance.
     */
    private OkHttpClient getOkHttpClient(int timeout) {
        if (client == null) {
            synchronized (ApiStepProcessor.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
                    builder.hostnameVerifier(new ApiHostnameVerify());
                    // In debug configuration the socket factory and trust manager from
                    // SslConfigProvider are installed; if getting them fails, the error is logged
                    // and the client keeps OkHttp's default TLS setup.
                    if (ApiConfig.getInstance().isDebug()) {
                        try {
                            builder.sslSocketFactory(SslConfigProvider.getInstance().getSslSocketFactory(), SslConfigProvider.getInstance().getTrustManager());
                        } catch (Exception e) {
                            TraceLog.error(ApiStepProcessor.class, e);
                        }
                    }
                    client = builder.build();
                }
            }
        } else if (timeout != client.connectTimeoutMillis()) {
            setClientConnectionTimeout(client, timeout);
        }
        return client;
    }

    /**
     * Writes the private connectTimeout field by reflection, because OkHttpClient has no setter
     * for it. Any reflection failure is printed and ignored, and the value read back afterwards is
     * logged, so a failed write shows up as after differing from set.
     */
    private void setClientConnectionTimeout(OkHttpClient client, int timeout) {
        if (client == null) return;
        try {
            Field connectionTimeoutField = client.getClass().getDeclaredField("connectTimeout");
            connectionTimeoutField.setAccessible(true);
            connectionTimeoutField.setInt(client, timeout);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        int after = client.connectTimeoutMillis();
        TraceLog.debug(ApiStepProcessor.class, "setClientConnectionTimeout after: " + after + " set: " + timeout);
    }

    private int getApiTimeout(Context context, int timeout) {
        int timeOut = 15000;
        try {
            if (timeout > 15000) {
                timeOut = timeout;
            } else {
                Integer time = ApiConstants.timeOutMap.get(NetworkHelper.getNetworkType(context));
                if (time != null) {
                    timeOut = time;
                }
            }
        } catch (Exception e) {
            TraceLog.error(BaseAPI.class, e);
        }
        return timeOut;
    }
}
