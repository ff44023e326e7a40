// Stands in for LiveInfo of the live-video SDK (no registry serves it); the app only receives it.
package com.gensee.entity;

public class LiveInfo {
}
