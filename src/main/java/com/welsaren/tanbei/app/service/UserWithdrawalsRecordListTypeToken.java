package com.welsaren.tanbei.app.service;

import com.google.gson.reflect.TypeToken;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordListRep;

/**
 * The subclass keeps the generic UserWithdrawalsRecordListRep type for Gson to read.
 */
final class UserWithdrawalsRecordListTypeToken extends TypeToken<ApiResponseObj<UserWithdrawalsRecordListRep>> {
}
