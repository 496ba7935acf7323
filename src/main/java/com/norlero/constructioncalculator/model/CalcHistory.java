/*
 * Plain mutable holder for one saved calculation: an id, a time, the calculator type, and its
 * input and output as strings. The class has no constructor and does no validation. Each long
 * starts at 0 and each string at null until its setter is called.
 */
package com.norlero.constructioncalculator.model;

public class CalcHistory {

    private long historyId;
    private long historyTime;
    private String calcType;
    private String calcInput;
    private String calcOutput;

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }

    public String getCalcType() {
        return calcType;
    }

    public void setCalcType(String calcType) {
        this.calcType = calcType;
    }

    public String getCalcInput() {
        return calcInput;
    }

    public void setCalcInput(String calcInput) {
        this.calcInput = calcInput;
    }

    public String getCalcOutput() {
        return calcOutput;
    }

    public void setCalcOutput(String calcOutput) {
        this.calcOutput = calcOutput;
    }

}
