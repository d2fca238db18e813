import javax.swing.JOptionPane;

public class uci_WarningDialog extends uci_ErrorDialog
{
    /**
     * Modal warning box owned by the main frame: the error box with the warning icon. The caller
     * must pack and show it.
     */
    public uci_WarningDialog(String msg, String title)
    {
        super(msg, title);
        optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
    }
}
