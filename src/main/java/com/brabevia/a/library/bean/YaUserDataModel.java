/*
 * Adds nothing to UserInfo; it is usable wherever a UserInfo is expected.
 */
package com.brabevia.a.library.bean;

import com.brabevia.a.library.ui.ent.UserInfo;

public class YaUserDataModel extends UserInfo {

}
