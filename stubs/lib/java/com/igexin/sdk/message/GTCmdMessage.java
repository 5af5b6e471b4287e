package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTCmdMessage (served only by Getui's
 * own repository): the receipt of a push command. The app only logs it, and the stand-in SDK
 * sends none.
 */
public class GTCmdMessage {
}
