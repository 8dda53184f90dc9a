/*
 * Lets the user pick a locale and a short or medium style for dates and for times, and shows a
 * live preview of each. buildLayout builds a grid with labels in column 0 and the short and medium
 * buttons in columns 1 and 2. It then sets the starting selections from MainFrame.preferences and
 * the default locale, draws the previews once, and only then attaches this panel as listener to
 * the combo and all four buttons. Every later change goes through actionPerformed to
 * updatePreviews. savePrefs writes the choices back to the preferences and is the only method that
 * changes them.
 */
package com.fenmedor.jftp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.ItemComboBox;

/**
 * Panel for choosing the locale and the date and time formats,
 * with a preview of each format.
 */
public class LocalePrefsPanel extends JPanel implements ActionListener {

	 /**
	  * base name of the resource bundle
	  */
    private static final String bundleName =
        "com.fenmedor.jftp.LocalePrefsPanel";

    /**
     * resource bundle
     */
    private static final ResourceBundle bundle = JFTPUtil.getBundle(bundleName);

    /**
     * Combo box of locales
     */
    private ItemComboBox localeCombo = null;
    
    /**
     * Short date format button
     */
    private JRadioButton shortDateButton = null;
    
    /**
     * Medium date format button
     */
    private JRadioButton mediumDateButton = null;
    
    /**
     * Short time format button
     */
    private JRadioButton shortTimeButton = null;
    
    /**
     * Medium time format button
     */
    private JRadioButton mediumTimeButton = null;
    
    /**
     * label to display preview of date.
     */ 
    private ExtendedLabel datePreview = null;
    
    /**
     * label to display preview of time
     */ 
    private ExtendedLabel timePreview = null;
    
    /**
     * Creates a new LocalePrefsPanel
     */
    public LocalePrefsPanel() {
        super();
        // The layout must be in place before buildLayout adds components with GridBagConstraints.
        setLayout(new GridBagLayout());
        buildLayout();
    }

    /**
     * Stores the selected settings in the preferences.
     */
    public void savePrefs() {

        // The cast holds because the combo is filled only with Locale objects from
        // Locale.getAvailableLocales.
        MainFrame.preferences.setLocale((Locale) localeCombo.getSelectedItem());
        
        // Only two styles are offered, so any state other than the short button being selected is
        // saved as MEDIUM; the button groups keep exactly one button of each pair selected.
        if (shortDateButton.isSelected()) {
            MainFrame.preferences.setDateFormat(DateFormat.SHORT);
        }
        else {
            MainFrame.preferences.setDateFormat(DateFormat.MEDIUM);
        }
        
        if (shortTimeButton.isSelected()) {
            MainFrame.preferences.setTimeFormat(DateFormat.SHORT);
        }
        else {
            MainFrame.preferences.setTimeFormat(DateFormat.MEDIUM);
        }
        
        
    }
    /**
     * Builds the UI for this panel.
     */
    private void buildLayout() {
        
        // One constraints object is reused for every add; anchor WEST and fill HORIZONTAL stay in
        // force until the filler at the end, while the other fields are reset before each add.
        GridBagConstraints grid = new GridBagConstraints();
        grid.anchor = GridBagConstraints.WEST;
        grid.fill = GridBagConstraints.HORIZONTAL;

        ExtendedLabel labLocale 
            = new ExtendedLabel(bundle.getString("labLocale.text"));
        labLocale.setDisplayedMnemonic(
                bundle.getString("labLocale.mnemonic").charAt(0));
        grid.gridx = 0;
        grid.gridy = 0;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(12, 12, 12, 12);
        add(labLocale, grid);

        // The combo lists every locale the runtime reports, and LocaleCellRenderer controls how
        // each entry is shown.
        localeCombo = new ItemComboBox(Locale.getAvailableLocales());
        localeCombo.setToolTipText(
                bundle.getString("comboLocales.tooltip"));
        localeCombo.setRenderer(new LocaleCellRenderer());
        grid.gridx = 1;
        grid.gridy = 0;
        // The combo spans columns 1 and 2, the same width as the pair of radio buttons in the rows
        // below.
        grid.gridwidth = 2;
        grid.weightx = 0.5;
        grid.insets = new Insets(12, 0, 12, 12);
        add(localeCombo, grid);
        
        
        ExtendedLabel labDateFormat 
            = new ExtendedLabel(bundle.getString("labDateFormat.text"));
        grid.gridx = 0;
        grid.gridy = 1;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 12, 12, 12);
        add(labDateFormat, grid);

        shortDateButton = new JRadioButton(
                bundle.getString("radioDateFormatShort.text"));
        grid.gridx = 1;
        grid.gridy = 1;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 0, 12, 12);
        add(shortDateButton, grid);

        mediumDateButton = new JRadioButton(
                bundle.getString("radioDateFormatMedium.text"));
        grid.gridx = 2;
        grid.gridy = 1;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 0, 12, 12);
        add(mediumDateButton, grid);
        
        ExtendedLabel labDateFormatPreview 
            = new ExtendedLabel(bundle.getString("labPreview.text"));
        grid.gridx = 0;
        grid.gridy = 2;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 12, 12, 12);
        add(labDateFormatPreview, grid);
        
        datePreview = new ExtendedLabel();
        grid.gridx = 1;
        grid.gridy = 2;
        // The preview spans both button columns, so a long formatted value is not cut to the width
        // of one button.
        grid.gridwidth = 2;
        grid.weightx = 0.5;
        grid.insets = new Insets(0, 0, 12, 12);
        add(datePreview, grid);
        
        
        ExtendedLabel labTimeFormat
            = new ExtendedLabel(bundle.getString("labTimeFormat.text"));
        grid.gridx = 0;
        grid.gridy = 3;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 12, 12, 12);
        add(labTimeFormat, grid);

        shortTimeButton = new JRadioButton(
                bundle.getString("radioTimeFormatShort.text"));
        grid.gridx = 1;
        grid.gridy = 3;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 0, 12, 12);
        add(shortTimeButton, grid);

        mediumTimeButton = new JRadioButton(
                bundle.getString("radioTimeFormatMedium.text"));
        grid.gridx = 2;
        grid.gridy = 3;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 0, 12, 12);
        add(mediumTimeButton, grid);
        
        ExtendedLabel labTimeFormatPreview 
            = new ExtendedLabel(bundle.getString("labPreview.text"));
        grid.gridx = 0;
        grid.gridy = 4;
        grid.gridwidth = 1;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 12, 12, 12);
        add(labTimeFormatPreview, grid);
        
        timePreview = new ExtendedLabel();
        grid.gridx = 1;
        grid.gridy = 4;
        grid.gridwidth = 2;
        grid.weightx = 0.5;
        grid.insets = new Insets(0, 0, 12, 12);
        add(timePreview, grid);
        

        // add empty label
        grid.gridx = 0;
        grid.gridy = 5;
        // REMAINDER in both directions, with full weights, makes this filler take all spare space,
        // which pushes the grid to the top left.
        grid.gridwidth = GridBagConstraints.REMAINDER;
        grid.gridheight = GridBagConstraints.REMAINDER;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        add(new ExtendedLabel(), grid);
        
        // Each pair has its own group, so the date and time choices stay independent while only
        // one button in each pair can be on.
        ButtonGroup group1 = new ButtonGroup();
        group1.add(shortDateButton);
        group1.add(mediumDateButton);
        
        ButtonGroup group2 = new ButtonGroup();
        group2.add(shortTimeButton);
        group2.add(mediumTimeButton);
        
        labLocale.setLabelFor(localeCombo);
        
        // load preferences
        localeCombo.setSelectedItem(Locale.getDefault());
        
        // Only DateFormat.SHORT selects the short button; any other stored value selects medium,
        // so a value outside the two styles is shown, and later saved, as medium.
        int dateFormat = MainFrame.preferences.getDateFormat();
        if (dateFormat == DateFormat.SHORT) {
            shortDateButton.setSelected(true);
        }
        else {
            mediumDateButton.setSelected(true);
        }
        
        int timeFormat = MainFrame.preferences.getTimeFormat();
        if (timeFormat == DateFormat.SHORT) {
            shortTimeButton.setSelected(true);
        }
        else {
            mediumTimeButton.setSelected(true);
        }
        
        // The previews are filled once here because the listeners are not yet attached, so none of
        // the loading steps above calls updatePreviews.
        updatePreviews();
        
        // Listeners are attached last, after all starting selections are made, so setting up the
        // combo and the buttons does not trigger a preview update.
        localeCombo.addActionListener(this);
        shortDateButton.addActionListener(this);
        mediumDateButton.addActionListener(this);
        shortTimeButton.addActionListener(this);
        mediumTimeButton.addActionListener(this);
        
    }

    /**
     * Handles the events fired by the various buttons and 
     * combo box on this panel.
     *
     * @param event the event object
     */
    public void actionPerformed(ActionEvent event) {
        // Every source gets the same handling, a full rebuild of both previews, so the event
        // source is not checked.
        updatePreviews();
    }
    
    /**
     * Builds a date formatter and a time formatter from the locale selected in the combo and the
     * selected style buttons, and shows the current moment in each. For the US locale, for
     * example, the short date style gives month/day/two-digit year, while medium gives the month
     * as an abbreviated name.
     */
    private void updatePreviews() {
        Locale newLocale = (Locale) localeCombo.getSelectedItem();

        DateFormat dateFormat = null;
        if (shortDateButton.isSelected()) {
            dateFormat 
                = DateFormat.getDateInstance(DateFormat.SHORT, newLocale);
        }
        else {
            dateFormat 
                = DateFormat.getDateInstance(DateFormat.MEDIUM, newLocale);
        }
        // A new Date is taken on each call, so the preview shows the moment of the last change and
        // is not updated over time.
        datePreview.setText(dateFormat.format(new Date()));
        
        DateFormat timeFormat = null;
        if (shortTimeButton.isSelected()) {
            timeFormat 
                = DateFormat.getTimeInstance(DateFormat.SHORT, newLocale);
        }
        else {
            timeFormat 
                = DateFormat.getTimeInstance(DateFormat.MEDIUM, newLocale);
        }
        // The time preview is formatted with the same locale as the date preview, so the two
        // always match the current combo choice.
        timePreview.setText(timeFormat.format(new Date()));
        
    }
}
