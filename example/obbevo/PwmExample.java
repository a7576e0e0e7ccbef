package obbevo;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The start: plays the host's part for the example device. It sets up the clock, the timers
 * TMR2, TMR4 and TMR6, pin PWM1OUT and module PWM1, enables the Standard PWM mode and shows its
 * form in a window, with a Generate button that writes the mode's code into the folder given as
 * the first argument (else generated/).
 */
public class PwmExample {

    public static void main(String[] args) {
        // The folder is fixed before the form opens. A relative path is resolved against the
        // working directory.
        File dir = new File(args.length > 0 ? args[0] : "generated");
        SwingUtilities.invokeLater(() -> {
            UIManager.put("PCG.backgroundColor", new Color(238, 238, 238));
            // This is the same start-up as ModeFixture.start: build the mode on the device, then
            // call enableMode, then additionalActions.
            Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(createDevice(pwm1Registers()));
            mode.enableMode();
            mode.additionalActions();

            JButton generate = new JButton("Generate");
            generate.addActionListener(e -> {
                // Writes the files for the modes on the manager's generate list.
                // CodeGenerationTest expects pwm1.c and then pwm1.h, and an empty list afterwards.
                for (File file : PCGManager.getManager().generate(dir)) {
                    System.out.println("written: " + file.getPath());
                }
            });
            JFrame frame = new JFrame(mode.getModuleName() + " - " + mode.getModeName());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(mode.getViewer(), BorderLayout.CENTER);
            frame.add(generate, BorderLayout.SOUTH);
            frame.pack();
            frame.setVisible(true);
        });
    }

    /**
     * A new host project with the example device: a 16 MHz clock, the timers' prescaler and
     * period, pin PWM1OUT, and module PWM1 with the given registers.
     */
    public static Module createDevice(List<Register> registers) {
        PCGManager manager = PCGManager.newManager();
        // 16 MHz. With the timers below: TMR2 gives (255+1)*4*4/16 MHz = 256 us, 3.9062 kHz and 10
        // bits. TMR4 gives 125*4*16/16 MHz = 500 us and 2 kHz. TMR6 gives 100*4/16 MHz = 25 us and
        // 40 kHz.
        manager.setClockFrequency(16000000);
        setTimer(manager, "TMR2", "1:4", "255");
        setTimer(manager, "TMR4", "1:16", "124");
        setTimer(manager, "TMR6", "1:1", "99");
        manager.addPin("PWM1OUT");
        return new Module("PWM1", new ModuleData(registers));
    }

    private static void setTimer(PCGManager manager, String timer, String prescaler, String period) {
        // These are the property names the tests also use to send timer changes. The prescaler is
        // given as "1:N" and the period as a decimal count.
        manager.setModuleProperty(timer, "prescalerchanged", prescaler);
        manager.setModuleProperty(timer, "prchanged", period);
    }

    /** Module PWM1's registers, with the timer selection register CCPTMRS last. */
    public static List<Register> pwm1Registers() {
        List<Register> registers = new ArrayList<>();
        // The option values are PWM1CON bit masks that add up. Enabled, output on and active_lo
        // give 0x80+0x40+0x10 = 0xD0.
        registers.add(new Register("PWM1CON", "PWMCON",
                setting("PWMEN", new Option("disabled", 0x00), new Option("enabled", 0x80)),
                setting("PWMOE", new Option("disabled", 0x00), new Option("enabled", 0x40)),
                setting("PWMPOL", new Option("active_hi", 0x00), new Option("active_lo", 0x10))));
        // This setting has no options, because its value is computed from the duty cycle.
        registers.add(new Register("PWM1DCH", "PWMDCH", setting("PWMDCH")));
        registers.add(new Register("PWM1DCL", "PWMDCL", setting("PWMDCL")));
        // The P1TSEL option value is what the driver writes to CCPTMRSbits.P1TSEL (0x0, 0x1 or
        // 0x2). Without this register the form offers Timer2 alone.
        registers.add(new Register("CCPTMRS", "CCPTMRS", setting("P1TSEL",
                new Option("PWM1timer2", 0), new Option("PWM1timer4", 1), new Option("PWM1timer6", 2))));
        return registers;
    }

    private static Setting setting(String alias, Option... options) {
        return new Setting(alias, alias, options);
    }
}
