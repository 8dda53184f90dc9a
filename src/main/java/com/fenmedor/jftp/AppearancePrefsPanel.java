/*
 * Builds a preferences panel for choosing a look and feel, a theme and one of two window styles,
 * each preset from MainFrame.preferences when the panel is constructed. The look-and-feel box
 * lists display names, but the preference stores a class name. lookAndFeelForClassName turns the
 * stored class name into a display name to preselect, and classNameForLookAndFeel turns the chosen
 * name back into a class name on save. Nothing is written back until savePreferences is called,
 * which stores all three choices in the same preferences object.
 */
package com.fenmedor.jftp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class AppearancePrefsPanel extends JPanel {
    private static final String panelClassName = "com.fenmedor.jftp.AppearancePrefsPanel";
    /**
     * Loaded once for the class. Every label, tooltip and mnemonic below comes from it, so a
     * missing key makes ResourceBundle.getString throw while the panel is being built.
     */
    private static final ResourceBundle bundle = JFTPUtil.getBundle(panelClassName);

    private com.fenmedor.gui.ItemComboBox lookAndFeelBox = null;
    private com.fenmedor.gui.ItemComboBox themeBox = null;
    private JRadioButton standardWindowsRadio = null;
    private JRadioButton javaWindowsRadio = null;

    public AppearancePrefsPanel() {
        super();
        setLayout(new GridBagLayout());
        buildLayout();
    }

    private void buildLayout() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.WEST;

        // look&feel
        com.fenmedor.gui.ExtendedLabel l1 = new com.fenmedor.gui.ExtendedLabel(bundle.getString("labLookAndFeel.text"));
        // The mnemonic is the first character of the bundle string, so an empty string there
        // throws StringIndexOutOfBoundsException.
        l1.setDisplayedMnemonic(bundle.getString("labLookAndFeel.mnemonic").charAt(0));
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        // Column 0 labels get a 12-pixel inset on every side; the combo at column 1 uses a left
        // inset of 0, so the label's right inset alone separates them.
        gc.insets = new Insets(12, 12, 12, 12);
        add(l1, gc);
        lookAndFeelBox = new com.fenmedor.gui.ItemComboBox(getLookAndFeelNames());
        lookAndFeelBox.setToolTipText(bundle.getString("comboLookAndFeels.tooltip"));
        // The stored class name goes through lookAndFeelForClassName, which yields null when the
        // name is null or matches no installed look and feel, and that null is what gets passed as
        // the selection.
        lookAndFeelBox.setSelectedItem(lookAndFeelForClassName(MainFrame.preferences.getLookAndFeelClassName()));
        gc.gridx = 1;
        gc.gridy = 0;
        // Spanning two columns lines the combo up with the two radio buttons, which sit in columns
        // 1 and 2 of row 2.
        gc.gridwidth = 2;
        gc.weightx = 0.5;
        gc.weighty = 0.0;
        gc.insets = new Insets(12, 0, 12, 12);
        add(lookAndFeelBox, gc);

        // theme
        com.fenmedor.gui.ExtendedLabel l2 = new com.fenmedor.gui.ExtendedLabel(bundle.getString("labThemes.text"));
        l2.setDisplayedMnemonic(bundle.getString("labThemes.mnemonic").charAt(0));
        gc.gridx = 0;
        gc.gridy = 1;
        gc.gridwidth = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.insets = new Insets(0, 12, 12, 12);
        add(l2, gc);
        themeBox = new com.fenmedor.gui.ItemComboBox(MainFrame.getThemeNames());
        themeBox.setToolTipText(bundle.getString("comboThemes.tooltip"));
        // The stored theme string is selected as is, so it has to equal one of the names from
        // MainFrame.getThemeNames to match.
        themeBox.setSelectedItem(MainFrame.preferences.getTheme());
        gc.gridx = 1;
        gc.gridy = 1;
        gc.gridwidth = 2;
        gc.weightx = 0.5;
        gc.weighty = 0.0;
        gc.insets = new Insets(0, 0, 12, 12);
        add(themeBox, gc);

        // windows
        com.fenmedor.gui.ExtendedLabel l3 = new com.fenmedor.gui.ExtendedLabel(bundle.getString("labWindows.text"));
        gc.gridx = 0;
        gc.gridy = 2;
        gc.gridwidth = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.insets = new Insets(0, 12, 12, 12);
        add(l3, gc);
        standardWindowsRadio = new JRadioButton(bundle.getString("radioStandardWindows.text"));
        standardWindowsRadio.setMnemonic(bundle.getString("radioStandardWindows.mnemonic").charAt(0));
        gc.gridx = 1;
        gc.gridy = 2;
        gc.gridwidth = 1;
        gc.weightx = 0.0;
        gc.insets = new Insets(0, 0, 12, 12);
        add(standardWindowsRadio, gc);
        javaWindowsRadio = new JRadioButton(bundle.getString("radioJavaWindows.text"));
        javaWindowsRadio.setMnemonic(bundle.getString("radioJavaWindows.mnemonic").charAt(0));
        gc.gridx = 2;
        gc.gridy = 2;
        gc.gridwidth = 1;
        gc.weightx = 0.0;
        gc.insets = new Insets(0, 0, 12, 12);
        add(javaWindowsRadio, gc);

        // fill
        gc.gridx = 0;
        gc.gridy = 3;
        // An empty label in row 3 spans the remaining width and height with weighty 1.0, so it
        // absorbs all extra vertical space and keeps rows 0 to 2 at the top. Its insets are
        // carried over from the last radio button.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.gridheight = GridBagConstraints.REMAINDER;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        add(new com.fenmedor.gui.ExtendedLabel(), gc);

        // link the look-and-feel and theme components
        l1.setLabelFor(lookAndFeelBox);
        l2.setLabelFor(themeBox);

        // Group the radio buttons.
        ButtonGroup windowsGroup = new ButtonGroup();
        windowsGroup.add(standardWindowsRadio);
        windowsGroup.add(javaWindowsRadio);
        if (MainFrame.preferences.isJavaWindows()) {
            javaWindowsRadio.setSelected(true);
        }
        else {
            standardWindowsRadio.setSelected(true);
        }
    }

    public void savePreferences() {
        // The item may be null when nothing is selected; classNameForLookAndFeel turns that into
        // the system look and feel.
        String lookAndFeel = (String) lookAndFeelBox.getSelectedItem();
        MainFrame.preferences.setLookAndFeelClassName(classNameForLookAndFeel(lookAndFeel));
        MainFrame.preferences.setTheme((String) themeBox.getSelectedItem());
        MainFrame.preferences.setJavaWindows(javaWindowsRadio.isSelected());
    }

    private String[] getLookAndFeelNames() {
        UIManager.LookAndFeelInfo[] lfInfos = UIManager.getInstalledLookAndFeels();
        // Names keep the order in which UIManager reports the installed look and feels.
        String[] lfNames = new String[lfInfos.length];
        for (int i = 0; i < lfInfos.length; i++) {
            lfNames[i] = lfInfos[i].getName();
        }
        return lfNames;
    }

    /**
     * Matches by display name. An unknown name, or null when no entry is selected, falls back to
     * the system look and feel instead of returning null.
     */
    private String classNameForLookAndFeel(String lookAndFeel) {
        UIManager.LookAndFeelInfo[] lfInfos = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < lfInfos.length; i++) {
            // If two installed entries share a display name, the first one's class name is
            // returned.
            if (lfInfos[i].getName().equals(lookAndFeel)) {
                return lfInfos[i].getClassName();
            }
        }
        return UIManager.getSystemLookAndFeelClassName();
    }

    /**
     * Inverse of classNameForLookAndFeel, except that a null or unknown class name yields null
     * rather than a fallback.
     */
    private String lookAndFeelForClassName(String className) {
        if (className == null) {
            return null;
        }
        UIManager.LookAndFeelInfo[] lfInfos = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < lfInfos.length; i++) {
            if (className.equals(lfInfos[i].getClassName())) {
                return lfInfos[i].getName();
            }
        }
        return null;
    }
}
