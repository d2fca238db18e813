import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Test helpers: a sample config file, the program's frame, menu bar and root panel joined as
 * UCICfgEd joins them (without the splash), and a closer for modal dialogs. A test class that
 * extends it starts each test on a copy of the sample file.
 */
abstract class uciTestKit
{
   @Rule
   public TemporaryFolder dir = new TemporaryFolder();

   // A dialog left open fails the test instead of hanging the run.
   @Rule
   public Timeout timeout = Timeout.seconds(60);

   File file;
   List<String> seen = new ArrayList<String>();

   @Before
   public void startOnSample() throws Exception
   {
      file = write(dir.getRoot(), "sample.cfg", SAMPLE);
      startOn(file.getPath());
   }

   @After
   public void stopAll()
   {
      ucilog.stopLog();
      stop();
   }

   static final String SAMPLE =
      "# sample config\n"
      + "[ODBC DATA SOURCES]\n"
      + "\n<alpha>\nDBMSTYPE = UNIDATA\nNETWORK = TCP/IP\nSERVICE = udserver\nHOST = hostA\n"
      + "ACCOUNT = /usr/ud/demo\n"
      + "\n<beta>\nDBMSTYPE = UNIVERSE\nNETWORK = TCP/IP\nSERVICE = uvserver\nHOST = hostB\n"
      + "\n<gamma>\nDBMSTYPE = ORACLE\nNETWORK = LAN\nSERVICE = other\nHOST = hostC\n"
      + "\n<delta>\nDBMSTYPE = UNIDATA\nNETWORK = TCP/IP\nSERVICE = udserver\n"
      + "[UNIDATA]\nMAXFETCHBUFF = 8192\n"
      + "[UNIVERSE]\nMAXFETCHCOLS = 400\n";

   static File write(File dir, String name, String text) throws IOException
   {
      File f = new File(dir, name);
      FileWriter w = new FileWriter(f);
      w.write(text);
      w.close();
      return f;
   }

   /** Opens path as the start does: the menu bar reads it, then the root panel shows it. */
   static void startOn(String path)
   {
      UCICfgEd.rootPanel = null;
      uciRootPanel.configFile = null;
      UCICfgEd.mainFrame = new JFrame("UCI Config Editor");
      UCICfgEd.mainMenuBar = new uciFileMenu(UCICfgEd.mainFrame);
      UCICfgEd.mainFrame.setJMenuBar(UCICfgEd.mainMenuBar);
      UCICfgEd.mainMenuBar.menuOpenFile(true, path);
      UCICfgEd.rootPanel = new uciRootPanel(UCICfgEd.mainFrame, UCICfgEd.mainMenuBar);
      UCICfgEd.mainFrame.getContentPane().add("Center", UCICfgEd.rootPanel);
      UCICfgEd.mainFrame.setBounds(0, 0, 900, 700);
      UCICfgEd.mainFrame.setVisible(true);
   }

   private static List<Timer> timers = new ArrayList<Timer>();

   static void stop()
   {
      for (Timer t : timers)
         t.stop();
      for (Window w : Window.getWindows())
         w.dispose();
   }

   /** Components of type c under root, in layout order. */
   static <T> List<T> find(Container root, Class<T> c)
   {
      List<T> out = new ArrayList<T>();
      for (Component k : root.getComponents())
      {
         if (c.isInstance(k))
            out.add(c.cast(k));
         if (k instanceof Container)
            out.addAll(find((Container) k, c));
      }
      return out;
   }

   static AbstractButton button(Container root, String text)
   {
      for (AbstractButton b : find(root, AbstractButton.class))
         if (text.equals(b.getText()))
            return b;
      throw new AssertionError("no button " + text);
   }

   /** A modal dialog that opens while this runs gets handled by it, on the event thread. */
   interface Handler
   {
      void handle(JDialog d);
   }

   /**
    * Hands each modal dialog that shows to the handler, once, and records its message (for an
    * option pane) or title in seen. A dialog is handled on the tick after it is first seen showing, so
    * its modal wait has begun. Stop the returned timer when done.
    */
   Timer onDialogs(final Handler h)
   {
      final List<Window> showing = new ArrayList<Window>();
      final List<Window> done = new ArrayList<Window>();
      Timer t = new Timer(100, e -> {
         for (Window w : Window.getWindows())
         {
            if (!(w instanceof JDialog) || !w.isShowing() || done.contains(w))
               continue;
            if (!showing.contains(w))
            {
               showing.add(w);
               continue;
            }
            done.add(w);
            JDialog d = (JDialog) w;
            List<JOptionPane> panes = find(d.getContentPane(), JOptionPane.class);
            if (d.getContentPane() instanceof JOptionPane)
               panes.add(0, (JOptionPane) d.getContentPane());
            seen.add(panes.isEmpty() ? d.getTitle() : String.valueOf(panes.get(0).getMessage()));
            h.handle(d);
         }
      });
      // Not coalesced, so it still fires while a handler waits in a nested modal dialog.
      t.setCoalesce(false);
      t.start();
      timers.add(t);
      return t;
   }

   /** Answers each dialog with the button labelled text. */
   Timer answer(final String text)
   {
      return onDialogs(d -> button(d, text).doClick());
   }
}
