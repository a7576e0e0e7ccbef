/*
 * Drives the mode's form as a user would, then asks the host manager to generate into a JUnit
 * temporary folder and checks the text of pwm1.c and pwm1.h and which modes the manager keeps on
 * its generate list. Each test starts from a new host manager, because ModeFixture.start builds
 * the device through PwmExample.createDevice.
 */
package obbevo;

import static obbevo.ModeFixture.enterDuty;
import static obbevo.ModeFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microchip.mplab.modules.pcg.core.PCGManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host generates the mode's driver from its templates. */
class CodeGenerationTest {

    @TempDir
    Path dir;

    @Test
    void eachInitializerGetsAFunctionWritingItsRegisters() throws IOException {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        // Edits go to the default initializer until Add selects the new one. The default therefore
        // gets 30% duty, PWM enabled and inverted polarity, while the new one keeps PWM disabled
        // and moves to Timer4.
        enterDuty(mode, "30");
        find(mode, JCheckBox.class, "Enable PWM").doClick();
        find(mode, JRadioButton.class, "inverted").doClick();
        find(mode, JButton.class, "Add").doClick();
        find(mode, JComboBox.class, "Please select a timer").setSelectedItem("Timer4");

        List<File> files = PCGManager.getManager().generate(dir.toFile());
        assertEquals(List.of(dir.resolve("pwm1.c").toFile(), dir.resolve("pwm1.h").toFile()), files);
        String c = Files.readString(dir.resolve("pwm1.c"));
        // Default on Timer2 (1:4, period 255) has 1024 counts, and 30% gives 307.2 less 1, so CCPR
        // is 306. DCH takes 306 >> 2 = 0x4C and DCL holds the low two bits in bits 7-6, 2 << 6 =
        // 0x80. PWM1CON is 0x80 | 0x40 | 0x10 = 0xD0.
        assertTrue(c.contains("void PWM1_InitializerDefault(void)\n{\n    PWM1CON = 0xD0;\n    PWM1DCH = 0x4C;\n    PWM1DCL = 0x80;\n"
                + "    CCPTMRSbits.P1TSEL = 0x0;\n}"), c);
        // New on Timer4 (1:16, period 124) has 500 counts, and 50% gives 249, so DCH is 0x3E and
        // DCL is 1 << 6 = 0x40. Only PWMOE is set, and P1TSEL gets the Timer4 option's value 1.
        assertTrue(c.contains("void PWM1_InitializerNew(void)\n{\n    PWM1CON = 0x40;\n    PWM1DCH = 0x3E;\n    PWM1DCL = 0x40;\n"
                + "    CCPTMRSbits.P1TSEL = 0x1;\n}"), c);
        String h = Files.readString(dir.resolve("pwm1.h"));
        assertTrue(h.contains("void PWM1_InitializerDefault(void);\nvoid PWM1_InitializerNew(void);\n"), h);
        // Generating empties the list.
        assertTrue(PCGManager.getManager().getGenerateList().isEmpty());
    }

    @Test
    void withoutTimerSelectionNoTimerIsSelectedAndDclHoldsBits7To6() throws IOException {
        // With only PWM1CON, PWM1DCH and PWM1DCL, the default 50% gives CCPR 511, whose low bits 3
        // shift to 0xC0. With no CCPTMRS register, the function ends after the DCL write.
        ModeFixture.start(PwmExample.pwm1Registers().subList(0, 3));
        PCGManager.getManager().generate(dir.toFile());
        String c = Files.readString(dir.resolve("pwm1.c"));
        assertTrue(c.contains("    PWM1DCL = 0xC0;\n}"), c);
    }

    @Test
    void changesButNotSelectionPutTheModeBackOnTheGenerateList() {
        Pwmv1StandardPwmMode mode = ModeFixture.start();
        PCGManager manager = PCGManager.getManager();
        // Add marks the mode as changed.
        find(mode, JButton.class, "Add").doClick();
        assertEquals(List.of(mode), manager.getGenerateList());
        manager.generate(dir.toFile());

        // Re-selecting an initializer changes no setting, so the mode is not marked.
        find(mode, JComboBox.class, "Select an initializer").setSelectedIndex(0);
        assertTrue(manager.getGenerateList().isEmpty());
        // Two clicks bring the checkbox back to where it was, yet the mode is marked, and only
        // once.
        find(mode, JCheckBox.class, "Enable PWM").doClick();
        find(mode, JCheckBox.class, "Enable PWM").doClick();
        assertEquals(List.of(mode), manager.getGenerateList());

        manager.generate(dir.toFile());
        // A timer period change sent by the host marks the mode, and two changes still list it
        // once.
        manager.setModuleProperty("TMR2", "prchanged", "124");
        manager.setModuleProperty("TMR2", "prchanged", "200");
        assertEquals(List.of(mode), manager.getGenerateList());

        manager.generate(dir.toFile());
        // A clock change marks it too.
        manager.setClockFrequency(32000000);
        assertEquals(List.of(mode), manager.getGenerateList());
    }
}
