/*
 * Checks what a mode rebuilt by reloadConfiguration, before enableMode, gets back. That covers the
 * initializers from getSaveConfiguration with their settings, timers and pin, the default
 * initializer when the save is empty, and older timer settings turned into the P1TSEL selection.
 * The pin and alert state after reload is checked as well.
 */
package obbevo;

import static obbevo.ModeFixture.enterDuty;
import static obbevo.ModeFixture.find;
import static obbevo.ModeFixture.label;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;

import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The host saves the mode's configuration and hands it back to a new mode when the project is opened. */
class SaveReloadTest {

    /**
     * A second module with no registers, used to hold or ask for the PWM pin.
     */
    private static final Module OTHER = new Module("CLC1", new ModuleData(List.of()));

    /**
     * A save holding one initializer, Old, whose only additional setting is the given key with the
     * given timer.
     */
    private static ReloadModuleData oldProject(String key, String timer) {
        Initializer old = new Initializer("Old");
        old.setAdditionalSetting(key, timer);
        return new ReloadModuleData(new SaveConfigurationData(List.of(old)));
    }

    @Test
    void aSavedConfigurationReloadsWithTheSameInitializers() {
        Module module = PwmExample.createDevice(PwmExample.pwm1Registers());
        Pwmv1StandardPwmMode saved = new Pwmv1StandardPwmMode(module);
        saved.enableMode();
        // The timer is chosen before the duty, so the 25% holds: 500 counts on Timer4 give CCPR
        // 124 and PWMDCH 124 >> 2 = 31.
        find(saved, JComboBox.class, "Please select a timer").setSelectedItem("Timer4");
        enterDuty(saved, "25");
        find(saved, JCheckBox.class, "Enable PWM").doClick();
        find(saved, JRadioButton.class, "inverted").doClick();
        find(saved, JButton.class, "Add").doClick();
        ReloadModuleData data = new ReloadModuleData(saved.getSaveConfiguration());
        // cleanUp releases the pin, so the reloaded mode on the same module can take it.
        saved.cleanUp();

        Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(module);
        // Reload comes before enableMode. Enabling then shows the first initializer, selected at
        // index 0, with its saved timer, duty, checkbox and polarity.
        mode.reloadConfiguration(data);
        mode.enableMode();
        List<Initializer> inits = mode.getDataModel().getInitializers();
        assertEquals(List.of("InitializerDefault", "InitializerNew"), inits.stream().map(Initializer::getName).toList());
        assertEquals(0, find(mode, JComboBox.class, "Select an initializer").getSelectedIndex());
        assertEquals("Timer4", find(mode, JComboBox.class, "Please select a timer").getSelectedItem());
        assertEquals("25", find(mode, JTextField.class, "Input the duty cycle").getText());
        assertEquals("CCPR Value: 124", label(mode, "CCPR Value"));
        assertEquals("31", inits.get(0).getOptionByAlias("PWMDCH"));
        assertTrue(find(mode, JCheckBox.class, "Enable PWM").isSelected());
        assertTrue(find(mode, JRadioButton.class, "inverted").isSelected());
        // The second initializer keeps Timer2 and PWM disabled, so both TMR4 and TMR2 are in use.
        assertEquals("PWM1timer2", inits.get(1).getAdditionalSettingOption("P1TSEL"));
        assertEquals("disabled", inits.get(1).getOptionByAlias("PWMEN"));
        assertTrue(mode.usesModule("TMR4"));
        assertTrue(mode.usesModule("TMR2"));
        assertFalse(PCGManager.getManager().isPinAvailable("PWM1OUT", OTHER));
        assertTrue(mode.getAlerts().isEmpty());
    }

    @Test
    void aSaveWithoutInitializersReloadsWithTheDefaultOneAndThePin() {
        Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(PwmExample.createDevice(PwmExample.pwm1Registers()));
        // An empty save still yields InitializerDefault and takes the pin with output on.
        mode.reloadConfiguration(new ReloadModuleData(new SaveConfigurationData(List.of())));
        mode.enableMode();
        assertEquals("InitializerDefault", mode.getDataModel().getInitializers().get(0).getName());
        assertTrue(find(mode, JCheckBox.class, "Enable PWM Pin Output").isSelected());
    }

    @Test
    void anOldProjectsTimerSettingBecomesTheTimerSelection() {
        Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(PwmExample.createDevice(PwmExample.pwm1Registers()));
        // Each of the two reloads adds its initializer to the list. TMR4 under timermodule and
        // Timer6 under timersel become the P1TSEL option, with its CCPTMRS value 0x1 or 0x2 as
        // CTSELvalue, and the old keys are removed.
        mode.reloadConfiguration(oldProject("timermodule", "TMR4"));
        mode.reloadConfiguration(oldProject("timersel", "Timer6"));
        List<Initializer> inits = mode.getDataModel().getInitializers();
        assertEquals("PWM1timer4", inits.get(0).getAdditionalSettingOption("P1TSEL"));
        assertEquals("0x1", inits.get(0).getAdditionalSettingOption("CTSELvalue"));
        assertEquals("CCPTMRS", inits.get(0).getAdditionalSettingOption("CCPTMRS"));
        assertNull(inits.get(0).getAdditionalSettingOption("timermodule"));
        assertEquals("PWM1timer6", inits.get(1).getAdditionalSettingOption("P1TSEL"));
        assertEquals("0x2", inits.get(1).getAdditionalSettingOption("CTSELvalue"));
        assertNull(inits.get(1).getAdditionalSettingOption("timersel"));
        assertTrue(mode.usesModule("TMR4"));
        assertTrue(mode.usesModule("TMR6"));
    }

    @Test
    void withoutTimerSelectionOrAFreePinTheReloadSaysSo() {
        // With no CCPTMRS and the pin held by OTHER, the reload marks timer selection absent and
        // still names PWM1timer2 in P1TSEL with no CTSELvalue. It raises alert 1 without
        // enableMode.
        Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(PwmExample.createDevice(PwmExample.pwm1Registers().subList(0, 3)));
        PCGManager.getManager().requestPin("PWM1OUT", OTHER);
        mode.reloadConfiguration(oldProject("timermodule", "TMR2"));
        Initializer init = mode.getDataModel().getInitializers().get(0);
        assertEquals("timerselabsent", init.getAdditionalSettingOption("timerselpresence"));
        assertEquals("PWM1timer2", init.getAdditionalSettingOption("P1TSEL"));
        assertNull(init.getAdditionalSettingOption("CTSELvalue"));
        assertEquals(Map.of(1, "The PWM pin is not available"), mode.getAlerts());
    }
}
