package com.quicksdk.entity;

/**
 * Stand-in for the channel SDK's signed-in user. A local guest has a uid, a name and a token; the
 * channel's other details are not known here.
 */
public class UserInfo {
    private String uid;
    private String userName;
    private String token;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelToken() {
        return null;
    }

    public String getAge() {
        return null;
    }

    public String getRealName() {
        return null;
    }

    public String getExtra() {
        return null;
    }

    public String getPlatformUid() {
        return null;
    }

    public String getPlatformUsername() {
        return null;
    }

    public String getPlatformStatus() {
        return null;
    }

    public String getStopCreateTime() {
        return null;
    }

    public boolean isStopCreateRole() {
        return false;
    }

    public Boolean getIsQGPay() {
        return null;
    }
}
