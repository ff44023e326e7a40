// Stands in for OnDocViewEventListener of the live-video SDK (no registry serves it): taps on a document view.
package com.gensee.doc;

import com.gensee.pdu.IGSDocView;

public interface OnDocViewEventListener {
    boolean onSingleClicked(IGSDocView docView);

    boolean onDoubleClicked(IGSDocView docView);

    /** A horizontal swipe went past the page's edge. */
    boolean onEndHDirection(IGSDocView docView, int type, int eventType);
}
