// Stands in for IDocCallBack of the live-video SDK (no registry serves it): the room's shared documents.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    void onDocOpened(PduDoc document);

    void onDocPageSize(int docId, int pageSize);

    void onDocUploadStatus(int docId, int status);

    void onDocReceiveAnno(int docId, int pageId, AbsAnno absAnno);

    void onDocPageReady(int docId, PduPage pduPage, byte[] bytes);

    void onDocJoinConfirm(boolean isHost);

    void onDocClosed(int docId);

    void onDocRemoveAnno(int docId, int pageId, long annoid);

    void onDocSavedOnServer(int docId, boolean first, boolean second);

    void onDocGotoPage(int docId, int pageId, int totalAnimSteps);

    void onDocGotoAnimation(int docId, int pageId, int animId);
}
