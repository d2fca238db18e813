/*
 * Tests the tree's popup actions and the Window menu on the sample file. Popups are built directly
 * from a node, as a right-click would build them, and their items are pressed. The tests check
 * both the structure, through source, and the tree, through node.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The tree's popups, as a right-click builds them, and the Window menu. */
public class uci_fileTreeTest extends uciTestKit
{
   private static uciPopupMenu popup(DefaultMutableTreeNode n)
   {
      // Passes the node, its user object, its label and the tree's config, the same arguments a
      // right-click gives.
      return new uciPopupMenu(UCICfgEd.rootPanel, n, n.getUserObject(), n.toString(),
         uciRootPanel.fileTree.configFile);
   }

   private static DefaultMutableTreeNode odbcNode()
   {
      // The root's first child is the ODBC DATA SOURCES node.
      return (DefaultMutableTreeNode) uciRootPanel.fileTree.top.getChildAt(0);
   }

   @Test
   public void deleteSourceThenAllSources()
   {
      popup(uci_OdbcConfigTest.node("beta")).delete.doClick();
      assertNull(uci_OdbcConfigTest.source("beta"));
      assertNull(uci_OdbcConfigTest.node("beta"));
      // Removing beta empties the UNIVERSE group, which goes away and leaves UNIDATA and OTHERS.
      assertEquals("OTHERS", odbcNode().getChildAt(1).toString());
      assertEquals(2, odbcNode().getChildCount());

      // Deleting the whole ODBC node asks first, and No keeps the three remaining sources.
      Timer t = answer("No");
      popup(odbcNode()).delete.doClick();
      t.stop();
      assertEquals(3, uciRootPanel.configFile.odbc.odbcSize());
      t = answer("Yes");
      popup(odbcNode()).delete.doClick();
      t.stop();
      assertEquals(0, uciRootPanel.configFile.odbc.odbcSize());
      assertEquals(0, odbcNode().getChildCount());
      // Only the two section deletes asked; deleting beta alone raised no dialog.
      assertEquals(2, seen.size());
   }

   /** Fills the New Data Source dialog: name, DBMSTYPE button and host, then Ok. */
   private Timer newSource(String name, String type, String host)
   {
      return onDialogs(d -> {
         List<JTextField> fields = find(d.getContentPane(), JTextField.class);
         // The first field is the source name and the second is the host.
         fields.get(0).setText(name);
         fields.get(1).setText(host);
         ((JRadioButton) button(d, type)).doClick();
         button(d, "Ok").doClick();
      });
   }

   private static uci_OdbcConfig adding(String name)
   {
      for (JInternalFrame f : uciRootPanel.fileTree.getDisplayPane().getAllFrames())
         if (f.getTitle().equals("Data Source Adding - " + name) && !f.isClosed())
            return (uci_OdbcConfig) f;
      throw new AssertionError("no Adding editor for " + name);
   }

   @Test
   public void addSourceCancelDropsSaveKeeps()
   {
      Timer t = newSource("eps", "OTHERS", "hostE");
      popup(odbcNode()).add.doClick();
      t.stop();
      // Cancel drops the new source entirely.
      adding("eps").btnCancel.doClick();
      assertNull(uci_OdbcConfigTest.source("eps"));

      t = newSource("eps", "UNIVERSE", "hostE");
      popup(odbcNode()).add.doClick();
      t.stop();
      adding("eps").btnSave.doClick();
      // For UNIVERSE the new source gets TCP/IP and uvserver without any typing.
      assertEquals(List.of("DBMSTYPE = UNIVERSE", "NETWORK = TCP/IP", "SERVICE = uvserver",
         "HOST = hostE"), uci_OdbcConfigTest.source("eps"));
      assertEquals("UNIVERSE", uci_OdbcConfigTest.node("eps").getParent().toString());
      assertTrue(uciRootPanel.configFile.changed());
   }

   @Test
   public void windowMenuListsAndSelectsEditors()
   {
      uci_OdbcConfig alpha = uci_OdbcConfigTest.edit("alpha");
      uci_OdbcConfig beta = uci_OdbcConfigTest.edit("beta");
      // The Window menu, at index 1, holds one item for each open editor, and the last editor
      // opened is selected.
      JMenu window = UCICfgEd.mainMenuBar.getMenu(1);
      assertEquals(2, window.getItemCount());
      assertTrue(beta.isSelected());

      button(window.getPopupMenu(), "Data Source Editing - alpha").doClick();
      assertTrue(alpha.isSelected());

      // Cancelling an editor removes its item from the menu.
      alpha.btnCancel.doClick();
      assertEquals(1, window.getItemCount());
      assertEquals("Data Source Editing - beta", window.getItem(0).getText());
   }
}
