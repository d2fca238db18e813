/*
 * Builds the editor's menu bar and routes its File, Logging and Help commands to a uciFileManager
 * and to dialogs, while the Window menu lists the open internal frames as radio items. Each
 * uciInternalFrame registers itself here and gets back an entry to use as a handle.
 * internalFramesVector holds the entries in the same order as the Window menu items, so one index
 * serves both. internalFramesActiveVector holds the same entries in activation order, most recent
 * last. A normal open through menuOpenFile closes the previous file, then disposes every
 * registered frame; Exit goes through closeWindow so the file manager can prompt to save first.
 */
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class uciFileMenu extends JMenuBar {

	JMenuItem setRegistryItem;
	JMenuItem getRegistryItem;
	JMenuItem openItem;
	JMenuItem saveItem;
	JMenuItem saveAsItem;
	JCheckBoxMenuItem writeItem;
	uciFileManager fileManager;

	/**
	 * Last directory picked in a file dialog; getFileName starts each dialog there and updates it
	 * only when the user picks a file.
	 */
	String directory = "";
	ActionListener menuListener;

	private JFrame mainFrame;
	/**
	 * Holds the name passed to setLookAndFeel, or "Metal" after the fallback.
	 */
	private String currentUI;

	private JMenu internalFramesMenu;
	/**
	 * Window menu entries, kept index for index with the menu items; entries of one data source
	 * sit next to each other.
	 */
	private Vector internalFramesVector;
	private ButtonGroup internalFramesGroup;
	/**
	 * The same entries in activation order, most recent last, each held once; pickInternalFrame
	 * reads it from the end.
	 */
	private Vector internalFramesActiveVector;
	/**
	 * Frame last shown through activateInternalFrame; set to null by disposeAllInternalFrames.
	 */
	private uciInternalFrame currentActiveFrame;

	/**
	 * Create the menu and start listening for menu selections
	 */
	public uciFileMenu(JFrame jf) {
		JMenu menu;
		menu = new JMenu("File");
		menu.setMnemonic('F');
		add(menu);

		JMenu wmenu;
		wmenu = new JMenu("Window");
		add(wmenu);

		JMenu lmenu;
		lmenu = new JMenu("Logging");
		add(lmenu);

		JMenu hmenu;
		hmenu = new JMenu("Help");
		add(hmenu);

		// The Window menu holds only frame items, so a menu index equals the entry's index in
		// internalFramesVector.
		internalFramesMenu = wmenu;
		internalFramesVector = new Vector();
		internalFramesGroup = new ButtonGroup();
		internalFramesActiveVector = new Vector();
		currentActiveFrame = null;

		JMenuItem mi_logging = new JMenuItem("Logging");
		lmenu.add(mi_logging);
		
		JMenuItem mi_helpTopics = new JMenuItem("Help Topics",KeyEvent.VK_T);
		JMenuItem mi_about = new JMenuItem("About UCI Config Editor", KeyEvent.VK_U);
		mi_about.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showAboutProgram();
			}
		});
		hmenu.add(mi_helpTopics);
		hmenu.add(mi_about);

		getRegistryItem = new JMenuItem("Get Registry", KeyEvent.VK_G);
		setRegistryItem = new JMenuItem("Reset Registry", KeyEvent.VK_R);
		openItem = new JMenuItem("Open disk file...", KeyEvent.VK_O);
		menu.add(getRegistryItem);
		menu.add(setRegistryItem);
		menu.addSeparator();
		menu.add(openItem);
		saveItem = new JMenuItem("Save disk file", KeyEvent.VK_S);
		saveAsItem = new JMenuItem("Save As...", KeyEvent.VK_A);
		menu.add(saveItem);
		menu.add(saveAsItem);
		menu.addSeparator();

		JMenuItem quitItem = new JMenuItem("Exit", 'x');
		quitItem.setMnemonic('x');
		menu.add(quitItem);
		quitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				closeWindow();
			}
		});

		fileManager = new uciFileManager();

		// Rechecked every time the File menu opens, so Save and Save As follow the file manager's
		// write state at that moment.
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent event) {
				// Enable or disable menu items based on current
				// settings
				saveItem.setEnabled(fileManager.canWrite());
				saveAsItem.setEnabled(fileManager.canWrite());
			}
			public void menuDeselected(MenuEvent event) {
			}
			public void menuCanceled(MenuEvent event) {
			}
		});

		getRegistryItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				getFirstFile(false);
			}
		});
		setRegistryItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Makes the currently open file the registry default; on failure the user gets a
				// message and a beep, and nothing else changes.
				String fName = fileManager.getCurrentFileName();
				ucilog.println("setDefault=" + fName);
				uciSetDefault sd = new uciSetDefault(fName);
				if (!sd.setOk()) {
					JOptionPane
						.showMessageDialog(
							UCICfgEd.mainFrame,
							"Failed to set registry entry for \"" + fName + "\".");
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
		openItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				menuOpenFile(false, null);
			}
		});
		saveItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// An IOException from saving ends the action without any message from this menu.
				try {
					fileManager.saveFile();
				} catch (IOException e) {
				}
			}
		});

		mi_logging.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Each click opens a new event log window, centred on the main frame.
				uci_EventLog elog = new uci_EventLog("Logging");

				elog.pack();
				elog.setLocationRelativeTo(UCICfgEd.mainFrame);
				elog.setVisible(true);
				

			}
		});

		saveAsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Does nothing without an open file or when the dialog is cancelled, since
				// getFileName then returns null.
				if (fileManager.isFileOpen()) {
					String fname =
						getFileName("Save As File", FileDialog.SAVE);
					if (fname != null) {
						try {
							fileManager.saveAsFile(fname);
						} catch (IOException e) {
						}
					}
				}
			}
		});
	}

	/**
	 * Opens the path held by uciDefaultPath if it has one, otherwise prompts; asked is passed on
	 * to menuOpenFile unchanged.
	 */
	public void getFirstFile(boolean asked) {
		ucilog.println("getFirstFile called");
		uciDefaultPath dp = new uciDefaultPath();
		String fname = null;
		if (dp.havePath()) {
			ucilog.println("getFile.havePath()= true");
			fname = dp.getDefault();
		}
		menuOpenFile(asked, fname);
	}

	// method called when the File >> Open menu item is selected
	public void menuOpenFile(boolean asked, String fname) {
		boolean sdone = false;
		// Closing the current file drops its name; a failed open puts it back, as its config
		// stays loaded.
		String prevName = fileManager.getCurrentFileName();
		// Loops only to re-prompt: any answer but Yes to the not-a-config question clears fname,
		// so the next pass shows the file dialog.
		while (!sdone) {
			if (fname == null) {
				fname = getFileName("Open File", FileDialog.LOAD);
				// With asked set, cancelling exits through closeWindow; if a failed save stops the
				// exit, the code below restores the previous name and returns.
				if (fname == null && asked) {
					UCICfgEd.mainMenuBar.closeWindow();
				}
			}
			if (fname == null) {
				if (prevName != null)
					uciFileManager.setOpenFile(prevName);
				return;
			}
			// A normal open closes the current file first. A save that fails while closing keeps
			// the current file and its changes, and nothing is opened.
			if (!asked && fileManager.isFileOpen()) {
				try {
					fileManager.closeFile();
				} catch (Throwable e) {
					return;
				}
			}
			try {
				// A false result leads to the "may not be a config file" question; Yes repeats the
				// open with true.
				if (!fileManager.openFile(fname, false)) {
					switch (JOptionPane
						.showConfirmDialog(
							UCICfgEd.mainFrame,
							"File "
								+ fname
								+ " may not be a config file. Do you want to continue working on this file?")) {
						case JOptionPane.YES_OPTION :
							{
								fileManager.openFile(fname, true);
							}
							break;
						default :
							{
								fname = null;
								continue;
							}
					}
				}
				fileManager.canWrite();
				fileManager.setWritable(true);
				// Only a normal open updates the status line and disposes the previous file's
				// frames; with asked set the frames stay.
				if (!asked) {
					uciConst.displayStatus(fname);
					disposeAllInternalFrames();
				}
			} catch (IOException e) {
				if (prevName != null)
					uciFileManager.setOpenFile(prevName);
			}
			sdone = true;
		}
	}

	/**
	 * Prompt the user for an input/output file name. AWT is used to
	 * present a file dialog which gives a slightly better feel for the
	 * user.
	 *
	 * @param title the title for the dialog box
	 * @param type either FileDialog.LOAD or FileDialog.SAVE
	 */
	public String getFileName(String title, int type) {
		// This local shadows the field; the field is changed only after a file is chosen.
		String directory;
		String file;
		FileDialog dialog;

		dialog = new FileDialog(UCICfgEd.mainFrame, title, type);
		dialog.setFile("*.*");

		dialog.setDirectory(this.directory);
		dialog.setVisible(true);

		directory = dialog.getDirectory();
		file = dialog.getFile();

		// Cancelling leaves getFile null, so null is returned. The separator is added only when
		// missing: "/cfg/" and "/cfg" with "a.ini" both give "/cfg/a.ini".
		if ((directory != null) && (file != null)) {
			this.directory = directory;
			if (directory
				.endsWith(System.getProperty("file.separator"))) {
				return directory + file;
			} else {
				return directory + System.getProperty("file.separator") + file;
			}
		} else {
			return null;
		}
	}

	/**
	 * Display an about box
	 */
	public void showAboutProgram() {
		JOptionPane.showMessageDialog(
			UCICfgEd.mainFrame,
			"<html>UCI Config Editor 2.1.2<br>"
				+ "(c) Copyright Example Vendor Corp. 1985-2010. All rights reserved.</html>",
			"About UCI Config Editor",
			JOptionPane.INFORMATION_MESSAGE );

	}

	/**
	 * Do prompting and saving as necessary to shut down nicely.
	 * We allow sub-classes to overide this to implement slightly
	 * different behavior.
	 */
	public void closeWindow() {
		ucilog.println("checkSave called From closeWindow");
		// Any save prompting happens before the process exits with status 0. A failed save keeps
		// the program open with its changes.
		try {
			fileManager.checkSave();
		} catch (IOException e) {
			return;
		}
		System.exit(0);
	}
	/**
	 * Change the LookAndFeel - wrap everything in exception handling so
	 * that, no matter what, we just keep running if the attempt fails.
	 */
	public void setLookAndFeel(String UIname) {
		// UIname is only recorded; the Windows look and feel is always the one tried first. Only
		// UnsupportedLookAndFeelException leads to the cross-platform fallback, which sets
		// currentUI to "Metal"; any other failure there is ignored and keeps the recorded name.
		currentUI = UIname;
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(UCICfgEd.mainFrame);
		} catch (UnsupportedLookAndFeelException e) {
			try {
				currentUI = "Metal";
				UIManager
					.setLookAndFeel(
						UIManager.getCrossPlatformLookAndFeelClassName());
				SwingUtilities.updateComponentTreeUI(UCICfgEd.mainFrame);
			} catch (Exception e2) {
				System.err.println("Could not load LookAndFeel: " + e2);
			}
		} catch (Exception e3) {
		}
	}

	/**
	 * Ties one data source to its internal frame and Window menu item; name caches ds.toString()
	 * for searchSource and the status display.
	 */
	class menuInternalFrame {
		public uciInternalFrame jif;
		public uciDataSource ds;
		public JMenuItem mi;
		public boolean isSeparator;
		public String name;
		public menuInternalFrame(uciDataSource ds) {
			this.ds = ds;
			this.name = ds.toString();
			this.isSeparator = true;
		}
		public menuInternalFrame(
			uciDataSource ds,
			uciInternalFrame jif,
			JMenuItem mi) {
			this.jif = jif;
			this.ds = ds;
			this.mi = mi;
			this.name = ds.toString();
			this.isSeparator = false;
		}
	}

	/**
	 * Inserts the new entry right after the last entry whose ds is the same object, so frames of
	 * one source stay together; with no match it goes first. E.g. with [A1, B1, A2], a new A lands
	 * at index 3 and a new C at index 0. The same index is used for the menu and the vector, the
	 * item becomes the selected radio button and the entry is appended to the activation list.
	 */
	public Object registerInternalFrame(
		uciDataSource ds,
		uciInternalFrame jif,
		String title) {
		int nSeps;
		int nItems = internalFramesVector.size();
		int lastIndex;
		menuInternalFrame mif;
		uciConst.displayDBName(ds.toString());
		for (lastIndex = nItems - 1; lastIndex >= 0; lastIndex--) {
			mif = (menuInternalFrame) internalFramesVector.elementAt(lastIndex);
			if (mif.ds == ds || (ds == null && mif.ds == null)) {
				break;
			}
		}
		nSeps = 0;
		nItems++;
		JMenuItem mi = new JRadioButtonMenuItem(title);
		// Finds the clicked item's entry by identity, de-iconifies its frame and selects it; a
		// veto leaves the frame as it is.
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				JMenuItem mi = (JMenuItem) event.getSource();
				for (int i = 0; i < internalFramesVector.size(); i++) {
					menuInternalFrame mif =
						(menuInternalFrame) internalFramesVector.elementAt(i);
					if (mif.mi == mi) {

						try {
							if (mif.jif.isIcon())
								mif.jif.setIcon(false);

							mif.jif.setSelected(true);
						} catch (PropertyVetoException pe) {
						}
						break;
					}
				}
			}
		});
		internalFramesMenu.insert(mi, lastIndex + nSeps + 1);
		internalFramesGroup.add(mi);
		mi.setSelected(true);
		menuInternalFrame nmif =
			new menuInternalFrame(ds, jif, mi);
		internalFramesVector.add(lastIndex + 1, nmif);
		internalFramesActiveVector.add(nmif);
		return nmif;
	}

	/**
	 * Removes the entry, found by identity, from the radio group, the entry list and the menu at
	 * the same index, then from the activation list; an entry no longer present changes nothing.
	 */
	public void unregisterInternalFrame(Object obj) {
		menuInternalFrame tmif = (menuInternalFrame) obj;
		int nItems = internalFramesVector.size();
		int i;
		menuInternalFrame mif = null;
		for (i = 0; i < nItems; i++) {
			mif = (menuInternalFrame) internalFramesVector.elementAt(i);
			if (mif == tmif) {
				break;
			}
		}
		if (i < nItems) {
			internalFramesGroup.remove(mif.mi);
			internalFramesVector.removeElementAt(i);
			internalFramesMenu.remove(i);
		}
		nItems = internalFramesActiveVector.size();
		for (i = 0; i < nItems; i++) {
			mif = (menuInternalFrame) internalFramesActiveVector.elementAt(i);
			if (mif == tmif) {
				internalFramesActiveVector.removeElementAt(i);
				break;
			}
		}
	}
	/**
	 * Marks the entry's menu item, shows its name, makes its frame current, resizes it through the
	 * root panel and shows it. It then moves the entry to the end of the activation list if it is
	 * there but not last. The activation list must hold at least one entry, as its last element is
	 * read directly.
	 */
	public void activateInternalFrame(Object obj, boolean sel) {
		menuInternalFrame tmif = (menuInternalFrame) obj;
		int i;
		int nItems = internalFramesVector.size();

		uciRootPanel rootPanel = UCICfgEd.rootPanel;

		for (i = 0; i < nItems; i++) {
			menuInternalFrame mif =
				(menuInternalFrame) internalFramesVector.elementAt(i);
			if (mif == tmif) {
				mif.mi.setSelected(true);
				uciConst.displayDBName(mif.name);
				currentActiveFrame = mif.jif;

				rootPanel.resizeActiveFrame(currentActiveFrame);
				currentActiveFrame.show();
				break;
			}
		}

		nItems = internalFramesActiveVector.size();
		if (internalFramesActiveVector.elementAt(nItems - 1) != tmif) {
			boolean mustAdd = false;
			for (i = 0; i < nItems; i++) {
				menuInternalFrame mif =
					(menuInternalFrame) internalFramesActiveVector.elementAt(i);
				if (mif == tmif) {
					// We keep only the last occurence of each Internal frame in this  vector
					// By default, we have mustAdd = false. It will be set
					// to true only if there is an occurence in this Vector.
					mustAdd = true;
					internalFramesActiveVector.removeElementAt(i);
					break;
				}
			}
			if (mustAdd) {
				internalFramesActiveVector.add(tmif);
			}
		}
	}

	public void pickInternalFrame() {
		pickInternalFrame(null);
	}

	/**
	 * Picks the most recently activated entry whose frame isn't ignoreJif, e.g. B from [A, B, C]
	 * when C's frame is ignored; with an empty list or all entries ignored nothing happens. A
	 * frame already selected is left alone.
	 */
	public void pickInternalFrame(JInternalFrame ignoreJif) {
		menuInternalFrame mif = null;
		if (internalFramesActiveVector.isEmpty())
			return;
		int i, n0 = internalFramesActiveVector.size();
		if (ignoreJif != null) {
			for (i = n0 - 1; i >= 0; i--) {
				mif =
					(menuInternalFrame) internalFramesActiveVector.elementAt(i);
				if (mif.jif != ignoreJif)
					break;
			}
			if (i < 0) {
				mif = null;
			}
		} else {
			mif = (menuInternalFrame) internalFramesActiveVector.elementAt(n0 - 1);
		}
		if (mif == null)
			return;
		if (!mif.jif.isSelected()) {
			try {
				mif.jif.setSelected(true);
			} catch (PropertyVetoException pe) {
			}
			mif.jif.show();
		}
	}

	public uciInternalFrame getCurrentActiveFrame() {
		return currentActiveFrame;
	}
	/**
	 * Matches by ds.toString() against the cached names, not by identity, and activates the first
	 * match.
	 */
	public boolean searchSource(uciDataSource ds) {
		for (int i = 0, k = internalFramesVector.size(); i < k; i++) {
			menuInternalFrame mif =
				(menuInternalFrame) (internalFramesVector.elementAt(i));
			if (ds.toString().equals(mif.name)) {
				activateInternalFrame(mif, false);
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks backwards because each unregister removes the entry at i. If dispose fires the frame's
	 * closed listener, that second unregister finds nothing and changes nothing.
	 */
	private void disposeAllInternalFrames() {
		currentActiveFrame = null;
		for (int i = internalFramesVector.size() - 1; i >= 0; i--) {
			menuInternalFrame mif =
				(menuInternalFrame) internalFramesVector.elementAt(i);
			unregisterInternalFrame(mif);
			mif.jif.dispose();
		}
	}

}
