/*
 * A JInternalFrame tied to the menu bar's Window list: the constructor registers it and keeps the
 * returned entry, and its listener passes that entry to unregisterInternalFrame on close and to
 * activateInternalFrame on activation. After removeListener, closing or activating no longer
 * updates the menu, though activateFrame still does.
 */
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class uciInternalFrame extends JInternalFrame {
	private Object objRegistered;
	private uciFileMenu mainMenuBar;
	private InternalFrameListener ifl;

	public uciInternalFrame(uciRootPanel jp, String title) {
		this(jp, title, null);
	}

	public uciInternalFrame(
		uciRootPanel jp,
		String title,
		uciDataSource ds) {
		super(title);
		ImageIcon icon =
			uci_LoadImage.loadImageIconFromFile("ucicfged.jpg");
		setFrameIcon(icon);
		// jp.mainMenuBar must already be set, as registration happens during construction.
		mainMenuBar = jp.mainMenuBar;
		objRegistered = mainMenuBar.registerInternalFrame(ds, this, title);
		ifl = new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				ucilog.println(
					"uciInternalFrameClosing: unregister internal frame.");
				mainMenuBar.unregisterInternalFrame(objRegistered);
			}
			public void internalFrameActivated(InternalFrameEvent e) {
				ucilog.println(
					"uciInternalFrameActivated: activate internal frame.");
				mainMenuBar.activateInternalFrame(objRegistered, true);
			}
		};
		addInternalFrameListener(ifl);
	}
	public void removeListener() {
		removeInternalFrameListener(ifl);
	}
	public void activateFrame() {
		mainMenuBar.activateInternalFrame(objRegistered, false);
	}
}
