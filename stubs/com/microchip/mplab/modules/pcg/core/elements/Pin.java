// Stand-in for the host's class Pin: a device pin as a module uses it, and how it is set up.
package com.microchip.mplab.modules.pcg.core.elements;

public class Pin {

    public static final String OUTPUT = "output";

    private final String nameInUsingModule;
    private String customName;
    private String direction;
    private boolean digital;
    private boolean startingValue;
    private boolean wpuEnable;

    public Pin(String nameInUsingModule) {
        this.nameInUsingModule = nameInUsingModule;
    }

    public String getNameInUsingModule() {
        return nameInUsingModule;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public boolean isDigital() {
        return digital;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public void setStartingValue(boolean startingValue) {
        this.startingValue = startingValue;
    }

    public void setWpuEnable(boolean wpuEnable) {
        this.wpuEnable = wpuEnable;
    }
}
