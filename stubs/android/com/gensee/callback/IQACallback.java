// Stands in for IQACallback (questions and answers) of the live-video SDK (no registry serves it).
package com.gensee.callback;

import com.gensee.qa.QaQuestion;

public interface IQACallback {
    void onQaSettingUpdate(boolean isAutoDispatchQuestion, boolean isAutoPublishQuestion, boolean isQAEnable);

    void onQaJoinConfirm(int isOk);

    void onQaQuestion(QaQuestion qaQuestion, int state);
}
