// Stands in for State of the live-video SDK (no registry serves it); the app only receives it.
package com.gensee.routine;

public class State {
}
