/*
 * Marker interface with no members, a common supertype for event types.
 */
package com.qualelin.guanjia.base;

public interface BaseEvent {
}
