package obbevo;

import com.microchip.mplab.modules.pcg.core.elements.Register;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** Starts the mode on the example device as the host does, and finds the controls of its form. */
class ModeFixture {

    static Pwmv1StandardPwmMode start() {
        return start(PwmExample.pwm1Registers());
    }

    static Pwmv1StandardPwmMode start(List<Register> registers) {
        Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(PwmExample.createDevice(registers));
        mode.enableMode();
        mode.additionalActions();
        return mode;
    }

    /** The control of that type whose text or tool tip is key. */
    static <T extends JComponent> T find(Pwmv1StandardPwmMode mode, Class<T> type, String key) {
        T found = find(mode.getViewer(), type, key);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " " + key);
        }
        return found;
    }

    private static <T extends JComponent> T find(Container container, Class<T> type, String key) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (key.equals(((JComponent) c).getToolTipText())
                    || c instanceof AbstractButton && key.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the form's label that starts with prefix, such as "PWM Frequency:". */
    static String label(Pwmv1StandardPwmMode mode, String prefix) {
        String text = label(mode.getViewer(), prefix);
        if (text == null) {
            throw new AssertionError("no label " + prefix);
        }
        return text;
    }

    private static String label(Container container, String prefix) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getText().startsWith(prefix)) {
                return ((JLabel) c).getText();
            }
            if (c instanceof Container) {
                String text = label((Container) c, prefix);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
