package com.welsaren.common.api.refector;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Upload body step of the older pipeline (BaseAPIRefector.doUpload): a multipart body from the File
 * values of the object map, like MultipartBodyProcess does in the new pipeline.
 */
public class ApiFileBodyProcessor extends IApiStepProcess {

    @Override
    public boolean execute2() {
        if (!checkParamValidate()) return false;
        proccessModel.runStep = ApiConstants.STEP_TYPE_BODY;

        if (paramModel.objectMap != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : paramModel.objectMap.entrySet()) {
                if (entry != null && entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            proccessModel.request.post(builder.build());
            return true;
        }
        return false;
    }
}
