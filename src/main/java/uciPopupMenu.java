/*
 * Builds the right-click menu for one node of the configuration tree and carries out its actions
 * on the shared uciStruct and on the root panel's tree and desktop pane. The constructor chooses
 * the items from the type of the node's object and routes every item to one listener, which calls
 * deleting, adding or editing. Adding shows the modal checkDialog, whose listeners write the name,
 * host, database type and Ok result back into this menu's fields. It then appends the new source's
 * lines to the ODBC section and opens an editor frame on it. Editing opens the same kind of frame
 * for an existing source, and deleting removes one source or the whole section from both the
 * config and the tree.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Context menu for one tree node. A uciOdbc node gets Add and Delete and sets nodeType Odbc. A
 * uciDataSource node gets Edit and Delete and sets nodeType odbcDataSource. Any other object gets
 * no items, and activeFlag is left false.
 */
class uciPopupMenu extends JPopupMenu {

    /**
     * Stays true only when the node's object was a uciOdbc or uciDataSource and menu items were
     * added.
     */
    public boolean activeFlag;
    protected JPopupMenu popup = this;
    /**
     * Only the items built for this node's type are non-null: add exists only on the ODBC section
     * menu and edit only on a data source menu.
     */
    protected JMenuItem delete, add, edit;
    int nodeType;
    uciStruct configFile;
    /**
     * Label of the clicked node; deleting and editing find their data source by comparing it with
     * each source's toString().
     */
    String name;
    JDesktopPane displayPane;
    uciRootPanel rootPanel;
    DefaultMutableTreeNode node;
    uciDataSource aSource;
    /**
     * Filled by checkDialog and read by adding once the modal dialog returns: dbType by the radio
     * buttons, newName by Ok or window close, and hostName only by Ok.
     */
    String dbType, newName, hostName;
    /**
     * True only after Ok with a non-empty name; Cancel sets it false and closing the window leaves
     * it unchanged.
     */
    boolean returnValue;
    private checkDialog checkD;

    public uciPopupMenu(uciRootPanel parentRoot,
            DefaultMutableTreeNode node,
            Object object, String name,
            uciStruct officialStructConfigFile) {
        rootPanel = parentRoot;
        displayPane = rootPanel.getDisplayPane();
        activeFlag = true;
        configFile = officialStructConfigFile;
        this.name = name;
        this.node = node;
        // The object's type decides the items and nodeType together; the listener wiring below
        // depends on nodeType matching the items built here.
        if (object instanceof uciOdbc) {
            nonLeafPopup();
            nodeType = uciConst.Odbc;
        } else if (object instanceof uciDataSource) {
            leafPopup();
            nodeType = uciConst.odbcDataSource;
        } else {
            activeFlag = false; //not an active popup menu
            return;
        }

        ActionListener menuListener = new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                JMenuItem source = (JMenuItem) (actionEvent.getSource());

                if (source == delete) {
                    deleting();
                } else if (source == add) {
                    adding();
                } else if (source == edit) {
                    editing();
                }
            }
        };

        // Only the two items created for this type are wired; the third reference is still null
        // here, so adding a listener to it would throw a NullPointerException.
        if (nodeType == uciConst.Odbc) {
            delete.addActionListener(menuListener);
            add.addActionListener(menuListener);
        } else {
            edit.addActionListener(menuListener);
            delete.addActionListener(menuListener);
        }
    }

    private void leafPopup() {
        edit = new JMenuItem("Edit");
        delete = new JMenuItem("Delete");
        popup.add(edit);
        popup.add(delete);
    }

    private void nonLeafPopup() {
        delete = new JMenuItem("Delete");
        add = new JMenuItem("Add");
        popup.add(add);
        popup.add(delete);
    }

    public JPopupMenu getPopup() {
        return popup;
    }

    /**
     * For the section node, asks for confirmation and replaces the whole ODBC section. For a data
     * source node, removes the first source whose name equals the node label, marks the config
     * changed, and then removes the tree node even if no source matched.
     */
    void deleting() {
        if (nodeType == uciConst.Odbc) {
            // Only Yes clears the whole ODBC section and rebuilds its tree node from the new empty
            // section.
            switch (JOptionPane.showConfirmDialog(UCICfgEd.mainFrame, "Are you sure you want delete all current ODBC Data Sources?")) {
                case JOptionPane.YES_OPTION:
                    configFile.deleteOdbc();
                    rootPanel.fileTree.removeNode(node);
                    // configFile.odbc is read after deleteOdbc, so the rebuilt node reflects the
                    // new empty section.
                    rootPanel.fileTree.addOdbcNode(configFile.odbc);
                    break;
                case JOptionPane.NO_OPTION:
                case JOptionPane.CANCEL_OPTION:
                default:
                    break;
            }
            // Returning here keeps the shared removeNode at the end from running again, since the
            // node was already replaced on Yes and must stay on No or Cancel.
            return;
        } else if (nodeType == uciConst.odbcDataSource) {
            int currentSources = configFile.odbc.odbcSize();
            for (int count = 0; count < currentSources; count++) {
                // Stops at the first match, so only one source is removed even if names repeat;
                // the break also stops the loop before it indexes with a count taken before the
                // list shrank.
                if (configFile.odbc.getSourceAt(count).toString().equals(name)) {
                    ucilog.println("deleting: " + name);
                    configFile.odbc.remove(count);
                    configFile.setChanged();
                    break;
                }
            }
        }

        rootPanel.fileTree.removeNode(node);
    }

    /**
     * Stops early on Cancel, on an empty name or on a cancelled rename prompt, and in each of
     * those cases nothing is written to the config.
     */
    void adding() {
        checkD = new checkDialog();
        checkD.pack();
        checkD.setLocationRelativeTo(this);
        checkD.setResizable(true);
        // The dialog is modal, so show() blocks until Ok, Cancel or window close disposes it, and
        // the fields read below are already set.
        checkD.show();
        // Cancel never sets newName, so after a first Cancel it is still null; Cancel after an
        // earlier use and Ok with an empty name are caught by returnValue below.
        if (newName == null) {
            return;
        }
        if (!returnValue) {
            return;
        }
        int currentSources = configFile.odbc.size();
        int count = 0;
        // Each rename restarts the scan at index 0, so the accepted name differs from every
        // current source. With sources A and B, entering B and then A re-prompts twice before a
        // third name passes. Cancelling a prompt returns null and ends adding.
        while (count < currentSources) {
            aSource = configFile.odbc.getSourceAt(count);
            if (newName.equals(aSource.toString())) {
                newName = JOptionPane.showInputDialog(UCICfgEd.mainFrame, newName + " exist, Please enter a different name:");
                if (newName == null) {
                    return; //cancel input
                }
                count = 0; //check the new name from the start
                continue;
            } else {
                count++;
            }
        } //end of while
        // The new source is written as a <name> line followed by DBMSTYPE, NETWORK, SERVICE and
        // HOST lines.
        configFile.odbc.moreLines("<" + newName + ">");
        if (dbType.equals("UNIDATA")) {
            configFile.odbc.moreLines("DBMSTYPE = UNIDATA");
            configFile.odbc.moreLines("NETWORK = TCP/IP");
            configFile.odbc.moreLines("SERVICE = udserver");
        } else if (dbType.equals("UNIVERSE")) {
            configFile.odbc.moreLines("DBMSTYPE = UNIVERSE");
            configFile.odbc.moreLines("NETWORK = TCP/IP");
            configFile.odbc.moreLines("SERVICE = uvserver");
        } else {
            configFile.odbc.moreLines("DBMSTYPE = ??");
            configFile.odbc.moreLines("NETWORK = TCP/IP");
            configFile.odbc.moreLines("SERVICE = ??");
        }
        // hostName is set here because returnValue is only true after Ok, which also reads the
        // host field; an empty host is written as HOST = ??.
        if (hostName.length() > 0) {
            configFile.odbc.moreLines("HOST = " + hostName);
        } else {
            configFile.odbc.moreLines("HOST = ??");
        }
        // Reads the entry at the source count taken before the append, and opens the editor only
        // if that entry's name equals newName.
        aSource = configFile.odbc.getSourceAt(currentSources);
        ucilog.println("Last Source :" + aSource);
        if (aSource.toString().equals(newName)) {
            uci_OdbcConfig src_config = new uci_OdbcConfig(rootPanel, "Data Source Adding - " + aSource.toString(), aSource, node);
            src_config.setPreferredSize(displayPane.getPreferredSize());
            displayPane.add(src_config);
            try {
                // A vetoed selection is ignored and the frame is still shown.
                src_config.setSelected(true);
            } catch (PropertyVetoException e) {
            }
            src_config.show();
        }
        rootPanel.fileTree.expandPath();
    }

    /**
     * Does nothing for the section node. For a data source, opens an editor frame on the first
     * source named like the node, unless rootPanel.mainMenuBar.searchSource returns true for it.
     */
    void editing() {
        if (nodeType == uciConst.odbcDataSource) {
            int currentSources = configFile.odbc.odbcSize();
            for (int count = 0; count < currentSources; count++) {
                uciDataSource aSource = configFile.odbc.getSourceAt(count);
                ucilog.println("editing: aSource.toString()=" + aSource.toString());
                if (aSource.toString().equals(name) && !rootPanel.mainMenuBar.searchSource(aSource)) {
                    uci_OdbcConfig src_config = new uci_OdbcConfig(rootPanel, "Data Source Editing - " + aSource.toString(), aSource, node);
                    src_config.setPreferredSize(displayPane.getPreferredSize());
                    displayPane.add(src_config);
                    try {
                        src_config.setSelected(true);
                    } catch (PropertyVetoException e) {
                    }

                    src_config.show();
                    // Returning after the first opened frame keeps a repeated name from opening a
                    // second one.
                    return;
                }

            } //end of for
        }
    }

    /**
     * Modal dialog for a new data source's name, host and database type; it returns nothing itself
     * and reports only through the outer fields newName, hostName, dbType and returnValue.
     */
    private class checkDialog extends JDialog {

        JPanel checkPanel, namePanel, buttonPanel;
        JLabel dbtypeLabel;
        JRadioButton udCheck, uvCheck, otherCheck;
        ButtonGroup grp;
        JLabel nameLabel, hostLabel;
        JTextField hostField, nameField;
        JButton okBtn, cancelBtn;
        JPanel hostPanel;

        checkDialog() {
            // The true flag makes the dialog modal, which is what lets adding block on show().
            super(UCICfgEd.mainFrame, "New Data Source", true);
            nameLabel = new JLabel("Please enter source name");
            nameField = new JTextField(20);
            nameField.setText("");
            namePanel = new JPanel();
            okBtn = new JButton("Ok");
            cancelBtn = new JButton("Cancel");
            hostLabel = new JLabel("Please enter host name");
            hostField = new JTextField(20);
            hostPanel = new JPanel();
            hostPanel.setBorder(uciConst.emptyBorder10);
            hostPanel.setLayout(new BorderLayout(1, 1));
            hostPanel.add(hostLabel, "North");
            hostPanel.add(hostField, "South");

            namePanel.setBorder(uciConst.emptyBorder10);
            namePanel.setLayout(new BorderLayout(1, 1));
            namePanel.add(nameLabel, "North");
            namePanel.add(nameField, "South");

            buttonPanel = new JPanel();
            buttonPanel.setBorder(uciConst.emptyBorder15);
            buttonPanel.setLayout(new BorderLayout(4, 4));
            buttonPanel.add(okBtn, BorderLayout.NORTH);
            buttonPanel.add(cancelBtn, BorderLayout.SOUTH);

            ActionListener buttonListener = new ActionListener() {

                public void actionPerformed(ActionEvent actionEvent) {
                    String eventName = actionEvent.getActionCommand();
                    // Buttons are told apart by action command, which for a JButton defaults to
                    // its text, so the Ok and Cancel labels double as the commands.
                    if (eventName.equals("Ok")) {
                        doOk();
                    } else if (eventName.equals("Cancel")) {
                        returnValue = false;
                        dispose();
                    }
                }
            };
            okBtn.addActionListener(buttonListener);
            cancelBtn.addActionListener(buttonListener);

            grp = new ButtonGroup();
            udCheck = new JRadioButton("UNIDATA");
            udCheck.setMnemonic('D');
            udCheck.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent itemEvent) {
                    ucilog.println("itemStateChanged");
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        dbType = "UNIDATA";
                    }
                }
            });
            dbtypeLabel = new JLabel("DBMSTYPE");
            uvCheck = new JRadioButton("UNIVERSE");
            uvCheck.setMnemonic('V');
            uvCheck.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent itemEvent) {
                    ucilog.println("itemStateChanged");
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        dbType = "UNIVERSE";
                    }
                }
            });
            otherCheck = new JRadioButton("OTHERS");
            otherCheck.setMnemonic('O');
            otherCheck.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent itemEvent) {
                    ucilog.println("itemStateChanged");
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        dbType = "UNIDATA";
                    }
                }
            });
            ucilog.println("in CheckDialog after get other");

            ActionListener radioButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent actionEvent) {
                    JRadioButton source = (JRadioButton) (actionEvent.getSource());
                    if (source == uvCheck) {
                        dbType = "UNIVERSE";
                    } else if (source == udCheck) {
                        dbType = "UNIDATA";
                    } else if (source == otherCheck) {
                        dbType = "OTHERS";
                    }
                }
            };
            otherCheck.addActionListener(radioButtonListener);
            uvCheck.addActionListener(radioButtonListener);
            udCheck.addActionListener(radioButtonListener);
            ucilog.println("in CheckDialog after addActionListener ");
            checkPanel = new JPanel();
            checkPanel.setBorder(uciConst.emptyBorder10);
            checkPanel.setLayout(new BoxLayout(checkPanel, BoxLayout.Y_AXIS));
            grp.add(udCheck);
            grp.add(uvCheck);
            grp.add(otherCheck);
            // Selecting UNIDATA and setting dbType here gives the default type, so adding never
            // reads a null dbType even if no button is clicked.
            udCheck.setSelected(true);
            dbType = "UNIDATA";
            checkPanel.add(dbtypeLabel);
            checkPanel.add(udCheck);
            checkPanel.add(uvCheck);
            checkPanel.add(otherCheck);
            getContentPane().add(namePanel, "North");
            getContentPane().add(buttonPanel, "East");
            getContentPane().add(checkPanel, "West");
            getContentPane().add(hostPanel, "South");

            // Closing the window stores the typed name but leaves returnValue and hostName as they
            // were. Disposing the dialog also lets the blocked show() return.
            this.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent windowEvent) {
                    ucilog.println("windowClosing");
                    newName = nameField.getText();
                    dispose();
                }

                public void WindowOpened(WindowEvent windowEvent) {
                    requestFocus();
                    setVisible(true);
                }
            });
        }

        /**
         * An empty name makes returnValue false, so adding stops although Ok was pressed; the host
         * is read either way and may be empty.
         */
        private void doOk() {
            newName = nameField.getText();
            if (newName.length() == 0) {
                returnValue = false;
            } else {
                returnValue = true;
            }
            hostName = hostField.getText();
            dispose();
        }
    } // end checkDialog
}
