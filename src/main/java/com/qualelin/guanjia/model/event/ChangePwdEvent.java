/*
 * Empty marker class with no fields or methods, so only its type carries meaning.
 */
package com.qualelin.guanjia.model.event;

public class ChangePwdEvent {
}
