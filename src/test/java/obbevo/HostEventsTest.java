/*
 * Sends the mode what the host would: clock and timer property changes through the manager, and
 * pin allocation calls. It checks the recomputed labels, each initializer's additional settings,
 * the alerts and the pin, and that cleanUp releases the pin. The expected numbers fit period = (PR
 * + 1) x 4 x prescale / clock, with CCPR being the duty's share of 4 x (PR + 1) counts, less one.
 */
package obbevo;

import static obbevo.ModeFixture.enterDuty;
import static obbevo.ModeFixture.find;
import static obbevo.ModeFixture.label;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;

import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** Clock, timer and pin events that the host sends to the mode, and its clean-up. */
class HostEventsTest {

    /**
     * A second module with no registers, used to hold or ask for the PWM pin.
     */
    private static final Module OTHER = new Module("CLC1", new ModuleData(List.of()));

    @Test
    void clockChangeRecomputesEveryInitializerKeepingItsDuty() {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        // Add selects the new initializer, so the 25% duty goes to it and not to the default.
        find(mode, JButton.class, "Add").doClick();
        enterDuty(mode, "25");

        // Doubling the clock to 32 MHz halves the Timer2 period for every initializer: 256 x 4 x 4
        // / 32 MHz = 128 us, 7.8125 kHz. Duties 50 and 25 stay, so CCPR stays 511 and 255.
        PCGManager.getManager().setClockFrequency(32000000);
        List<Initializer> inits = mode.getDataModel().getInitializers();
        for (Initializer init : inits) {
            assertEquals("7.8125 kHz", init.getAdditionalSettingOption("freq"));
            assertEquals("128.000 us", init.getAdditionalSettingOption("pwmperiod"));
        }
        assertEquals(List.of("50", "25"), inits.stream().map(i -> i.getAdditionalSettingOption("duty")).toList());
        assertEquals(List.of("511", "255"), inits.stream().map(i -> i.getAdditionalSettingOption("ccpr")).toList());
        assertEquals("PWM Frequency: 7.8125 kHz", label(mode, "PWM Frequency"));
        assertEquals("PWM Period: 128.000 us", label(mode, "PWM Period"));
    }

    @Test
    void timerPeriodChangeReachesTheModeUntilTheTimerIsReleased() {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        // Timer2 period 124 at 1:4 and 16 MHz gives 125 x 16 / 16 MHz = 125 us, 8 kHz. Its 500
        // counts give 8 bits, and 50% gives 249, whose low bits 1 put 64 into PWMDCL.
        PCGManager.getManager().setModuleProperty("TMR2", "prchanged", "124");
        assertEquals("PWM Frequency: 8.0 kHz", label(mode, "PWM Frequency"));
        assertEquals("PWM Period: 125.000 us", label(mode, "PWM Period"));
        assertEquals("PWM Resolution: 8 bits", label(mode, "PWM Resolution"));
        assertEquals("CCPR Value: 249", label(mode, "CCPR Value"));
        assertEquals("64", mode.getDataModel().getInitializers().get(0).getOptionByAlias("PWMDCL"));
        // Prescaler 1:16 stretches this to 500 us, 2 kHz.
        PCGManager.getManager().setModuleProperty("TMR2", "prescalerchanged", "1:16");
        assertEquals("PWM Frequency: 2.0 kHz", label(mode, "PWM Frequency"));
        // Period 9 leaves 40 counts; 1% of that is 0.4, and CCPR and PWMDCH come out 0.
        PCGManager.getManager().setModuleProperty("TMR2", "prchanged", "9");
        enterDuty(mode, "1");
        assertEquals("CCPR Value: 0", label(mode, "CCPR Value"));
        assertEquals("0", mode.getDataModel().getInitializers().get(0).getOptionByAlias("PWMDCH"));

        // After the switch to Timer6 (1:1, period 99: 25 us, 40 kHz), a Timer2 change no longer
        // reaches the labels.
        find(mode, JComboBox.class, "Please select a timer").setSelectedItem("Timer6");
        assertEquals("PWM Frequency: 40.0 kHz", label(mode, "PWM Frequency"));
        PCGManager.getManager().setModuleProperty("TMR2", "prchanged", "255");
        assertEquals("PWM Frequency: 40.0 kHz", label(mode, "PWM Frequency"));
    }

    @Test
    void pinAssignedByTheHostClearsAlertsAndItsRemovalRaisesOne() {
        Module module = PwmExample.createDevice(PwmExample.pwm1Registers());
        Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(module);
        PCGManager manager = PCGManager.getManager();
        // OTHER holds the pin before the mode is enabled, so enabling raises alert 1.
        manager.requestPin("PWM1OUT", OTHER);
        mode.enableMode();
        JCheckBox output = find(mode, JCheckBox.class, "Enable PWM Pin Output");
        assertEquals(Map.of(1, "The PWM pin is not available"), mode.getAlerts());

        // Once the host hands the pin to PWM1, pinAllocated clears the alerts, selects the output
        // box and makes the pin a digital output named PWM1.
        Pin pin = manager.requestPin("PWM1OUT", module);
        mode.pinAllocated(pin);
        assertTrue(mode.getAlerts().isEmpty());
        assertTrue(output.isSelected());
        assertEquals("PWM1", pin.getCustomName());
        assertEquals(Pin.OUTPUT, pin.getDirection());
        assertTrue(pin.isDigital());

        // Freeing a pin that is not the mode's changes nothing. Losing its own pin raises alert 0
        // and clears the output box.
        mode.pinDeallocated(new Pin("RA0"));
        assertTrue(mode.getAlerts().isEmpty());
        assertTrue(output.isSelected());
        mode.pinDeallocated(pin);
        assertEquals(Map.of(0, "The PWM pin is not assigned to the PWM module"), mode.getAlerts());
        assertFalse(output.isSelected());
    }

    @Test
    void cleanUpReleasesThePinAndStopsListening() {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        ModeContainer viewer = mode.getViewer();
        // After cleanUp the pin is free for OTHER and a clock change passes without error. An add
        // event on the old viewer leaves the model with no initializers.
        mode.cleanUp();
        assertTrue(PCGManager.getManager().isPinAvailable("PWM1OUT", OTHER));
        PCGManager.getManager().setClockFrequency(32000000);
        viewer.fireViewerEvent("action", "addInitializer", null);
        assertTrue(mode.getDataModel().getInitializers().isEmpty());
    }
}
