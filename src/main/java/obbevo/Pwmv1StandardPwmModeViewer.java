/*
 * Shows and edits the settings of one PWM module in standard PWM mode, as a Swing form inside a
 * ModeContainer. The constructor builds the form, attaches the initializers, installs a duty-cycle
 * input verifier and fills the timer combo box from the given timer names. The host pushes state
 * in through displayCurrentInitializerSettings and the single-value setters, and user edits go out
 * through fireViewerEvent as a "setting" event keyed dutychanged, PWMEN, PWMOE, PWMPOL or TSEL.
 * The inherited stopFire flag is raised while displayCurrentInitializerSettings rewrites the
 * controls and is lowered at the end.
 */
package obbevo;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Pwmv1StandardPwmModeViewer extends ModeContainer {

    /**
     * Inclusive bounds, in percent (the field is labelled "%"), that the duty-cycle verifier
     * clamps typed values into.
     */
    public static final int MIN_DUTY_VALUE = 1; 
    public static final int MAX_DUTY_VALUE = 100; 
    public static final int MIN_PR_VALUE = 0; 
    public static final int MAX_PR_VALUE = 255; 
        
    /**
     * Shown when a timer can be chosen; it names no timer, so setUseTimer leaves it unchanged.
     */
    private final String TIMER_MESSAGE_SELECTION = "Please refer to the selected timer to adjust the PWM frequency";
    /**
     * Names Timer2, so setUseTimer can rewrite it, e.g. old "Timer2" and new "Timer4" turn it into
     * "...the Timer4 tab...".
     */
    private final String TIMER_MESSAGE_NO_SELECTION = "Please refer to the Timer2 tab to adjust the PWM frequency";
    
    /**
     * Creates new form Pwmv1StandardPwmModeViewer
     */
    public Pwmv1StandardPwmModeViewer(List<Initializer> initializers, String instance, boolean hasOutputEnable, boolean hasTimerSel, ArrayList<String> usesTimers) {
        
        // Must run first, because every later line reads the fields it creates.
        initComponents();
        super.relayout();
        super.setInitializers(initializers);
        super.relayout();

        // Use the PCG background colour for this view and its settings panel
        Color color = (Color) UIManager.getDefaults().get ( "PCG.backgroundColor" );
        this.setBackground ( color );
        this.settings.setBackground ( color );
        
        // Based on boolean hasOutputEnable the user is allowed to enable/disable the output at PWMx pin
        enablePWMOutput.setVisible(hasOutputEnable);
        
        // Swing calls verify when focus leaves the field, and a false result keeps focus there.
        // Example: "150" becomes 100, the field is rewritten to "100", dutychanged fires with 100
        // and true is returned. "0" becomes 1 in the same way. "abc" writes "1" into the field,
        // fires nothing and returns false.
        dutyCycleField.setInputVerifier(new InputVerifier(){
            /* Clamps the duty cycle to the minimum and maximum values above.
             * Non-numeric input is reset to the minimum and rejected.
             */
            @Override 
            public boolean verify (JComponent jc) {
                int value;
                JTextField tf = (JTextField) jc;
                try {
                    value = Integer.parseInt(tf.getText());
                    if (value < MIN_DUTY_VALUE) {
                        value = MIN_DUTY_VALUE;
                        setDutyCycle(Integer.toString(MIN_DUTY_VALUE));
                    } else if (value > MAX_DUTY_VALUE) {
                        value = MAX_DUTY_VALUE;
                        setDutyCycle(Integer.toString(MAX_DUTY_VALUE));
                    }
                }
                catch (NumberFormatException e) {
                    value = MIN_DUTY_VALUE;
                    setDutyCycle(Integer.toString(MIN_DUTY_VALUE));
                    return false;
                }
                fireViewerEvent("setting", "dutychanged", value);
                return true;
            }
        });
        
        // The PWMx module can have a selector of which timer to use
        if (hasTimerSel) {
            // Names are added in list order. The item listener is already attached, so adding the
            // first item selects it and can send a TSEL event during construction.
            for (int i=0;i<usesTimers.size();i++) {
                timerBox.addItem(usesTimers.get(i));
            }
            timerMessage.setText(TIMER_MESSAGE_SELECTION);
        }
        // Or the module does not have a timer selection 
        else {
            // Without timer selection the list must hold at least one name; only the first is
            // shown and the box is disabled.
            timerBox.addItem(usesTimers.get(0));
            timerBox.setEnabled(false);
            // The "Select a timer:" label is greyed out together with the box it describes.
            jLabel3.setEnabled(false);
            timerMessage.setText(TIMER_MESSAGE_NO_SELECTION);
        }
        
    }

    /**
     * Loads one initializer's stored values into the form without going through the user-edit
     * handlers. enable and oe are compared with "enabled" and polarity with "active_lo"; any other
     * value clears the box or picks "not inverted". Because equals and contains are called on
     * them, timer, enable, oe and polarity must not be null. Frequency, CCPR, period and
     * resolution are shown as given, behind fixed label prefixes.
     */
    public void displayCurrentInitializerSettings( int selectedInitializer, String timer, String duty, String freq, String enable,
                                                   String oe, String polarity, String ccpr, String ccprhigh, String ccprlow, String period,
                                                   String resolution) {

        // Raised for the whole update and lowered again at the end of the method.
        stopFire = true;
        
        
        super.setSelectedInitializer ( selectedInitializer );
        
        if (this.timerBox != null) {
            this.timerBox.setSelectedItem ( timer );
        }
        // A non-editable combo box ignores setSelectedItem for a value it does not hold, so for a
        // raw name such as "timer4" this still reads the name shown before the call. That old name
        // is what setUseTimer replaces.
        String oldTimer = timerBox.getSelectedItem().toString();
        
        // Maps a lowercase timer name to its combo entry, e.g. "timer4" selects "Timer4" and
        // rewrites both labels from the old name to "Timer4". If no branch matches, the selection
        // and labels stay as they were.
        if (timer.contains("timer2")) {
            timerBox.setSelectedItem("Timer2");
            this.setUseTimer ( oldTimer, "Timer2" );
        }
        else if (timer.contains("timer4")) {
            timerBox.setSelectedItem("Timer4");
            this.setUseTimer ( oldTimer, "Timer4" );
        }
        else if (timer.contains("timer6")) {
            timerBox.setSelectedItem("Timer6");
            this.setUseTimer ( oldTimer, "Timer6" );
        }
        else if (timer.contains("timer8")) {
            timerBox.setSelectedItem("Timer8");
            this.setUseTimer ( oldTimer, "Timer8" );
        }
        else if (timer.contains("timer10")) {
            timerBox.setSelectedItem("Timer10");
            this.setUseTimer ( oldTimer, "Timer10" );
        }

        if ( enable.equals("enabled") ) {
            enablePWM.setSelected(true);
        }
        else {
            enablePWM.setSelected(false);
        }

        if ( oe.equals("enabled") ) {
            enablePWMOutput.setSelected(true);
        }
        else {
            enablePWMOutput.setSelected(false);
        }

        if ( polarity.equals("active_lo") ) {
            pwmPolarityInverted.setSelected(true);
        }
        else {
            pwmPolarityNotInverted.setSelected(true);
        } 

        // Writes the text only; the verifier does not run, so no dutychanged event is sent.
        this.setDutyCycle(duty);
        
        // The frequency string is shown as given, unlike setPWMFreq, which scales and rounds a
        // number first.
        pwmFrequency.setText("PWM Frequency: " + freq );

        this.setCCPRValue(ccpr);

        this.setPwmPeriod(period);

        this.setResolution(resolution);

        stopFire = false;

    }

    /**
     * Returns the display name of the selected entry, such as "Timer2".
     */
    public String getSelectedTimer () {
        return timerBox.getSelectedItem().toString();
    }

    /**
     * replaceAll treats oldTimer as a regular expression; plain names like "Timer2" contain no
     * special characters and match literally. Labels that do not contain oldTimer are left as they
     * are.
     */
    public void setUseTimer( String oldTimer, String newTimer) {
        timerMessage.setText(timerMessage.getText().replaceAll(oldTimer, newTimer));
        jLabel3.setText(jLabel3.getText().replaceAll(oldTimer, newTimer));
    }
    
    /**
     * Also used by the verifier to write back a clamped or reset value.
     */
    public void setDutyCycle(String duty) {
        dutyCycleField.setText(duty);
    }
    
    public String getDutyCycle() {
        return dutyCycleField.getText();
    }
    
    public void setCCPRValue(String ccpr) {
        ccprValue.setText("CCPR Value: " + ccpr );
    }
    
    /**
     * Scales to the largest unit whose threshold is strictly exceeded, rounds to four decimals,
     * shows the result and returns it. Examples: 2500000 gives "2.5 MHz", 1500 gives "1.5 kHz",
     * and exactly 1000 stays "1000.0 Hz" because the test is strict.
     */
    public String setPWMFreq(double freq) {

        stopFire = true;
        String hz;
        
        if (freq > 1000000) {
            freq /= 1000000;
            hz = " MHz";
        }
        else if (freq > 1000) {
            freq /= 1000;
            hz=" kHz";
        }
        else
            hz =" Hz";
        stopFire = false;
        
        // Rounding follows the unit scaling, so the four decimals are in the chosen unit, e.g.
        // 12345678 Hz becomes 12.345678 and then 12.3457 MHz.
        freq = roundFourDecimals(freq);
        hz = Double.toString(freq) + hz;

        pwmFrequency.setText("PWM Frequency: " + hz);
        
        return hz;
    }
    
    public void setResolution(String res) {
        pwmResolution.setText("PWM Resolution: " + res + " bits");
    }
    
    /**
     * Rounds by formatting with at most four fraction digits and parsing the text back, e.g.
     * 12.345678 becomes "12.3457" and then 12.3457.
     */
    private double roundFourDecimals(double d) {
        DecimalFormat df = new DecimalFormat("#.####");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // Forces '.' as the separator so Double.valueOf can parse the text even where the default
        // locale writes a comma.
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        return Double.valueOf(df.format(d));
    }
    
    /**
     * If "Timer2" is in the list and was not already selected, choosing it fires the item listener
     * and sends a TSEL event. If it is not in the list, the selection stays unchanged.
     */
    public void enableTimerSelection(boolean enable) {
        jLabel3.setEnabled(enable);
        // Resets the choice to the default timer.
        timerBox.setSelectedItem("Timer2");
        timerBox.setEnabled(enable);
    }

    public void enablePWMPinOutput(boolean enable) {
        // setSelected changes only the box state; it fires no ActionEvent, so no PWMOE event is
        // sent.
        enablePWMOutput.setSelected(enable);
    }

    @Override
    public void cleanUp() {
        // The superclass clean-up runs before the child components are removed from this
        // container.
        super.cleanUp();
        this.removeAll();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every control and attaches the listeners that turn user actions into viewer
        // events.
        pwmPolarity = new ButtonGroup();
        settings = new JPanel();
        jLabel4 = new JLabel();
        dutyCycleField = new JTextField();
        jLabel1 = new JLabel();
        timerMessage = new JLabel();
        pwmPeriod = new JLabel();
        pwmFrequency = new JLabel();
        pwmResolution = new JLabel();
        ccprValue = new JLabel();
        enablePWM = new JCheckBox();
        enablePWMOutput = new JCheckBox();
        jLabel2 = new JLabel();
        pwmPolarityInverted = new JRadioButton();
        pwmPolarityNotInverted = new JRadioButton();
        timerBox = new JComboBox<>();
        jLabel3 = new JLabel();

        // Draws a 1-pixel black border on the left, bottom and right with no top edge.
        settings.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0, 0, 0)));
        settings.setMaximumSize(new Dimension(370, 376));

        jLabel4.setText("Duty Cycle:");

        dutyCycleField.setHorizontalAlignment(JTextField.CENTER);
        // Shown until the constructor's caller or displayCurrentInitializerSettings supplies a
        // value.
        dutyCycleField.setText("50");
        dutyCycleField.setToolTipText("Input the duty cycle");
        // Pressing Enter routes to the same verifier used on focus loss.
        dutyCycleField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dutyCycleFieldActionPerformed(evt);
            }
        });

        jLabel1.setText("%");

        timerMessage.setHorizontalAlignment(SwingConstants.LEFT);
        timerMessage.setHorizontalTextPosition(SwingConstants.LEFT);

        pwmPeriod.setText("PWM Period:");

        pwmFrequency.setText("PWM Frequency:");

        pwmResolution.setText("PWM Resolution:");
        pwmResolution.setBorder(BorderFactory.createCompoundBorder());

        ccprValue.setText("CCPR Value:");
        ccprValue.setBorder(BorderFactory.createCompoundBorder());

        enablePWM.setText("Enable PWM");
        enablePWM.setToolTipText("Enable/Disable the PWM module");
        enablePWM.setBorder(null);
        // LEADING places the caption before the check box.
        enablePWM.setHorizontalTextPosition(SwingConstants.LEADING);
        enablePWM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enablePWMActionPerformed(evt);
            }
        });

        enablePWMOutput.setText("Enable PWM Pin Output");
        enablePWMOutput.setToolTipText("Output to PWMx pin is enabled/disabled");
        enablePWMOutput.setBorder(null);
        enablePWMOutput.setHorizontalTextPosition(SwingConstants.LEADING);
        enablePWMOutput.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enablePWMOutputActionPerformed(evt);
            }
        });

        jLabel2.setText("PWM Polarity:");

        // The group makes the two polarity buttons mutually exclusive;
        // displayCurrentInitializerSettings selects one of them.
        pwmPolarity.add(pwmPolarityInverted);
        pwmPolarityInverted.setText("inverted");
        pwmPolarityInverted.setToolTipText("PWM output is active low");
        pwmPolarityInverted.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pwmPolarityInvertedActionPerformed(evt);
            }
        });

        pwmPolarity.add(pwmPolarityNotInverted);
        pwmPolarityNotInverted.setText("not inverted");
        pwmPolarityNotInverted.setToolTipText("PWM output is active high");
        pwmPolarityNotInverted.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pwmPolarityNotInvertedActionPerformed(evt);
            }
        });

        timerBox.setMaximumRowCount(5);
        timerBox.setToolTipText("Please select a timer");
        // The prototype sets the box width from "Timer6" instead of from the longest name in the
        // list.
        timerBox.setPrototypeDisplayValue("Timer6");
        timerBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                timerBoxItemStateChanged(evt);
            }
        });

        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Select a timer:");

        // Lays out two columns 76 pixels apart. The left column holds duty cycle, enable, CCPR and
        // timer choice; the right holds polarity, period, frequency and resolution. The 405-pixel
        // timer message spans the top and the pin-output box sits below both columns.
        GroupLayout settingsLayout = new GroupLayout(settings);
        settings.setLayout(settingsLayout);
        settingsLayout.setHorizontalGroup(
            settingsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(timerMessage, GroupLayout.PREFERRED_SIZE, 405, GroupLayout.PREFERRED_SIZE)
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addComponent(jLabel4)
                                .addGap(6, 6, 6)
                                .addComponent(dutyCycleField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel1))
                            .addComponent(enablePWM)
                            .addComponent(ccprValue)
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(timerBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(76, 76, 76)
                        .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(pwmPolarityInverted)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(pwmPolarityNotInverted))
                            .addComponent(pwmPeriod)
                            .addComponent(pwmFrequency)
                            .addComponent(pwmResolution)))
                    .addComponent(enablePWMOutput))
                .addGap(10, 10, 10))
        );
        // Rows are 10 pixels apart, and each row centres its cells vertically against one another.
        settingsLayout.setVerticalGroup(
            settingsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(timerMessage, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(enablePWM)
                    .addComponent(jLabel2)
                    .addComponent(pwmPolarityInverted)
                    .addComponent(pwmPolarityNotInverted))
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(pwmPeriod)
                    .addComponent(timerBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(dutyCycleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pwmFrequency))
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(ccprValue)
                    .addComponent(pwmResolution))
                .addGap(10, 10, 10)
                .addComponent(enablePWMOutput)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The settings panel is placed in the container that getIt returns and is stretched across
        // its full width.
        GroupLayout layout = new GroupLayout(this.getIt());
        this.getIt().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(settings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(settings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void dutyCycleFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dutyCycleFieldActionPerformed
        // verify also fires dutychanged for valid input, so Enter and focus loss behave the same
        // way.
        dutyCycleField.getInputVerifier().verify(dutyCycleField);
    }//GEN-LAST:event_dutyCycleFieldActionPerformed

    private void enablePWMActionPerformed(ActionEvent evt) {//GEN-FIRST:event_enablePWMActionPerformed
        // Sends "enabled" or "disabled", the same values displayCurrentInitializerSettings reads
        // back for enable.
        fireViewerEvent("setting", "PWMEN", ((enablePWM.isSelected())?"enabled":"disabled"));    
    }//GEN-LAST:event_enablePWMActionPerformed

    private void pwmPolarityInvertedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pwmPolarityInvertedActionPerformed
        // "active_lo" matches the polarity value displayCurrentInitializerSettings reads back as
        // inverted.
        fireViewerEvent("setting", "PWMPOL", "active_lo");    
    }//GEN-LAST:event_pwmPolarityInvertedActionPerformed

    private void pwmPolarityNotInvertedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pwmPolarityNotInvertedActionPerformed
        // Any value other than "active_lo" is shown as "not inverted" when the settings are loaded
        // again.
        fireViewerEvent("setting", "PWMPOL", "active_hi");    
    }//GEN-LAST:event_pwmPolarityNotInvertedActionPerformed

    private void enablePWMOutputActionPerformed(ActionEvent evt) {//GEN-FIRST:event_enablePWMOutputActionPerformed
        fireViewerEvent("setting", "PWMOE", ((enablePWMOutput.isSelected())?"enabled":"disabled"));
    }//GEN-LAST:event_enablePWMOutputActionPerformed

    private void timerBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_timerBoxItemStateChanged
        // A selection change fires DESELECTED for the old item and SELECTED for the new one.
        // Filtering on SELECTED sends a single TSEL event carrying the new item.
        if( evt.getStateChange() == ItemEvent.SELECTED ){
            fireViewerEvent("setting", "TSEL", timerBox.getSelectedItem());
        }
    }//GEN-LAST:event_timerBoxItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel ccprValue;
    private JTextField dutyCycleField;
    private JCheckBox enablePWM;
    private JCheckBox enablePWMOutput;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel pwmFrequency;
    private JLabel pwmPeriod;
    private ButtonGroup pwmPolarity;
    private JRadioButton pwmPolarityInverted;
    private JRadioButton pwmPolarityNotInverted;
    private JLabel pwmResolution;
    private JPanel settings;
    /**
     * Holds the timer display names as strings; setSelectedItem and getSelectedItem work with
     * those names.
     */
    private JComboBox timerBox;
    /**
     * Its text is set in the constructor and later rewritten by setUseTimer.
     */
    private JLabel timerMessage;
    // End of variables declaration//GEN-END:variables

    public void setPwmPeriod(String period) {
        // The period string is shown as given after a fixed prefix.
        pwmPeriod.setText("PWM Period: " + period );
    }
}
