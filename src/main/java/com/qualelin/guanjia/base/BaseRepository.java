/*
 * Marker interface with no members, a shared supertype for repositories.
 */
package com.qualelin.guanjia.base;

public interface BaseRepository {
}
