package com.fenmedor.jftp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;

import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.JHelp;
import javax.swing.SwingUtilities;

import com.fenmedor.gui.GlassPaneFrame2;
import com.fenmedor.gui.StandardDialog;

/**
 * This class handles the help system of JFTP. This is a singleton class.
 * Use getInstance() method to get reference of this class</P>
 *
 */
public class HelpManager implements ActionListener {

    // This name relates to XML HS file in JavaHelp dir
    private static final String HELP_SET_NAME = "helpSet";

    // We assume that xml file that defines helpset has this suffix
    private static final String HELP_SUFFIX = ".xml";

    // help set
    private static HelpSet helpSet = null;

    // help viewer
    private static JHelp helpViewer = null;

    // the instance of this singleton class
    private static HelpManager instance = null;

    // frame to show help in a dedicated frame
    GlassPaneFrame2 helpFrame = null;

    // dialog to show help when the owner is a dialog
    StandardDialog dialogFrame = null;

    // owner of help dialog
    private Window owner = null;

    /* a flag which tells if to exit the vm (application)
     * when the help frame is closed. This is required since
     * HelpManager is used as an application as well.
     */
    boolean exitOnClose = false;

    // bounds for frame last time is was closed
    Rectangle bounds = null;

    /**
     * Private constructor for singleton class.
     */
    private HelpManager() {
        // some initial bounds for frame
        bounds = new Rectangle(0, 0, 600, 400);
        // If no help set is found for the default locale, the result is null and this is only
        // logged. Construction continues either way, with the empty help set below.
        URL url = HelpSet.findHelpSet(null, HELP_SET_NAME, HELP_SUFFIX,
                Locale.getDefault());
        if (url == null)
            System.err.println("HelpSet URL is NULL. ");
        try {
            // On HelpSetException the error is printed and an empty help set is shown instead.
            helpSet = new HelpSet(null, url);
        } catch (HelpSetException e) {
            System.err.println(e);
            helpSet = new HelpSet();
        }
    }

    /**
     * Returns the singleton instance.
     */
    public synchronized static HelpManager getInstance() {
        // Synchronized so that concurrent first calls cannot each create an instance.
        if (instance == null) {
            instance = new HelpManager();
        }
        return instance;
    }

    /**
     * Sets the flag which tells if to exit the vm (application)
     * when the help frame is closed. This is required since
     * HelpManager is used as an application as well.
     */
    public void setExitOnClose(boolean exit) {
        exitOnClose = exit;
    }

    /**
     * Returns <code>true</code> if we want to exit the vm (application)
     * when the help frame is closed.
     */
    public boolean getExitOnClose() {
        return exitOnClose;
    }

    /*
     * Invoked when the action is performed.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // The owner is recomputed on every request from the window that holds the source
        // component. This decides between dialog and frame display.
        owner = SwingUtilities.getWindowAncestor((Component) e.getSource());
        showTopic(cmd);
    }

    /**
     * Shows the topic specified by the id in help viewer.
     */
    private void showTopic(String id) {
        // Create help viewer if it is not created yet.
        if (helpViewer == null) {
            // One viewer is created lazily and shared by the frame and the dialog. A Swing
            // component has only one parent, so adding it to one container takes it out of the
            // other.
            helpViewer = new JHelp(helpSet);
        }
        helpViewer.setCurrentID(id);
        // Help opened from a dialog goes into a dialog owned by it. An owned window stays above
        // its owner.
        if (owner instanceof Dialog) {
            showInDialog();
        } else {
            showInMainFrame();
        }
    }

    // Shows the help viewer in a dialog owned by the current owner dialog.
    private void showInDialog() {
        // If we are shown in main frame, dispose the frame.
        if (helpFrame != null) {
            // Only one container can hold the shared viewer, so the frame is disposed before the
            // dialog takes it.
            helpFrame.dispose();
            helpFrame = null;
        }
        if (dialogFrame == null) {
            createDialog();
        }

        // A dialog's owner is fixed at construction, so help requested from a different dialog
        // needs a new help dialog.
        if (dialogFrame.getOwner() != owner) {
            dialogFrame.dispose();
            dialogFrame = null;
            createDialog();
        }
        // The shared viewer may have moved to the frame since, so a reused dialog takes it back.
        dialogFrame.getContentPane().add(helpViewer, BorderLayout.CENTER);
        // This reuses the bounds saved when help was last closed. The first use gets 600x400 at
        // the origin.
        dialogFrame.setBounds(bounds);
        dialogFrame.setVisible(true);
    }


    /**
     * This method is used to create a new dialog frame.
     */
    private void createDialog() {
        dialogFrame = new StandardDialog((Dialog) owner);
        // listen to window closing event
        dialogFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                // Bounds are saved before hiding. The dialog is hidden, not disposed, so the next
                // request reuses it.
                bounds = dialogFrame.getBounds();
                dialogFrame.setVisible(false);
            }
        });

        dialogFrame.setTitle(helpSet.getTitle());
        dialogFrame.setResizable(true);
        dialogFrame.getContentPane().add(helpViewer, BorderLayout.CENTER);
        dialogFrame.pack();
    }


    /**
     * Shows the help viewer in a dedicated frame.
     */
    private void showInMainFrame() {
        // Create a frame to shown in a single frame
        if (helpFrame == null) {
            helpFrame = new GlassPaneFrame2(helpSet.getTitle());
            // listen to window closing event
            helpFrame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    // Only main sets exitOnClose, so closing the frame ends the VM only when help
                    // runs on its own.
                    if (exitOnClose) {
                        helpFrame.dispose();
                        System.exit(0);
                    } else {
                        bounds = helpFrame.getBounds();
                        helpFrame.setVisible(false);
                    }
                }
            });

            helpFrame.setIconImage(JFTPUtil.getImage("jftp16.gif"));
            helpFrame.setExtendedState(Frame.MAXIMIZED_VERT);
            helpFrame.getContentPane().add(helpViewer, BorderLayout.CENTER);
            helpFrame.pack();
            helpFrame.getContentPane().add(helpViewer, BorderLayout.CENTER);
        }
        helpFrame.setBounds(bounds);
        helpFrame.setVisible(true);
        // Restores the frame if it was iconified, so it actually appears when requested again.
        helpFrame.setState(Frame.NORMAL);
    }

    /**
     * Shows the index topic of the help and exits the application
     * when the help frame is closed.
     */
    public static void main(String[] args) {
        HelpManager mgr = HelpManager.getInstance();
        mgr.setExitOnClose(true);
        mgr.showTopic("index");
    }

    private static class AntialiasedHelpViewer extends JHelp {

        private final HelpManager manager;

        public AntialiasedHelpViewer(HelpManager manager, HelpSet set) {
            super(set);
            this.manager = manager;
        }

        public void paint(Graphics graphics) {
            Graphics2D g2d = (Graphics2D) graphics;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            super.paint(g2d);
        }
    }

}
