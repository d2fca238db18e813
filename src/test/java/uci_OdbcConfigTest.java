/*
 * Tests the uci_OdbcConfig data-source editor through its internal frame on the tree's desktop.
 * Static helpers find a source's tree node, open its editor, and pick table rows, fields and
 * buttons; uci_fileTreeTest reuses node and source. Edits made with Change or Remove stay in the
 * editor until btnSave writes them into the loaded structure. Dialog text is checked through seen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The data-source editor, opened as a double-click on a source opens it. */
public class uci_OdbcConfigTest extends uciTestKit
{
   static DefaultMutableTreeNode node(String name)
   {
      // Searches the whole tree depth first, matching only nodes that hold a uciDataSource, so a
      // group node with the same label is skipped. Returns null when no node matches.
      Enumeration<?> e = uciRootPanel.fileTree.top.depthFirstEnumeration();
      while (e.hasMoreElements())
      {
         DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
         if (n.getUserObject() instanceof uciDataSource && n.toString().equals(name))
            return n;
      }
      return null;
   }

   static uci_OdbcConfig edit(String name)
   {
      // This is the same call a double-click makes; the editor is then found among the desktop's
      // frames by its title.
      uciRootPanel.fileTree.editing(node(name), name);
      for (JInternalFrame f : uciRootPanel.fileTree.getDisplayPane().getAllFrames())
         if (f.getTitle().equals("Data Source Editing - " + name))
            return (uci_OdbcConfig) f;
      throw new AssertionError("no editor for " + name);
   }

   static JTable table(uci_OdbcConfig ed)
   {
      // The first table in the editor is the Parameter and Value table.
      return find(ed.getContentPane(), JTable.class).get(0);
   }

   /** The Parameter (0) and Value (1) fields. */
   static JTextField field(uci_OdbcConfig ed, int i)
   {
      return find(ed.getContentPane(), JTextField.class).get(i);
   }

   static int select(JTable t, String param)
   {
      for (int r = 0; r < t.getRowCount(); r++)
         if (param.equals(t.getValueAt(r, 0)))
         {
            // Selecting a row fills the Parameter and Value fields, which change depends on before
            // pressing Change.
            t.setRowSelectionInterval(r, r);
            return r;
         }
      throw new AssertionError("no row " + param);
   }

   private void change(uci_OdbcConfig ed, String param, String value)
   {
      select(table(ed), param);
      field(ed, 1).setText(value);
      button(ed, "Change").doClick();
   }

   static uciDataSource source(String name)
   {
      // Looks in the loaded structure, not in the tree, and returns null once the source is
      // deleted.
      for (int i = 0; i < uciRootPanel.configFile.odbc.odbcSize(); i++)
         if (uciRootPanel.configFile.odbc.getSourceAt(i).getName().equals(name))
            return uciRootPanel.configFile.odbc.getSourceAt(i);
      return null;
   }

   @Test
   public void changeRemoveSaveThenSaveDiskFile() throws Exception
   {
      uci_OdbcConfig ed = edit("alpha");
      select(table(ed), "HOST");
      assertEquals("HOST", field(ed, 0).getText());
      assertEquals("hostA", field(ed, 1).getText());
      change(ed, "HOST", "hostZ");
      select(table(ed), "ACCOUNT");
      button(ed, "Remove").doClick();
      // alpha's five rows, less ACCOUNT, leave four.
      assertEquals(4, table(ed).getRowCount());

      // Save closes the editor and updates the source and the changed flag; the disk file changes
      // only through the menu Save.
      ed.btnSave.doClick();

      assertTrue(ed.isClosed());
      assertEquals(List.of("DBMSTYPE = UNIDATA", "NETWORK = TCP/IP", "SERVICE = udserver",
         "HOST = hostZ"), source("alpha"));
      assertTrue(uciRootPanel.configFile.changed());
      UCICfgEd.mainMenuBar.saveItem.doClick();
      assertTrue(new String(Files.readAllBytes(file.toPath())).contains(
         "<alpha>\nDBMSTYPE = UNIDATA\nNETWORK = TCP/IP\nSERVICE = udserver\nHOST = hostZ\n\n<beta>"));
      assertFalse(uciRootPanel.configFile.changed());
   }

   @Test
   public void changeRefusesBadNetworkWithWarning()
   {
      uci_OdbcConfig ed = edit("alpha");
      List<Integer> types = new ArrayList<Integer>();
      Timer t = onDialogs(d -> {
         // Records each dialog's message type before answering it with OK.
         types.add(((uci_ErrorDialog) d).optionPane.getMessageType());
         button(d, "OK").doClick();
      });
      change(ed, "NETWORK", "BAD");
      int row = select(table(ed), "NETWORK");
      // The refused value leaves the old TCP/IP in the row.
      assertEquals("TCP/IP", table(ed).getValueAt(row, 1));
      change(ed, "NETWORK", "LAN");
      t.stop();

      // Only one dialog appears: LAN is accepted without any prompt.
      assertEquals(List.of("NETWORK can only be TCP/IP or LAN"), seen);
      assertEquals(List.of(JOptionPane.WARNING_MESSAGE), types);
      assertEquals("LAN", table(ed).getValueAt(row, 1));
   }

   @Test
   public void valueCellEditKeepsNetworkRule()
   {
      JTable t = table(edit("gamma"));
      int net = select(t, "NETWORK");
      // The Parameter column cannot be edited, and editing a Value cell runs the same NETWORK rule
      // as Change.
      assertFalse(t.isCellEditable(net, 0));
      Timer tm = answer("OK");
      t.setValueAt("BAD", net, 1);
      tm.stop();
      assertEquals(List.of("NETWORK can only be TCP/IP or LAN"), seen);
      assertEquals("LAN", t.getValueAt(net, 1));

      int host = select(t, "HOST");
      // HOST has no value rule, so any text is accepted.
      t.setValueAt("BAD", host, 1);
      assertEquals("BAD", t.getValueAt(host, 1));
   }

   @Test
   public void dbmstypeChangeMovesTreeNode()
   {
      uci_OdbcConfig ed = edit("alpha");
      change(ed, "DBMSTYPE", "UNIVERSE");
      ed.btnSave.doClick();

      // The node moves to the UNIVERSE group, while the source keeps its first place in the
      // structure.
      assertEquals("UNIVERSE", node("alpha").getParent().toString());
      assertEquals(uciConst.UniVerse, source("alpha").getDbmstype());
      assertEquals("alpha", uciRootPanel.configFile.odbc.getSourceAt(0).getName());
   }

   @Test
   public void saveAsksWhenRequiredKeyMissing()
   {
      uci_OdbcConfig ed = edit("delta");
      // Since delta has no HOST, Save asks first; No keeps the editor open and the stored SERVICE,
      // at index 2, unchanged.
      change(ed, "SERVICE", "other");
      Timer t = answer("No");
      ed.btnSave.doClick();
      t.stop();
      assertEquals(List.of("Data Source delta possible error in HOST"), seen);
      assertFalse(ed.isClosed());
      assertEquals("SERVICE = udserver", source("delta").getLine(2));

      // Yes stores the edits despite the missing key.
      t = answer("Yes");
      ed.btnSave.doClick();
      t.stop();
      assertTrue(ed.isClosed());
      assertEquals("SERVICE = other", source("delta").getLine(2));
   }

   interface AddScript
   {
      void run(JDialog d, JComboBox<?> combo, JTextField value);
   }

   /** Presses Add and runs the script in the Parameter Adding dialog; warnings get OK. */
   private void addDialog(uci_OdbcConfig ed, AddScript script)
   {
      // A dialog other than Parameter Adding is a warning raised by Set, so it gets OK; the Add
      // dialog gets the script instead.
      Timer t = onDialogs(d -> {
         if (!d.getTitle().equals("Parameter Adding"))
            button(d, "OK").doClick();
         else
            script.run(d, find(d.getContentPane(), JComboBox.class).get(0),
               find(d.getContentPane(), JTextField.class).get(0));
      });
      // The click blocks while the modal dialog is open, so the timer must already be running.
      ed.btnAdd.doClick();
      t.stop();
   }

   @Test
   public void addDialogAddsKnownParameters()
   {
      uci_OdbcConfig ed = edit("gamma");
      List<String> found = new ArrayList<String>();
      // Of the four Set presses, only the one with /acct adds a row, ACCOUNT, the item already
      // selected. HOST raises the duplicate warning, and SecureMode refuses maybe.
      addDialog(ed, (d, combo, value) -> {
         JTextArea desc = find(d.getContentPane(), JTextArea.class).get(0);
         button(d, "Set").doClick();
         value.setText("/acct");
         button(d, "Set").doClick();
         combo.setSelectedItem("HOST");
         found.add(desc.getText());
         value.setText("dup");
         button(d, "Set").doClick();
         // Choosing MAXFETCHBUFF fills the value field with 8192.
         combo.setSelectedItem("MAXFETCHBUFF");
         found.add(value.getText());
         combo.setSelectedItem("SecureMode");
         value.setText("maybe");
         button(d, "Set").doClick();
         button(d, "Cancel").doClick();
      });

      assertEquals(List.of("Parameter Adding", "A line with identical parameter already exists.",
         "SecureMode can only be true or false"), seen);
      assertEquals("The name or address of the machine where the database server runs. ",
         found.get(0));
      assertEquals("8192", found.get(1));
      JTable tab = table(ed);
      assertEquals(5, tab.getRowCount());
      assertEquals("ACCOUNT", tab.getValueAt(4, 0));
      assertEquals("/acct", tab.getValueAt(4, 1));
   }

   @Test
   public void addDialogNewItems()
   {
      // A line with no '=' is kept aside, like a comment.
      source("gamma").addLines("FLAG");
      uci_OdbcConfig ed = edit("gamma");
      addDialog(ed, (d, combo, value) -> {
         String[][] items = {{"#note", " kept"}, {"Cfoo", "bar"}, {"xfoo", "bar"}};
         for (String[] item : items)
         {
            // New Items is selected first; the name typed after it becomes the parameter.
            combo.setSelectedItem("New Items");
            combo.setSelectedItem(item[0]);
            value.setText(item[1]);
            button(d, "Set").doClick();
         }
         button(d, "Cancel").doClick();
      });
      ed.btnSave.doClick();

      // Only xfoo is refused. The comment item joins name and value without an equals sign, giving
      // #note kept, and it goes ahead of the keys after FLAG, while Cfoo is added as a key.
      assertEquals(List.of("Parameter Adding",
         "An illegal parameter cannot be added into config file."), seen);
      assertEquals(List.of("FLAG", "#note kept", "DBMSTYPE = ORACLE", "NETWORK = LAN", "SERVICE = other",
         "HOST = hostC", "Cfoo = bar"), source("gamma"));
   }
}
