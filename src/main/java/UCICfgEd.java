/*
 * Starts the editor: shows a splash screen, builds a main frame three quarters the size of the
 * screen, puts the uciFileMenu bar on it and a uciRootPanel in its center, then shows the frame
 * and hides the splash. The frame, menu bar and root panel sit in static fields, so other classes
 * reach them through UCICfgEd, and addRootPanel swaps the center panel later. Closing the window
 * is routed through the listener to mainMenuBar.closeWindow.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class UCICfgEd extends JFrame
{

   public static int WIDTH = 600;

   public static int HEIGHT = 450;

   public static JFrame mainFrame;

   public static uciFileMenu mainMenuBar;

   public static uciRootPanel rootPanel;

   private static Dimension screenSize;

   public UCICfgEd()
   {
      createSplashScreen();
      // When started from main, the constructor runs on the main thread, so the splash is shown on
      // the event thread while the frame is built here, and the sleep below blocks only the main
      // thread.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            showSplashScreen();
         }
      });

      long t = System.currentTimeMillis();

      mainFrame = new JFrame("UCI Config Editor");
      ImageIcon icon = uci_LoadImage.loadImageIconFromFile("ucicfged.jpg");
      mainFrame.setIconImage(icon.getImage());
      try
      {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception ex)
      {}

      screenSize=Toolkit.getDefaultToolkit().getScreenSize();
      // Example: a 1920x1080 screen gives a 1440x810 frame.
      WIDTH=screenSize.width * 3 / 4;
      HEIGHT= screenSize.height * 3 / 4;

      mainMenuBar=new uciFileMenu(mainFrame);
      mainFrame.setJMenuBar(mainMenuBar);
      rootPanel=new uciRootPanel(mainFrame, mainMenuBar);
      
      mainFrame.addWindowListener(windowListener);
      // closeWindow exits, or keeps the window when saving the changes fails.
      mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      mainFrame.setSize(WIDTH, HEIGHT);
      mainFrame.setBounds(40,30,WIDTH,HEIGHT);
      mainFrame.getContentPane().setLayout(new BorderLayout());
      mainFrame.getContentPane().add("Center",rootPanel);
      rootPanel.requestDefaultFocus();
      
      // keep the splash screen up for at least three seconds
      long t1 = System.currentTimeMillis();
      if (t1 - t < 3000)
      {
        try
        {
          // Sleeps only for the time left: if building took 1200 ms, this waits 1800 ms.
          Thread.sleep(3000 - (t1 - t));
        }
        catch (Exception ignored)
        {}
      }
      mainFrame.setVisible(true);
      // Queued after the show request, so the event thread shows the splash before hideSplash
      // nulls the window.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            hideSplash();
         }
      });
   }

   public static void main(String[] args)
   {
      new UCICfgEd();
   }

   /**
    * Instance field initializers run before the constructor body, so this listener already exists
    * when the constructor adds it.
    */
   WindowListener windowListener = new WindowAdapter()
   {
      public void windowClosing(WindowEvent evt)
      {
         mainMenuBar.closeWindow();
      }
   };

   /**
    * Both need mainFrame, which is null until the constructor has run, and synchronized locks on
    * the UCICfgEd class.
    */
   public static synchronized Cursor getFrameCursor()
   {
      return mainFrame.getCursor();
   }

   public static synchronized void setFrameCursor(Cursor c)
   {
      mainFrame.setCursor(c);
   }

   /**
    * The static rootPanel is reassigned, so later readers of UCICfgEd.rootPanel and its configFile
    * see the new panel.
    */
   public static void addRootPanel(uciRootPanel root)
   {
      rootPanel.setVisible(false);

      mainFrame.remove(rootPanel);
      rootPanel=root;
      mainFrame.getContentPane().add("Center",rootPanel);
      rootPanel.requestDefaultFocus();

      rootPanel.setVisible(true);
   }

   private JLabel splashLabel = null;
   private JWindow splashScreen = null;

   public void createSplashScreen() {
      splashLabel=new JLabel(uci_LoadImage.loadImageIconFromFile("splash.jpg"));
      splashScreen = new JWindow();
      splashScreen.getContentPane().add (splashLabel);
      splashScreen.pack();
      Dimension screenSize =
      Toolkit.getDefaultToolkit().getScreenSize();
      // pack gives the window its size first, then it is centered: on a screen 1920 wide, a splash
      // 400 wide gets x = 760.
      splashScreen.setLocation(screenSize.width/2 -  splashScreen.getSize().width/2, screenSize.height/2 - splashScreen.getSize().height/2);
   }

   public void showSplashScreen() {
      splashScreen.setVisible(true);
   }

   public void hideSplash() {
      splashScreen.setVisible(false);
      splashScreen=null;
      splashLabel=null;
   }
}
