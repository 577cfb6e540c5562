/*
 * Holds the token and expiry fields parsed from a token response's data object.
 */
package com.synerel.vcsp.basesdk.base.token;

import com.synerel.vcsp.common.model.VCSPKeepProguardModel;

public class TokenModelVCSP extends VCSPKeepProguardModel {
	public String expireTime;
	public String vcspToken;
}
