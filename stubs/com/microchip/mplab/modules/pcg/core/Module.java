// Stand-in for the host's class Module: a peripheral of the device and its register data.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

public class Module {

    private final String name;
    private final ModuleData data;

    public Module(String name, ModuleData data) {
        this.name = name;
        this.data = data;
    }

    public String getModuleName() {
        return name;
    }

    public ModuleData getModuleData() {
        return data;
    }
}
