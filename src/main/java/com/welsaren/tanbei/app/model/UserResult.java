/*
 * Groups the user profile, income figures, service settings, an announcement and a message into
 * one response.
 */
package com.welsaren.tanbei.app.model;

import com.welsaren.tanbei.app.model.common.response.JumpResp;

public class UserResult {

    public UserInfo userInfo;
    public UserIncome userIncome;
    public UserServices userServices;
    public Announcement announcement;
    public String msg;

    /**
     * The inner classes are non-static, so creating any of them needs an enclosing UserResult
     * instance.
     */
    public class UserInfo{
        public String avatarUrl;
        public String nickName;
        public String levelName;
        public int level;
        public String invitationCode;
    }

    public class UserIncome{
        /**
         * Income figures are stored as strings, so this model does no numeric parsing.
         */
        public String todayIncome;
        public String lastMonthIncome;
        public String currentMonthIncome;
    }


    public class UserServices{
        public JumpResp rightsWeb;
        public JumpResp tutorialWeb;
        /**
         * These three flags are Integer rather than int, so an absent value stays null and must be
         * checked before unboxing.
         */
        public Integer tbPermission;
        public Integer showTutorial;
        public Integer showRights;
        public String invitationWeChat;
        public String customerServiceWeChat;
    }

    public class Announcement{
        public String imageUrl;
    }

}
