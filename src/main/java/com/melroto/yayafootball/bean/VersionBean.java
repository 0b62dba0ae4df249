/*
 * Describes the newest release the backend offers: version code, name, force flag, notes and
 * package path, which the update dialog uses.
 */
package com.melroto.yayafootball.bean;

import java.util.List;

public class VersionBean {
    //版本号(versionCode)
    private int v;
    //版本名
    private String mark;
    //1为强制更新
    private int force;
    /**
     * Release notes, one per entry; the update dialog shows them joined by newlines, so [a, b]
     * shows a with b on the next line.
     */
    private List<String> desclist;
    //安装包地址
    private String path;

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public List<String> getDesclist() {
        return desclist;
    }

    public void setDesclist(List<String> desclist) {
        this.desclist = desclist;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
