/*
 * Starts the whole editor through the UCICfgEd constructor after a sample path has been stored
 * with uciSetDefault. It then checks that this stored file is what opened: the frame shows, the
 * path is in the status panel, four sources are parsed, and the tree groups them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UCICfgEdTest
{
   @Rule
   public TemporaryFolder dir = new TemporaryFolder();

   @After
   public void tearDown()
   {
      uciTestKit.stop();
   }

   @Test
   public void startOpensStoredFile() throws Exception
   {
      File f = uciTestKit.write(dir.getRoot(), "start.cfg", uciTestKit.SAMPLE);
      // The path must be stored before the constructor runs, since that is where the start picks
      // up the file it opens.
      assertTrue(new uciSetDefault(f.getPath()).setOk());

      new UCICfgEd();

      assertTrue(UCICfgEd.mainFrame.isShowing());
      assertEquals(f.getPath(), UCICfgEd.rootPanel.configFile.toString());
      assertEquals(4, UCICfgEd.rootPanel.configFile.odbc.odbcSize());
      assertEquals(f.getPath(), uciConst.statusPanel.getText());
      DefaultMutableTreeNode odbc = (DefaultMutableTreeNode) uciRootPanel.fileTree.top.getChildAt(0);
      assertEquals("[ODBC DATA SOURCES]", odbc.toString());
      List<String> groups = new ArrayList<String>();
      for (int i = 0; i < odbc.getChildCount(); i++)
         groups.add(odbc.getChildAt(i).toString());
      // Four sources fall into three groups, because alpha and delta share the UNIDATA node.
      assertEquals(List.of("UNIDATA", "UNIVERSE", "OTHERS"), groups);
   }
}
