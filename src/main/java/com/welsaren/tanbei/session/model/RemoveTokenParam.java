/*
 * Request parameter adding a token to the fields inherited from TbBaseSecretParam.
 */
package com.welsaren.tanbei.session.model;

import com.welsaren.tanbei.common.base.base.TbBaseSecretParam;

public class RemoveTokenParam extends TbBaseSecretParam{
    public String token;
}
