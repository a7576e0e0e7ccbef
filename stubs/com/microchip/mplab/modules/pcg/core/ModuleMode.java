// Stand-in for the host's class ModuleMode: a mode of a module and the host services it is given.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class ModuleMode {

    protected Module moduleBase;
    private final String modeName;
    private final Set<String> usedModules = new HashSet<>();
    private final Map<Integer, String> alerts = new TreeMap<>();

    public ModuleMode(Module moduleBase, String modeName) {
        this.moduleBase = moduleBase;
        this.modeName = modeName;
    }

    public ModuleData getModuleData() {
        return moduleBase.getModuleData();
    }

    public String getModuleName() {
        return moduleBase.getModuleName();
    }

    public String getModeName() {
        return modeName;
    }

    /**
     * The mode now uses the module: the listener gets its ModuleEvents. modeName (the module's
     * mode to use) is not checked by this stand-in.
     */
    public void requestModule(String module, String modeName, ModuleEventListener listener) {
        usedModules.add(module);
        PCGManager.getManager().addModuleListener(module, listener);
    }

    public boolean usesModule(String module) {
        return usedModules.contains(module);
    }

    public void releaseModule(String module, ModuleEventListener listener) {
        usedModules.remove(module);
        PCGManager.getManager().removeModuleListener(module, listener);
    }

    public Object getConfiguredProperty(String module, String property) {
        return PCGManager.getManager().getModuleProperty(module, property);
    }

    public void reportAlert(int id, String message) {
        alerts.put(id, message);
    }

    public void removeAlert(int id) {
        alerts.remove(id);
    }

    /** The mode's active alerts by id, as the host shows them. */
    public Map<Integer, String> getAlerts() {
        return Collections.unmodifiableMap(alerts);
    }

    /** This stand-in has no interrupt manager, so a mode holds no interrupts to remove. */
    public void removeAllInterrupts() {
    }

    public void addToGenerateList() {
        PCGManager.getManager().addToGenerateList(this);
    }

    public void removeFromGenerateList() {
        PCGManager.getManager().removeFromGenerateList(this);
    }

    /** Brings the mode's form forward; in this stand-in's single window, it asks for the focus. */
    public void needsFocus() {
        if (getViewer() != null) {
            getViewer().requestFocusInWindow();
        }
    }

    public abstract String pinAllocated(Pin pin);

    public abstract void pinDeallocated(Pin pin);

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String getConfigurationDescription();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String reloadConfiguration(ReloadModuleData data);

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract String getGeneratedAPIName();

    public abstract void pcgSettingChanged(PCGEvent evt);

    public abstract ModeContainer getViewer();
}
