// Stand-in for the host's class PCGManager: the clock, pins, other modules' settings and code generation.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PCGManager {

    private static PCGManager manager = new PCGManager();

    private long clockFrequency;
    private final List<ModuleMode> pcgListeners = new ArrayList<>();
    private final Map<String, Pin> pins = new HashMap<>();
    private final Map<Pin, Module> pinHolders = new HashMap<>();
    private final Map<String, Map<String, Object>> moduleProperties = new HashMap<>();
    private final Map<String, List<ModuleEventListener>> moduleListeners = new HashMap<>();
    private final List<ModuleMode> generateList = new ArrayList<>();
    private final Configuration templates = new Configuration(Configuration.VERSION_2_3_34);

    public static PCGManager getManager() {
        return manager;
    }

    /** Host part: starts a new project, with no clock, pins, module settings or modes yet. */
    public static PCGManager newManager() {
        manager = new PCGManager();
        return manager;
    }

    public long getClockFrequency() {
        return clockFrequency;
    }

    /** Sets the clock and sends "clockChanged" to every mode listening. */
    public void setClockFrequency(long frequency) {
        clockFrequency = frequency;
        for (ModuleMode mode : new ArrayList<>(pcgListeners)) {
            mode.pcgSettingChanged(new PCGEvent("clockChanged"));
        }
    }

    public void addPCGListener(ModuleMode mode) {
        if (!pcgListeners.contains(mode)) {
            pcgListeners.add(mode);
        }
    }

    public void removePCGListener(ModuleMode mode) {
        pcgListeners.remove(mode);
    }

    /** Host part: a pin of the device, by the name its function has in the using module. */
    public void addPin(String name) {
        pins.put(name, new Pin(name));
    }

    public boolean pinExists(String name) {
        return pins.containsKey(name);
    }

    /** A pin is available to a module when it is free or already held by that module. */
    public boolean isPinAvailable(String name, Module module) {
        Module holder = pinHolders.get(pins.get(name));
        return holder == null || holder == module;
    }

    public Pin requestPin(String name, Module module) {
        Pin pin = pins.get(name);
        pinHolders.put(pin, module);
        return pin;
    }

    public void releasePin(Pin pin) {
        pinHolders.remove(pin);
    }

    /** Host part: a module's setting changes; its listeners get a ModuleEvent from that module. */
    public void setModuleProperty(String module, String property, Object value) {
        moduleProperties.computeIfAbsent(module, m -> new HashMap<>()).put(property, value);
        for (ModuleEventListener listener : new ArrayList<>(moduleListeners.getOrDefault(module, List.of()))) {
            listener.moduleChanged(new ModuleEvent(module, property, value));
        }
    }

    Object getModuleProperty(String module, String property) {
        return moduleProperties.getOrDefault(module, Map.of()).get(property);
    }

    void addModuleListener(String module, ModuleEventListener listener) {
        List<ModuleEventListener> listeners = moduleListeners.computeIfAbsent(module, m -> new ArrayList<>());
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeModuleListener(String module, ModuleEventListener listener) {
        moduleListeners.getOrDefault(module, new ArrayList<>()).remove(listener);
    }

    void addToGenerateList(ModuleMode mode) {
        if (!generateList.contains(mode)) {
            generateList.add(mode);
        }
    }

    void removeFromGenerateList(ModuleMode mode) {
        generateList.remove(mode);
    }

    /** The modes whose code is to be generated. */
    public List<ModuleMode> getGenerateList() {
        return new ArrayList<>(generateList);
    }

    /**
     * Renders each listed mode's C and header templates over its data model into
     * <generated API name>.c and .h in dir, and returns the files written.
     */
    public List<File> generate(File dir) {
        List<File> written = new ArrayList<>();
        dir.mkdirs();
        for (ModuleMode mode : getGenerateList()) {
            try {
                File c = render(mode, mode.getCTemplate(), new File(dir, mode.getGeneratedAPIName() + ".c"));
                File h = render(mode, mode.getHTemplate(), new File(dir, mode.getGeneratedAPIName() + ".h"));
                written.add(c);
                written.add(h);
                mode.codeGenerationSuccessful();
            } catch (IOException | TemplateException | RuntimeException e) {
                System.err.println("Code generation failed for " + mode.getModuleName() + ": " + e.getMessage());
                mode.codeGenerationFailed();
            }
        }
        return written;
    }

    private File render(ModuleMode mode, String template, File out) throws IOException, TemplateException {
        InputStream in = mode.getClass().getResourceAsStream(template);
        if (in == null) {
            throw new FileNotFoundException(template);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                Writer writer = Files.newBufferedWriter(out.toPath())) {
            new Template(template, reader, templates).process(mode.getDataModel(), writer);
        }
        return out;
    }
}
