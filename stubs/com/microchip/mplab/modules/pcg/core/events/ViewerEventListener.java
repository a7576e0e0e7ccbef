// Stand-in for the host's interface ViewerEventListener: hears the changes made in a mode's form.
package com.microchip.mplab.modules.pcg.core.events;

public interface ViewerEventListener {

    void viewerChanged(ViewerEvent event);
}
