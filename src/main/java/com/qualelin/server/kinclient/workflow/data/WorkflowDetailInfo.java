/*
 * Holds the detail of one workflow process record. It has applicant and director contacts, house
 * and project names, the ceiling, ground, metope, hydropower and other explanation texts, delay
 * dates, two signature strings and two child lists of attachments and question answers. The outer
 * class and both nested row classes declare Serializable. Setters keep the reference they are
 * given and getters return it, so a caller that edits a returned list edits the list held here.
 * Three label methods turn the coded processType, houseType and decorationType strings into fixed
 * Chinese labels and return "" for null or unknown codes.
 */
package com.qualelin.server.kinclient.workflow.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.io.Serializable;
import java.util.List;

public class WorkflowDetailInfo implements Serializable {

    /**
     * Attachment rows for this process; null until setAnnexes is called. The list is stored as
     * passed, not copied.
     */
    private List<AttachmentInfo> annexes;
    /**
     * Question-and-answer rows. Each row carries its own processId next to the question and answer
     * text.
     */
    private List<QuestionInfo> questionList;
    private String applyName;
    private String applySign;
    private String applyTel;
    private String ceilingExplain;
    private String constructionDate;
    private String constructionSign;
    private String decorationCompany;
    /**
     * Kept as a raw code string; unlike processType, houseType and decorationType, this class has
     * no label method for it.
     */
    private String decorationStatus;
    private String decorationType;
    /**
     * The delay dates are plain strings; nothing in this class parses them or checks that the
     * start comes before the end.
     */
    private String delayEndDate;
    private String delayStartDate;
    private String directorName;
    private String directorTel;
    private String groundExplain;
    private String houseName;
    private String houseType;
    private String hydropowerExplain;
    private String metopeExplain;
    private String otherExplain;
    /**
     * The process id at record level; the rows in annexes and questionList hold their own
     * processId, and nothing here keeps them equal to this one.
     */
    private String processId;
    /**
     * Coded kind of process, read only as text by getProcessTypeStr, which knows the codes "1" to
     * "4".
     */
    private String processType;
    private String projectName;
    private String approvalNodeId;
    private String content;
    /**
     * Stored as a plain string; nothing in this class checks its form.
     */
    private String treatyUrl;

    public List<AttachmentInfo> getAnnexes() {
        return annexes;
    }

    public void setAnnexes(List<AttachmentInfo> annexes) {
        this.annexes = annexes;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplySign() {
        return applySign;
    }

    public void setApplySign(String applySign) {
        this.applySign = applySign;
    }

    public String getApplyTel() {
        return applyTel;
    }

    public void setApplyTel(String applyTel) {
        this.applyTel = applyTel;
    }

    public String getCeilingExplain() {
        return ceilingExplain;
    }

    public void setCeilingExplain(String ceilingExplain) {
        this.ceilingExplain = ceilingExplain;
    }

    public String getConstructionDate() {
        return constructionDate;
    }

    public void setConstructionDate(String constructionDate) {
        this.constructionDate = constructionDate;
    }

    public String getConstructionSign() {
        return constructionSign;
    }

    public void setConstructionSign(String constructionSign) {
        this.constructionSign = constructionSign;
    }

    public String getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(String decorationType) {
        this.decorationType = decorationType;
    }

    public String getDecorationCompany() {
        return decorationCompany;
    }

    public void setDecorationCompany(String decorationCompany) {
        this.decorationCompany = decorationCompany;
    }

    public String getDecorationStatus() {
        return decorationStatus;
    }

    public void setDecorationStatus(String decorationStatus) {
        this.decorationStatus = decorationStatus;
    }

    public String getDelayEndDate() {
        return delayEndDate;
    }

    public void setDelayEndDate(String delayEndDate) {
        this.delayEndDate = delayEndDate;
    }

    public String getDelayStartDate() {
        return delayStartDate;
    }

    public void setDelayStartDate(String delayStartDate) {
        this.delayStartDate = delayStartDate;
    }

    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    public String getDirectorTel() {
        return directorTel;
    }

    public void setDirectorTel(String directorTel) {
        this.directorTel = directorTel;
    }

    public String getGroundExplain() {
        return groundExplain;
    }

    public void setGroundExplain(String groundExplain) {
        this.groundExplain = groundExplain;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHydropowerExplain() {
        return hydropowerExplain;
    }

    public void setHydropowerExplain(String hydropowerExplain) {
        this.hydropowerExplain = hydropowerExplain;
    }

    public String getMetopeExplain() {
        return metopeExplain;
    }

    public void setMetopeExplain(String metopeExplain) {
        this.metopeExplain = metopeExplain;
    }

    public String getOtherExplain() {
        return otherExplain;
    }

    public void setOtherExplain(String otherExplain) {
        this.otherExplain = otherExplain;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<QuestionInfo> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionInfo> questionList) {
        this.questionList = questionList;
    }

    public String getApprovalNodeId() {
        return approvalNodeId;
    }

    public void setApprovalNodeId(String approvalNodeId) {
        this.approvalNodeId = approvalNodeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTreatyUrl() {
        return treatyUrl;
    }

    public void setTreatyUrl(String treatyUrl) {
        this.treatyUrl = treatyUrl;
    }

    /**
     * Maps processType: "1" gives 证明开具 (certificate issuance), "2" gives 装修申请 (renovation
     * application), "3" gives 装修延期 (renovation extension) and "4" gives 装修验收 (renovation
     * acceptance). Any other code, such as "5" or null, gives "". The chain stops at the first
     * match, and because the literal is on the left of equals a null field never throws.
     */
    public String getProcessTypeStr() {
        if ("1".equals(processType)) {
            return "证明开具";
        } else if ("2".equals(processType)) {
            return "装修申请";
        } else if ("3".equals(processType)) {
            return "装修延期";
        } else if ("4".equals(processType)) {
            return "装修验收";
        }
        return "";
    }

    /**
     * Maps houseType: "1" gives 住宅 (residential), "2" gives 商铺 (shop), and anything else, null
     * included, gives "".
     */
    public String getHouseTypeStr() {
        if ("1".equals(houseType)) {
            return "住宅";
        } else if ("2".equals(houseType)) {
            return "商铺";
        }
        return "";
    }

    /**
     * Maps decorationType: "1" gives 业主自装 (owner renovates), "2" gives 装修单位 (renovation
     * contractor), and any other code gives "".
     */
    public String getDecorationTypeStr() {
        if ("1".equals(decorationType)) {
            return "业主自装";
        } else if ("2".equals(decorationType)) {
            return "装修单位";
        }
        return "";
    }


    /**
     * One attachment row. Its only constructor takes an int and passes it to the BaseDataInfo
     * constructor, so code that builds a row must supply an item type; the data fields are filled
     * afterwards through the setters.
     */
    public static class AttachmentInfo extends BaseDataInfo implements Serializable {

        /**
         * annexName : 附件名称
         * annexUrls : 附件url
         * processId : 装修流程id
         */

        private String annexName;
        /**
         * Held as one string; nothing in this class splits it into separate URLs.
         */
        private String annexUrls;
        /**
         * The attachment's own process id, separate from the outer record's processId field.
         */
        private String processId;

        public AttachmentInfo(int itemType) {
            super(itemType);
        }

        public String getAnnexName() {
            return annexName;
        }

        public void setAnnexName(String annexName) {
            this.annexName = annexName;
        }

        public String getAnnexUrls() {
            return annexUrls;
        }

        public void setAnnexUrls(String annexUrls) {
            this.annexUrls = annexUrls;
        }

        public String getProcessId() {
            return processId;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
        }
    }


    /**
     * One question-and-answer row. Like AttachmentInfo, its only constructor takes an item type
     * for BaseDataInfo, and the fields are then filled by setters.
     */
    public static class QuestionInfo extends BaseDataInfo implements Serializable {

        /**
         * answer : 是
         * processId : 流程id
         * question : 问题内容
         */

        private String answer;
        /**
         * The row's own process id; it is not linked to the outer record's processId by any code
         * here.
         */
        private String processId;
        private String question;

        public QuestionInfo(int itemType) {
            super(itemType);
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getProcessId() {
            return processId;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
