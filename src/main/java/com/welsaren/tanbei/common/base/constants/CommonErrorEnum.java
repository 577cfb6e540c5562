/*
 * Maps numeric result codes to fixed user-facing messages.
 */
package com.welsaren.tanbei.common.base.constants;

public enum CommonErrorEnum {
  OK(200,"OK"),
  USER_UNLOGIN(2001,"在线状态已经失效,请重新登陆"),
  NETWORK_ERROR(800,"网络异常，请稍后重试"),
  SYS_ERROR(900,"服务异常，请稍后重试");

  private int code;
  private String msg;

  CommonErrorEnum(int code, String msg){
      this.code = code;
      this.msg = msg;
  }

    /**
     * A linear scan over the values: 800 gives NETWORK_ERROR, while an unlisted code such as 404
     * returns null, which callers must check for.
     */
    public static final CommonErrorEnum getFromCode(int code) {
      for(CommonErrorEnum one:CommonErrorEnum.values()) {
          if(one.getCode()==code) {
              return one;
          }
      }
      return null;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
