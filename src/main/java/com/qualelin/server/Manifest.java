/*
 * Holds permission name strings as constants inside the nested permission class, so other code can
 * refer to each name through a field instead of repeating the literal.
 */
package com.qualelin.server;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.qualelin.server.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.qualelin.server.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.qualelin.server.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.qualelin.server.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.qualelin.server.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.qualelin.server.permission.PUSH_WRITE_PROVIDER";
    /**
     * Unlike the other constants, this value does not begin with the package prefix followed by a
     * permission segment; it is kept exactly as given.
     */
    public static final String server = "getui.permission.GetuiService.com.qualelin.server";
  }
}
