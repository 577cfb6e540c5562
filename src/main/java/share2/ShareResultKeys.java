/*
 * Defines string keys for share outcomes: success, user cancel, unsupported and default error.
 */
package share2;

import text.TextJoiner;

/**
 * 通过key返回分享结果
 */
public class ShareResultKeys {

    /**
     * Holds the class's fully qualified name plus a dot, share2.ShareResultKeys., which
     * TextJoiner.join puts in front of each key.
     */
    public static final String prefix = ShareResultKeys.class.getName() + ".";

    /** 分享成功 */
    public static final String shareSuccess = TextJoiner.join(prefix, "SHARE_SUCCESS");

    /** 取消分享 */
    public static final String shareUserCancel = TextJoiner.join(prefix, "SHARE_USER_CANCEL");

    /** 不支持分享 */
    public static final String shareErrUnsupport = TextJoiner.join(prefix, "SHARE_ERR_UNSUPPORT");

    /** 未知错误 */
    public static final String shareErrDefault = TextJoiner.join(prefix, "SHARE_ERR_DEFAULT");

}
