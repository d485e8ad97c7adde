/*
 * A plain holder with a no-argument constructor and a getter and setter per field, which a JSON
 * mapper can fill; toString prints both fields, for example RopeChallengeStateBean{id=3, times=2}.
 */
package com.fenvatia.scaleen.ui.rope.bean;

/**
 * How many times the user has passed one challenge. ChallengeStatCache keeps a JSON list of
 * these per user.
 */
public class RopeChallengeStateBean {
    /**
     * The challenge id (RopeChallengeModel.getChallengeId()).
     */
    private int id;
    /**
     * Successful attempts.
     */
    private int times;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "RopeChallengeStateBean{id=" + id + ", times=" + times + '}';
    }
}
