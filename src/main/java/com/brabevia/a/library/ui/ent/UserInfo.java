/*
 * Holds one user's profile and relation lists as private fields with getter and setter pairs and
 * no logic. It implements Serializable without a serialVersionUID, so the default one is computed
 * from the class shape. Adding, removing or retyping a field changes that value, and copies
 * serialized before the change then fail to read back. Relation data is kept as flat strings;
 * DaTingFragment builds blockUserPhone and likeDynamic by appending an entry followed by a comma.
 */
package com.brabevia.a.library.ui.ent;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String phone;
    /**
     * Kept as a plain String and written out with the rest of the object when serialized.
     */
    private String password;
    private String nickname;
    private String desc;
    /**
     * This field, age, isblack and isFeatured are ints that default to 0 until set; no range is
     * enforced here.
     */
    private int sex;
    private String tag;
    private String city;
    private String state;
    private String country;
    private int age;
    private String headimg;
    /**
     * A single String; any splitting into separate photos happens outside this class.
     */
    private String photoslist;
    private int isblack;
    private int isFeatured;
    /**
     * Comma-terminated list of phones in the form DaTingFragment produces; blocking phone B when
     * the list is "A," gives "A,B,".
     */
    private String blockUserPhone;
    /**
     * Comma-terminated list of post ids; liking post 7 when it holds "3," gives "3,7,", and
     * unliking goes through YaStringUtils.removeEntry.
     */
    private String likeDynamic;
    /**
     * This and the fields below are plain Strings set by callers and not parsed here.
     */
    private String likeUser;
    private String commentUserDynamic;
    private String focusOnUser;
    private String fanUser;
    private String postUser;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getPhotoslist() {
        return photoslist;
    }

    public void setPhotoslist(String photoslist) {
        this.photoslist = photoslist;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public int getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getBlockUserPhone() {
        return blockUserPhone;
    }

    public void setBlockUserPhone(String blockUserPhone) {
        this.blockUserPhone = blockUserPhone;
    }

    public String getLikeDynamic() {
        return likeDynamic;
    }

    public void setLikeDynamic(String likeDynamic) {
        this.likeDynamic = likeDynamic;
    }

    public String getLikeUser() {
        return likeUser;
    }

    public void setLikeUser(String likeUser) {
        this.likeUser = likeUser;
    }

    public String getCommentUserDynamic() {
        return commentUserDynamic;
    }

    public void setCommentUserDynamic(String commentUserDynamic) {
        this.commentUserDynamic = commentUserDynamic;
    }

    public String getFocusOnUser() {
        return focusOnUser;
    }

    public void setFocusOnUser(String focusOnUser) {
        this.focusOnUser = focusOnUser;
    }

    public String getFanUser() {
        return fanUser;
    }

    public void setFanUser(String fanUser) {
        this.fanUser = fanUser;
    }

    public String getPostUser() {
        return postUser;
    }

    public void setPostUser(String postUser) {
        this.postUser = postUser;
    }
}
