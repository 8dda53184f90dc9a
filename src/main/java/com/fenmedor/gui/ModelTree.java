/*
 * Tree subclass whose two constructors only forward to JTree's matching constructors.
 */
package com.fenmedor.gui;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class ModelTree extends JTree {

    public ModelTree() {
        super();
    }    

    public ModelTree(TreeModel dm) {
        super(dm);
    }

}
