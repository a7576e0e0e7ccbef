// Stand-in for the host's interface ModuleEventListener: hears the changes of a module it requested.
package com.microchip.mplab.modules.pcg.core.events;

public interface ModuleEventListener {

    void moduleChanged(ModuleEvent event);
}
