/*
 * Plain holder of four ints that a caller fills through setters: steps, sport minutes, calories
 * and distance.
 */
package com.app.cy.mtkwatch.database.step;

/**
 * Sums or daily averages of step rows, in the units of StepDataTable.
 */
public class StepTotalBean {
    private int totalStep;
    /**
     * Minutes, like StepDataTable.sportTime.
     */
    private int totalTime;
    /**
     * In 1/1000 kcal, so 2500 stands for 2.5 kcal.
     */
    private int totalCalorie;
    /**
     * In metres, so 1500 stands for 1.5 km.
     */
    private int totalDistance;

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }
}
