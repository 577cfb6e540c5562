/*
 * Request step that turns the File values in fileParams into a multipart/form-data POST body. Each
 * file is added under its map key, with the file's name as the filename. It returns false when the
 * request is not ready or fileParams is null, and true once the body is attached.
 */
package com.welsaren.common.api.refector;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBodyProcess extends IApiStepProcess {

    @Override
    public boolean execute2() {
        if (!isReady()) {
            return false;
        }
        requestState.processStep = 2;
        ApiRequest.RequestConfig requestConfig = this.requestConfig;
        if (requestConfig.fileParams != null) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : requestConfig.fileParams.entrySet()) {
                if (entry != null) {
                    Object value = entry.getValue();
                    // Non-File values are skipped. If no value is a File, OkHttp's build throws
                    // IllegalStateException, because a multipart body needs at least one part.
                    if (value instanceof File) {
                        File file = (File) value;
                        // Every file is sent as application/octet-stream, whatever its extension.
                        multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    }
                }
            }
            MultipartBody multipartBody = multipartBuilder.build();
            if (multipartBody != null) {
                requestState.callBuilder.post(multipartBody);
                return true;
            }
        }
        return false;
    }
}
