/*
 * Modal error box owned by the main frame, whose whole content is a JOptionPane with one default
 * button. A listener hides the dialog as soon as the pane's value or input value changes while it
 * is shown. The close box does nothing, so the button is the way out.
 */
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class uci_ErrorDialog extends JDialog
{
    public JOptionPane optionPane;

    public uci_ErrorDialog(String msg, String title)
    {
        super(UCICfgEd.mainFrame, title, true);

        //create an instance of OptionPane
        // different icon/type
        optionPane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE,
                                         JOptionPane.DEFAULT_OPTION);
        setContentPane(optionPane);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        //hide the dialog once one of the buttons sets the value
        optionPane.addPropertyChangeListener(
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    String prop = e.getPropertyName();
                    if ( isVisible()
                         && (e.getSource() == optionPane)
                         && (prop.equals(JOptionPane.VALUE_PROPERTY)
                          || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {

                        setVisible(false);
                    }
                }
            }
        );
    }

    public int getValue() {
        // Valid only after a button has been pressed, when the pane's value is an Integer option.
        return ((Integer)optionPane.getValue()).intValue();
    }
}
