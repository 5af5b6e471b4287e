/*
 * Holds one plan work order and its ordered steps as Gson parses them, and is also the copy kept
 * offline. The two offline flags are plain booleans, so a restored copy keeps them. Each nested
 * step holds its type code, entered value and fill-in time; saveCurrentTime stamps the time in
 * code. Photo bitmaps live only in memory, so a step read back from storage has a null photo list
 * until setList is called again.
 */
package com.qualelin.server.kinclient.workorder.data;

import android.graphics.Bitmap;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A plan work order (sub order) with its steps. Kept offline with Gson and carried as extra
 * key_plan_work_info. notCreateSub "0" means merged; pmpType "1" device, "2" house.
 */
public class PlanWorkDetailInfo extends BaseDataInfo {

    /**
     * Identifier of this sub order; woId is a separate, read-only field, so setId never changes
     * woId.
     */
    private String id;
    private String woId;
    /**
     * A String code, not a boolean, so compare it as text.
     */
    private String isComplete;
    private String imgId;
    /**
     * imgId and arriveWoTime have setters whose names match PlanWorkDutyInfo's getters, so an
     * arrival answer can be copied in after this object is parsed.
     */
    private String arriveWoTime;
    /**
     * coordinators and coordinatorNames are two independent strings; setting one does not update
     * the other.
     */
    private String coordinators;
    private String coordinatorNames;
    /**
     * notCreateSub and pmpType are read-only codes compared as strings; a missing key leaves them
     * null, which matches none of the codes in the class comment.
     */
    private String notCreateSub;
    private String pmpType;
    /**
     * Both the device pair (eqCode, eqName) and the house pair (houseCode, houseName) are held,
     * and pmpType tells which applies; nothing here clears the unused pair.
     */
    private String eqCode;
    private String eqName;
    private String houseCode;
    private String houseName;
    private String taskProcessDesc;
    /**
     * Steps in the order received; null if the key is missing, so check before iterating. The
     * getter returns this very list, so edits made through it change this object.
     */
    private List<PlanWorkStepInfo> planWoOptDetails;
    /**
     * Plain booleans default to false, both for a new object and for a parsed one whose JSON lacks
     * the key.
     */
    private boolean offlineArrive;
    private boolean offlineSubmit;

    /**
     * There is no no-argument constructor here, so Gson creates parsed instances without running
     * this one; whatever super(dateType) sets is set only on objects built in code.
     */
    public PlanWorkDetailInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWoId() {
        return woId;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getArriveWoTime() {
        return arriveWoTime;
    }

    public void setArriveWoTime(String arriveWoTime) {
        this.arriveWoTime = arriveWoTime;
    }

    public String getCoordinators() {
        return coordinators;
    }

    public void setCoordinators(String coordinators) {
        this.coordinators = coordinators;
    }

    public String getCoordinatorNames() {
        return coordinatorNames;
    }

    public void setCoordinatorNames(String coordinatorNames) {
        this.coordinatorNames = coordinatorNames;
    }

    public String getNotCreateSub() {
        return notCreateSub;
    }

    public String getPmpType() {
        return pmpType;
    }

    public String getEqCode() {
        return eqCode;
    }

    public String getEqName() {
        return eqName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getTaskProcessDesc() {
        return taskProcessDesc;
    }

    public List<PlanWorkStepInfo> getPlanWoOptDetails() {
        return planWoOptDetails;
    }

    public void setPlanWoOptDetails(List<PlanWorkStepInfo> planWoOptDetails) {
        this.planWoOptDetails = planWoOptDetails;
    }

    public boolean isOfflineArrive() {
        return offlineArrive;
    }

    public void setOfflineArrive(boolean offlineArrive) {
        this.offlineArrive = offlineArrive;
    }

    public boolean isOfflineSubmit() {
        return offlineSubmit;
    }

    public void setOfflineSubmit(boolean offlineSubmit) {
        this.offlineSubmit = offlineSubmit;
    }

    /**
     * A step of a plan work order (opType from PlanWorkOpType). list holds the photos taken for
     * it; it is not serialized.
     */
    public static class PlanWorkStepInfo extends BaseDataInfo {

        private String id;
        /**
         * opType is a code looked up against PlanWorkOpType; opVal holds the value entered for
         * that step, as text.
         */
        private String opType;
        private String opVal;
        /**
         * Stays null until saveCurrentTime or setFillInTime runs, or the JSON supplies it.
         */
        private String fillInTime;
        private String instructions;
        private String pmpsId;
        /**
         * transient makes Gson skip this field when reading as well as writing, so after a save
         * and restore the list is null until setList is called.
         */
        private transient List<Bitmap> list;

        /**
         * As with the outer class, Gson-parsed steps skip this constructor.
         */
        public PlanWorkStepInfo(int dateType) {
            super(dateType);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOpType() {
            return opType;
        }

        public void setOpType(String opType) {
            this.opType = opType;
        }

        public String getOpVal() {
            return opVal;
        }

        public void setOpVal(String opVal) {
            this.opVal = opVal;
        }

        public String getFillInTime() {
            return fillInTime;
        }

        public void setFillInTime(String fillInTime) {
            this.fillInTime = fillInTime;
        }

        public String getInstructions() {
            return instructions;
        }

        public String getPmpsId() {
            return pmpsId;
        }

        /**
         * Returns the held list itself, which may be null.
         */
        public List<Bitmap> getList() {
            return list;
        }

        public void setList(List<Bitmap> list) {
            this.list = list;
        }

        /**
         * Sets fillInTime to now ("yyyy-MM-dd HH:mm:ss").
         */
        public void saveCurrentTime() {
            // A fresh formatter on each call; HH is the 24-hour clock and the reading uses the
            // device's default time zone, so the stored text carries no zone.
            fillInTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        }
    }
}
