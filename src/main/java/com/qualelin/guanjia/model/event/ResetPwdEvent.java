/*
 * Empty class with no fields, so an instance carries meaning only through its type.
 */
package com.qualelin.guanjia.model.event;

public class ResetPwdEvent {

}
