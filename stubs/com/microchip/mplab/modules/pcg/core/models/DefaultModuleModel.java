// Stand-in for the host's class DefaultModuleModel: a mode's initializers and which one is selected.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.ArrayList;
import java.util.List;

public class DefaultModuleModel implements ModuleConfigurationModel {

    private final String name;
    private String instanceNumber;
    private final List<Initializer> initializers = new ArrayList<>();
    private int selected = -1;

    public DefaultModuleModel(String name, String instance) {
        this.name = name;
        this.instanceNumber = instance;
    }

    public DefaultModuleModel(String instance) {
        this("", instance);
    }

    /** The module's kind, such as "PWM"; the templates name the generated functions after it. */
    public String getName() {
        return name;
    }

    @Override
    public String getInstanceNumber() {
        return instanceNumber;
    }

    public void setInstanceNumber(String instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    public void addInitializer(Initializer init) {
        initializers.add(init);
    }

    @Override
    public List<Initializer> getInitializers() {
        return initializers;
    }

    public void setSelectedInitializer(int index) {
        selected = index;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selected);
    }

    public int getSelectedInitializerIndex() {
        return selected;
    }

    /** Removes the selected initializer; the one now at its place, or the last, becomes selected. */
    public void removeSelectedInitializer() {
        initializers.remove(selected);
        selected = Math.min(selected, initializers.size() - 1);
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void updateSelectedInitializerByAlias(String alias, String option) {
        getSelectedInitializer().setOptionByAlias(alias, option);
    }

    public boolean anyInitializerExceptSelectedUsesAdditionalSetting(String setting, String value) {
        for (int i = 0; i < initializers.size(); i++) {
            if (i != selected && value.equals(initializers.get(i).getAdditionalSettingOption(setting))) {
                return true;
            }
        }
        return false;
    }

    public boolean anyInitializerExceptSelectedUsesByAlias(String alias, String option) {
        for (int i = 0; i < initializers.size(); i++) {
            if (i != selected && option.equals(initializers.get(i).getOptionByAlias(alias))) {
                return true;
            }
        }
        return false;
    }

    /** Drops the initializers when the mode is removed. */
    public void cleanUp() {
        initializers.clear();
        selected = -1;
    }
}
