/*
 * Configures one PWM instance in standard mode as a list of initializers, each holding PWM
 * register options plus named additional settings such as timer selection, duty, frequency and
 * period text. The timer an initializer selects provides a prescaler and period value, and from
 * these the code derives frequency, period text, resolution and a duty count, which is split into
 * the PWMDCH and PWMDCL options. Changes reported by the viewer, by a TMR2/TMR4/TMR6 module, or by
 * the system clock cause these values to be recomputed and written back. The PWM output pin is
 * requested from the manager as PWM<n> or PWM<n>OUT, and released on clean-up or when output is
 * disabled in every initializer. enableMode creates the viewer, and the codeGenerated flag decides
 * when an edit puts the mode back on the generation list.
 */
package obbevo;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.RegisterInterface;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listens to three sources: viewerChanged for viewer edits, moduleChanged for timer module edits,
 * and pcgSettingChanged for clock changes once additionalActions registers it with the manager.
 */
public class Pwmv1StandardPwmMode extends ModuleMode implements ViewerEventListener, ModuleEventListener {

    /**
     * Created in enableMode and set back to null in cleanUp. addNewInitializer checks it for null
     * because it can run before the viewer exists.
     */
    private Pwmv1StandardPwmModeViewer viewer;
    /**
     * Owns the initializer list and the selected index. Almost every handler reads or edits
     * model.getSelectedInitializer().
     */
    private DefaultModuleModel model;
    /**
     * Set true by codeGenerationSuccessful. The next change that counts clears it and re-adds the
     * mode to the generation list, so it is re-added once per generation instead of on every edit.
     */
    private boolean codeGenerated;

    /**
     * PWMEN, PWMOE and PWMPOL, together with PWMDCH and PWMDCL below, are register setting aliases
     * used with getOptionByAlias and setOptionByAlias. Most other keys here name additional
     * settings stored on an initializer.
     */
    public static final String PWM_ENABLE = "PWMEN";
    public static final String PWM_OUTPUT_ENABLE = "PWMOE";
    public static final String PWM_POLARITY = "PWMPOL";
    public static final String PWM_POLARITY_INVERTED = "active_lo";
    public static final String PWM_POLARITY_NOT_INVERTED = "active_hi";
    /**
     * CCP_TSEL_VALUE holds the numeric value of the chosen timer option as hex text, for example
     * "0x2". CCP_TIMER_SS is used both as the register alias looked up in module data and as the
     * key under which that register's name is stored.
     */
    public static final String CCP_TSEL_VALUE = "CTSELvalue";
    public static final String CCP_TIMER_SS = "CCPTMRS";
    public static final String CCP_TSEL = "TSEL";
    public static final String CCP_PWM_HZ = "hz";
    public static final String DUTY_VALUE = "duty";
    public static final String DUTY_CHANGED = "dutychanged";
    /**
     * CCPR_VALUE stores the whole duty count in decimal. PWMDCH and PWMDCL hold its two split
     * parts as register options.
     */
    public static final String CCPR_VALUE = "ccpr";
    public static final String CCPR_VALUE_HIGH = "PWMDCH";
    public static final String CCPR_VALUE_LOW = "PWMDCL";
    public static final String FREQ_VALUE = "freq";
    public static final String FREQ_CHANGED = "freqchanged";
    public static final String PR_VALUE = "pr";
    public static final String PR_CHANGED = "prchanged";
    public static final String PWM_PERIOD_VALUE = "pwmperiod";
    public static final String TMR_VALUE = "timer";
    public static final String PWM_RESOLUTION = "resolution";
    public static final String MIN_FREQUENCY = "min";
    public static final String MAX_FREQUENCY = "max";
    public static final String PWM_TIMER_CHANGED = "disablePostscaler";
    public static final String TIMER_SELECTION = "timersel";
    /**
     * Each initializer built here or on reload gets this key set to the present or absent value,
     * depending on hasTimerSelection.
     */
    public static final String TIMER_SELECTION_PRESENCE = "timerselpresence";
    public static final String TIMER_SELECTION_PRESENT = "timerselpresent";
    public static final String TIMER_SELECTION_ABSENT = "timerselabsent";
    public String instanceNumber;
    public String timerSetting;
    /**
     * Caches the last period and prescaler read from a timer. One pair is shared by all
     * initializers, and after a timer switch or a moduleChanged event it can hold values from TMR4
     * or TMR6 despite the name. The prescaler is stored as the divisor, so "1:16" becomes 16.
     */
    public int periodFromTMR2;
    private int prescalerFromTMR2;
    public boolean periodChanged;
    /**
     * These are static, so every instance of this mode shares them and the last recompute wins.
     * They are set to clock / 4 and clock / 1020; a 16 MHz clock gives 4000000 and 15686.
     */
    public static long minPWMFrequency;
    public static long maxPWMFrequency;
    /**
     * True only when CCPTMRS exists, contains settingTSEL, and offers optionPrefix + "timer2".
     * reloadConfiguration evaluates it again.
     */
    public boolean hasTimerSelection;

    /**
     * The pin this mode holds, or null when none is held. It is released in cleanUp or when output
     * is disabled in every initializer, and it is stored with the saved configuration.
     */
    private Pin pinPWM;
    /**
     * The two alert ids are reported and removed separately. Id 0 means a held pin was lost or
     * released, and id 1 means the pin exists but could not be obtained.
     */
    private static final int ALERT_ID_NO_PWM_PIN = 0;
    private static final String ALERT_MESSAGE_NO_PWM_PIN = "The PWM pin is not assigned to the PWM module";
    
    private static final int ALERT_ID_NO_PWM_PIN_AVAILABLE = 1;
    private static final String ALERT_MESSAGE_NO_PWM_PIN_AVAILABLE = "The PWM pin is not available";
    

    /**
     * True when module data has the PWMOE setting. It gates the PWMOE writes made during pin
     * handling and the viewer output toggles in the pin callbacks.
     */
    public boolean hasOutputEnable;

    /**
     * Viewer labels such as "Timer2" or "Timer4". When there is no timer selection register, the
     * list holds only "Timer2".
     */
    public ArrayList<String> usesTimers;
    /**
     * For instance 1, optionPrefix is "PWM1" and settingTSEL is "P1TSEL". Timer options are named
     * optionPrefix + "timer" + digit, for example "PWM1timer4".
     */
    public String optionPrefix;

    public String settingTSEL;

    public Pwmv1StandardPwmMode(Module moduleBase) {

        super(moduleBase, "Standard PWM mode");
        // The character class includes the range A through z, so the letters are removed and the
        // digits remain: "PWM3" gives "3".
        String instance = moduleBase.getModuleName().replaceAll("[aA-zZ]", "");
        // With no digits the model starts as instance "1", but getDataModel later sets the
        // instance number to "".
        if (instance.equals("")) {
            instance = "1";
        }
        model = new DefaultModuleModel("PWM", instance);

        ModuleData moduleData = super.getModuleData();

        optionPrefix = "PWM" + model.getInstanceNumber();
        settingTSEL = "P" + model.getInstanceNumber() + "TSEL";

        usesTimers = new ArrayList<>();

        //look for presence of the CCPTMRS register in the XML
        if (moduleData.containsRegisterByAlias(CCP_TIMER_SS)
                && moduleData.getRegisterByAlias(CCP_TIMER_SS).containsSettingByAlias(settingTSEL)
                && moduleData.getRegisterByAlias(CCP_TIMER_SS).getSettingByAlias(settingTSEL).containsOption(optionPrefix + "timer2")) {
            hasTimerSelection = true;
            // Walks every option of settingTSEL. For example, "PWM1timer4" contains "PWM1", so it
            // is kept and shown as "Timer4".
            Iterator<Option> tsel = moduleBase.getModuleData().getSettingByAlias(settingTSEL).getOptionsIterator();
            while (tsel.hasNext()) {
                String optionTimer = tsel.next().getName();
                //keep only the timer options belonging to this PWM instance
                if (optionTimer.contains(optionPrefix)) {
                    usesTimers.add(optionTimer.replaceAll(optionPrefix + "timer", "Timer"));//just for the viewer
                }
            }
        } else {
            //xml does not contain CCPTMRS register
            hasTimerSelection = false;
            // Without the selection register only Timer2 is offered, and addNewInitializer still
            // records PWM<n>timer2 as the selection.
            usesTimers.add("Timer2");
        }

        //look for the presence of the PWM Output enable
        if (moduleData.containsSettingByAlias(PWM_OUTPUT_ENABLE)) {
            hasOutputEnable = true;
        } else {
            hasOutputEnable = false;
        }

    }

    @Override
    public String pinAllocated(Pin pin) {

        // A pin is taken only if its name in the using module contains "PWM<n>", and other pins
        // are ignored. The method returns null in every case.
        String pinName = "PWM" + model.getInstanceNumber();
        if (pin.getNameInUsingModule().contains(pinName)) {
            setPWMPin(pin, pinName);

            removeAlert(ALERT_ID_NO_PWM_PIN);//pin was set, alert is not active anymore
            removeAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE);//pin was set, alert is not active anymore

            if (hasOutputEnable) {
                viewer.enablePWMPinOutput(true);
            }
            
            
        }

        return null;
    }

    @Override
    public void pinDeallocated(Pin pin) {
        // Reacts only to the pin this mode holds. It raises alert 0 and clears pinPWM, so a later
        // enableMode, reload or output-enable edit requests a pin again.
        if (pin.equals(pinPWM)) {
            reportAlert(ALERT_ID_NO_PWM_PIN, ALERT_MESSAGE_NO_PWM_PIN);
            if (hasOutputEnable) {
                viewer.enablePWMPinOutput(false);
            }
            pinPWM = null;
        }
    }

    /**
     * Builds an initializer with defaults: every non-CCPTMRS register, Timer2 as the timer, 50%
     * duty, and frequency, period, resolution and duty count derived from TMR2. It then adds the
     * initializer to the model, selects it and returns it.
     */
    private Initializer addNewInitializer(String name) {

        Initializer init = new Initializer(name);

        ModuleData moduleData = super.getModuleData();

        //add every register except the timer selection register to the initializer
        Iterator<Register> registersIterator = moduleData.getRegistersIterator();
        while (registersIterator.hasNext()) {
            RegisterInterface reg = registersIterator.next().getRegisterInterface();
            // Any register whose alias contains CCPTMRS is left out. Its value travels instead
            // through the CCP_TSEL_VALUE and CCP_TIMER_SS additional settings set below.
            if (!reg.getAlias().contains(CCP_TIMER_SS)) {
                init.add(reg);
            }
        }

        // TMR2 is requested only when it is not already used, ahead of the reads of its configured
        // prescaler and PR further down.
        if (!usesModule("TMR2")) {
            requestModule("TMR2", null, this);
        }

        // The default selection is always PWM<n>timer2 and is recorded even when hasTimerSelection
        // is false.
        init.setAdditionalSetting(settingTSEL, optionPrefix + "timer2");

        if (hasTimerSelection) {
            init.setAdditionalSetting(TIMER_SELECTION_PRESENCE, TIMER_SELECTION_PRESENT);
            //we need settingTSEL cause there might be more pwm's.
            int option = moduleData.getSettingByAlias(settingTSEL).getOption(optionPrefix + "timer2").getValue();
            // The option's register value is stored as hex text, for example 2 gives "0x2".
            init.setAdditionalSetting(CCP_TSEL_VALUE, "0x" + Integer.toHexString(option));
            init.setAdditionalSetting(CCP_TIMER_SS, moduleData.getRegisterByAlias(CCP_TIMER_SS).getName());
        } else {
            init.setAdditionalSetting(TIMER_SELECTION_PRESENCE, TIMER_SELECTION_ABSENT);
        }

        model.addInitializer(init);

        String property = (String) getConfiguredProperty("TMR2", "prescalerchanged");
        // The prescaler arrives as text such as "1:4" and becomes 4. The PR value arrives as plain
        // decimal text.
        prescalerFromTMR2 = Integer.parseInt(property.replaceAll("1:", ""));
        property = (String) getConfiguredProperty("TMR2", PR_CHANGED);
        periodFromTMR2 = Integer.parseInt(property);

        double freq = computePwmFrequency(periodFromTMR2, prescalerFromTMR2);

        String freqString;
        // Both unit tests are strict. Exactly 1000000 Hz fails the first test and becomes "1000.0
        // kHz", while 15625 Hz becomes "15.625 kHz".
        if (freq > 1E+6) {
            freq /= 1E+6;
            freqString = " MHz";
        } else if (freq > 1000.0) {
            freq /= 1000.0;
            freqString = " kHz";
        } else {
            freqString = " Hz";
        }

        // Rounds to at most four decimals, using DecimalFormat's default half-even mode: 3.90625
        // kHz becomes 3.9062. The separator is forced to '.' so that Double.valueOf can parse the
        // formatted text in any default locale.
        DecimalFormat df = new DecimalFormat("#.####");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        freq = Double.valueOf(df.format(freq));
        freqString = Double.toString(freq) + freqString;

        init.setAdditionalSetting(FREQ_VALUE, freqString);

        String period = computePwmPeriod(periodFromTMR2, prescalerFromTMR2);
        init.setAdditionalSetting(PWM_PERIOD_VALUE, period);

        int res = computeResolution(periodFromTMR2);
        init.setAdditionalSetting(PWM_RESOLUTION, Integer.toString(res));

        // A new initializer always starts at 50% duty, so the duty count below is about half of 4
        // * (pr + 1).
        init.setAdditionalSetting(DUTY_VALUE, Integer.toString(50));

        int ccprInt = computeCCPRValue(periodFromTMR2, 50);
        init.setAdditionalSetting(CCPR_VALUE, Integer.toString(ccprInt));

        //PWMDCH: 0000 0011 1111 1100 (CCPRxL:CCPxCON<5:4>)
        String ccpr = Integer.toString((ccprInt & 0x03FC) >> 2);
        // For example, a duty count of 511 gives (511 & 0x3FC) >> 2 = 127 for PWMDCH and (511 & 3)
        // << 6 = 192 for PWMDCL.
        init.setOptionByAlias(CCPR_VALUE_HIGH, ccpr);

        //PWMDCL: 0000 0000 0000 0011
        ccpr = Integer.toString((ccprInt & 3) << 6);
        init.setOptionByAlias(CCPR_VALUE_LOW, ccpr);

        // When a pin is already held, the new initializer starts with output enabled.
        if (pinPWM != null) {
            // enableMode creates the viewer only after its first initializer is added.
            if (viewer != null) {
                viewer.enablePWMPinOutput(true);
            }
            if (hasOutputEnable) {
                init.setOptionByAlias(PWM_OUTPUT_ENABLE, "enabled");
            }
        }

        // Selects the initializer just added, which is last in the list.
        model.setSelectedInitializer(model.getInitializers().size() - 1);

        return init;
    }

    private void displayCurrentInitializerSettings() {
        // Sends the selected initializer's values to the viewer. The output-enable value is the
        // empty string when the module has no PWMOE setting.
        int selectedInitializerIndex = model.getSelectedInitializerIndex();
        Initializer initializer = model.getSelectedInitializer();
        String output = "";
        if (hasOutputEnable) {
            output = initializer.getOptionByAlias(PWM_OUTPUT_ENABLE);
        }
        viewer.displayCurrentInitializerSettings(selectedInitializerIndex,
                initializer.getAdditionalSettingOption(settingTSEL), initializer.getAdditionalSettingOption(DUTY_VALUE),
                initializer.getAdditionalSettingOption(FREQ_VALUE), initializer.getOptionByAlias(PWM_ENABLE),
                output, initializer.getOptionByAlias(PWM_POLARITY), initializer.getAdditionalSettingOption(CCPR_VALUE),
                initializer.getOptionByAlias(CCPR_VALUE_HIGH), initializer.getOptionByAlias(CCPR_VALUE_LOW),
                initializer.getAdditionalSettingOption(PWM_PERIOD_VALUE), initializer.getAdditionalSettingOption(PWM_RESOLUTION));
    }

    public ModeContainer getViewer() {

        return viewer;
    }

    @Override
    public void enableMode() {

        super.getModuleData();

        //at activation, create a new Initializer if there isn't any
        if (model.getInitializers().isEmpty()) {
            addNewInitializer("InitializerDefault");
        } else {
            // When initializers already exist, for example after reloadConfiguration, the first
            // one is selected and left as it is.
            model.setSelectedInitializer(0); //select the first one
        }

        // A new viewer is built on every enableMode and given the model's initializer list
        // directly.
        viewer = new Pwmv1StandardPwmModeViewer(model.getInitializers(), model.getInstanceNumber(), hasOutputEnable, hasTimerSelection, usesTimers);
        viewer.setName(getModuleName());
        viewer.addViewerListener(this);

        String timer = model.getSelectedInitializer().getAdditionalSettingOption(settingTSEL);//PWM1timer2
        timer = timer.replaceAll(optionPrefix + "timer", "TMR");//TMR2

        // Reads from whichever timer the selected initializer names, which is not always TMR2, and
        // refreshes the shared period and prescaler cache.
        String property = (String) getConfiguredProperty(timer, "prescalerchanged");
        prescalerFromTMR2 = Integer.parseInt(property.replaceAll("1:", ""));
        property = (String) getConfiguredProperty(timer, PR_CHANGED);
        periodFromTMR2 = Integer.parseInt(property);

        // For example, a 16 MHz clock gives a maximum of 4000000 and a minimum of 15686.
        maxPWMFrequency = PCGManager.getManager().getClockFrequency() / 4;
        minPWMFrequency = PCGManager.getManager().getClockFrequency() / 1020;

        double freq = computePwmFrequency(periodFromTMR2, prescalerFromTMR2);
        viewer.setPWMFreq(freq);

        String period = computePwmPeriod(periodFromTMR2, prescalerFromTMR2);
        viewer.setPwmPeriod(period);

        int res = computeResolution(periodFromTMR2);
        viewer.setResolution(Integer.toString(res));

        // The selected initializer's duty is shown in the new viewer, and its duty count is
        // recomputed from the current timer period.
        int duty = Integer.parseInt(model.getSelectedInitializer().getAdditionalSettingOption(DUTY_VALUE));
        viewer.setDutyCycle(Integer.toString(duty));

        int ccprInt = computeCCPRValue(periodFromTMR2, duty);
        viewer.setCCPRValue(Integer.toString(ccprInt));

        // The recomputed count is written back, so a timer period that changed while the mode was
        // inactive is reflected in PWMDCH and PWMDCL.
        model.getSelectedInitializer().setAdditionalSetting(CCPR_VALUE, Integer.toString(ccprInt));

        //PWMDCH: 0000 0011 1111 1100 (CCPRxL:CCPxCON<5:4>)
        String ccpr = Integer.toString((ccprInt & 0x03FC) >> 2);
        model.getSelectedInitializer().setOptionByAlias(CCPR_VALUE_HIGH, ccpr);

        //PWMDCL: 0000 0000 0000 0011
        ccpr = Integer.toString((ccprInt & 3) << 6);
        model.getSelectedInitializer().setOptionByAlias(CCPR_VALUE_LOW, ccpr);

        // Pin lookup tries PWM<n> first and then PWM<n>OUT. If the pin is available it is
        // requested, configured, and output is enabled; if not, alert 1 is raised and output is
        // disabled. If neither name exists, nothing changes and no alert is raised.
        if (pinPWM == null) {
            String pinName = "PWM" + model.getInstanceNumber();
            if (PCGManager.getManager().pinExists(pinName)) {
                if (PCGManager.getManager().isPinAvailable(pinName, this.moduleBase)) {
                    Pin pin = PCGManager.getManager().requestPin(pinName, this.moduleBase);
                    setPWMPin(pin, pinName);//for XMLs with no "OUT"
                    viewer.enablePWMPinOutput(true);
                    if (hasOutputEnable) {
                        model.getSelectedInitializer().setOptionByAlias(PWM_OUTPUT_ENABLE, "enabled");
                    }
                } else {
                    reportAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE, ALERT_MESSAGE_NO_PWM_PIN_AVAILABLE);
                    viewer.enablePWMPinOutput(false);
                    if (hasOutputEnable) {
                        model.getSelectedInitializer().setOptionByAlias(PWM_OUTPUT_ENABLE, "disabled");
                    }
                }
            } else {//the xml don't have automatically generated "pins" names in PPS, so the pins have the "OUT" in name
                if (PCGManager.getManager().pinExists(pinName + "OUT")) {
                    pinName += "OUT";
                    if (PCGManager.getManager().pinExists(pinName)) {
                        if (PCGManager.getManager().isPinAvailable(pinName, this.moduleBase)) {
                            Pin pin = PCGManager.getManager().requestPin(pinName, this.moduleBase);
                            setPWMPin(pin, pinName);
                            viewer.enablePWMPinOutput(true);
                            if (hasOutputEnable) {
                                model.getSelectedInitializer().setOptionByAlias(PWM_OUTPUT_ENABLE, "enabled");
                            }
                        } else {
                            reportAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE, ALERT_MESSAGE_NO_PWM_PIN_AVAILABLE);
                            viewer.enablePWMPinOutput(false);
                            if (hasOutputEnable) {
                                model.getSelectedInitializer().setOptionByAlias(PWM_OUTPUT_ENABLE, "disabled");
                            }
                        }
                    }
                }
            }
        }

        displayCurrentInitializerSettings();
        periodChanged = false;

    }

    @Override
    public void additionalActions() {
        // Registers this mode for clock-change events in pcgSettingChanged, puts it on the
        // generation list, and asks for focus.
        PCGManager manager = PCGManager.getManager();
        manager.addPCGListener(this);
        addToGenerateList(); //we need to add the files to generate list
        needsFocus();
    }

    @Override
    public void cleanUp() {
        // Each step is guarded by a null check, so cleanUp also works when the viewer was never
        // created. The pin is released last and cleared, so a second call skips it.
        if (model != null) {
            removeAllInterrupts();
            model.cleanUp();
        }
        if (viewer != null) {
            viewer.removeViewerListener(this);
            viewer.cleanUp();
            viewer = null;
        }
        PCGManager.getManager().removePCGListener(this);
        if (pinPWM != null) {
            PCGManager.getManager().releasePin(pinPWM);
            pinPWM = null;
        }
    }

    @Override
    public SaveConfigurationData getSaveConfiguration() {
        //add all initializers to save
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
        if (pinPWM != null) {
            // The held pin is saved together with the initializers, with the flag set to true.
            retVal.addUsedPin(pinPWM, true);
        }

        return retVal;
    }

    @Override
    public String getConfigurationDescription() {
        return getModeName();
    }

    @Override
    public void codeGenerationSuccessful() {
        // Leaving the generation list and setting codeGenerated means the next change that counts
        // puts the mode back on the list.
        removeFromGenerateList();
        codeGenerated = true;
    }

    @Override
    public void codeGenerationFailed() {
    }

    @Override
    public ModuleConfigurationModel getDataModel() {
        // Uses the same letter stripping as the constructor. A name with no digits sets the
        // instance number to "", overriding the "1" chosen in the constructor.
        String instance = moduleBase.getModuleName().replaceAll("[aA-zZ]", "");
        if (instance.equals("")) {
            model.setInstanceNumber("");
        }
        return model;

    }

    @Override
    public String reloadConfiguration(ReloadModuleData data) {

        // Rebuilds initializers from saved data against the current module data. It re-evaluates
        // hasTimerSelection but does not rebuild usesTimers.
        ModuleData moduleData = moduleBase.getModuleData();

        if (model == null) {
            model = new DefaultModuleModel(model.getInstanceNumber());
        } else {
            //look for presence of the CCPTMRS register in the XML
            if (moduleData.containsRegisterByAlias(CCP_TIMER_SS)
                    && moduleData.getRegisterByAlias(CCP_TIMER_SS).containsSettingByAlias(settingTSEL)
                    && moduleData.getRegisterByAlias(CCP_TIMER_SS).getSettingByAlias(settingTSEL).containsOption(optionPrefix + "timer2")) {
                hasTimerSelection = true;
            } else {
                //xml does not contain CCPTMRS register
                hasTimerSelection = false;
            }

        }

        // Each saved initializer becomes a new Initializer with every non-CCPTMRS register. The
        // saved additional settings are applied next, then the saved register options, and the
        // result is appended with model.addInitializer.
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
        while (initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer next = initializers.next();
            Initializer init = new Initializer(next.getName());

            //add every register except the timer selection register to the initializer
            Iterator<Register> registersIterator = moduleData.getRegistersIterator();
            while (registersIterator.hasNext()) {
                RegisterInterface reg = registersIterator.next().getRegisterInterface();
                if (!reg.getAlias().contains(CCP_TIMER_SS)) {
                    init.add(reg);
                }
            }

            //check for presence of CCPTMRS
            if (hasTimerSelection) {
                init.setAdditionalSetting(TIMER_SELECTION_PRESENCE, TIMER_SELECTION_PRESENT);
            } else {
                init.setAdditionalSetting(TIMER_SELECTION_PRESENCE, TIMER_SELECTION_ABSENT);
            }

            Iterator<String> additionalSettings = next.getAdditionalSettings();
            while (additionalSettings.hasNext()) {
                String settingName = additionalSettings.next();
                init.setAdditionalSetting(settingName, next.getAdditionalSetting(settingName));
                if (settingName.equals(settingTSEL)) {
                    // A saved selection such as "PWM1timer4" is turned into "TMR4", and that
                    // module is requested if it is not yet used.
                    String timer = init.getAdditionalSettingOption(settingName).replaceAll(optionPrefix + "timer", "TMR");
                    if (!usesModule(timer)) {
                        requestModule(timer, null, this);
                    }
                } else if (settingName.equals("timermodule") || settingName.equals(TIMER_SELECTION)) {
                    //keep to not break compatibility with old projects
                    String timer = init.getAdditionalSettingOption(settingName).replaceAll("[^\\d.]", "");//keep only the digits

                    // An older value with no digits requests no timer and writes no selection, but
                    // the older key is still removed below.
                    if (!timer.isEmpty()) {
                        if (!usesModule("TMR" + timer)) {
                            requestModule("TMR" + timer, null, this);
                        }

                        init.setAdditionalSetting(settingTSEL, optionPrefix + "timer" + timer);
                        if (hasTimerSelection) {
                            //we need settingTSEL cause there might be more pwm's.

                            int option = moduleData.getSettingByAlias(settingTSEL).getOption(optionPrefix + "timer" + timer).getValue();
                            init.setAdditionalSetting(CCP_TSEL_VALUE, "0x" + Integer.toHexString(option));
                            init.setAdditionalSetting(CCP_TIMER_SS, moduleData.getRegisterByAlias(CCP_TIMER_SS).getName());
                        }
                    }
                    //keep to not break compatibility with old projects
                    if (settingName.equals(TIMER_SELECTION)) {
                        init.removeAdditionalSettingOption(TIMER_SELECTION);
                    } else if (settingName.equals("timermodule")) {
                        init.removeAdditionalSettingOption("timermodule");
                    }

                }
            }

            // Register options are copied only after the register interfaces were added above, so
            // each saved option has a register to land on.
            Iterator<String> settings = next.getSettings();
            while (settings.hasNext()) {
                String settingName = settings.next();
                init.setOption(settingName, next.getOption(settingName));
            }

            model.addInitializer(init);
        }

        // Same PWM<n> then PWM<n>OUT lookup as enableMode, but without touching the viewer. On
        // success, both pin alerts are cleared.
        if (pinPWM == null) {
            String pinName = "PWM" + model.getInstanceNumber();
            if (PCGManager.getManager().pinExists(pinName)) {
                if (PCGManager.getManager().isPinAvailable(pinName, this.moduleBase)) {
                    Pin pin = PCGManager.getManager().requestPin(pinName, this.moduleBase);
                    setPWMPin(pin, pinName);//for XMLs with no "OUT"
                    removeAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE);
                    removeAlert(ALERT_ID_NO_PWM_PIN);
                } else {
                    reportAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE, ALERT_MESSAGE_NO_PWM_PIN_AVAILABLE);
                }
            } else {//the xml don't have automatically generated "pins" names in PPS, so the pins have the "OUT" in name
                if (PCGManager.getManager().pinExists(pinName + "OUT")) {
                    pinName += "OUT";
                    if (PCGManager.getManager().isPinAvailable(pinName, this.moduleBase)) {
                        Pin pin = PCGManager.getManager().requestPin(pinName, this.moduleBase);
                        setPWMPin(pin, pinName);
                        removeAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE);
                        removeAlert(ALERT_ID_NO_PWM_PIN);
                    } else {
                        reportAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE, ALERT_MESSAGE_NO_PWM_PIN_AVAILABLE);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public String getCTemplate() {
        // Both templates are class-path resource paths inside the obbevo package.
        return "/obbevo/templates/template_c.c";
    }

    @Override
    public String getHTemplate() {
        return "/obbevo/templates/template_h.h";
    }

    @Override
    public void pcgSettingChanged(PCGEvent evt) {
        // Only "clockChanged" is handled. Every initializer is recomputed from the same cached
        // periodFromTMR2 and prescalerFromTMR2 and keeps its own duty.
        if (evt.getEventType().equals("clockChanged")) {
            List<Initializer> initializers = model.getInitializers();
            for (int i = 0; i < initializers.size(); i++) {
                Initializer init = initializers.get(i);

                maxPWMFrequency = PCGManager.getManager().getClockFrequency() / 4;
                minPWMFrequency = PCGManager.getManager().getClockFrequency() / 1020;

                double freq = computePwmFrequency(periodFromTMR2, prescalerFromTMR2);
                // setPWMFreq returns the text that is stored as FREQ_VALUE.
                init.setAdditionalSetting(FREQ_VALUE, viewer.setPWMFreq(freq));

                String period = computePwmPeriod(periodFromTMR2, prescalerFromTMR2);
                init.setAdditionalSetting(PWM_PERIOD_VALUE, period);

                int res = computeResolution(periodFromTMR2);
                init.setAdditionalSetting(PWM_RESOLUTION, Integer.toString(res));

                init.setAdditionalSetting(DUTY_VALUE, init.getAdditionalSettingOption(DUTY_VALUE));

                // For example, a kept duty of 25 with pr 255 gives 4 * 256 * 25 / 100 - 1 = 255.
                int ccprInt = computeCCPRValue(periodFromTMR2, Integer.parseInt(init.getAdditionalSettingOption(DUTY_VALUE)));
                init.setAdditionalSetting(CCPR_VALUE, Integer.toString(ccprInt));

                //PWMDCH: 0000 0011 1111 1100 (CCPRxL:CCPxCON<5:4>)
                String ccpr = Integer.toString((ccprInt & 0x03FC) >> 2);
                init.setOptionByAlias(CCPR_VALUE_HIGH, ccpr);

                //PWMDCL: 0000 0000 0000 0011
                ccpr = Integer.toString((ccprInt & 3) << 6);
                init.setOptionByAlias(CCPR_VALUE_LOW, ccpr);
                viewer.requestFocus();

            }
            displayCurrentInitializerSettings();
            // After a clock change the mode is always added to the generation list, without
            // checking codeGenerated.
            addToGenerateList();
            needsFocus();
        }
    }

    @Override
    public void viewerChanged(ViewerEvent ve) {
        // Action events change the initializer list or the selection. Setting events change values
        // in the selected initializer and then refresh the viewer.
        String property = ve.getProperty();
        String type = ve.getType();
        //Action
        if (type.equals("action")) {
            viewerAction(ve);
        } else if (type.equals("setting")) {
            viewerSetting(ve);
            displayCurrentInitializerSettings();
        }

        // Switching the selected initializer changes nothing that is generated, so it does not
        // mark the code for regeneration.
        if (codeGenerated && !property.equals("initializerChanged")) {
            codeGenerated = false;
            addToGenerateList();
        }
    }

    private void viewerAction(ViewerEvent ve) {
        String property = ve.getProperty();
        //Action
        //Add new initializer
        if (property.equals("addInitializer")) {
            // The name is made unique among existing initializers, starting from "InitializerNew".
            addNewInitializer(Initializer.getInitializerUniqueName("InitializerNew", model.getInitializers()));
            int selectedInitializer = model.getInitializers().size() - 1;//select the new initializer
            model.setSelectedInitializer(selectedInitializer);
            displayCurrentInitializerSettings();
        } //remove initializer
        else if (property.equals("removeInit")) {
            // A selection such as "PWM1timer4" matches the pattern "PWM.timer", where the dot
            // matches the instance digit, and becomes "TMR4". The timer is released only when no
            // other initializer selects the same option.
            String timer = model.getSelectedInitializer().getAdditionalSettingOption(settingTSEL);
            if (!model.anyInitializerExceptSelectedUsesAdditionalSetting(settingTSEL, timer)) {
                releaseModule(timer.replaceAll("PWM.timer", "TMR"), this);
            }
            model.removeSelectedInitializer();
            displayCurrentInitializerSettings();

        } //initializer changed
        else if (property.equals("initializerChanged")) {
            // The event value is the new index, given as an Integer.
            int selectedInitializerIndex = (Integer) ve.getValue();
            model.setSelectedInitializer(selectedInitializerIndex);
            displayCurrentInitializerSettings();
        } //change initializer name
        else if (property.equals("initializerNameChanged")) {
            model.setSelectedInitializerName(ve.getValue().toString());
        } //add comment to initializer
        else if (property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
        }
    }

    private void viewerSetting(ViewerEvent ve) {
        String property = ve.getProperty();
        String option = ve.getValue().toString();
        //Setting

        if (hasTimerSelection && property.equals(CCP_TSEL)) {
            //Timer2 --> PWM1timer2
            String timer = optionPrefix + option.replaceAll("Timer", "timer");
            // The old timer name is captured before the selection is overwritten, for example
            // "PWM1timer2" gives "TMR2".
            String oldTimer = model.getSelectedInitializer().getAdditionalSettingOption(settingTSEL).replaceAll(optionPrefix + "timer", "TMR");
            // The release check uses the current selection before it is replaced, so a timer still
            // used by another initializer is kept.
            if (!model.anyInitializerExceptSelectedUsesAdditionalSetting(settingTSEL, model.getSelectedInitializer().getAdditionalSettingOption(settingTSEL))) {
                releaseModule(oldTimer, this);
            }

            // Looks up the register value of the chosen option, for example "PWM1timer4", and
            // stores it as hex text.
            int optionTimer = moduleBase.getModuleData().getSettingByAlias(settingTSEL).getOption(timer).getValue();
            model.getSelectedInitializer().setAdditionalSetting(CCP_TSEL_VALUE, "0x" + Integer.toHexString(optionTimer));
            model.getSelectedInitializer().setAdditionalSetting(settingTSEL, timer);

            // "PWM1timer4" becomes "timer4" and then "TMR4".
            timer = timer.replaceAll(optionPrefix, "").replaceAll("timer", "TMR");
            if (!usesModule(timer)) {
                requestModule(timer, null, this);
            }

            // Converts both names back to the "Timer" form for the viewer labels.
            viewer.setUseTimer(oldTimer.replaceAll("TMR", "Timer"), timer.replaceAll("TMR", "Timer"));
            // Only the maximum is refreshed here, and minPWMFrequency keeps its last value.
            maxPWMFrequency = PCGManager.getManager().getClockFrequency() / 4;
            String setting = (String) getConfiguredProperty(timer, "prescalerchanged");
            prescalerFromTMR2 = Integer.parseInt(setting.replaceAll("1:", ""));
            setting = (String) getConfiguredProperty(timer, PR_CHANGED);
            periodFromTMR2 = Integer.parseInt(setting);

            double freq = computePwmFrequency(periodFromTMR2, prescalerFromTMR2);
            model.getSelectedInitializer().setAdditionalSetting(FREQ_VALUE, viewer.setPWMFreq(freq));

            String period = computePwmPeriod(periodFromTMR2, prescalerFromTMR2);
            model.getSelectedInitializer().setAdditionalSetting(PWM_PERIOD_VALUE, period);
            viewer.setPwmPeriod(period);

            int res = computeResolution(periodFromTMR2);
            model.getSelectedInitializer().setAdditionalSetting(PWM_RESOLUTION, Integer.toString(res));
            viewer.setResolution(Integer.toString(res));

            // Choosing a different timer always resets the duty to 50%.
            model.getSelectedInitializer().setAdditionalSetting(DUTY_VALUE, Integer.toString(50));
            viewer.setDutyCycle(Integer.toString(50));

            int ccprInt = computeCCPRValue(periodFromTMR2, Integer.parseInt(model.getSelectedInitializer().getAdditionalSettingOption(DUTY_VALUE)));
            viewer.setCCPRValue(Integer.toString(ccprInt));

            model.getSelectedInitializer().setAdditionalSetting(CCPR_VALUE, Integer.toString(ccprInt));
            String ccpr = Integer.toString((ccprInt & 0x03FC) >> 2);
            model.getSelectedInitializer().setOptionByAlias(CCPR_VALUE_HIGH, ccpr);
            ccpr = Integer.toString((ccprInt & 3) << 6);
            model.getSelectedInitializer().setOptionByAlias(CCPR_VALUE_LOW, ccpr);
            // Returns early, so updateSelectedInitializerByAlias is skipped. The selection is kept
            // only as additional settings.
            return;

        } else if (property.equals(DUTY_CHANGED)) {
            // The duty arrives as text and is parsed as an int. Text that is not a number throws
            // NumberFormatException.
            int duty = Integer.parseInt(option);
            model.getSelectedInitializer().setAdditionalSetting(DUTY_VALUE, Integer.toString(duty));

            int ccprInt = computeCCPRValue(periodFromTMR2, duty);
            model.getSelectedInitializer().setAdditionalSetting(CCPR_VALUE, Integer.toString(ccprInt));
            viewer.setCCPRValue(Integer.toString(ccprInt));

            String ccpr = Integer.toString((ccprInt & 0x03FC) >> 2);
            model.getSelectedInitializer().setOptionByAlias(CCPR_VALUE_HIGH, ccpr);

            ccpr = Integer.toString((ccprInt & 3) << 6);
            model.getSelectedInitializer().setOptionByAlias(CCPR_VALUE_LOW, ccpr);
            // Also returns early. The duty is kept only as additional settings plus the PWMDCH and
            // PWMDCL options.
            return;

        } else if (property.equals(PWM_OUTPUT_ENABLE)) {

            // Enabling requests a pin only when none is held, using the same PWM<n> then PWM<n>OUT
            // lookup. The PWMOE value itself is written by the model update at the end.
            if (option.equals("enabled")) {
                if (pinPWM == null) {

                    String pinName = "PWM" + model.getInstanceNumber();
                     if (PCGManager.getManager().pinExists(pinName)) {
                        if (PCGManager.getManager().isPinAvailable(pinName, this.moduleBase)) {
                            Pin pin = PCGManager.getManager().requestPin(pinName, this.moduleBase);
                            setPWMPin(pin, pinName);//for XMLs with no "OUT"
                            viewer.enablePWMPinOutput(true);
                        } else {
                            reportAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE, ALERT_MESSAGE_NO_PWM_PIN_AVAILABLE);
                            viewer.enablePWMPinOutput(false);
                        }
                    } else {
                        if (PCGManager.getManager().pinExists(pinName + "OUT")) {
                            pinName += "OUT";
                            if (PCGManager.getManager().isPinAvailable(pinName, this.moduleBase)) {
                                Pin pin = PCGManager.getManager().requestPin(pinName, this.moduleBase);
                                setPWMPin(pin, pinName);
                                viewer.enablePWMPinOutput(true);
                            } else {
                                reportAlert(ALERT_ID_NO_PWM_PIN_AVAILABLE, ALERT_MESSAGE_NO_PWM_PIN_AVAILABLE);
                                viewer.enablePWMPinOutput(false);
                            }
                        }
                    }
                }
            } else {//one initializer is disabled
                // The pin is released only when the model reports no other initializer with PWMOE
                // enabled. The update below then records the disabled value on the selected
                // initializer.
                if (pinPWM != null && !model.anyInitializerExceptSelectedUsesByAlias(PWM_OUTPUT_ENABLE, "enabled")) {
                    PCGManager.getManager().releasePin(pinPWM);//all inits must be disabled to release the pin
                    pinPWM = null;
                    reportAlert(ALERT_ID_NO_PWM_PIN, ALERT_MESSAGE_NO_PWM_PIN);
                    viewer.enablePWMPinOutput(false);
                }
            }

        }

        // Other settings, including PWMOE, are written to the selected initializer's register
        // option by alias.
        model.updateSelectedInitializerByAlias(property, option);

        displayCurrentInitializerSettings();
    }

    /**
     * PWM frequency is clock / (4 * prescaler * (pr + 1)). For example, a 16 MHz clock with
     * prescaler 1 and pr 255 gives 15625 Hz. A product of zero, from prescaler 0, returns 0
     * instead of dividing by zero.
     */
    private double computePwmFrequency(int prvalue, int prescaler) {
        double frequency = 4 * prescaler * (prvalue + 1);
        double clock = PCGManager.getManager().getClockFrequency();
        if (frequency > 0) {
            frequency = clock / frequency;
        } else {
            frequency = 0;
        }

        return frequency;
    }

    /**
     * Returns the period as text with a unit picked from the count of leading decimal zeros. For
     * example, 15625 Hz gives 6.4e-5 s. The loop multiplies by 10 five times, so the value
     * falls in the microsecond branch and %g prints "64.0000 us". A zero frequency short-circuits
     * to "0.0 ns".
     */
    private String computePwmPeriod(int prvalue, int prescaler) {

        // The variable first holds the frequency and is inverted to a period below.
        double period = computePwmFrequency(prvalue, prescaler);

        int counter;//used to compute zeroes after '.'
        String toDisplay;
        String units;

        if (period > 0.0) {
            period = 1.0 / period;
        } else {
            return "0.0 ns";
        }

        if (period > 0.0) {
            double scaledPeriod = period;
            counter = 0;
            // For example, 250 Hz gives 0.004 s, which needs three multiplications to reach 4.0,
            // so counter is 3 and the text is "4.00000 ms".
            while (scaledPeriod < 1.0) {
                scaledPeriod *= 10.0;
                counter++;
            }
        } else {
            counter = 7;
        }

        // Counter 0 means seconds, 1 to 3 means milliseconds, 4 to 6 means microseconds, and more
        // than 6 means nanoseconds.
        if (counter == 0) {
            toDisplay = String.format("%g", period);
            units = " s";
        } else if (counter > 6) {
            toDisplay = String.format("%g", period * 1e9);
            units = " ns";
        } else if (counter > 3) {
            toDisplay = String.format("%g", period * 1e6);
            units = " us";
        } else {
            toDisplay = String.format("%g", period * 1e3);
            units = " ms";
        }

        return toDisplay + units;
    }

    private int computeResolution(int prvalue) {
        // The number of duty steps is 4 * (pr + 1), and the result is the floor of its base-2
        // logarithm. pr 255 gives 1024 steps and 10 bits, while pr 99 gives 400 steps and 8.
        return (int) (Math.log(4 * (prvalue + 1)) / Math.log(2.0));
    }

    /**
     * The inverse of computePwmFrequency, using long division. For example, 16 MHz with prescaler
     * 1 and 15625 Hz gives 16000000 / 62500 - 1 = 255. A zero prescaler or frequency throws
     * ArithmeticException.
     */
    int computePRValue(int prescaler, long freq) {
        long clock = PCGManager.getManager().getClockFrequency();
        return (int) ((clock / (4 * prescaler * freq)) - 1);
    }

    /**
     * The duty count spans 4 * (pr + 1) steps. For example, pr = 255 and duty = 50 give 4 * 256 *
     * 50 / 100 - 1 = 511. The multiplication happens before the integer division, so fractions are
     * truncated only once. A duty too small for one step, such as 0, gives 0.
     */
    private int computeCCPRValue(int prvalue, int duty) {
        // The largest count, from duty 100 with pr 255, is 1023. That still fits the ten bits
        // split into PWMDCH and PWMDCL.
        return Math.max((4 * (prvalue + 1) * duty / 100) - 1, 0);
    }

    @Override
    public void moduleChanged(ModuleEvent me) {
        String mode = (String) me.getSource();
        //if the change was sent from TMR2 containing module or
        //if the change was sent from TMR4 containing module or
        //if the change was sent from TMR6 containing module
        if ((mode.contains("TMR2") || mode.contains("TMR4") || mode.contains("TMR6"))
                //if user changesPR2 or prescaler
                && ((me.getPropertyName().equals("prescalerchanged") || me.getPropertyName().equals(PR_CHANGED)))) {

            if (me.getPropertyName().equals("prescalerchanged")) {
                String value = me.getNewValue().toString();
                // A prescaler of "1:8" is stored as 8.
                value = value.replaceAll("1:", "");
                prescalerFromTMR2 = Integer.parseInt(value);
            } else if (me.getPropertyName().equals(PR_CHANGED)) {
                String value = me.getNewValue().toString();
                periodFromTMR2 = Integer.parseInt(value);
            }

            double freq = computePwmFrequency(periodFromTMR2, prescalerFromTMR2);
            // Only the selected initializer receives the new frequency, period, resolution and
            // duty count.
            model.getSelectedInitializer().setAdditionalSetting(FREQ_VALUE, viewer.setPWMFreq(freq));

            String period = computePwmPeriod(periodFromTMR2, prescalerFromTMR2);
            model.getSelectedInitializer().setAdditionalSetting(PWM_PERIOD_VALUE, period);
            viewer.setPwmPeriod(period);

            int res = computeResolution(periodFromTMR2);
            model.getSelectedInitializer().setAdditionalSetting(PWM_RESOLUTION, Integer.toString(res));
            viewer.setResolution(Integer.toString(res));

            // The duty is taken from the viewer's current text instead of from the stored
            // DUTY_VALUE.
            int duty = Integer.parseInt(viewer.getDutyCycle());

            int ccprInt = computeCCPRValue(periodFromTMR2, duty);
            viewer.setCCPRValue(Integer.toString(ccprInt));

            model.getSelectedInitializer().setAdditionalSetting(CCPR_VALUE, Integer.toString(ccprInt));
            String ccpr = Integer.toString((ccprInt & 0x03FC) >> 2);
            model.getSelectedInitializer().setOptionByAlias(CCPR_VALUE_HIGH, ccpr);
            ccpr = Integer.toString((ccprInt & 3) << 6);
            model.getSelectedInitializer().setOptionByAlias(CCPR_VALUE_LOW, ccpr);
            //after the calculations, request focus and mark the code for regeneration
            requestFocusAndGenerate(true);
            displayCurrentInitializerSettings();
        }
    }

    private void requestFocusAndGenerate(boolean generate) {
        // Focus is always requested. The generation list is re-entered only when the flag asks for
        // it and code had already been generated.
        needsFocus();
        if (generate && codeGenerated) {
            codeGenerated = false;
            addToGenerateList();
        }
    }

    @Override
    public String getGeneratedAPIName() {
        // Instance 1 gives "pwm1", and an empty instance number gives "pwm".
        return "pwm" + model.getInstanceNumber();
    }

    private void setPWMPin(Pin pin, String pinName) {
        // Stores the pin and configures it as a digital output that starts low, with weak pull-up
        // off, shown under the PWM pin name.
        pinPWM = pin;
        pinPWM.setCustomName(pinName);
        pinPWM.setDirection(Pin.OUTPUT);
        pinPWM.setDigital(true);
        pinPWM.setStartingValue(false);
        pinPWM.setWpuEnable(false);
    }
}
