/*
 * Request body for saving a plan work order, built in code through setters. id, coordinators and
 * scanStatus have setters but no getters, so they are read only when the whole object is
 * serialized.
 */
package com.qualelin.server.kinclient.workorder.data;

import java.util.List;

/**
 * Body of the plan work order save request.
 */
public class PlanWorkSaveInfo {

    private String id;
    private String coordinators;
    // 0 扫码, 1 未扫码
    private String scanStatus;
    /**
     * Starts null, so getPlanWoOptDetails returns null until setPlanWoOptDetails is called, and
     * adding steps needs a list set first.
     */
    private List<PlanStepSaveInfo> planWoOptDetails;

    public void setId(String id) {
        this.id = id;
    }

    public void setCoordinators(String coordinators) {
        this.coordinators = coordinators;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public List<PlanStepSaveInfo> getPlanWoOptDetails() {
        return planWoOptDetails;
    }

    public void setPlanWoOptDetails(List<PlanStepSaveInfo> planWoOptDetails) {
        this.planWoOptDetails = planWoOptDetails;
    }

    /**
     * A step as saved.
     */
    public static class PlanStepSaveInfo {

        /**
         * Each field mirrors the PlanWorkStepInfo field of the same name, so a step is copied
         * across one field at a time; photos are not part of it.
         */
        private String id;
        private String instructions;
        private String opType;
        private String opVal;
        private String pmpsId;
        private String fillInTime;

        public void setId(String id) {
            this.id = id;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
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

        public String getPmpsId() {
            return pmpsId;
        }

        public void setPmpsId(String pmpsId) {
            this.pmpsId = pmpsId;
        }

        public void setFillInTime(String fillInTime) {
            this.fillInTime = fillInTime;
        }
    }
}
