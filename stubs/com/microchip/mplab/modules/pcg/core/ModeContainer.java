// Stand-in for the host's class ModeContainer: the frame around a mode's form, with the initializer bar on top.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModeContainer extends JPanel {

    /** While true, fireViewerEvent sends nothing. */
    protected boolean stopFire;

    private final JPanel it = new JPanel();
    private final JComboBox<String> initializerBox = new JComboBox<>();
    private final JButton addButton = new JButton("Add");
    private final JButton removeButton = new JButton("Remove");
    private final JTextField nameField = new JTextField(12);
    private final JTextField commentField = new JTextField(16);
    private final List<ViewerEventListener> listeners = new ArrayList<>();
    private List<Initializer> initializers = new ArrayList<>();
    private int selected = -1;
    // set while the bar is filled from the initializers, so that filling it reports nothing
    private boolean refreshing;

    public ModeContainer() {
        super(new BorderLayout());
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bar.add(new JLabel("Initializer:"));
        bar.add(initializerBox);
        bar.add(addButton);
        bar.add(removeButton);
        bar.add(new JLabel("Name:"));
        bar.add(nameField);
        bar.add(new JLabel("Comment:"));
        bar.add(commentField);
        initializerBox.setToolTipText("Select an initializer");
        nameField.setToolTipText("Name of the selected initializer");
        commentField.setToolTipText("Comment of the selected initializer");
        add(bar, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);

        initializerBox.addItemListener(e -> {
            if (!refreshing && e.getStateChange() == ItemEvent.SELECTED) {
                fireViewerEvent("action", "initializerChanged", initializerBox.getSelectedIndex());
            }
        });
        addButton.addActionListener(e -> fireViewerEvent("action", "addInitializer", null));
        removeButton.addActionListener(e -> fireViewerEvent("action", "removeInit", null));
        nameField.addActionListener(e -> commitName());
        commentField.addActionListener(e -> commitComment());
        nameField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commitName();
            }
        });
        commentField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commitComment();
            }
        });
    }

    /** The panel that the mode's form lays itself out in. */
    public JPanel getIt() {
        return it;
    }

    public void relayout() {
        revalidate();
        repaint();
    }

    /** Shows the given list, the model's own, in the bar. */
    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    /** Refreshes the bar from the initializers and selects the one at index. */
    public void setSelectedInitializer(int index) {
        refreshing = true;
        selected = index;
        initializerBox.removeAllItems();
        for (Initializer init : initializers) {
            initializerBox.addItem(init.getName());
        }
        if (shown() != null) {
            initializerBox.setSelectedIndex(index);
            nameField.setText(shown().getName());
            commentField.setText(shown().getComment());
        }
        removeButton.setEnabled(initializers.size() > 1);
        refreshing = false;
    }

    /** The initializer the bar shows, or null when there is none. */
    private Initializer shown() {
        return selected >= 0 && selected < initializers.size() ? initializers.get(selected) : null;
    }

    private void commitName() {
        if (shown() != null && !nameField.getText().equals(shown().getName())) {
            fireViewerEvent("action", "initializerNameChanged", nameField.getText());
            setSelectedInitializer(selected);
        }
    }

    private void commitComment() {
        if (shown() != null && !commentField.getText().equals(shown().getComment())) {
            fireViewerEvent("action", "initializerComment", commentField.getText());
        }
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    public void removeViewerListener(ViewerEventListener listener) {
        listeners.remove(listener);
    }

    public void fireViewerEvent(String type, String property, Object value) {
        if (stopFire) {
            return;
        }
        for (ViewerEventListener listener : new ArrayList<>(listeners)) {
            listener.viewerChanged(new ViewerEvent(type, property, value));
        }
    }

    public void cleanUp() {
        listeners.clear();
    }
}
