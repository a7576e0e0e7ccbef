// Stand-in for the host's class Setting: a field of a register and its options; one without options holds a number.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.List;

public class Setting {

    private final String name;
    private final String alias;
    private final List<Option> options;

    public Setting(String name, String alias, Option... options) {
        this.name = name;
        this.alias = alias;
        this.options = List.of(options);
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public boolean containsOption(String option) {
        return getOption(option) != null;
    }

    public Option getOption(String option) {
        for (Option o : options) {
            if (o.getName().equals(option)) {
                return o;
            }
        }
        return null;
    }

    public Iterator<Option> getOptionsIterator() {
        return options.iterator();
    }
}
