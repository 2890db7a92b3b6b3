/*
 * Adds no members; DaTingFragment fills one by copying each YADynamicInfo field.
 */
package com.brabevia.a.library.ui.ent;

public class YADynamicDetailsInfo extends YADynamicInfo {

}
