/*
 * Holds one home-visit interview record: house, owner, interviewee, visit time, way and type, the
 * communication text, and the questionnaire answers as a list of ProblemInfo entries. Static
 * factories on ProblemInfo build questions whose ContentInfo options are numbered from 1. A
 * TriggerInfo links option indexes of one question to a follow-up ProblemInfo. getAnswerNum
 * returns answer-number strings, and setContentSelect compares each one with the decimal string of
 * an option index, so its result can be used to mark options as selected. isEmpty reports whether
 * the record holds any entered data, and isSame compares it with another record; both skip the
 * interviewee fields when relationship is "本人".
 */
package com.qualelin.server.kinclient.crm.data;

import android.text.TextUtils;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明:家访详细信息
 */
public class InterviewDetailInfo extends BaseDataInfo implements Serializable {

    private String communicationContent; // 沟通内容
    private String houseCode; // 所属幢室编码
    private String houseId; // 所属幢室ID
    private String houseName; // 所属幢室
    private String id; // 记录ID
    private String name; // 记录名称
    private String implement; // 执诚信息
    private String interviewTime; // 访谈时间
    private String interviewType; // 访谈类型
    /**
     * The code fields (this one, interviewWayCode, relationshipCode, relationsWithMemberCode) are
     * never read by isEmpty or isSame. Only the matching text fields take part there.
     */
    private String interviewTypeCode; // 访谈类型编码
    private String interviewWay; // 访谈方式
    private String interviewWayCode; // 访谈编码
    private String interviewee; // 被访人
    private String intervieweeSex; // 被访人性别
    private String intervieweeTel; // 联系电话
    private String ownerName; // 业主姓名
    private String ownerSex; // 业主性别
    /**
     * isSame compares this field, but isEmpty ignores it, as it ignores the house and owner
     * fields.
     */
    private String phoneNumber; // 联系电话
    private String relationship; // 被访人与业主关系
    private String relationshipCode; // 被访人与业主关系编码
    private String relationsWithMember; // 被访人与其他住户关系
    private String relationsWithMemberCode; // 其他住户关系编码
    /**
     * getAnswerNum collects every entry that shares a questionNum, so one question's answers may
     * span several entries. isSame compares entries by position, so their order matters.
     */
    private List<ProblemInfo> problemlist; // 调查问卷
    /**
     * createTime, id, name and the three objects below play no part in isEmpty or isSame.
     */
    private String createTime;//创建时间

    private HouseOwnerInfo houseOwnerInfo; // 业主信息
    private HouseOwnerInfo.OwnerInfo ownerInfo; // 业主信息
    private RelationInfo relationInfo; // 关系信息

    /**
     * Only the view type is passed to BaseDataInfo. Every field of this class starts as null.
     */
    public InterviewDetailInfo(int dateType) {
        super(dateType);
    }

    public String getCommunicationContent() {
        return communicationContent;
    }

    public void setCommunicationContent(String communicationContent) {
        this.communicationContent = communicationContent;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImplement() {
        return implement;
    }

    public void setImplement(String implement) {
        this.implement = implement;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }

    public String getInterviewWay() {
        return interviewWay;
    }

    public void setInterviewWay(String interviewWay) {
        this.interviewWay = interviewWay;
    }

    public String getInterviewee() {
        return interviewee;
    }

    public void setInterviewee(String interviewee) {
        this.interviewee = interviewee;
    }

    public String getIntervieweeSex() {
        return intervieweeSex;
    }

    public void setIntervieweeSex(String intervieweeSex) {
        this.intervieweeSex = intervieweeSex;
    }

    public String getIntervieweeTel() {
        return intervieweeTel;
    }

    public void setIntervieweeTel(String intervieweeTel) {
        this.intervieweeTel = intervieweeTel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerSex() {
        return ownerSex;
    }

    public void setOwnerSex(String ownerSex) {
        this.ownerSex = ownerSex;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRelationsWithMember() {
        return relationsWithMember;
    }

    public void setRelationsWithMember(String relationsWithMember) {
        this.relationsWithMember = relationsWithMember;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public List<ProblemInfo> getProblemlist() {
        return problemlist;
    }

    public void setProblemlist(List<ProblemInfo> problemlist) {
        this.problemlist = problemlist;
    }

    public String getInterviewTypeCode() {
        return interviewTypeCode;
    }

    public void setInterviewTypeCode(String interviewTypeCode) {
        this.interviewTypeCode = interviewTypeCode;
    }

    public String getInterviewWayCode() {
        return interviewWayCode;
    }

    public void setInterviewWayCode(String interviewWayCode) {
        this.interviewWayCode = interviewWayCode;
    }

    public String getRelationsWithMemberCode() {
        return relationsWithMemberCode;
    }

    public void setRelationsWithMemberCode(String relationsWithMemberCode) {
        this.relationsWithMemberCode = relationsWithMemberCode;
    }

    public String getRelationshipCode() {
        return relationshipCode;
    }

    public void setRelationshipCode(String relationshipCode) {
        this.relationshipCode = relationshipCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public HouseOwnerInfo getHouseOwnerInfo() {
        return houseOwnerInfo;
    }

    public void setHouseOwnerInfo(HouseOwnerInfo houseOwnerInfo) {
        this.houseOwnerInfo = houseOwnerInfo;
    }

    public HouseOwnerInfo.OwnerInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(HouseOwnerInfo.OwnerInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public RelationInfo getRelationInfo() {
        return relationInfo;
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    // 获取选中答案编号
    public List<String> getAnswerNum(String questionNum) {
        // Returns null, not an empty list, when the questionnaire is null or empty or questionNum
        // is empty. Otherwise it returns the answerNum of each matching entry in list order,
        // including null answerNums. Example: entries (Q1,"2"), (Q2,"1"), (Q1,"4") and questionNum
        // Q1 give ["2","4"]. A question with no saved entries gives an empty list.
        if (problemlist != null && problemlist.size() > 0 && !TextUtils.isEmpty(questionNum)) {
            List<String> answerNums = new ArrayList<>();
            for (int i = 0; i < problemlist.size(); i++) {
                ProblemInfo problemInfo = problemlist.get(i);
                if (problemInfo != null && TextUtils.equals(problemInfo.getQuestionNum(), questionNum)) {
                    answerNums.add(problemInfo.getAnswerNum());
                }
            }
            return answerNums;
        }
        return null;
    }

    // 获取选中答案内容
    public String getAnswerContent(String questionNum, String answerNum) {
        // Returns the answerContent of the first entry that matches both numbers, or null.
        // answerNum is not checked for emptiness, and TextUtils.equals treats two nulls as equal,
        // so a null answerNum matches an entry whose answerNum is null.
        if (problemlist != null && problemlist.size() > 0 && !TextUtils.isEmpty(questionNum)) {
            for (int i = 0; i < problemlist.size(); i++) {
                ProblemInfo problemInfo = problemlist.get(i);
                if (problemInfo != null && TextUtils.equals(problemInfo.getQuestionNum(), questionNum)
                        && TextUtils.equals(problemInfo.getAnswerNum(), answerNum)) {
                    return problemInfo.getAnswerContent();
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when none of the checked text fields holds text and no answer has content.
     * The owner name, sex, phone and house fields are not checked, so a record with only those
     * filled still counts as empty.
     */
    public boolean isEmpty() {
        // A null relationship also enters this branch, because "本人".equals(null) is false. The
        // interviewee fields then count as input.
        if (!"本人".equals(relationship)) {
            if (!TextUtils.isEmpty(interviewee)) {
                return false;
            }
            if (!TextUtils.isEmpty(intervieweeSex)) {
                return false;
            }
            if (!TextUtils.isEmpty(intervieweeTel)) {
                return false;
            }
            if (!TextUtils.isEmpty(relationsWithMember)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(interviewTime)) {
            return false;
        }
        if (!TextUtils.isEmpty(interviewWay)) {
            return false;
        }
        if (!TextUtils.isEmpty(interviewType)) {
            return false;
        }
        if (!TextUtils.isEmpty(communicationContent)) {
            return false;
        }
        // An entry counts as input only through its answerContent. An entry that has an answerNum
        // but empty content leaves the record empty.
        if (problemlist != null && problemlist.size() > 0) {
            for (int i = 0; i < problemlist.size(); i++) {
                ProblemInfo problemInfo = problemlist.get(i);
                if (problemInfo != null && !TextUtils.isEmpty(problemInfo.getAnswerContent())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares house, owner and relationship first, then the interviewee fields, then the visit
     * fields, then the answers, and returns false at the first difference. TextUtils.equals makes
     * null equal to null but not to "".
     */
    public boolean isSame(InterviewDetailInfo detailInfo) {
        if (detailInfo == null) {
            return false;
        }
        if (!TextUtils.equals(houseId, detailInfo.getHouseId())) {
            return false;
        }else if (!TextUtils.equals(ownerName, detailInfo.getOwnerName())) {
            return false;
        }else if (!TextUtils.equals(ownerSex, detailInfo.getOwnerSex())) {
            return false;
        }else if (!TextUtils.equals(phoneNumber, detailInfo.getPhoneNumber())) {
            return false;
        }else if (!TextUtils.equals(relationship, detailInfo.getRelationship())) {
            return false;
        }
        // relationship is already known to be equal on both sides here, so skipping the
        // interviewee fields for "本人" applies to both records at once.
        if (!"本人".equals(relationship)) {
            if (!TextUtils.equals(interviewee, detailInfo.getInterviewee())) {
                return false;
            }else if (!TextUtils.equals(intervieweeSex, detailInfo.getIntervieweeSex())) {
                return false;
            }else if (!TextUtils.equals(intervieweeTel, detailInfo.getIntervieweeTel())) {
                return false;
            }else if (!TextUtils.equals(relationsWithMember, detailInfo.getRelationsWithMember())) {
                return false;
            }
        }
        if (!TextUtils.equals(interviewTime, detailInfo.getInterviewTime())) {
            return false;
        }else if (!TextUtils.equals(interviewWay, detailInfo.getInterviewWay())) {
            return false;
        }else if (!TextUtils.equals(interviewType, detailInfo.getInterviewType())) {
            return false;
        }else if (!TextUtils.equals(communicationContent, detailInfo.getCommunicationContent())) {
            return false;
        }
        // If exactly one side has a null list, the records differ. Both null passes. An empty list
        // and a null list count as different.
        if ((problemlist == null) ^ (detailInfo.getProblemlist() == null)) {
            return false;
        }
        if (problemlist != null && detailInfo.getProblemlist() != null) {
            if (problemlist.size() != detailInfo.getProblemlist().size()) {
                return false;
            }else {
                // Entries are compared by position. A null entry on this side is skipped and
                // matches anything at that position. A non-null entry here fails when the other
                // side holds null, through ProblemInfo.isSame.
                for (int i = 0;i < problemlist.size();i++) {
                    ProblemInfo problemInfo = problemlist.get(i);
                    if (problemInfo != null && !problemInfo.isSame(detailInfo.getProblemlist().get(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 问题
     */
    public static class ProblemInfo extends BaseDataInfo implements Serializable {

        private String answerContent; // 满意问题回答（描述）
        private String answerNum; // 满意问题回答（答案编号）
        /**
         * The factories copy this value unchanged from their caller.
         */
        private String mainNum; // 问题编号前缀
        // 触发关系问题编号
        private String problemRecord = "0";
        private String question; // 问题内容
        private String questionNum; // 问题编号后缀
        private String type; // 问题类型
        /**
         * The radio and check factories fill this list in the order of the labels they receive,
         * with indexes 1, 2, 3 and so on. It stays null when the labels are null or empty.
         */
        private List<ContentInfo> content; // 下拉内容
        /**
         * Each trigger pairs some option indexes of this question with a follow-up question. Only
         * getCACSIProblem sets this field among the factories.
         */
        private TriggerInfo[] triggers; //触发信息

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public String getAnswerNum() {
            return answerNum;
        }

        public void setAnswerNum(String answerNum) {
            this.answerNum = answerNum;
        }

        public String getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(String questionNum) {
            this.questionNum = questionNum;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getProblemRecord() {
            return problemRecord;
        }

        public void setProblemRecord(String problemRecord) {
            this.problemRecord = problemRecord;
        }

        public List<ContentInfo> getContent() {
            return content;
        }

        public void setContent(List<ContentInfo> content) {
            this.content = content;
        }

        public TriggerInfo[] getTriggers() {
            return triggers;
        }

        public void setTriggers(TriggerInfo[] triggers) {
            this.triggers = triggers;
        }

        public String getMainNum() {
            return mainNum;
        }

        public void setMainNum(String mainNum) {
            this.mainNum = mainNum;
        }

        /**
         * Only questionNum, answerNum and answerContent are compared. Question text, type, options
         * and triggers are ignored, so two entries built from different labels can still be the
         * same.
         */
        public boolean isSame(ProblemInfo problemInfo) {
            if (problemInfo == null) {
                return false;
            }
            if (!TextUtils.equals(questionNum, problemInfo.getQuestionNum())) {
                return false;
            }else if (!TextUtils.equals(answerNum, problemInfo.getAnswerNum())) {
                return false;
            }else if (!TextUtils.equals(answerContent, problemInfo.getAnswerContent())) {
                return false;
            }
            return true;
        }

        // 是否有选中项
        public boolean isContentSelect() {
            // Returns false for a null or empty option list. Otherwise it returns true at the
            // first non-null option marked as selected.
            if (content != null && content.size() > 0) {
                for (int i = 0; i < content.size(); i++) {
                    ContentInfo contentInfo = content.get(i);
                    if (contentInfo != null && contentInfo.isSelect()) {
                        return true;
                    }
                }
            }
            return false;
        }

        // 设置选中选项
        public void setContentSelect(List<String> indexs) {
            // Rewrites the flag of every non-null option, so options not listed are cleared. An
            // empty list clears all options, while a null list leaves the flags untouched.
            // Matching is by exact string: ["1","3"] selects options 1 and 3, but "01" would
            // select nothing.
            if (content != null && content.size() > 0 && indexs != null) {
                for (int i = 0; i < content.size(); i++) {
                    ContentInfo contentInfo = content.get(i);
                    if (contentInfo != null) contentInfo.setSelect(indexs.contains(String.valueOf(contentInfo.getIndex())));
                }
            }
        }

        // 是否触发状态
        public boolean isTriggerProblem(String questionNum) {
            // Checks whether questionNum is the question number of any trigger's follow-up
            // question, that is, whether this question can trigger it. Triggers with no follow-up
            // problem are skipped.
            if (triggers != null && triggers.length > 0 && !TextUtils.isEmpty(questionNum)) {
                for (int i = 0; i < triggers.length; i++) {
                    if (triggers[i] != null && triggers[i].getProblemInfo() != null &&
                            TextUtils.equals(questionNum, triggers[i].getProblemInfo().getQuestionNum())) {
                        return true;
                    }
                }
            }
            return false;
        }

        // 获取被触发问题
        public ProblemInfo getTriggerProblem(String questionNum) {
            // The argument is compared with option indexes, not question numbers. The method
            // returns the follow-up question of the first trigger whose index array contains a
            // value whose decimal string equals it. Example: a trigger with indexs [4,5] leading
            // to P, called with "5", returns P. If nothing matches it returns null.
            if (triggers != null && triggers.length > 0 && !TextUtils.isEmpty(questionNum)) {
                for (int i = 0; i < triggers.length; i++) {
                    if (triggers[i] != null && triggers[i].getIndexs() != null) {
                        for (int j = 0; j < triggers[i].getIndexs().length; j++) {
                            if (TextUtils.equals(questionNum, String.valueOf(triggers[i].getIndexs()[j]))) {
                                return triggers[i].getProblemInfo();
                            }
                        }
                    }
                }
            }
            return null;
        }

        public static ProblemInfo getCACSIProblem(String mainNum, String questionNum, String question,
                                                  String problemRecord, TriggerInfo[] triggers) {
            // Builds a radio question with six fixed labels, indexed 1 to 6 in the order given,
            // and then attaches the caller's triggers. The triggers array is stored as passed, and
            // null is allowed.
            ProblemInfo info = getRadioProblem(mainNum, questionNum, question, problemRecord,
                    new String[]{"非常满意", "满意", "一般", "不满意", "非常不满意", "不清楚"});
            info.setTriggers(triggers);
            return info;
        }

        public static ProblemInfo getCheckProblem(String mainNum, String questionNum, String question,
                                                  String problemRecord, String[] contents) {
            // Check questions get view type 5 and type "100000001". Apart from these two values,
            // the construction is the same as getRadioProblem.
            ProblemInfo problemInfo = new ProblemInfo();
            problemInfo.setDateType(5);
            problemInfo.setMainNum(mainNum);
            problemInfo.setQuestionNum(questionNum);
            problemInfo.setQuestion(question);
            problemInfo.setType("100000001");
            problemInfo.setProblemRecord(problemRecord);
            // With null or empty labels, content stays null. isContentSelect then returns false
            // and setContentSelect does nothing.
            if (contents != null && contents.length > 0) {
                List<ContentInfo> list = new ArrayList<>();
                for (int i = 0; i < contents.length; i++) {
                    // i + 1 gives the first label index 1, so setContentSelect pairs it with the
                    // string "1".
                    ContentInfo contentInfo = new ContentInfo(i + 1, contents[i], false);
                    list.add(contentInfo);
                }
                problemInfo.setContent(list);
            }
            return problemInfo;
        }

        public static ProblemInfo getRadioProblem(String mainNum, String questionNum, String question,
                                                  String problemRecord, String[] contents) {
            // Radio questions get view type 4 and type "100000000". The options are built the same
            // way as in getCheckProblem, all unselected.
            ProblemInfo problemInfo = new ProblemInfo();
            problemInfo.setDateType(4);
            problemInfo.setMainNum(mainNum);
            problemInfo.setQuestionNum(questionNum);
            problemInfo.setQuestion(question);
            problemInfo.setType("100000000");
            problemInfo.setProblemRecord(problemRecord);
            if (contents != null && contents.length > 0) {
                List<ContentInfo> list = new ArrayList<>();
                for (int i = 0; i < contents.length; i++) {
                    ContentInfo contentInfo = new ContentInfo(i + 1, contents[i], false);
                    list.add(contentInfo);
                }
                problemInfo.setContent(list);
            }
            return problemInfo;
        }

        public static ProblemInfo getTextProblem(String mainNum, String questionNum, String question) {
            // A text question has no options or triggers. answerNum is fixed at "1", so
            // getAnswerContent(questionNum, "1") finds the typed answer. View type 3 and type
            // "100000002" set it apart from the other two factories.
            ProblemInfo problemInfo = new ProblemInfo();
            problemInfo.setDateType(3);
            problemInfo.setMainNum(mainNum);
            problemInfo.setQuestionNum(questionNum);
            problemInfo.setQuestion(question);
            problemInfo.setType("100000002");
            problemInfo.setProblemRecord("0");
            problemInfo.setAnswerNum("1");
            return problemInfo;
        }
    }

    /**
     * 答案信息
     */
    public static class ContentInfo implements Serializable {

        /**
         * The factories assign 1 to the first label, and setContentSelect matches this value as a
         * decimal string.
         */
        private int index; // 答案编号
        private String opVal; // 答案内容
        private boolean isSelect; // 是否选择

        /**
         * All three values are stored as given. The factories always pass false for the selected
         * flag.
         */
        public ContentInfo(int index, String opVal, boolean isSelect) {
            this.index = index;
            this.opVal = opVal;
            this.isSelect = isSelect;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getOpVal() {
            return opVal;
        }

        public void setOpVal(String opVal) {
            this.opVal = opVal;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * 答案触发信息
     */
    public static class TriggerInfo implements Serializable {

        /**
         * The indexes of the owning question's options that lead to problemInfo. getTriggerProblem
         * matches them as decimal strings, and null entries or arrays are skipped there.
         */
        private int[] indexs;
        /**
         * The follow-up question. isTriggerProblem matches on its questionNum, and
         * getTriggerProblem returns it.
         */
        private ProblemInfo problemInfo;

        public TriggerInfo(int[] indexs, ProblemInfo problemInfo) {
            this.indexs = indexs;
            this.problemInfo = problemInfo;
        }

        public int[] getIndexs() {
            return indexs;
        }

        public void setIndexs(int[] indexs) {
            this.indexs = indexs;
        }

        public ProblemInfo getProblemInfo() {
            return problemInfo;
        }

        public void setProblemInfo(ProblemInfo problemInfo) {
            this.problemInfo = problemInfo;
        }
    }
}
