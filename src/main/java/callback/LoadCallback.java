// Result of an asynchronous image load of the share SDK.
package callback;

public interface LoadCallback<T> {
    /**
     * @param status 0 loaded, 1 failed
     */
    void onResult(int status, T data);
}
