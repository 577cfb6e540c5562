/*
 * Response wrapper whose payload is a single string value.
 */
package com.jalsalia.vswxk.main.model;

import com.synerel.common.model.BaseApiModel;

public class SmallCodeApiModel extends BaseApiModel<String> {
}
