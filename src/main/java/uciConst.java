/*
 * Shared constants and static helpers for the editor: codes for section types, section titles, the
 * key names and default values of a data source section, the codes uciDataSource.verify returns,
 * and common borders and a font. Two static labels carry the status line and the database name.
 * setStatusPanel and setDBNamePanel must register them before displayStatus or displayDBName is
 * called, or those calls throw NullPointerException.
 */
import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

public class uciConst
{

   //dbms type
   public static final int Comment = 0;
   /**
    * uciDbms sets UniVerse or UniData from its section title, and uciDataSource.getDbmstype
    * returns UniVerse, UniData or unknown.
    */
   public static final int UniData = 1;
   public static final int UniVerse = 2;
   public static final int Odbc = 3;
   public static final int odbcDataSource = 4;
   public static final int unknown = 5;

   // dbms section title
   public static final String uvtitle="[UNIVERSE]";
   public static final String udtitle="[UNIDATA]";

   /**
    * Equals the number of keys uciDataSource.verify requires: DBMSTYPE, NETWORK, SERVICE and HOST.
    */
   public static final int MustHaveItems=4;

   // verify return code
   public static final int NO_Error = 0;
   /**
    * verify checks the keys in this order and returns the code of the first one missing, so a
    * section lacking both NETWORK and HOST gives E_NETWORK.
    */
   public static final int E_DBMSTYPE = 1;
   public static final int E_NETWORK = 2;
   public static final int E_SERVICE = 3;
   public static final int E_HOST = 4;

   // the key word in the database section
   public static final String DBMSTYPE = "DBMSTYPE";
   public static final String NETWORK = "NETWORK";
   public static final String SERVICE = "SERVICE";
   public static final String HOST = "HOST";
   public static final String ACCOUNT = "ACCOUNT";
   public static final String USERNAME = "USERNAME";
   public static final String MAXFETCHBUFF = "MAXFETCHBUFF";
   public static final String MAXFETCHCOLS = "MAXFETCHCOLS";

   //keywords value
   public static final String TCPIP="TCP/IP";
   public static final String LAN="LAN";

   public static final String uvSERVICE="uvserver";
   public static final String udSERVICE="udserver";

   /**
    * uciDataSource.getDbmstype compares against these exactly, so a DBMSTYPE of universe maps to
    * unknown.
    */
   public static final String UNIDATA="UNIDATA";
   public static final String UNIVERSE="UNIVERSE";
   public static final String OTHERS="OTHERS";

   public static final String defaultMAXBUFF="8192";
   public static final String defaultMAXCOLS="400";

   // security key words
   public static final String SECUREMODE = "SecureMode";
   public static final String SECUREMODE_ON = "true";
   public static final String SECUREMODE_OFF = "false";

   public static final String SSLPROPERTYLIST = "SSLPropertyList";
   public static final String SSLPROPERTYPASSWORD = "SSLPropertyPassword";

   // wallet key words
   public static final String WALLETID = "WalletID";
   public static final String WALLETPASS = "WalletPass";

   public static final int pad5=5;
   public static final int pad10=10;
   public static final EmptyBorder emptyBorder0 = new EmptyBorder(0, 0, 0, 0);
   public static final EmptyBorder emptyBorder5 = new EmptyBorder(pad5, pad5, pad5, pad5);
   public static final EmptyBorder emptyBorder10 = new EmptyBorder(pad10, pad10, pad10, pad10);
   public static final EmptyBorder emptyBorder15 = new EmptyBorder(15,15,15,15);
   public static final EmptyBorder emptyBorder20 = new EmptyBorder(20,20,20,20);
   public static final CompoundBorder etchedBorder10 = new CompoundBorder(new EtchedBorder(), emptyBorder10);
   public static final BevelBorder raisedBorder = new BevelBorder(BevelBorder.RAISED);
   public static final BevelBorder lightLoweredBorder = new BevelBorder(BevelBorder.LOWERED, Color.white, Color.gray);
   public static final SoftBevelBorder loweredBorder = new SoftBevelBorder(BevelBorder.LOWERED);

   /**
    * Both stay null until the matching set method runs.
    */
   public static JLabel statusPanel;

   public static JLabel dbNamePanel;

   public static final String readyString = "Ready";

   public static final Font textFont = new Font("SansSerif", Font.PLAIN, 12);

   /**
    * The threeD flag only adds the lowered soft bevel border; the layout is the same either way.
    */
   public static JPanel createHorizontalPanel(boolean threeD)
   {
      JPanel p = new JPanel();
      p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
      if (threeD)
         p.setBorder(loweredBorder);

      return p;
   }

   public static JPanel createVerticalPanel(boolean threeD)
   {
      JPanel p = new JPanel();
      p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
      if (threeD)
         p.setBorder(loweredBorder);

      return p;
   }

   public static void setStatusPanel(JLabel p)
   {
      statusPanel = p;
      statusPanel.setText(readyString);
   }

   public static void displayStatus(String msg)
   {
      // A null message puts the label back to Ready; displayDBName likewise blanks its label to a
      // single space.
      if (msg == null)
         statusPanel.setText(readyString);
      else
         statusPanel.setText(msg);
   }

   public static void setDBNamePanel(JLabel p)
   {
      dbNamePanel = p;
      dbNamePanel.setText(" ");
   }

   public static void displayDBName(String msg)
   {
      if (msg == null)
         dbNamePanel.setText(" ");
      else
         dbNamePanel.setText(msg);
   }

   public static void displayWarning(String msg, String title)
   {
        uci_WarningDialog dd = new uci_WarningDialog( msg, title);
        // If UCICfgEd.mainFrame is still null, setLocationRelativeTo centers the dialog on the
        // screen.
        dd.setLocationRelativeTo (UCICfgEd.mainFrame);
        dd.pack();
        dd.show();
   }

}
