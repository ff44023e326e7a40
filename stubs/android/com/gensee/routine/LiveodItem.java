// Stands in for LiveodItem (an inserted video) of the live-video SDK (no registry serves it); the app only receives it.
package com.gensee.routine;

public class LiveodItem {
}
