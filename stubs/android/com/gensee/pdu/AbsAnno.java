// Stands in for AbsAnno (a document annotation) of the live-video SDK (no registry serves it); the app only receives it.
package com.gensee.pdu;

public class AbsAnno {
}
