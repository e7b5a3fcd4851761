package br.com.alvonia.gedi.interfaces;

/**
 * An enum with its GEDI code.
 */
public interface IEnums {
    /**
     * The numeric code each enum's valueOf(int) matches; codes must be unique within an enum.
     */
    int getValue();
}
