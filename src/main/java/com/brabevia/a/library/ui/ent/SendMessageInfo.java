/*
 * Adds no members, so it carries exactly the ChatMessageInfo fields as a distinct type.
 */
package com.brabevia.a.library.ui.ent;

public class SendMessageInfo extends ChatMessageInfo {

}
