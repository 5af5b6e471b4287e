/*
 * Event object carrying an integer code from the constants below and an optional payload of any
 * type; readers must cast getInfo to the type they expect for that code.
 */
package com.qualelin.server.kinclient.utils;

//事件类，如果需要传递其他数据继承该类
public class EventUtil {
	private int event;
	//某些事件需要传递一些参数
	private Object info;
	
	/**
	 * Leaves info null; use the two-argument constructor when the event needs a payload.
	 */
	public EventUtil(int event){
		this.event = event;
	}
	
	public EventUtil(int event,Object info){
		this.event = event;
		this.info = info;
	}
	
	public int getEvent() {
		return event;
	}
	public void setEvent(int event) {
		this.event = event;
	}
	public Object getInfo() {
		return info;
	}
	public void setInfo(Object info) {
		this.info = info;
	}
	
	//记录添加房产事件
	public static final int EVENT_ADD_HOUSE = 1;
	//记录切换项目房产事件，涉及到房产时使用
	public static final int EVENT_SWITCH_PROJECT_HOUSE = 2;
	//记录删除房产事件
	public static final int EVENT_DELETE_HOUSE = 3;
	
	//记录负责人通过报事中的事件
	public static final int EVENT_ACCEPT_WO = 4;
	//记录操作工单（评价、取消）事件
	public static final int EVENT_OPERATE_WO = 5;
	//记录完善工作底稿事件
	public static final int EVENT_AFTER_CHAT = 6;
	
	//记录接受到新消息（管家报事）
	public static final int EVENT_RECEIVE_KEEPER_MESSAGE = 7;
	
	/**
	 * Codes run from 1 to 14 without gaps; a new event needs a value not already taken, since
	 * events are told apart only by this number.
	 */
	public static final int EVENT_REFRESH_SALOON = 8;
	
    //通用刷新工单
    public static final int EVENT_REFRESH_WORKORDER = 9;
    //切换项目
    public static final int EVENT_CHANGE_PROJECT = 10;

    public static final int EVENT_RECEIVE_PUSH_MESSAGE = 11;

    public static final int EVENT_WORKFLOW_APPROVAL = 12;

    /**
     * 刷新我的责改
     */
    public static final int EVENT_REFRESH_RECTIFY = 13;

    /**
     * 刷新行为记录
     */
    public static final int EVENT_REFRESH_ACTIVEWORK = 14;

}
