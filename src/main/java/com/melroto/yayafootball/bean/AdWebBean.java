package com.melroto.yayafootball.bean;

/**
 * The page's request for a reward video; log_id goes to the ad as its media extra.
 */
public class AdWebBean {
    private String log_id;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }
}
