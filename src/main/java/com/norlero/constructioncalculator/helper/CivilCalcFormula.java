/*
 * Static unit conversions for the calculator: metre to centimetre and millimetre and back, yard,
 * foot and inch among themselves, and cubic yard or cubic foot to cubic metre. Each method is one
 * multiply or divide by a fixed factor and keeps no state.
 */
package com.norlero.constructioncalculator.helper;

public class CivilCalcFormula {

    /****************************************** Conversion FUNCTION ******************************************/
    public static double convertMeterToCm(double value) {
        return value * 100;
    }

    public static double convertCmToMeter(double value) {
        return value / 100;
    }

    public static double convertMeterToMm(double value) {
        return value * 1000;
    }

    public static double convertMmToMeter(double value) {
        return value / 1000;
    }

    public static double convertYardToFoot(double yard) {
        return yard * 3;
    }

    public static double convertFootToYard(double foot) {
        return foot / 3;
    }

    public static double convertFootToInch(double foot) {
        return foot * 12;
    }

    public static double convertInchToFoot(double inch) {
        return inch / 12;
    }

    /**
     * Divides by 36 because a yard is 3 feet of 12 inches, so 72 inches gives 2 yards.
     */
    public static double convertInchToYard(double inch) {
        return inch / 36;
    }

    /**
     * Cubic yards scale by 0.76455, so 2 cubic yards give 1.5291 cubic metres.
     */
    public static double convertYard3ToMeter3(double yard3) {
        return yard3 * 0.76455;
    }

    public static double convertFoot3ToMeter3(double foot3) {
        return foot3 * 0.0283168;
    }
}
