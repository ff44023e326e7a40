// Stands in for QaQuestion of the live-video SDK (no registry serves it): a question of the room's Q&A and its
// answers. The stand-in room has no Q&A, so none is ever delivered.
package com.gensee.qa;

import java.util.List;

public class QaQuestion {
    private String strQuestionId;
    private String strQuestionContent;
    private String strQuestionOwnerName;
    private String strTaggedUserName;
    private long dwQuestionTime;
    private List<QaAnswer> qaAnswerList;

    public String getStrQuestionId() {
        return strQuestionId;
    }

    public String getStrQuestionContent() {
        return strQuestionContent;
    }

    public String getStrQuestionOwnerName() {
        return strQuestionOwnerName;
    }

    public String getStrTaggedUserName() {
        return strTaggedUserName;
    }

    public long getDwQuestionTime() {
        return dwQuestionTime;
    }

    public List<QaAnswer> getQaAnswerList() {
        return qaAnswerList;
    }
}
