/*
 * Holds one spinner entry: a type, a display name, a density kept as text, and a separate id. The
 * three-argument constructor sets the type, name and density. It leaves spinnerId at 0 until
 * setSpinnerId is called.
 */
package com.norlero.constructioncalculator.model;

public class SpinnerModel {
    private long spinnerType;
    private String name;
    private String density;

    public SpinnerModel() {
    }

    /**
     * spinnerType arrives as an Integer and is unboxed and widened into the long field, so passing
     * null throws NullPointerException.
     */
    public SpinnerModel(Integer spinnerType, String name, String density) {
        this.spinnerType = spinnerType;
        this.name = name;
        this.density = density;
    }

    public long getSpinnerId() {
        return spinnerId;
    }

    public void setSpinnerId(long spinnerId) {
        this.spinnerId = spinnerId;
    }

    private long spinnerId;

    public long getSpinnerType() {
        return spinnerType;
    }

    public void setSpinnerType(long spinnerType) {
        this.spinnerType = spinnerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDensity() {
        return density;
    }

    /**
     * The density is stored as given, with no check that it is numeric.
     */
    public void setDensity(String density) {
        this.density = density;
    }
}
