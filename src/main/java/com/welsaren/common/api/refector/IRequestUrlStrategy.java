package com.welsaren.common.api.refector;

/**
 * Lets callers rewrite the host, path and scheme of a request URL separately.
 */
public interface IRequestUrlStrategy {
    String resolveHost(String host);

    String resolvePath(String path);

    String resolveScheme(String scheme);

    /**
     * Rewrites a whole request URL (new pipeline, ApiRequestExecutor).
     */
    String resolve(String url);

    /**
     * Rewrites a whole request URL (older pipeline, ApiStepProcessor).
     */
    String getRequestUrl(String url);
}
