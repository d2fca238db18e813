/*
 * Lays out the editor's main panel: the file tree fills the space above a row holding the status
 * and database-name labels. The desktop pane comes from the tree and gets a custom manager, and
 * other classes open internal frames in it through getDisplayPane. The tree and the loaded config
 * sit in static fields. Helper methods give cascading positions for new frames and pull the active
 * frame back inside the pane.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.DefaultDesktopManager;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class uciRootPanel extends JPanel {

    private Window thisWindow;
    private String currentUI;
    public uciFileMenu mainMenuBar;
    /**
     * Static, like configFile below, so every reference sees the tree and config of the panel
     * built last.
     */
    public static uci_fileTree fileTree;
    private JDesktopPane displayPane;
    private MyDesktopManager desktopManager;
    public static uciStruct configFile = null;
    private boolean serviceIsUp;
    private JLabel mainStatusLabel, databaseNameLabel;
    private Cursor initialCursor;
    private JPanel labels;
    GridBagLayout gridBagLayout;
    GridBagConstraints c;

    public uciRootPanel(Window parentWindow, uciFileMenu parentMenuBar) { /*super : Creates a double buffered JPanel with a flow layout.*/
        super(true);
        thisWindow = parentWindow;
        mainMenuBar = parentMenuBar;
        initialCursor = UCICfgEd.getFrameCursor();

        setName("mainpanel");

        // Cascade start used by getNextPoint.
        nextX = 0;
        nextY = 0;
        fileTree = new uci_fileTree(this);

        // Get a reference to the desktop pane.
        displayPane = fileTree.getDisplayPane();
        // The manager is kept in a field so resizeActiveFrame can re-maximize frames through it.
        displayPane.setDesktopManager(desktopManager = new MyDesktopManager(displayPane));
        mainStatusLabel = new JLabel(" ");
        mainStatusLabel.setBorder(uciConst.loweredBorder);

        databaseNameLabel = new JLabel(" ");
        databaseNameLabel.setBorder(uciConst.loweredBorder);
        databaseNameLabel.setPreferredSize(new Dimension(350, 10));

        uciConst.setStatusPanel(mainStatusLabel);
        uciConst.setDBNamePanel(databaseNameLabel);

        labels = new JPanel(new BorderLayout());
        labels.add(mainStatusLabel, BorderLayout.CENTER);
        labels.add(databaseNameLabel, BorderLayout.EAST);

        gridBagLayout = new GridBagLayout();
        this.setLayout(gridBagLayout);
        c = new GridBagConstraints();
        // The tree gets weight 1.0 and takes all extra space, while the label row gets weight 0
        // and keeps its preferred height; REMAINDER puts each component on its own row.
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        gridBagLayout.setConstraints(fileTree, c);
        c.weightx = 0.0;
        c.weighty = 0.0;
        gridBagLayout.setConstraints(mainStatusLabel, c);
        gridBagLayout.setConstraints(labels, c);
        add(fileTree);
        add(labels);
        this.setPreferredSize(new Dimension(UCICfgEd.WIDTH, UCICfgEd.HEIGHT));

        uciConst.displayStatus(configFile.toString());
    }

    /**
     * Replaces the static config and has the tree rebuild itself from it.
     */
    public void resetRootPanel(uciStruct aConfigFile) {
        configFile = aConfigFile;
        fileTree.resetPanel(this, aConfigFile);
    }

    public uciFileMenu getMainMenuBar() {
        return mainMenuBar;
    }

    public JDesktopPane getDisplayPane() {
        return displayPane;
    }

    /**
     * With msg null only head is shown; otherwise the parts are joined by single spaces, e.g. head
     * Saved and {"a","b"} give "Saved a b".
     */
    public void displayStatus(String head, String[] msg) {
        if (msg == null) {
            mainStatusLabel.setText(head);
        } else {
            mainStatusLabel.setText(head + " " + String.join(" ", msg));
        }
    }

    /**
     * A null msg becomes a one-element array holding null, which String.join writes as the text
     * null after the head.
     */
    public void displayStatus(String head, String msg) {
        String message[] = new String[1];
        message[0] = msg;
        displayStatus(head, message);
    }

    public void displayStatus(String msg) {
        displayStatus(msg, (String[]) null);
    }

    private final int offsetX = 24; // Offset of new windows.
    private final int offsetY = 24; // Offset of new windows.
    private int nextX;
    private int nextY;

    /**
     * Returns the current point and moves both coordinates on by 24; it wraps to the origin only
     * when the frame would overflow the pane on both axes. In a 400x300 pane, a 200x150 frame gets
     * (0,0), (24,24) and so on up to (192,192). The next call sees 216+200>400 and 216+150>300 and
     * returns (0,0).
     */
    public Point getNextPoint(int width, int height) {
        Dimension size = displayPane.getSize();

        if (nextX + width > size.width && nextY + height > size.height) {
            nextX = 0;
            nextY = 0;
        }

        Point myPoint = new Point(nextX, nextY);

        nextX += offsetX;
        nextY += offsetY;

        return myPoint;
    }
    class MyDesktopManager extends DefaultDesktopManager {

        private JDesktopPane targetPane;

        public MyDesktopManager(JDesktopPane targetPane) {
            this.targetPane = targetPane;
        }

        /**
         * Called when a frame is closed.
         */
        @Override
        public void closeFrame(JInternalFrame frame) {
            super.closeFrame(frame);
            ucilog.println("My desktop manager called.");
        }
    }
    /**
     * Resize a valid active frame.
     *
     * make sure it's in view by changing bounds. If the bounds are larger than
     * the DisplayPane's size, shrink them too.
     */
    public void resizeActiveFrame(uciInternalFrame activeFrame) {
        if (activeFrame == null) {
            return;
        }

        /*
         * Iconified frames are left alone; maximized frames are maximized
         * again to fit the DisplayPane.
         */
        if (activeFrame.isIcon()) {
            return;
        }

        if (activeFrame.isMaximum()) {
            // Maximizing again refits the frame to the pane's current size.
            desktopManager.maximizeFrame(activeFrame);
            return;
        }
        if (activeFrame.isResizable()) {
            /*
             * Work on a copy of the frame's bounds and apply it only if
             * something had to change.
             */
            Rectangle frameBounds = activeFrame.getBounds(null);

            Dimension paneSize = displayPane.getSize();


            boolean changedBounds = false;
            // Each axis is handled alone: a frame wider than the pane is cut to the pane width and
            // then centred. For example, pane width 800 with x 700 and width 300 gives x
            // (800-300)/2 = 250, and the width is unchanged.
            if (frameBounds.x + frameBounds.width > paneSize.width) {
                changedBounds = true;
                if (frameBounds.width > paneSize.width) {
                    frameBounds.width = paneSize.width;
                }
                frameBounds.x = (paneSize.width - frameBounds.width) / 2;
            }
            if (frameBounds.y + frameBounds.height > paneSize.height) {
                changedBounds = true;
                if (frameBounds.height > paneSize.height) {
                    frameBounds.height = paneSize.height;
                }
                frameBounds.y = (paneSize.height - frameBounds.height) / 2;
            }

            if (changedBounds) {
                activeFrame.setBounds(frameBounds);
            }
        }
    }

    /**
     * Resize the current active frame.
     */
    public void resizeActiveFrame() {
        // A null active frame is handled by the overload's null check.
        resizeActiveFrame(mainMenuBar.getCurrentActiveFrame());
    }
}
