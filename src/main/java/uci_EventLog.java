/*
 * Modal dialog that turns logging on or off and chooses between monitor and file output. setupPane
 * reads the current settings from ucilog and builds the radio groups, file name field and
 * OK/Cancel buttons. It wires listeners that keep the destination buttons and the file field
 * enabled or editable in step with the selection. Only OK pushes the choices back to ucilog
 * through do_OK; Cancel and closing the window just hide the dialog and record dialogReturn.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class uci_EventLog extends JDialog
{

    /**
     * Modal logging dialog; side only shapes the title. dialogReturn becomes OK_OPTION for OK,
     * CANCEL_OPTION for Cancel and CLOSED_OPTION for closing the window.
     */
    public uci_EventLog(String side)
    {
        super(UCICfgEd.mainFrame, side+" Side Logging Configuration", true);

        ucilog.println( "uci_EventLog: setupPane");
        // setupPane must run first, because it creates mainPane, which is added on the next line.
        setupPane();
        
        getContentPane().add(mainPane);

        //prevent overall window from being resized
        setResizable(false);
    }

   
    //
    //
    //   private or protected methods
    //
    //

    private void setupPane()
    {
        GridBagConstraints gbc;
        JPanel p1, p2, p3;
        JLabel label;

        bt_OK=new JButton("OK");

        bt_Cancel=new JButton("Cancel");

        //setup buttons width to be same as "Cancel"
        Dimension d=bt_Cancel.getPreferredSize();
        bt_OK.setPreferredSize(d);

        bt_OK.setMnemonic('O');
        bt_Cancel.setMnemonic('C');

        bt_OK.setToolTipText("Quit Logging configuration, all changes you made will take effect");
        bt_Cancel.setToolTipText("Quit Logging configuration, changes will be discarded");

        //get initial values from logging module
        boolean  toFile=ucilog.getToFile();
        int    logLevel=ucilog.getLogLevel();
        String  logFname=ucilog.getLogFileName();

        //logging counts as enabled for any level above zero
        enabled=logLevel>0;

        // The field is 14 columns wide and starts with the current log file name from ucilog.
        tf_fname=new JTextField(14);
        tf_fname.setText(logFname);
        tf_fname.setToolTipText("Log file name");

        rb_enable=new JRadioButton("Enable", enabled);
        rb_enable.setMnemonic('E');
        rb_enable.setToolTipText("Enable UniData Admin logging");
        rb_disable=new JRadioButton("Disable", !enabled);
        rb_disable.setMnemonic('D');
        rb_disable.setToolTipText("Disable UniData Admin logging");

        ButtonGroup bg=new ButtonGroup();

        bg.add(rb_enable);
        bg.add(rb_disable);

        // Monitor and File form one group, so exactly one starts selected: File when toFile is
        // true, Monitor otherwise.
        rb_toterm=new JRadioButton("Monitor", !toFile);
        rb_toterm.setMnemonic('M');
        rb_toterm.setToolTipText("Logging message to Monitor");
        rb_tofile=new JRadioButton("File", toFile);
        rb_tofile.setMnemonic('F');
        rb_tofile.setToolTipText("Logging message to disk file");

        ButtonGroup bg1=new ButtonGroup();

        bg1.add(rb_toterm);
        bg1.add(rb_tofile);

        // clientLog starts true and nothing in this class changes it, so the else branch is the
        // one taken; there the file name is editable only when File is the destination.
        if(!clientLog)
        {
           rb_toterm.setEnabled(false);
           rb_tofile.setEnabled(false);
        }
        else
        {
           if(rb_tofile.isSelected())
           {
             tf_fname.setEditable(true);
           }
           else
           {
             tf_fname.setEditable(false);
           }
        }

        // A disabled start greys out the destination buttons and file field whatever the branch
        // above decided; setEnabled(false) overrides editability.
        if(rb_disable.isSelected())
        {
           rb_toterm.setEnabled(false);
           rb_tofile.setEnabled(false);
           tf_fname.setEnabled(false);
        }

        // Three-row grid: labels in column 0, then row 0 holds Enable/Disable, row 1 Monitor/File,
        // and row 2 the file field spanning two columns.
        p1=new JPanel(new GridBagLayout());

        TitledBorder tb=new TitledBorder(null, "Configuration",
                                         TitledBorder.LEFT,
                                         TitledBorder.TOP);
        EmptyBorder eb=new EmptyBorder(5,5,10,5);
        CompoundBorder    cb=new CompoundBorder(tb, eb);

        p1.setBorder(cb);

        gbc=new GridBagConstraints();

        gbc.anchor=GridBagConstraints.WEST;
        // A RELATIVE gridy stacks the three labels down column 0 in rows 0 to 2.
        gbc.gridx=0; gbc.gridy=GridBagConstraints.RELATIVE;
        gbc.insets=new Insets(5, 10, 5, 10);
        gbc.anchor=GridBagConstraints.WEST;
        p1.add(label=new JLabel("Logging:", SwingConstants.RIGHT), gbc);
        label.setDisplayedMnemonic('L');
        p1.add(label=new JLabel("Destination:", SwingConstants.RIGHT), gbc);
        label.setDisplayedMnemonic('D');
        p1.add(label=new JLabel("Log File:", SwingConstants.RIGHT), gbc);
        label.setDisplayedMnemonic('i');

        // Going back to row 0 lines the controls up beside their labels.
        gbc.gridy=0; gbc.gridx=1;
        p1.add(rb_enable, gbc);
        gbc.gridx++;
        p1.add(rb_disable, gbc);

        gbc.gridy++; gbc.gridx=1;
        p1.add(rb_toterm, gbc);
        gbc.gridx++;
        p1.add(rb_tofile, gbc);

        gbc.gridx=1;
        gbc.gridy++;
        // The file field spans both button columns and stretches to their combined width.
        gbc.gridwidth=2;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        p1.add(tf_fname, gbc);
        gbc.gridy++;

        // build button panel
        p2=new JPanel(new GridLayout(0,1,0,10));
        p2.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 20));
        p2.add(bt_OK);
        p2.add(bt_Cancel);

        p3=new JPanel(new BorderLayout());
        // Placing the one-column button grid at NORTH keeps the buttons at their preferred height
        // at the top, instead of stretching them down the dialog.
        p3.add(p2, BorderLayout.NORTH);

        mainPane=new JPanel(new BorderLayout());
        mainPane.add(p1, BorderLayout.WEST);
        mainPane.add(p3, BorderLayout.EAST);

        addWindowListener(new WindowAdapter()
        {
           public void windowOpened(WindowEvent e)
           {
              // Gives OK the initial focus when the dialog is first shown.
              bt_OK.requestFocus();
           }

           // Closing the window applies nothing, like Cancel, but leaves CLOSED_OPTION so the two can
           // be told apart.
           public void windowClosing(WindowEvent e)
           {
              setVisible(false);
              dialogReturn=JOptionPane.CLOSED_OPTION;
           }
        });

        bt_OK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The dialog stays open whenever do_OK returns false; as written it returns true
                // in every case.
                if(do_OK())
                {
                    setVisible(false);
                    dialogReturn=JOptionPane.OK_OPTION;
                }
            }
        });

        bt_Cancel.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
              setVisible(false);
              dialogReturn=JOptionPane.CANCEL_OPTION;
           }
        });

        // One listener serves all four radio buttons and branches on the source.
        ActionListener rblistener=new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
              JRadioButton r=(JRadioButton)e.getSource();

              // File selected makes the file name editable; Monitor selected makes it read-only.
              if(r==rb_tofile)
              {
                if(rb_tofile.isSelected())
                {
                   tf_fname.setEditable(true);
                }
                else
                {
                   tf_fname.setEditable(false);
                }
              }
              else if(r==rb_toterm)
              {
                if(rb_toterm.isSelected())
                {
                   tf_fname.setEditable(false);
                }
                else
                {
                   tf_fname.setEditable(true);
                }
              }
              else if (r==rb_enable)
              {
                 // Enabling restores the destination buttons only for client logging. The file
                 // field becomes editable again only if File is still selected, since the disable
                 // branch kept that choice.
                 if(clientLog)
                 {
                    rb_toterm.setEnabled(true);
                    rb_tofile.setEnabled(true);
                 }
                 tf_fname.setEnabled(true);
                 tf_fname.setEditable(rb_tofile.isSelected());

              }
              else if(r==rb_disable)
              {
                 // Disabling greys everything out but keeps the Monitor/File choice and the file
                 // name, so Enable brings them back as they were.
                 rb_toterm.setEnabled(false);
                 rb_tofile.setEnabled(false);
                 tf_fname.setEnabled(false);
              }

           }
        };

        rb_tofile.addActionListener(rblistener);
        rb_toterm.addActionListener(rblistener);
        rb_disable.addActionListener(rblistener);
        rb_enable.addActionListener(rblistener);
    }

   /**
    * Changes ucilog only when clientLog is set: Enable sets level 1 and pushes the file name and
    * destination, while Disable calls stopLog. For example, Enable plus File with name x.log sets
    * level 1, file name x.log and toFile true. A level above 1 read at setup is thus lowered to 1.
    * The local enabled hides the field of the same name.
    */
   private boolean do_OK()
   {
      boolean enabled=rb_enable.isSelected();

      if(clientLog)
      {
         if(enabled)
         {
            ucilog.setLogLevel(1);
            // The field text is sent whether or not File is selected.
            ucilog.setLogFileName(tf_fname.getText());
            ucilog.setToFile(rb_tofile.isSelected());
         }
         else
         {
           ucilog.stopLog();
         }
      }

      return true;
   }

    /**
     * Shows a modal error box centred on the main frame; show() blocks until the user dismisses
     * it.
     */
    private void reportError(String errmsg, String title)
    {
        uci_ErrorDialog uaed=new uci_ErrorDialog(errmsg, title);
        uaed.pack();
        uaed.setLocationRelativeTo(UCICfgEd.mainFrame);
        uaed.show();
    }

    //
    // private data
    //

    private JPanel mainPane;
    private JTextField tf_fname;
    private JRadioButton rb_enable, rb_disable, rb_toterm, rb_tofile;

  private JButton   bt_OK, bt_Cancel;

    /**
     * Records how the dialog was left. It stays at its default 0, which equals OK_OPTION, until
     * one of the handlers sets it.
     */
    private int dialogReturn;
    /**
     * Never reassigned in this class, so it stays true.
     */
    private boolean clientLog=true;
    /**
     * The enabled state as read from ucilog at setup; do_OK reads the radio button instead.
     */
    private boolean enabled;
}
