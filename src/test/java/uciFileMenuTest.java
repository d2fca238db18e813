/*
 * Tests the File and Logging menus on the editor that uciTestKit builds over sample.cfg. Each
 * modal dialog is answered by an onDialogs timer, and its message is recorded in seen, so a test
 * can check both the order of prompts and which file stays current afterwards. Timers are stopped
 * right after the call that raised their dialogs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

/** The File and Logging menus. */
public class uciFileMenuTest extends uciTestKit
{
   @Test
   public void openMissingFileThenNonConfigFile() throws Exception
   {
      String missing = new File(dir.getRoot(), "new.cfg").getPath();
      // A path that does not exist still opens: it becomes the current file, with an empty config
      // that has no sources.
      UCICfgEd.mainMenuBar.menuOpenFile(false, missing);
      assertEquals(missing, uciRootPanel.configFile.toString());
      assertEquals(0, uciRootPanel.configFile.odbc.odbcSize());
      assertEquals(missing, uciConst.statusPanel.getText());

      // The empty config counts as changed, so leaving it asks first; then the text file asks.
      String text = write(dir.getRoot(), "notes.txt", "hello\nworld\n").getPath();
      // Answers are used in dialog order: No to saving new.cfg, then Yes to keep working on the
      // text file.
      final LinkedList<String> answers = new LinkedList<String>(List.of("No", "Yes"));
      Timer t = onDialogs(d -> button(d, answers.remove()).doClick());
      UCICfgEd.mainMenuBar.menuOpenFile(false, text);
      t.stop();

      assertEquals(List.of("Do you want to save the changes you have made to file " + missing + "?",
         "File " + text + " may not be a config file. Do you want to continue working on this file?"),
         seen);
      // Because the save prompt got No, the missing file is never created.
      assertFalse(new File(missing).exists());
      assertEquals(text, uciRootPanel.configFile.toString());
      // Every line of a non-config file goes into com, in file order.
      assertEquals(List.of("hello", "world"), uciRootPanel.configFile.com);
   }

   @Test
   public void failedOpenKeepsCurrentFile() throws Exception
   {
      uciFileManager fm = UCICfgEd.mainMenuBar.fileManager;
      String text = write(dir.getRoot(), "notes.txt", "hello\n").getPath();
      // Called directly, openFile reports false for the text file and leaves the sample as the
      // current file.
      assertFalse(fm.openFile(text, false));
      assertEquals(file.getPath(), fm.getCurrentFileName());

      // A folder can't be read: its message shows, and the sample stays open.
      Timer t = answer("OK");
      UCICfgEd.mainMenuBar.menuOpenFile(false, dir.getRoot().getPath());
      t.stop();
      assertEquals(List.of("Failed to open \"" + dir.getRoot().getPath() + "\"."), seen);
      assertEquals(file.getPath(), fm.getCurrentFileName());
      assertTrue(fm.isFileOpen());
   }

   @Test
   public void failedSaveStopsOpen() throws Exception
   {
      uciStruct before = uciRootPanel.configFile;
      // The changed flag makes opening another file ask to save first.
      before.setChanged();
      // The sample's path becomes a folder, so Yes to the save prompt fails.
      file.delete();
      file.mkdir();
      // seen records a message before its handler runs, so the first dialog sees size 1 and gets
      // Yes; the failure message sees size 2 and gets OK.
      Timer t = onDialogs(d -> button(d, seen.size() == 1 ? "Yes" : "OK").doClick());
      UCICfgEd.mainMenuBar.menuOpenFile(false, write(dir.getRoot(), "b.cfg", "<b>\n").getPath());
      t.stop();

      assertEquals(List.of("Do you want to save the changes you have made to file " + file + "?",
         "Failed to open \"" + file + "\"."), seen);
      // Identity, not equality: the failed save keeps the same structure, and b.cfg is never
      // loaded.
      assertTrue(before == uciRootPanel.configFile);
      assertEquals(file.getPath(), UCICfgEd.mainMenuBar.fileManager.getCurrentFileName());
   }

   @Test
   public void saveAsWritesNewFile() throws Exception
   {
      File copy = new File(dir.getRoot(), "copy.cfg");
      uciRootPanel.configFile.setChanged();
      UCICfgEd.mainMenuBar.fileManager.saveAsFile(copy.getPath());

      assertEquals(copy.getPath(), UCICfgEd.mainMenuBar.fileManager.getCurrentFileName());
      // The copy starts exactly as the sample does: comment, section header, blank line, first
      // source.
      assertTrue(new String(Files.readAllBytes(copy.toPath())).startsWith(
         "# sample config\n[ODBC DATA SOURCES]\n\n<alpha>\n"));
      assertFalse(uciRootPanel.configFile.changed());
   }

   @Test
   public void resetRegistryStoresOpenFileAndGetRegistryOpensIt()
   {
      UCICfgEd.mainMenuBar.setRegistryItem.doClick();
      // A fresh uciDefaultPath reads back what Set Registry stored.
      new uciDefaultPath();
      assertEquals(file.getPath(), uciDefaultPath.getDefault());

      uciStruct before = uciRootPanel.configFile;
      UCICfgEd.mainMenuBar.getRegistryItem.doClick();
      // Get Registry builds a new structure from the stored path instead of keeping the current
      // one.
      assertTrue(before != uciRootPanel.configFile);
      assertEquals(file.getPath(), uciRootPanel.configFile.toString());
      assertEquals(4, uciRootPanel.configFile.odbc.odbcSize());
   }

   @Test
   public void loggingDialogSetsLogModule()
   {
      String log = new File(dir.getRoot(), "ui.log").getPath();
      Timer t = onDialogs(d -> {
         button(d, "Enable").doClick();
         button(d, "File").doClick();
         find(d.getContentPane(), JTextField.class).get(0).setText(log);
         button(d, "OK").doClick();
      });
      // The Logging menu sits at index 2, and its first item opens the dialog.
      UCICfgEd.mainMenuBar.getMenu(2).getItem(0).doClick();
      t.stop();
      assertEquals(1, ucilog.getLogLevel());
      assertTrue(ucilog.getToFile());
      assertEquals(log, ucilog.getLogFileName());

      t = onDialogs(d -> {
         button(d, "Disable").doClick();
         button(d, "OK").doClick();
      });
      UCICfgEd.mainMenuBar.getMenu(2).getItem(0).doClick();
      t.stop();
      // Disable alone sets the level back to 0; stopAll also calls stopLog, so no level carries
      // over to the next test.
      assertEquals(0, ucilog.getLogLevel());
   }
}
