/*
 * Works the form's controls on the example device and checks the labels, the initializers'
 * settings and additional settings, the mode's alerts and whether PWM1OUT is held. The timer list
 * and output box follow the registers and settings in the module data. Each initializer keeps its
 * own checkboxes, polarity, timer and duty, and the bar adds, renames and removes initializers.
 * Unless a test changes them, the clock is 16 MHz, Timer2 is 1:4 with period 255, Timer4 is 1:16
 * with 124, and Timer6 is 1:1 with 99.
 */
package obbevo;

import static obbevo.ModeFixture.enterDuty;
import static obbevo.ModeFixture.find;
import static obbevo.ModeFixture.label;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The mode's form on the example device, from enabling the mode. */
class ModeFormTest {

    /**
     * A second module with no registers, used to hold or ask for the PWM pin.
     */
    private static final Module OTHER = new Module("CLC1", new ModuleData(List.of()));

    @Test
    void timerChoicesAndOutputEnableFollowTheModuleData() {
        // The three timer choices are the P1TSEL options of CCPTMRS, in option order.
        JComboBox<?> timers = find(ModeFixture.start(), JComboBox.class, "Please select a timer");
        assertEquals(3, timers.getItemCount());
        assertEquals(List.of("Timer2", "Timer4", "Timer6"), List.of(timers.getItemAt(0), timers.getItemAt(1), timers.getItemAt(2)));
        assertTrue(timers.isEnabled());

        // no CCPTMRS, and PWM1CON without PWMOE
        List<Register> registers = PwmExample.pwm1Registers().subList(1, 3);
        // Adding through the subList view puts this PWM1CON after PWM1DCH and PWM1DCL in the list
        // given to the mode.
        registers.add(new Register("PWM1CON", "PWMCON", new Setting("PWMEN", "PWMEN", new Option("disabled", 0), new Option("enabled", 0x80)),
                new Setting("PWMPOL", "PWMPOL", new Option("active_hi", 0), new Option("active_lo", 0x10))));
        Pwmv1StandardPwmMode mode = ModeFixture.start(registers);
        timers = find(mode, JComboBox.class, "Please select a timer");
        // Without CCPTMRS only Timer2 is offered and the box is disabled; without PWMOE the output
        // box is hidden.
        assertEquals(1, timers.getItemCount());
        assertEquals("Timer2", timers.getItemAt(0));
        assertFalse(timers.isEnabled());
        assertFalse(find(mode, JCheckBox.class, "Enable PWM Pin Output").isVisible());
        // A fresh start with the full registers shows the output box again.
        assertTrue(find(ModeFixture.start(), JCheckBox.class, "Enable PWM Pin Output").isVisible());
    }

    @Test
    void enablingTheModeShowsTimer2AtHalfDutyAndTakesThePin() {
        // Enabling creates InitializerDefault on Timer2 at 50%: 256 x 4 x 4 / 16 MHz = 256 us, or
        // 3.90625 kHz shown as 3.9062. Its 1024 counts give 10 bits, and half of them less one is
        // 511.
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        List<Initializer> inits = mode.getDataModel().getInitializers();
        assertEquals(1, inits.size());
        assertEquals("InitializerDefault", inits.get(0).getName());
        assertEquals("Timer2", find(mode, JComboBox.class, "Please select a timer").getSelectedItem());
        assertEquals("50", find(mode, JTextField.class, "Input the duty cycle").getText());
        assertEquals("PWM Frequency: 3.9062 kHz", label(mode, "PWM Frequency"));
        assertEquals("PWM Period: 256.000 us", label(mode, "PWM Period"));
        assertEquals("PWM Resolution: 10 bits", label(mode, "PWM Resolution"));
        assertEquals("CCPR Value: 511", label(mode, "CCPR Value"));
        assertTrue(find(mode, JCheckBox.class, "Enable PWM Pin Output").isSelected());
        assertFalse(PCGManager.getManager().isPinAvailable("PWM1OUT", OTHER));
        // The pin is fetched with a null module to read what enabling set on it.
        Pin pin = PCGManager.getManager().requestPin("PWM1OUT", null);
        assertEquals("PWM1OUT", pin.getCustomName());
        assertEquals(Pin.OUTPUT, pin.getDirection());
        assertTrue(pin.isDigital());
        assertTrue(mode.getAlerts().isEmpty());
    }

    @Test
    void aPinHeldByAnotherModuleRaisesAnAlert() {
        // OTHER takes the pin between creating the mode and enabling it, so the mode raises alert
        // 1 and leaves the output box clear.
        Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(PwmExample.createDevice(PwmExample.pwm1Registers()));
        PCGManager.getManager().requestPin("PWM1OUT", OTHER);
        mode.enableMode();
        assertEquals(Map.of(1, "The PWM pin is not available"), mode.getAlerts());
        assertFalse(find(mode, JCheckBox.class, "Enable PWM Pin Output").isSelected());
    }

    @Test
    void dutyIsClampedAndNonNumbersAreRejected() {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        JTextField duty = find(mode, JTextField.class, "Input the duty cycle");
        // 25% of 1024 counts less one is 255. 150 is shown as 100, giving 1023. 0 is shown as 1,
        // and 10.24 less one gives 9.
        enterDuty(mode, "25");
        assertEquals("CCPR Value: 255", label(mode, "CCPR Value"));
        enterDuty(mode, "150");
        assertEquals("100", duty.getText());
        assertEquals("CCPR Value: 1023", label(mode, "CCPR Value"));
        enterDuty(mode, "0");
        assertEquals("1", duty.getText());
        assertEquals("CCPR Value: 9", label(mode, "CCPR Value"));
        enterDuty(mode, "25");
        // Text that is not a number leaves the initializer at 25% and CCPR 255, while the field
        // shows 1.
        enterDuty(mode, "abc");
        assertEquals("1", duty.getText());
        assertEquals("25", mode.getDataModel().getInitializers().get(0).getAdditionalSettingOption("duty"));
        assertEquals("CCPR Value: 255", label(mode, "CCPR Value"));
    }

    @Test
    void checkBoxesAndPolarityAreKeptPerInitializer() {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        JCheckBox enable = find(mode, JCheckBox.class, "Enable PWM");
        JCheckBox output = find(mode, JCheckBox.class, "Enable PWM Pin Output");
        JComboBox<?> bar = find(mode, JComboBox.class, "Select an initializer");
        // The default gets PWM enabled and inverted polarity. The new initializer from Add starts
        // disabled and not inverted, with output on.
        enable.doClick();
        find(mode, JRadioButton.class, "inverted").doClick();
        find(mode, JButton.class, "Add").doClick();
        assertFalse(enable.isSelected());
        assertTrue(find(mode, JRadioButton.class, "not inverted").isSelected());
        assertTrue(output.isSelected());

        // output off on one of two enabled initializers keeps the pin
        output.doClick();
        // The default still has output on, so the pin stays held and no alert appears.
        assertFalse(PCGManager.getManager().isPinAvailable("PWM1OUT", OTHER));
        assertTrue(mode.getAlerts().isEmpty());
        // Selecting the default again brings back its own checkbox and polarity states.
        bar.setSelectedIndex(0);
        assertTrue(enable.isSelected());
        assertTrue(find(mode, JRadioButton.class, "inverted").isSelected());
        assertTrue(output.isSelected());
        // With output off on both, the pin is released, alert 0 is raised and PWMOE becomes
        // disabled.
        output.doClick();
        assertTrue(PCGManager.getManager().isPinAvailable("PWM1OUT", OTHER));
        assertEquals(Map.of(0, "The PWM pin is not assigned to the PWM module"), mode.getAlerts());
        assertEquals("disabled", mode.getDataModel().getInitializers().get(0).getOptionByAlias("PWMOE"));

        // Turning output back on takes the pin again.
        output.doClick();
        assertFalse(PCGManager.getManager().isPinAvailable("PWM1OUT", OTHER));
        assertTrue(output.isSelected());
    }

    @Test
    void timer4SwapsTheTimerModuleAndRecomputes() {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        JTextField duty = find(mode, JTextField.class, "Input the duty cycle");
        // The 25% entered on Timer2 does not carry over. Timer4 gives 125 x 4 x 16 / 16 MHz = 500
        // us, 2 kHz, and 500 counts (8 bits); the duty shows 50 with CCPR 249.
        enterDuty(mode, "25");
        find(mode, JComboBox.class, "Please select a timer").setSelectedItem("Timer4");
        // Switching swaps which timer module the mode uses and stores the option name in P1TSEL.
        assertTrue(mode.usesModule("TMR4"));
        assertFalse(mode.usesModule("TMR2"));
        assertEquals("PWM Frequency: 2.0 kHz", label(mode, "PWM Frequency"));
        assertEquals("PWM Period: 500.000 us", label(mode, "PWM Period"));
        assertEquals("PWM Resolution: 8 bits", label(mode, "PWM Resolution"));
        assertEquals("50", duty.getText());
        assertEquals("CCPR Value: 249", label(mode, "CCPR Value"));
        assertEquals("PWM1timer4", mode.getDataModel().getInitializers().get(0).getAdditionalSettingOption("P1TSEL"));

        // TMR4 stays while another initializer selects it
        find(mode, JButton.class, "Add").doClick();
        find(mode, JComboBox.class, "Please select a timer").setSelectedItem("Timer4");
        find(mode, JComboBox.class, "Please select a timer").setSelectedItem("Timer6");
        // Moving the new initializer on to Timer6 adds TMR6. TMR4 stays, because the default still
        // selects it.
        assertTrue(mode.usesModule("TMR4"));
        assertTrue(mode.usesModule("TMR6"));
    }

    @Test
    void initializerBarAddsSelectsRenamesAndRemoves() {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        List<Initializer> inits = mode.getDataModel().getInitializers();
        JComboBox<?> bar = find(mode, JComboBox.class, "Select an initializer");
        JButton remove = find(mode, JButton.class, "Remove");
        // Remove is off while only one initializer exists.
        assertFalse(remove.isEnabled());

        find(mode, JButton.class, "Add").doClick();
        find(mode, JButton.class, "Add").doClick();
        // Added names go InitializerNew, then InitializerNew1. The newest is selected, and each
        // initializer has its own register objects.
        assertEquals(List.of("InitializerDefault", "InitializerNew", "InitializerNew1"), inits.stream().map(Initializer::getName).toList());
        assertEquals(2, bar.getSelectedIndex());
        assertTrue(remove.isEnabled());
        assertTrue(inits.get(1).getRegisters().get(0) != inits.get(2).getRegisters().get(0));

        // Enter in the name and comment fields commits to the selected initializer, and the bar's
        // item shows the new name.
        bar.setSelectedIndex(1);
        JTextField name = find(mode, JTextField.class, "Name of the selected initializer");
        name.setText("Slow");
        name.postActionEvent();
        JTextField comment = find(mode, JTextField.class, "Comment of the selected initializer");
        comment.setText("for the fan");
        comment.postActionEvent();
        assertEquals("Slow", inits.get(1).getName());
        assertEquals("Slow", bar.getItemAt(1));
        assertEquals("for the fan", inits.get(1).getComment());

        // Remove takes out the selected initializer. Index 1 then holds InitializerNew1, which the
        // bar and name field show. The last remove leaves one initializer, selected at 0, and
        // disables Remove.
        remove.doClick();
        assertEquals(List.of("InitializerDefault", "InitializerNew1"), inits.stream().map(Initializer::getName).toList());
        assertEquals(1, bar.getSelectedIndex());
        assertEquals("InitializerNew1", name.getText());
        remove.doClick();
        assertEquals(1, inits.size());
        assertEquals(0, bar.getSelectedIndex());
        assertFalse(remove.isEnabled());
    }
}
