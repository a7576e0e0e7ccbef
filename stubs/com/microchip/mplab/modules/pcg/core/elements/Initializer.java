// Stand-in for the host's class Initializer: a named set of register values and additional settings.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Initializer {

    private String name;
    private String comment = "";
    private final List<RegisterInterface> registers = new ArrayList<>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void add(RegisterInterface register) {
        registers.add(register);
    }

    public List<RegisterInterface> getRegisters() {
        return registers;
    }

    /** Sets the option of the setting of that alias, in whichever register holds it. */
    public void setOptionByAlias(String alias, String option) {
        for (RegisterInterface register : registers) {
            if (register.setOptionByAlias(alias, option)) {
                return;
            }
        }
    }

    /** The option of the setting of that alias, or null when no register holds it. */
    public String getOptionByAlias(String alias) {
        for (RegisterInterface register : registers) {
            String option = register.getOptionByAlias(alias);
            if (option != null) {
                return option;
            }
        }
        return null;
    }

    /** Sets the option of the setting of that name, as saved. */
    public void setOption(String settingName, String option) {
        for (RegisterInterface register : registers) {
            if (register.setOption(settingName, option)) {
                return;
            }
        }
    }

    public void setAdditionalSetting(String setting, String option) {
        additionalSettings.put(setting, option);
    }

    public String getAdditionalSettingOption(String setting) {
        return additionalSettings.get(setting);
    }

    public void removeAdditionalSettingOption(String setting) {
        additionalSettings.remove(setting);
    }

    Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }

    /** The base name when no initializer has it, else the base with the lowest free number. */
    public static String getInitializerUniqueName(String base, List<Initializer> initializers) {
        List<String> names = new ArrayList<>();
        for (Initializer init : initializers) {
            names.add(init.getName());
        }
        String name = base;
        for (int i = 1; names.contains(name); i++) {
            name = base + i;
        }
        return name;
    }
}
