/*
 * Fixes the generic list response's element type to ActivityResp, giving a concrete list class.
 */
package com.welsaren.tanbei.app.model.response;

public class HotActivityListResp extends BaseListRep<ActivityResp> {
}
