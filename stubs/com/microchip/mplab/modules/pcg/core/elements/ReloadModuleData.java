// Stand-in for the host's class ReloadModuleData: a mode's saved configuration, handed back when the project is opened.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReloadModuleData {

    private final List<ReloadedInitializer> initializers = new ArrayList<>();

    /** Reads back what was saved: each initializer's name, additional settings and options by setting name. */
    public ReloadModuleData(SaveConfigurationData saved) {
        for (Initializer init : saved.getInitializers()) {
            initializers.add(new ReloadedInitializer(init));
        }
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        return initializers.iterator();
    }

    public static class ReloadedInitializer {

        private final String name;
        private final Map<String, String> additionalSettings;
        private final Map<String, String> settings = new LinkedHashMap<>();

        ReloadedInitializer(Initializer init) {
            name = init.getName();
            additionalSettings = new LinkedHashMap<>(init.getAdditionalSettings());
            for (RegisterInterface register : init.getRegisters()) {
                settings.putAll(register.getOptions());
            }
        }

        public String getName() {
            return name;
        }

        public Iterator<String> getAdditionalSettings() {
            return additionalSettings.keySet().iterator();
        }

        public String getAdditionalSetting(String key) {
            return additionalSettings.get(key);
        }

        public Iterator<String> getSettings() {
            return settings.keySet().iterator();
        }

        public String getOption(String settingName) {
            return settings.get(settingName);
        }
    }
}
