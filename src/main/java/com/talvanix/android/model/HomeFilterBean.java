/*
 * Holds a set of integer filter values that are read and written only through plain getters and
 * setters. It is Serializable, so a filled instance can be serialized as one object.
 */
package com.talvanix.android.model;

import java.io.Serializable;

public class HomeFilterBean implements Serializable{

    /**
     * courseKind, gradeId and subjectId start from explicit defaults of 1, 5 and 0, and a new
     * instance reports these until a setter replaces them.
     */
    private int courseKind = 1;
    private int gradeId = 5;
    private int subjectId = 0;
    /**
     * seasonId and the fields below have no initializer, so each reads as Java's int default of 0
     * until it is set.
     */
    private int seasonId;

    private int whichDay;
    private int whichPeriod;

    private int addressId;

    public int getCourseKind() {
        return courseKind;
    }

    public void setCourseKind(int courseKind) {
        this.courseKind = courseKind;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getWhichDay() {
        return whichDay;
    }

    public void setWhichDay(int whichDay) {
        this.whichDay = whichDay;
    }

    public int getWhichPeriod() {
        return whichPeriod;
    }

    public void setWhichPeriod(int whichPeriod) {
        this.whichPeriod = whichPeriod;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }
}
