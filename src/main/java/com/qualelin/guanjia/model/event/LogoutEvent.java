/*
 * Empty class that implements BaseEvent and holds no data, so only its type carries meaning.
 */
package com.qualelin.guanjia.model.event;

import com.qualelin.guanjia.base.BaseEvent;

public class LogoutEvent implements BaseEvent {

}
