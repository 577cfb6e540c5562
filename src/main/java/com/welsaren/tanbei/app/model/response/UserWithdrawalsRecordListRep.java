/*
 * Concrete list response whose elements are withdrawal record replies.
 */
package com.welsaren.tanbei.app.model.response;

public class UserWithdrawalsRecordListRep extends BaseListRep<UserWithdrawalsRecordRep> {
}
