package com.synerel.wxk.sdk.adssdk.api;

import java.util.Set;

/**
 * Parameters of VipAdsSDK.getSubjectFragmentMap: a subject share plus the fragments wanted.
 */
public class ShareSubjectFragmentReqParams extends ShareSubjectReqParams {

    public Set<Subject> fragmentTag;

    public enum Subject {
        POSTER,
        Link
    }
}
