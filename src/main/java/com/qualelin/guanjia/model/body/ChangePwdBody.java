package com.qualelin.guanjia.model.body;

/**
 * Only the type for now: its screens come in with the shop's next parts.
 */
public class ChangePwdBody {
}
