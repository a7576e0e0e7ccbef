// Stand-in for the host's class Register: a register of the device, its name, alias and settings.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

public class Register {

    private final String name;
    private final String alias;
    private final List<Setting> settings;

    public Register(String name, String alias, Setting... settings) {
        this.name = name;
        this.alias = alias;
        this.settings = List.of(settings);
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    List<Setting> getSettings() {
        return settings;
    }

    public boolean containsSettingByAlias(String alias) {
        return getSettingByAlias(alias) != null;
    }

    public Setting getSettingByAlias(String alias) {
        for (Setting setting : settings) {
            if (setting.getAlias().equals(alias)) {
                return setting;
            }
        }
        return null;
    }

    /** A new set of values for this register, so that every initializer holds its own. */
    public RegisterInterface getRegisterInterface() {
        return new RegisterInterface(this);
    }
}
