/*
 * User page payload that groups four nested parts, plus a message string: an announcement image,
 * profile info, two service contact strings and income figures. Each part is a non-static inner
 * class, so creating one directly needs an enclosing UserResult instance. Income amounts are
 * strings, while the user level is an int.
 */
package com.welsaren.tanbei.home.model;

public class UserResult {
    public Announcement announcement;
    public UserInfo userInfo;
    public UserServices userServices;
    public UserIncome userIncome;
    public String msg;

    public class Announcement {
        public String imageUrl;
    }

    public class UserInfo {

        public String avatarUrl;
        public String invitationCode;
        public int level;
        public String levelName;
        public String nickName;
    }

    public class UserServices {

        public String customerServiceWeChat;
        public String invitationWeChat;
    }

    public class UserIncome {

        public String todayIncome;
        public String lastMonthIncome;
        public String currentMonthIncome;
    }
}
