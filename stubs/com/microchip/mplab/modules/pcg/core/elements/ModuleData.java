// Stand-in for the host's class ModuleData: a module's registers from the device data.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.List;

public class ModuleData {

    private final List<Register> registers;

    public ModuleData(List<Register> registers) {
        this.registers = registers;
    }

    public boolean containsRegisterByAlias(String alias) {
        return getRegisterByAlias(alias) != null;
    }

    public Register getRegisterByAlias(String alias) {
        for (Register register : registers) {
            if (register.getAlias().equals(alias)) {
                return register;
            }
        }
        return null;
    }

    public boolean containsSettingByAlias(String alias) {
        return getSettingByAlias(alias) != null;
    }

    /** The setting of that alias in any of the module's registers. */
    public Setting getSettingByAlias(String alias) {
        for (Register register : registers) {
            if (register.containsSettingByAlias(alias)) {
                return register.getSettingByAlias(alias);
            }
        }
        return null;
    }

    public Iterator<Register> getRegistersIterator() {
        return registers.iterator();
    }
}
