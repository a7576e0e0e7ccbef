// Stand-in for the host's interface ModuleConfigurationModel: what a mode hands the host to generate its code from.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.List;

public interface ModuleConfigurationModel {

    String getInstanceNumber();

    List<Initializer> getInitializers();
}
