// Stands in for PduDoc (a shared document) of the live-video SDK (no registry serves it); the app only receives it.
package com.gensee.pdu;

public class PduDoc {
}
