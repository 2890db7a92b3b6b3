/*
 * Holds one post with its author's profile, counters and per-post interaction lists, as private
 * fields with getter and setter pairs and no logic. It is Serializable so a copy can travel in a
 * Bundle, as DaTingFragment does with the YADynamicDetailsInfo subtype under "dynamicDetailsInfo".
 * It has no serialVersionUID, so any change to the fields changes the computed one, and copies
 * serialized earlier can no longer be read back.
 */
package com.brabevia.a.library.ui.ent;

import java.io.Serializable;

public class YADynamicInfo implements Serializable {

    /**
     * Separate from id; DaTingFragment deletes posts and records likes by id and only copies this
     * value along.
     */
    private int autoincrementID;
    private int id;
    private String headimg;
    private String nickname;
    private String tag;
    /**
     * Plain long; nothing here fixes its unit.
     */
    private long time;
    private String desc;
    private String photos;
    private int readNum;
    private int commentNum;
    /**
     * Not derived from isLikeUser. DaTingFragment changes both together, adding or subtracting 1
     * as it appends or removes the liker's phone, so a caller that updates one must update the
     * other.
     */
    private int likeNum;
    private String isCommentUser;
    /**
     * Comma-terminated list of phones; with "A,B," and B unliking, the entry "B," is replaced
     * away, leaving "A,".
     */
    private String isLikeUser;
    /**
     * This and the other String fields hold whatever the caller set and are null by default.
     */
    private String commentTxt;
    private String phone;
    private int sex;
    private String city;
    private String state;
    private String country;
    private int age;
    /**
     * An int flag stored as given; it stays 0 until set.
     */
    private int isblack;

    public int getAutoincrementID() {
        return autoincrementID;
    }

    public void setAutoincrementID(int autoincrementID) {
        this.autoincrementID = autoincrementID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getIsCommentUser() {
        return isCommentUser;
    }

    public void setIsCommentUser(String isCommentUser) {
        this.isCommentUser = isCommentUser;
    }

    public String getIsLikeUser() {
        return isLikeUser;
    }

    public void setIsLikeUser(String isLikeUser) {
        this.isLikeUser = isLikeUser;
    }

    public String getCommentTxt() {
        return commentTxt;
    }

    public void setCommentTxt(String commentTxt) {
        this.commentTxt = commentTxt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }
}
