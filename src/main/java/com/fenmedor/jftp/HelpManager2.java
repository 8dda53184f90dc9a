/*
 * Lazily creates one shared JavaHelp set and broker. The help set named "helpSet" with suffix
 * ".xml" is looked up through the class loader for the default locale. Dialogs and panels then
 * register their help buttons and help keys with a topic id through this one broker.
 */
package com.fenmedor.jftp;

import java.awt.Component;
import java.net.URL;
import java.util.Locale;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

public class HelpManager2 {
    
    private static String helpSetName = "helpSet";
    private static String helpSetSuffix = ".xml";
    
    private HelpSet helpSet = null;
    private HelpBroker helpBroker = null;
    
    private static HelpManager2 instance = null;
    
    private HelpManager2() {
        ClassLoader loader = this.getClass().getClassLoader();
        URL hsURL = HelpSet.findHelpSet(loader, helpSetName, helpSetSuffix, Locale.getDefault());
        try {
            helpSet = new HelpSet(loader, hsURL);
        }
        catch (HelpSetException hse) {
            System.err.println(hse);
            // An empty help set keeps the broker, so the help menu and help keys are still built.
            helpSet = new HelpSet();
        }
        helpBroker = helpSet.createHelpBroker("main window");
    }
    
    public HelpBroker getHelpBroker() {
        return this.helpBroker;
    }
    
    /**
     * Synchronized so that two threads calling this at the same time cannot each build a help set.
     */
    public static synchronized HelpManager2 getInstance() {
        if (instance == null)
            instance = new HelpManager2();
        return instance;
    }
    
    /**
     * Clicking the component opens the topic with this id in the shared broker.
     */
    public void enableButtonHelp(Component comp, String id) {
        this.helpBroker.enableHelpOnButton(comp, id, this.helpSet);
    }
    
    public void enableKeyHelp(Component comp, String id) {
        this.helpBroker.enableHelpKey(comp, id, this.helpSet);
    }
}
