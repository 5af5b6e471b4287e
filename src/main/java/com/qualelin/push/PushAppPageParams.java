package com.qualelin.push;

import java.io.Serializable;

/**
 * Page parameters of a push message (the appPageParams JSON nested in the payload). Only its
 * presence is checked; it travels inside PushInfo, which is a Serializable Intent extra.
 */
public class PushAppPageParams implements Serializable {
}
