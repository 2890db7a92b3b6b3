/*
 * Plain data holder for one entry with a user icon, user name, date and comment, each kept as a
 * String with a getter and setter and no checks. Nothing here converts the date, so its format is
 * whatever the caller stores.
 */
package com.brabevia.a.library.bean;

public class YaEliminationModel {

    /**
     * All fields start as null until a setter runs.
     */
    private String elimination_user_icon;
    private String elimination_user_name;
    private String elimination_date;
    private String elimination_user_comment;

    public String getElimination_user_icon() {
        return elimination_user_icon;
    }

    public void setElimination_user_icon(String elimination_user_icon) {
        this.elimination_user_icon = elimination_user_icon;
    }

    public String getElimination_user_name() {
        return elimination_user_name;
    }

    public void setElimination_user_name(String elimination_user_name) {
        this.elimination_user_name = elimination_user_name;
    }

    public String getElimination_date() {
        return elimination_date;
    }

    public void setElimination_date(String elimination_date) {
        this.elimination_date = elimination_date;
    }

    public String getElimination_user_comment() {
        return elimination_user_comment;
    }

    public void setElimination_user_comment(String elimination_user_comment) {
        this.elimination_user_comment = elimination_user_comment;
    }
}
