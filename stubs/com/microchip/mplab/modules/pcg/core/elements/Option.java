// Stand-in for the host's class Option: one choice of a setting and the bits it puts in the register.
package com.microchip.mplab.modules.pcg.core.elements;

public class Option {

    private final String name;
    private final int value;

    public Option(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
