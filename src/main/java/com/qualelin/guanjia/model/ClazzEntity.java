package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

/**
 * Only the type for now: its screens come in with the shop's next parts.
 */
public class ClazzEntity extends BaseEntity {
}
