/*
 * A request whose secret field ParamSigner keeps out of the sent parameters.
 */
package com.welsaren.tanbei.common.base.base;

import com.welsaren.tanbei.common.base.utils.TbAPISecret;

/**
 * 需要密钥验证的请求
 */
public class SecretRequest extends BaseRequest{

    @TbAPISecret
    public String secret;   //密钥
}
