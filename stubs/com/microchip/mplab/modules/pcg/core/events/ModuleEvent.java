// Stand-in for the host's class ModuleEvent: a setting of another module changed; the source is the module's name.
package com.microchip.mplab.modules.pcg.core.events;

import java.beans.PropertyChangeEvent;

public class ModuleEvent extends PropertyChangeEvent {

    public ModuleEvent(String module, String property, Object newValue) {
        super(module, property, null, newValue);
    }
}
