/*
 * Builds the connection preferences panel and moves values between its widgets and
 * MainFrame.preferences. The constructor sets the grid layout and then calls layoutComponents,
 * which creates each widget, places it and fills it from the current preferences. savePreferences
 * does the reverse and writes the widget values back. It maps combo labels to stored keys through
 * MainFrame and converts the displayed units to the stored ones: kilobytes to bytes and minutes to
 * milliseconds.
 */
package com.fenmedor.jftp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.IntegerTextField;
import com.fenmedor.gui.ItemComboBox;

/**
 * Connection preferences panel. 
 * 
 */
public class ConnectionPrefsPanel extends JPanel {

    /**
     * Every label, mnemonic and tooltip key used in layoutComponents is looked up in this bundle,
     * which is loaded once for the class.
     */
    private static final String BUNDLE_NAME = "com.fenmedor.jftp.ConnectionPrefsPanel";
    private static ResourceBundle bundle
        = JFTPUtil.getBundle(BUNDLE_NAME);
        
    /**
     * These widget fields stay null until layoutComponents runs in the constructor, and
     * savePreferences reads all five of them.
     */
    private ItemComboBox clientCombo = null;
    private ItemComboBox listParserCombo = null;
    private JCheckBox passiveCheck = null;
    private IntegerTextField bufferSizeField = null;
    private IntegerTextField timeoutField = null;
    
    /**
     * Creates a new <code>ConnectionPrefsPanel</code> instance.
     */
    public ConnectionPrefsPanel() {
        // The layout has to be set before layoutComponents adds anything, because the
        // GridBagConstraints passed to add only matter to a GridBagLayout.
        setLayout(new GridBagLayout());
        layoutComponents();
    }
    
    /**
     * This method stores the entered values in the
     * preferences.
     */
    public void savePreferences() {
        // The combo shows display labels. getFtpClientClass maps the selected label back to the
        // class stored in preferences. It must stay the inverse of getFtpClientName, or loading
        // and then saving changes the setting.
        String key = MainFrame.getFtpClientClass((String)clientCombo.getSelectedItem());
        MainFrame.preferences.setFtpClient(key);
        key = MainFrame.getListParserClass((String)listParserCombo.getSelectedItem());
        MainFrame.preferences.setListParser(key);
        MainFrame.preferences.setPassive(passiveCheck.isSelected());
        // The field holds kilobytes and the preference holds bytes, so 64 is saved as 65536.
        MainFrame.preferences.setBufferSize(bufferSizeField.getValue()*1024);
        // The field holds minutes and the preference holds milliseconds, so 5 is saved as 300000.
        MainFrame.preferences.setTimeout(timeoutField.getValue()*60000);
    }
    
    /**
     * This method lays out components in the panel.
     */
    private void layoutComponents() {
        // One constraints object is reused for every component. Each add takes a copy, so only the
        // fields reassigned before an add change for that component, and the rest (fill, anchor,
        // gridheight) carry over.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;

        // Select FTP client
        ExtendedLabel clientLabel = new ExtendedLabel(bundle.getString("labFTPClient.text"));
        // charAt(0) needs a non-empty mnemonic string in the bundle, or it throws
        // StringIndexOutOfBoundsException.
        clientLabel.setDisplayedMnemonic(bundle.getString("labFTPClient.mnemonic").charAt(0));
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        // Only the first row has a top inset of 12. Later rows use 0 because the 12-pixel bottom
        // inset of the row above already spaces them.
        c.insets = new Insets(12, 12, 12, 12);
        add(clientLabel, c);
        
        // combo
        clientCombo = new ItemComboBox(MainFrame.getFtpClientNames());
        clientCombo.setToolTipText(bundle.getString("comboFTPClient.tooltip"));
        c.gridx = 1;
        c.gridy = 0;
        // Both combos span columns 1 and 2, so they match the width of the field plus unit label
        // in the rows below.
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.insets = new Insets(12, 0, 12, 12);
        add(clientCombo, c);
        
        // Select List parser
        ExtendedLabel listParserLabel = new ExtendedLabel(bundle.getString("labListParser.text"));
        listParserLabel.setDisplayedMnemonic(bundle.getString("labListParser.mnemonic").charAt(0));
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = new Insets(0, 12, 12, 12);
        add(listParserLabel, c);
        
        // combo
        listParserCombo = new ItemComboBox(MainFrame.getListParserNames());
        listParserCombo.setToolTipText(bundle.getString("comboListParser.tooltip"));
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.insets = new Insets(0, 0, 12, 12);
        add(listParserCombo, c);
        
        // passive
        passiveCheck = new JCheckBox(bundle.getString("cbPassive.text"));
        passiveCheck.setMnemonic(bundle.getString("cbPassive.mnemonic").charAt(0));
        c.gridx = 0;
        c.gridy = 2;
        // The checkbox has no separate label, so it spans all three columns starting at column 0.
        c.gridwidth = 3;
        c.weightx = 0;
        c.insets = new Insets(0, 12, 12, 12);
        add(passiveCheck, c);
        
        // buffer size
        ExtendedLabel bufferSizeLabel = new ExtendedLabel(bundle.getString("labBufferSize.text"));
        bufferSizeLabel.setDisplayedMnemonic(bundle.getString("labBufferSize.mnemonic").charAt(0));
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = new Insets(0, 12, 12, 12);
        add(bufferSizeLabel, c);
        
        bufferSizeField = new IntegerTextField(4);
        bufferSizeField.setToolTipText(bundle.getString("tfBufferSize.tooltip"));
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        // The field gets weightx 0 and its unit label gets 1.0, so extra width goes to column 2
        // and the field keeps its preferred size.
        c.weightx = 0.0;
        c.insets = new Insets(0, 0, 12, 12);
        add(bufferSizeField, c);
        
        ExtendedLabel bufferSizeUnitLabel = new ExtendedLabel(bundle.getString("labBufferSizeUnit.text"));
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.insets = new Insets(0, 0, 12, 12);
        add(bufferSizeUnitLabel, c);
        
        // timeout
        ExtendedLabel timeoutLabel = new ExtendedLabel(bundle.getString("labTimeout.text"));
        timeoutLabel.setDisplayedMnemonic(bundle.getString("labTimeout.mnemonic").charAt(0));
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = new Insets(0, 12, 12, 12);
        add(timeoutLabel, c);
        
        timeoutField = new IntegerTextField(5);
        timeoutField.setToolTipText(bundle.getString("tfTimeout.tooltip"));
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.insets = new Insets(0, 0, 12, 12);
        add(timeoutField, c);
        
        ExtendedLabel timeoutUnitLabel = new ExtendedLabel(bundle.getString("labTimeoutUnit.text"));
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.insets = new Insets(0, 0, 12, 12);
        add(timeoutUnitLabel, c);
        
        // glue
        c.gridx = 0;
        c.gridy = 5;
        // This empty label takes all remaining rows and columns. Because it is the only component
        // with weighty 1.0, it takes the spare height and keeps the rows above at the top.
        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.gridheight = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        add(new ExtendedLabel(), c);
        
        // labels for
        clientLabel.setLabelFor(clientCombo);
        listParserLabel.setLabelFor(listParserCombo);
        bufferSizeLabel.setLabelFor(bufferSizeField);
        timeoutLabel.setLabelFor(timeoutField);
        
        // set data
        String client = MainFrame.getFtpClientName(MainFrame.preferences.getFtpClient());
        clientCombo.setSelectedItem(client);
        String parser = MainFrame.getListParserName(MainFrame.preferences.getListParser());
        listParserCombo.setSelectedItem(parser);
        passiveCheck.setSelected(MainFrame.preferences.isPassive());
        // Integer division turns bytes into kilobytes, so 65536 shows as 64.
        bufferSizeField.setValue(MainFrame.preferences.getBufferSize()/1024);  // show it in KB
        // 300000 milliseconds divided by 60000 shows as 5 minutes.
        timeoutField.setValue(MainFrame.preferences.getTimeout()/60000);  // show it in minutes
    }
    
}
