/*
 * Holds one comment as plain private fields with paired getters and setters: the commenter's
 * phone, nickname, sex, age and head image, the text in desc, and two int keys. It is not
 * Serializable, so it cannot be passed in a Bundle through putSerializable.
 */
package com.brabevia.a.library.ui.ent;

public class CommentInfo {

    private int id;
    /**
     * Stored as given; nothing here checks it against any post's id.
     */
    private int dynamicID;
    private String phone;
    private String nickname;
    private int sex;
    private int age;
    private String desc;
    private String headimg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDynamicID() {
        return dynamicID;
    }

    public void setDynamicID(int dynamicID) {
        this.dynamicID = dynamicID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
