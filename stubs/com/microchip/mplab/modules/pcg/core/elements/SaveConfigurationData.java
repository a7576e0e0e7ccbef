// Stand-in for the host's class SaveConfigurationData: what the host keeps of a mode in its project file.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SaveConfigurationData {

    private final List<Initializer> initializers;
    private final Map<Pin, Boolean> usedPins = new LinkedHashMap<>();

    public SaveConfigurationData(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    public void addUsedPin(Pin pin, boolean used) {
        usedPins.put(pin, used);
    }

    List<Initializer> getInitializers() {
        return initializers;
    }
}
