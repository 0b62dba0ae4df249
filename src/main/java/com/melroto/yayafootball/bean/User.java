/*
 * Holds the signed-in member as the backend returns it: id, token with its lifetime in seconds and
 * a new-user flag; AndroidInterface passes the whole object to the page as JSON.
 */
package com.melroto.yayafootball.bean;

public class User {
    private int memid;
    private String token;
    //token过期时间(秒)
    private long tokenexpire;
    //1为新注册用户
    private int isnew;

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTokenexpire() {
        return tokenexpire;
    }

    public void setTokenexpire(long tokenexpire) {
        this.tokenexpire = tokenexpire;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }
}
