package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTNotificationMessage (served only by
 * Getui's own repository): a notification the SDK itself posted. The app only logs it, and the
 * stand-in SDK posts none (the app's messages come as GTTransmitMessage).
 */
public class GTNotificationMessage {
}
