// Stand-in for the consent and permission library com.db.policylib, which no registry here serves: called members only.
package com.db.policylib;

/** One permission's explanation, shown before it is asked for when request is set. */
public class PermissionPolicy {

    private String permission;
    private String title;
    private String des;
    private int icon;
    private boolean request;

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public void setRequest(boolean request) {
        this.request = request;
    }

    public boolean isRequest() {
        return request;
    }
}
