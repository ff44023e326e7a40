// Stands in for PduPage (a document page) of the live-video SDK (no registry serves it); the app only receives it.
package com.gensee.pdu;

public class PduPage {
}
