// Stand-in for the host's class RegisterInterface: one register's values inside one initializer.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterInterface {

    private final Register register;
    // the option chosen for each setting, or the number a setting without options holds
    private final Map<Setting, String> chosen = new LinkedHashMap<>();

    RegisterInterface(Register register) {
        this.register = register;
        for (Setting setting : register.getSettings()) {
            chosen.put(setting, setting.getOptionsIterator().hasNext() ? setting.getOptionsIterator().next().getName() : "0");
        }
    }

    public String getName() {
        return register.getName();
    }

    public String getAlias() {
        return register.getAlias();
    }

    /** Returns false when the register has no setting of that alias. */
    boolean setOptionByAlias(String alias, String option) {
        Setting setting = register.getSettingByAlias(alias);
        if (setting == null) {
            return false;
        }
        chosen.put(setting, option);
        return true;
    }

    String getOptionByAlias(String alias) {
        return chosen.get(register.getSettingByAlias(alias));
    }

    /** Returns false when the register has no setting of that name. */
    boolean setOption(String settingName, String option) {
        for (Setting setting : chosen.keySet()) {
            if (setting.getName().equals(settingName)) {
                chosen.put(setting, option);
                return true;
            }
        }
        return false;
    }

    /** The chosen options by setting name. */
    Map<String, String> getOptions() {
        Map<String, String> options = new LinkedHashMap<>();
        chosen.forEach((setting, option) -> options.put(setting.getName(), option));
        return options;
    }

    /** The register's value: the sum of the chosen options' values and the numbers held. */
    public int getValue() {
        int value = 0;
        for (Map.Entry<Setting, String> entry : chosen.entrySet()) {
            Setting setting = entry.getKey();
            value += setting.getOptionsIterator().hasNext() ? setting.getOption(entry.getValue()).getValue() : Integer.decode(entry.getValue());
        }
        return value;
    }
}
