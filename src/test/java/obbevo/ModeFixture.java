package obbevo;

import com.microchip.mplab.modules.pcg.core.elements.Register;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Starts the mode on the example device as the host does, and finds the controls of its form. */
class ModeFixture {

    static Pwmv1StandardPwmMode start() {
        return start(PwmExample.pwm1Registers());
    }

    static Pwmv1StandardPwmMode start(List<Register> registers) {
        // This is the host's order. Tests that build the mode themselves skip additionalActions.
        Pwmv1StandardPwmMode mode = new Pwmv1StandardPwmMode(PwmExample.createDevice(registers));
        mode.enableMode();
        mode.additionalActions();
        return mode;
    }

    /** The control of that type whose text or tool tip is key. */
    static <T extends JComponent> T find(Pwmv1StandardPwmMode mode, Class<T> type, String key) {
        // Matches the tool tip or a button's text exactly, so "Enable PWM" never finds "Enable PWM
        // Pin Output". The first match in depth-first order wins, and no match fails the test.
        return all(mode.getViewer()).stream().filter(type::isInstance).map(type::cast)
                .filter(c -> key.equals(c.getToolTipText()) || c instanceof AbstractButton && key.equals(((AbstractButton) c).getText()))
                .findFirst().orElseThrow(() -> new AssertionError("no " + type.getSimpleName() + " " + key));
    }

    /** The text of the form's label that starts with prefix, such as "PWM Frequency:". */
    static String label(Pwmv1StandardPwmMode mode, String prefix) {
        // Returns the first match in depth-first order.
        return all(mode.getViewer()).stream().filter(c -> c instanceof JLabel).map(c -> ((JLabel) c).getText())
                .filter(text -> text.startsWith(prefix)).findFirst().orElseThrow(() -> new AssertionError("no label " + prefix));
    }

    /** Types the duty cycle and presses Enter. */
    static void enterDuty(Pwmv1StandardPwmMode mode, String duty) {
        JTextField field = find(mode, JTextField.class, "Input the duty cycle");
        field.setText(duty);
        // Fires the field's action listeners as Enter would, without needing focus.
        field.postActionEvent();
    }

    /**
     * Depth-first, with each container listed before its children, including the inner parts of a
     * JComboBox.
     */
    private static List<Component> all(Container container) {
        List<Component> components = new ArrayList<>();
        for (Component c : container.getComponents()) {
            components.add(c);
            if (c instanceof Container) {
                components.addAll(all((Container) c));
            }
        }
        return components;
    }
}
