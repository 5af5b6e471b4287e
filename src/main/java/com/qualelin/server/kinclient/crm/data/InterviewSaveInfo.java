/*
 * Collects the values of an interview form through setters and carries them, with the list of
 * questionnaire answers, as the request body. Only ownerName and the problem list can be read
 * back. Every value is a String, including times and choices, so the caller decides its format.
 */
package com.qualelin.server.kinclient.crm.data;

import java.util.List;

/**
 * Body of the create-interview request.
 */
public class InterviewSaveInfo {

    private String houseId;
    private String houseName;
    private String houseCode;
    private String ownerName;
    private String ownerSex;
    private String phoneNumber;
    private String relationship;
    private String interviewee;
    private String intervieweeSex;
    private String intervieweeTel;
    private String relationsWithMember;
    /**
     * Stored exactly as given; nothing here parses or checks it.
     */
    private String interviewTime;
    private String interviewWay;
    private String interviewType;
    private String communicationContent;
    private String implement;
    /**
     * Questionnaire answers; stays null until setProblemlist is called.
     */
    private List<ProblemInfo> problemlist;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerSex(String ownerSex) {
        this.ownerSex = ownerSex;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setInterviewee(String interviewee) {
        this.interviewee = interviewee;
    }

    public void setIntervieweeSex(String intervieweeSex) {
        this.intervieweeSex = intervieweeSex;
    }

    public void setIntervieweeTel(String intervieweeTel) {
        this.intervieweeTel = intervieweeTel;
    }

    public void setRelationsWithMember(String relationsWithMember) {
        this.relationsWithMember = relationsWithMember;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public void setInterviewWay(String interviewWay) {
        this.interviewWay = interviewWay;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }

    public void setCommunicationContent(String communicationContent) {
        this.communicationContent = communicationContent;
    }

    public void setImplement(String implement) {
        this.implement = implement;
    }

    public List<ProblemInfo> getProblemlist() {
        return problemlist;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so entries added to that list later also
     * end up in the body.
     */
    public void setProblemlist(List<ProblemInfo> problemlist) {
        this.problemlist = problemlist;
    }

    /**
     * One answer of the questionnaire.
     */
    public static class ProblemInfo {

        /**
         * Each answer is identified by question and answer numbers plus free text, all as strings.
         * There are only setters.
         */
        private String type;
        private String questionNum;
        private String answerNum;
        private String answerContent;

        public void setType(String type) {
            this.type = type;
        }

        public void setQuestionNum(String questionNum) {
            this.questionNum = questionNum;
        }

        public void setAnswerNum(String answerNum) {
            this.answerNum = answerNum;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }
    }
}
