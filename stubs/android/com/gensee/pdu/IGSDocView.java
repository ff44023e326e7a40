// Stands in for IGSDocView of the live-video SDK (no registry serves it): a document view's display mode.
package com.gensee.pdu;

public interface IGSDocView {
    /** 1 = the page fills the view, 0 = the whole page fits in it. */
    int getShowMode();

    void showFillView();

    void showAdaptView();
}
