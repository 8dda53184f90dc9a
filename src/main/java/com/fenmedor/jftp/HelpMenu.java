/*
 * Builds a localized Help menu whose labels and mnemonics all come from one resource bundle. Five
 * items are registered with the shared HelpManager2 instance under fixed topic ids, so their help
 * is opened there rather than here. Only the About item is wired to this class's listener, which
 * opens an about dialog centred on the owning frame.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Help menu items.
 */
public class HelpMenu extends JMenu implements ActionListener {
    private static final String BUNDLE_NAME =
        "com.fenmedor.jftp.HelpMenu";//NOI18N
    /**
     * Loaded once per class and shared by all instances; every getString below needs its key in
     * the bundle, or ResourceBundle throws MissingResourceException.
     */
    private static ResourceBundle bundle = JFTPUtil.getBundle(BUNDLE_NAME);
    private static final String INDEX_COMMAND = "index";//NOI18N
    private static final String TIPS_COMMAND = "tips";//NOI18N
    private static final String FAQ_COMMAND = "faq";//NOI18N
    private static final String SUPPORT_COMMAND = "support";//NOI18N
    private static final String FEEDBACK_COMMAND = "feedback";//NOI18N
    
    private MainFrame frame = null;
    
    public HelpMenu(MainFrame frame) {
        super(bundle.getString("menuHelp.text"));//NOI18N
        // Only the first character of each mnemonic string is used, so an empty value would make
        // charAt throw.
        setMnemonic(bundle.getString("menuHelp.mnemonic").charAt(0));//NOI18N
        this.frame = frame;
        
        buildMenu();
    }
    
    private void buildMenu() {
        JMenuItem miContents = new JMenuItem(bundle.getString("miContents.text"));//NOI18N
        miContents.setMnemonic(bundle.getString("miContents.mnemonic").charAt(0));//NOI18N
        miContents.setAccelerator(KeyStroke.getKeyStroke("F1"));//NOI18N
        // The item and its topic id are handed to HelpManager2; this class adds no listener of its
        // own to these items.
        HelpManager2.getInstance().enableButtonHelp(miContents, INDEX_COMMAND);
        JMenuItem miTips = new JMenuItem(bundle.getString("miTips.text"));//NOI18N
        miTips.setMnemonic(bundle.getString("miTips.mnemonic").charAt(0));//NOI18N
        HelpManager2.getInstance().enableButtonHelp(miTips, TIPS_COMMAND);
        JMenuItem miFAQ = new JMenuItem(bundle.getString("miFAQ.text"));//NOI18N
        miFAQ.setMnemonic(bundle.getString("miFAQ.mnemonic").charAt(0));//NOI18N
        HelpManager2.getInstance().enableButtonHelp(miFAQ, FAQ_COMMAND);
        JMenuItem miSupport = new JMenuItem(bundle.getString("miSupport.text"));//NOI18N
        miSupport.setMnemonic(bundle.getString("miSupport.mnemonic").charAt(0));//NOI18N
        HelpManager2.getInstance().enableButtonHelp(miSupport, SUPPORT_COMMAND);
        JMenuItem miFeedback = new JMenuItem(bundle.getString("miFeedback.text"));//NOI18N
        miFeedback.setMnemonic(bundle.getString("miFeedback.mnemonic").charAt(0));//NOI18N
        HelpManager2.getInstance().enableButtonHelp(miFeedback, FEEDBACK_COMMAND);
        JMenuItem miAbout = new JMenuItem(bundle.getString("miAbout.text"));//NOI18N
        miAbout.setMnemonic(bundle.getString("miAbout.mnemonic").charAt(0));//NOI18N
        // This action command string is the one actionPerformed checks, so both must be changed
        // together.
        miAbout.setActionCommand("cmd.about");//NOI18N
        miAbout.addActionListener(this);
        
        add(miContents);
        add(miTips);
        add(miFAQ);
        add(miSupport);
        add(miFeedback);
        addSeparator();
        add(miAbout);
    }
    
    public void actionPerformed(ActionEvent ae) {
        String action = ae.getActionCommand();
        if (action.equals("cmd.about")) {//NOI18N
            AboutDialog dialog = new AboutDialog(frame);
            // Placed before setVisible so the dialog appears centred over the frame rather than at
            // its default spot.
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
        }
    }
}
