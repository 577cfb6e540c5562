package com.synerel.wxk.sdk.adssdk.callback;

import androidx.fragment.app.Fragment;

import com.synerel.wxk.sdk.adssdk.api.ShareSubjectFragmentReqParams;

import java.util.Map;

/**
 * 分享页面回调
 */
public interface SubjectFragmentCallback {

    /**
     * 获取分享页面成功
     * @param subjectFragmentMap 返回 分享页面Map
     */
    void onSuccess(Map<ShareSubjectFragmentReqParams.Subject, Fragment> subjectFragmentMap);

    /**
     * 获取分享页面失败
     * @param errorCode 错误码
     * @param failMsg 错误描述
     */
    void onFailed(String errorCode, String failMsg);


}
