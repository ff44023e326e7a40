// Stands in for VoteGroup of the live-video SDK (no registry serves it); the app only receives it.
package com.gensee.vote;

public class VoteGroup {
}
