// Stand-in for the host's class PCGEvent: a host-wide change, such as "clockChanged".
package com.microchip.mplab.modules.pcg.core.events;

public class PCGEvent {

    private final String eventType;

    public PCGEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
