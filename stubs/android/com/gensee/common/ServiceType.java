// Stands in for ServiceType of the live-video SDK (no registry serves it): the kind of room to join.
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
