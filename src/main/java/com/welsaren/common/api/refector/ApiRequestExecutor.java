/*
 * Runs one configured request as an ordered list of steps, repeating the whole list for up to
 * maxRetry extra attempts. The steps exchange data only through the shared RequestConfig and
 * RequestState that are bound into each one. executeWithRetry first checks connectivity, obtains
 * the client and rewrites the path once, then resets the state and runs every step on each
 * attempt. An attempt succeeds only when state.retryCount is 200 after all steps. Its finally
 * block records timings through NetDataSettleManager and throws NetworkErrorException for any
 * other final code. All instances share one lazily built OkHttpClient.
 */
package com.welsaren.common.api.refector;

import com.welsaren.common.api.refector.ApiRequest.RequestConfig;
import com.welsaren.common.api.refector.ApiRequest.RequestState;
import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.http.ApiConfig;
import com.welsaren.common.api.exception.NetworkErrorException;
import com.welsaren.common.api.exception.NotConnectionException;
import com.welsaren.common.utils.AppNetworkTimeoutUtil;
import com.welsaren.common.utils.ErrorCodeMapper;
import com.welsaren.common.utils.NetworkHelper;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.glide.SslConfigProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiRequestExecutor {
    private RequestConfig config;
    private RequestState state;
    // not assigned by the constructor, so the final step in executeWithRetry is skipped
    private IApiStepProcess errorStep;
    /**
     * Holds firstStep, secondStep and then the step set through setErrorStep, in that order,
     * skipping nulls, so it has zero to three entries.
     */
    private ArrayList<IApiStepProcess> steps = new ArrayList<>();
    /**
     * Process-wide client. It is built by the first getClient call; later calls only change its
     * connect timeout.
     */
    private static OkHttpClient sharedClient;

    public static class ApiRequestExecutorBuilder {
        private RequestConfig config;
        private RequestState state;
        private IApiStepProcess firstStep;
        private IApiStepProcess secondStep;
        private IApiStepProcess errorStep;

        public ApiRequestExecutorBuilder setConfig(RequestConfig config) {
            this.config = config;
            return this;
        }

        public ApiRequestExecutorBuilder setFirstStep(IApiStepProcess firstStep) {
            this.firstStep = firstStep;
            return this;
        }

        public ApiRequestExecutorBuilder setErrorStep(IApiStepProcess errorStep) {
            this.errorStep = errorStep;
            return this;
        }

        public ApiRequestExecutorBuilder setState(RequestState state) {
            this.state = state;
            return this;
        }

        public ApiRequestExecutorBuilder setSecondStep(IApiStepProcess secondStep) {
            this.secondStep = secondStep;
            return this;
        }

        public ApiRequestExecutor build() {
            return new ApiRequestExecutor(this);
        }
    }

    /**
     * The step order is fixed here, whatever order the builder setters were called in. config and
     * state are the same objects the caller passed in, so values written by the steps are visible
     * through the caller's ApiRequest.
     */
    public ApiRequestExecutor(ApiRequestExecutorBuilder builder) {
        this.config = builder.config;
        this.state = builder.state;
        if (builder.firstStep != null) {
            steps.add(builder.firstStep);
        }
        if (builder.secondStep != null) {
            steps.add(builder.secondStep);
        }
        if (builder.errorStep != null) {
            steps.add(builder.errorStep);
        }
    }

    /**
     * Runs once per executeWithRetry, before any attempt, so every attempt shares the client and
     * the rewritten path. With no network it sets processStep to 0 and throws; the outer catch in
     * executeWithRetry handles that.
     */
    private void checkNetworkAndPrepare() throws Exception {
        if (!NetworkHelper.isNetworkAvailable(config.context)) {
            state.processStep = 0;
            throw new NotConnectionException();
        }

        state.endTimeMs = System.currentTimeMillis();
        // The connect timeout comes from AppNetworkTimeoutUtil for this context and is applied to
        // the shared client.
        int networkTimeout = AppNetworkTimeoutUtil.getTimeoutMillis(config.context, 2);
        state.httpClient = getClient(networkTimeout);

        if (ApiConfig.getInstance().getUrlStrategy() != null) {
            // Rewrites config.apiPath in place. resetState copies config.apiPath into state.url on
            // every attempt, so all attempts use the resolved path.
            config.apiPath = ApiConfig.getInstance().getUrlStrategy().resolve(config.apiPath);
        }
    }

    /**
     * Example with maxRetry 1: attempts 0 and 1 run. An exception in a step during attempt 0 is
     * logged and attempt 1 starts. The same exception during attempt 1 reaches the outer catch,
     * which returns false, and then the finally block throws. A completed attempt with status 404
     * simply moves on to the next attempt.
     */
    public boolean executeWithRetry() throws Exception {
        try {
            state.params.markStart();
            checkNetworkAndPrepare();

            attempts:
            for (int attempt = 0; attempt < (config.maxRetry + 1); ++attempt) {
                state.startTimeMs = System.currentTimeMillis();
                resetState(attempt);

                // The boolean returned by execute2 is ignored. Only exceptions and the final
                // state.retryCount decide the outcome.
                for (IApiStepProcess step : steps) {
                    if (step != null) {
                        step.bind(config, state);
                        try {
                            step.execute2();
                        } catch (Exception e) {
                            TraceLog.error(ApiRequestExecutor.class, e);
                            // On the last attempt the exception is rethrown to the outer catch
                            // instead of starting another attempt.
                            if (attempt == config.maxRetry) throw e;
                            continue attempts;
                        }
                    }
                }

                if (state.retryCount == 200) {
                    state.finished = true;
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            TraceLog.error(ApiRequestExecutor.class, e);
            // ErrorCodeMapper turns the exception and the current code into the stored code, which
            // the finally block then reports.
            state.retryCount = ErrorCodeMapper.mapToErrorCode(e, state.retryCount);
            state.error = e;
            return false;
        } finally {
            if (errorStep != null) {
                errorStep.bind(config, state);
                errorStep.execute2();
            }
            state.params.setStatusCode(state.retryCount);
            state.params.setHost(state.cacheKey);
            try {
                // The record is keyed by contentType when it is non-empty, otherwise by cacheKey.
                // A failure while recording is printed and ignored so it cannot change the result.
                NetDataSettleManager.getInstance().addRecord(TextUtils.isEmpty(state.contentType) ? state.cacheKey : state.contentType, state.params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Throwing here replaces a pending return false. A caller therefore sees either true
            // or a NetworkErrorException that carries the code and URL.
            if(state.retryCount != 200) {
                throw new NetworkErrorException("http status:" + state.retryCount, state.retryCount, state.url, "");
            }
        }
    }


    /**
     * Returns the body only while the code is 200, so it is meaningful only after executeWithRetry
     * returned true.
     */
    public String getResponseBody() {
        if (state.retryCount == 200) return state.responseBody;
        return null;
    }

    /**
     * Clears the results of the previous attempt. responseCode holds the attempt index and
     * errorCode holds the attempt count, which lets HttpExecuteStep tell whether another attempt
     * follows. For example, maxRetry 2 gives errorCode 3, and only attempts 0 and 1 satisfy
     * responseCode < errorCode - 1. retryCount starts at -1 so a status from an earlier attempt
     * cannot count as success.
     */
    private void resetState(int attempt) {
        state.callBuilder = new Request.Builder();
        state.responseCode = attempt;
        state.errorCode = config.maxRetry + 1;
        state.cacheKey = null;
        state.contentType = null;
        state.responseBody = null;
        state.retryCount = -1;
        state.processStep = 0;
        state.finished = false;
        state.error = null;
        state.url = config.apiPath;
    }

    /**
     * On the first call it builds the client with this timeout and the domain hostname verifier.
     * When ApiConfig requires login it also adds the SslConfigProvider factory; if that fails, the
     * error is logged and the client is built without it. On later calls only the connect timeout
     * is adjusted, and all other settings stay as first built.
     */
    private OkHttpClient getClient(int timeoutMs) {
        if (sharedClient == null) {
            synchronized (ApiRequestExecutor.class) {
                if (sharedClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
                    builder.hostnameVerifier(new DomainHostnameVerifier());
                    if (ApiConfig.getInstance().isLoginRequired()) {
                        try {
                            builder.sslSocketFactory(SslConfigProvider.getInstance().getSslSocketFactory(),
                                    SslConfigProvider.getInstance().getTrustManager());
                        } catch (Exception e) {
                            TraceLog.error(ApiRequestExecutor.class, e);
                        }
                    }
                    sharedClient = builder.build();
                }
            }
        } else {
            // singleton already created, adjust to latest timeout
            if (timeoutMs != sharedClient.connectTimeoutMillis()) {
                setConnectTimeout(sharedClient, timeoutMs);
            }
        }
        return sharedClient;
    }

    /**
     * Writes the client's private connectTimeout field through reflection, so the change affects
     * every user of the shared client. Any Throwable is printed and ignored, and the value read
     * back afterwards is logged.
     */
    private void setConnectTimeout(OkHttpClient client, int timeoutMs) {
        if (client == null) return;
        try {
            Field field = client.getClass().getDeclaredField("connectTimeout");
            field.setAccessible(true);
            field.setInt(client, timeoutMs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        int after = client.connectTimeoutMillis();
        TraceLog.debug(ApiRequestExecutor.class, "setClientConnectionTimeout after: " + after + " set: " + timeoutMs);
    }

    /**
     * Timeouts of 15000 or less are replaced by the NETWORK_TIMEOUT_MS entry for the current
     * network type, or by 15000 when there is no entry; larger values are kept. For example, 20000
     * stays 20000, while 10000 becomes the table value. On any exception it returns 15000.
     */
    private int resolveTimeout(Context context, int timeoutMs) {
        try {
            if (timeoutMs <= 15000) {
                Integer tmp = NetworkConstants.NETWORK_TIMEOUT_MS.get(NetworkHelper.getNetworkType(context));
                return tmp != null ? tmp : 15000;
            }
            return timeoutMs;
        } catch (Exception e) {
            TraceLog.error(ApiRequestExecutor.class, e);
        }
        return 15000;
    }
}
