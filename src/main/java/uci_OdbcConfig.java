/*
 * Shows one ODBC data source as an editable two-column table of parameter and value, with Add,
 * Save, Cancel, Change and Remove buttons. The constructor calls parseInput, which splits each
 * source line at its first '=' into a table row and sets aside '#' lines and lines without '='.
 * For a source with no lines, parseInput first opens the modal checkDialog to get a database type
 * and host, then builds four default rows. Selecting a row fills the editor fields through
 * setEditFields, and Change writes them back. The modal addDialog appends rows through doOneAdd.
 * doSave rebuilds the source's lines from the saved comments and the table rows, and updates the
 * config file and tree. The fields dbType, hostName, inComment, keys, addParameter and addValue
 * are shared between the frame and its two dialogs.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class uci_OdbcConfig extends uciInternalFrame 
{
	/**
	 * Reset in the constructor to titles.length; copyOneRow copies this many columns per row.
	 */
	private int colnum = 2;
	/**
	 * Static, so one help table loaded from ucicfg.txt serves every instance; it is created the
	 * first time either the frame or addDialog needs it.
	 */
	private static uciHelp helpInfo = null;
	uciRootPanel rootPanel;
	private JTextField parameter;
	private JTextField value;
	/**
	 * Holds comment lines and lines without '=' from parseInput, plus '#' entries typed in the add
	 * dialog; doSave writes them ahead of the parameter rows. It stays null until the first such
	 * line.
	 */
	private Vector inComment = null;
	private JComboBox addParameter;
	private JTextField addValue;
	private JTextArea descHelp;
	private JLabel helpLabel;
	private JScrollPane scrollHelpPane;
	private boolean returnValue;
	private String hostName;
	/**
	 * Starts as UNIDATA. The checkDialog radio buttons overwrite it, and so does checkDuplicate
	 * when it scans past a DBMSTYPE row; parseInput reads it to pick the default DBMSTYPE and
	 * SERVICE values.
	 */
	private String dbType = "UNIDATA";
	
	//2 columns in file
	private static final String[] titlesLine = {"Parameter", "Value"};
	
		final int [] colWidthLine = {1, 2};
	
	/**
	 * Rebuilt by each addDialog: every keyWord entry followed by a final "New Items" entry, which
	 * lets the user type a name of their own.
	 */
	private Vector keys;
	/**
	 * Keywords offered in the add dialog combo, in this order; their positions are the indexes
	 * that selectIndex and existCount count through.
	 */
	private static String [] keyWord =
	{	"DBMSTYPE",
		"NETWORK",
		"SERVICE",
		"HOST",
		"ACCOUNT",
		"USERNAME",
		"SecureMode",
		"SSLPropertyList",
		"SSLPropertyPassword",
		"WalletID",
		"WalletPass",
		"MAXFETCHBUFF",
		"MAXFETCHCOLS",
		"AUTOINC",	
		"CASE",
		"DESCB4EXEC",
		"DSPSIZE",
		"MAPERROR",
		"MARKERNAME",
		"NLSLCALL",
		"NLSLCCOLLATE",
		"NLSLCCTYPE",
		"NLSLCMONETARY",
		"NLSLCNUMERIC",
		"NLSLCTIME",
		"NLSLOCALE",
		"NLSMAP",
		"NULLABLE",
		"SEARCH",
		"TXBEHAVIOR",	
		"TXCOMMIT",
		"TXROLL",
		"TXSTART",
		"TYPENAME",
		"UNSIGNED",
		"UPDATE"
	};
	private String [] titles;
	private int [] colWidth;
 	JButton btnSave;
	JButton btnCancel;
	JButton btnAdd;
	
	//following are specific to the parameter editor
	private JButton btnChange;
	private JButton btnRemove;
	private int column = 2;
	
	
	Object [][] data;
	private Vector dataVector;
	private int dialogReturn;
	private addDialog addD;
	private checkDialog checkD;
  	private uci_TablePanel tableScrollPane;
	private JTable tableView;
	private myDataModel dataModel;
	/**
	 * Index of the single selected row, or -1 when nothing or more than one row is selected;
	 * doChange does nothing at -1.
	 */
	private int currentRow;
	private int pad10;
	
	//special components for configuration
	public static final Dimension vpad25 = new Dimension(1, 25);
	public static final Dimension hpad25 = new Dimension(25, 1);
	
	public static final SoftBevelBorder loweredBorder =
				 new SoftBevelBorder(BevelBorder.LOWERED);
	
	//following is the data source in configFile
	uciDataSource thisData;
	
	//toggle to indicate this is adding
	private boolean addNew = false;
	
	//following used to change tree node when 
	// change type
	private DefaultMutableTreeNode thisNode;
	
	/** Class constructor. */
	public uci_OdbcConfig(uciRootPanel rootPanel,
		String title,
		uciDataSource thisData,
		DefaultMutableTreeNode thisNode)
	{
		super(rootPanel, title, thisData);
		// addNew is set only when "Adding" occurs after the first character of the title; it later
		// decides whether Save adds a tree leaf and whether Cancel calls removeNew.
		this.rootPanel = rootPanel;
		//check if adding
		if ( title.indexOf("Adding") >0)
			addNew = true;
		this.thisNode = thisNode;
		//get titles and column widths
		titles = titlesLine;
		colWidth = colWidthLine;
		
		//note titles determines tableModel
		colnum = titles.length;
		// Must run before the table panel is built, because it fills dataVector, which becomes the
		// table's rows. For an empty source it blocks here on the modal checkDialog before any
		// frame component exists.
		data = parseInput(thisData);
		this.thisData = thisData;
		
		// Lazy shared load, so opening a second editor reuses the parsed help file.
		if (helpInfo == null)
			helpInfo = new uciHelp("ucicfg.txt");
ucilog.println("Data size="+thisData.size());
		//create Left Down Panel
		tableScrollPane = new uci_TablePanel(titles, dataVector, colWidth);
 		tableScrollPane.addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged (ListSelectionEvent evt)
				{
					ListSelectionModel data = (ListSelectionModel)evt.getSource();
					// getMinSelectionIndex gives -1 when the selection is cleared, and
					// setEditFields then disables Change and Remove.
					int index = data.getMinSelectionIndex();
					ucilog.println("tableScrollPane: setEditField,selectedRow="+index);
					setEditFields(index);
				}
			}
		);
		
		tableView = tableScrollPane.getTable();
		
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		tablePanel.add(tableScrollPane,BorderLayout.CENTER);
		
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(0,1,5,5));
		labelPanel.add(new JLabel("Parameter:"));
		labelPanel.add(new JLabel("Value:"));
		
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new GridLayout(0,1,5,5));

		parameter = new JTextField(12);
		// Read-only, so Change can alter only a row's value; a different parameter name has to go
		// through Add.
		parameter.setEditable(false);
		fieldPanel.add(parameter);
		
		value = new JTextField(12);
		fieldPanel.add(value);
		
		descHelp = new JTextArea(2, 30);
		descHelp.setFont(uciConst.textFont);
		descHelp.setLineWrap(true);
		descHelp.setWrapStyleWord(true);
		descHelp.setEditable(false);
		descHelp.setText(helpInfo.lookup("DBMSTYPE"));

		scrollHelpPane = new JScrollPane(descHelp);
		tablePanel.add(scrollHelpPane,BorderLayout.SOUTH);

		//initialized changeRemovePanel
		// for editPane
		JPanel changeRemovePanel = new JPanel(new GridLayout(0,1,2,2));
		changeRemovePanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,40));
		changeRemovePanel.add(Box.createRigidArea(vpad25));
		btnChange = new JButton("Change");
		changeRemovePanel.add(btnChange);
		btnRemove = new JButton("Remove");
		changeRemovePanel.add(btnRemove);

		//initialized editorPanel
		JPanel editorPanel = new JPanel();
		editorPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,0));
		editorPanel.setLayout(new BorderLayout());
		//add  editorInnerPanel to editorPanel
		JPanel editorInnerPanel = this.createHorizontalPanel(true);
		TitledBorder tb = new TitledBorder(null,"Parameter Editor",TitledBorder.LEFT,TitledBorder.TOP);
		EmptyBorder eb = new EmptyBorder(20,60,20,20);
		editorInnerPanel.setBorder(new CompoundBorder(tb,eb));
		
		//add labelPanel & fieldPanel
		editorInnerPanel.add(labelPanel);
		editorInnerPanel.add(Box.createRigidArea(hpad25));
		editorInnerPanel.add(fieldPanel);
		editorPanel.add(editorInnerPanel,BorderLayout.EAST);
		
		//add to main center panel
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(tablePanel,BorderLayout.CENTER);
		centerPanel.add(editorPanel,BorderLayout.SOUTH);
		
		JPanel topButtonPanel = new JPanel();
		topButtonPanel.setLayout(new GridLayout(0,1,2,2));
		topButtonPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		btnSave = new JButton("Save");
		btnCancel = new JButton("Cancel");
		btnAdd = new JButton("Add");
		topButtonPanel.add(btnAdd);
		topButtonPanel.add(btnSave);
		topButtonPanel.add(btnCancel);
		
		ActionListener buttonAction = new ActionListener() 
		{
		    public void actionPerformed(ActionEvent e) 
		    {
			String actionCommand = e.getActionCommand();
			ucilog.println("command:"+actionCommand);
			if ( actionCommand.equals("Change") ) //change an old value
			{
				doChange();
			}
			else if (actionCommand.equals("Add") ) //adds a new value
			{
				doAdd();
			}
			else if ( actionCommand.equals("Remove") )
			{
				doRemove();
			}
			else if ( actionCommand.equals ("Save") )
			{
				// The frame closes only if doSave returns true; a No or Cancel answer to its
				// warning keeps the editor open with the edits intact.
				boolean isOK = doSave();
				if (isOK)
					dispose();		
			}
			else if (actionCommand.equals("Cancel") )
			{
				// A source being added is dropped from configFile.odbc on Cancel so that it does
				// not stay in the config file.
				if (addNew)
				{
					removeNew();
				}
				dispose();
			}
		    }
		};		

		btnSave.addActionListener(buttonAction);
		btnCancel.addActionListener(buttonAction);
		btnRemove.addActionListener(buttonAction);
		btnChange.addActionListener(buttonAction);
		btnAdd.addActionListener(buttonAction);
		
		JPanel eastPanel = new JPanel();
		eastPanel.setLayout(new BorderLayout());
		eastPanel.add(topButtonPanel,BorderLayout.NORTH);
		eastPanel.add(changeRemovePanel,BorderLayout.SOUTH);
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(centerPanel,BorderLayout.CENTER);
		contentPane.add(eastPanel,BorderLayout.EAST);
		
		//initial set fields
		tableView.setEditingRow(0);
		// Enables Change and Remove and sets currentRow to 0; the fields are filled only if the
		// table panel also reports row 0 as selected.
		setEditFields(0);
		
		setResizable(true);
		setMaximizable(true);
		setIconifiable(true);
		setClosable(true);
		// Asks the root panel for a placement point for a 500x375 frame, so that successive frames
		// are placed by the root panel.
		Point thisPoint = rootPanel.getNextPoint(500,375);
		setBounds(thisPoint.x,thisPoint.y,500,375);
		setPreferredSize(new Dimension(600,450));
	}
	
	//at every change of selection, it should come here
	//setEditFields...
	private void setEditFields(int row)
	{
		// Called from the selection listener and once from the constructor with row 0.
		ucilog.println("SetEditFields: row="+row);
		// A multi-row selection counts as no selection, because Change and Remove then have no
		// single row to work on.
		boolean enable = row >=0;
		if (row >=0 &&
				 tableScrollPane.isMultipleSelected())
			enable = false;
		
		btnRemove.setEnabled(enable);
		btnChange.setEnabled(enable);
		currentRow = row;
		
	
		if ( !enable )
		{
			parameter.setText(null);
			value.setText(null);
			value.setEditable(true);
			currentRow = -1;
			return;
		}
		ucilog.println("SetEditFields: selected row="+tableScrollPane.getSelectedRow()+
					"row="+row);
		// The listener can fire with a row that is no longer the table's selected row, so the
		// fields are loaded only when the two agree.
		if (tableScrollPane.getSelectedRow() != row)
			return;
	
		uci_DbmsInfo oConfig =
				(uci_DbmsInfo) tableScrollPane.getSelectedData();

		parameter.setText(oConfig.parameter);
		value.setText(oConfig.value);
	}
	
	//writes the edit fields back into the given table row
	private void setFieldsToData(int row)
	{
		ucilog.println("setFieldsToData:id="+parameter.getText()+
			" value="+value.getText());
		// checkOneParam shows its own warning and returns false for a bad NETWORK or SecureMode
		// value; the row is then left unchanged.
		if ( checkOneParam(parameter.getText(), value.getText()) )
		{
			uci_DbmsInfo oConfig = new uci_DbmsInfo(parameter.getText(),
											value.getText());
			tableScrollPane.setValueAt(oConfig, row);
		}
	}
	
	/**
	 * Ignores the button when there is no single selected row or the value field is empty, so a
	 * value can't be blanked through Change.
	 */
	private void doChange()
	{
		if (currentRow <0)
			return;
			
		if (value.getText().length() <=0 )
			return;	
		setFieldsToData(currentRow);
	}
	
	/**
	 * Copies the first colnum cells of srcObjs[oriRow] into desObjs[newrow] by reference; both
	 * arrays need at least that many columns.
	 */
	private void copyOneRow(Object [][]desObjs, Object[][] srcObjs,
		int newrow, int oriRow)
	{
		for (int k=0; k< colnum; k++)
		{
			desObjs[newrow][k] = srcObjs[oriRow][k];
		}
	}
	
	//check for duplicate parameter in tablescrollpan
	private boolean checkDuplicate(String params)
	{
		int k =0;
		uci_DbmsInfo data;
		ucilog.println("checkDuplucate,id="+params+".");
		// Case-insensitive: "host" matches a stored " HOST " because the stored name is trimmed
		// and both sides are upper-cased; the argument itself is not trimmed.
		String strUpperCase = params.toUpperCase();
		// Rows are read by index until the table panel returns null, which marks the end.
		while ( ( data = (uci_DbmsInfo) tableScrollPane.getData(k)) != null)
		{
			String strComp = data.parameter.trim().toUpperCase();
			// While scanning it also copies the DBMSTYPE value into dbType, but only for rows
			// reached before a match returns early.
			if (strComp.equals("DBMSTYPE"))
			{
				dbType = data.value.trim();
			}
			if ( strUpperCase.equals( strComp) )
			{
				return true;
			}
			k++;
		} 
		return false;
	}
	
	/**
	 * The add dialog is modal, so setVisible blocks until it is hidden, and Add stays disabled for
	 * that time. A new dialog, with new keys and a new combo, is built on each call and disposed
	 * after it.
	 */
	public void doAdd()
	{
		btnAdd.setEnabled(false);
		addD = new addDialog(UCICfgEd.mainFrame, "Parameter Adding");
		// addValue is created inside the addDialog constructor, so it can only be focused after
		// the dialog is built.
		addValue.requestFocus();
		addD.setLocationRelativeTo(this);
		ucilog.println("setLoacationrelative doAdd");
		addD.setResizable(true);
ucilog.println("setresiable doAdd");
		addD.setVisible(true);
		addD.dispose();
ucilog.println("Leaving doAdd");
		btnAdd.setEnabled(true);
	}
	
	private void doRemove()
	{
		tableScrollPane.removeSelectedRows();
	}
	
	/**
	 * Removes only the first source in configFile.odbc whose name equals this data source's name.
	 */
	private void removeNew()
	{
		int aSize = uciRootPanel.configFile.odbc.odbcSize();
		int k = 0;
		for (k=0; k<aSize; k++)
		{
			if ( uciRootPanel.configFile.odbc.getSourceAt(k).toString().equals(thisData.toString()))
			{
				uciRootPanel.configFile.odbc.remove(k);
				break;
			}
		}
	}
	
	// doSave has two functions:1. add a datasource
	//	2. change or remove datasource parameter
	private boolean doSave()
	{
		
		int pos;
		// The type is read before the lines are replaced, so that it can be compared with the type
		// recomputed after the copy.
		int dbmsType = thisData.getDbmstype();
		// The new source is named by wrapping the current name in angle brackets.
		String strName = "<"+thisData.toString()+">";
		uci_DbmsInfo data;
		uciDataSource newSource = new uciDataSource(strName);
		//add comments
		if (inComment != null)
		{
			// Comment lines go first, so a saved source keeps its comments ahead of its parameter
			// lines.
			int size = inComment.size();
			int k;
			for (k=0; k< size; k++)
			{
				newSource.addLines( (String) inComment.elementAt(k));
			}
		}
				
		pos =0;
		// Each row adds the line produced by its toString; the rows are taken in table order.
		while ( (data = (uci_DbmsInfo) tableScrollPane.getData(pos)) != null)
		{
			newSource.addLines(data.toString());
			pos++;
		}
		int returnValue = 0;
		// Only the DBMSTYPE, NETWORK, SERVICE and HOST error codes get a named message; any other
		// code is reported as "Error".
		if (uciConst.NO_Error != (returnValue = newSource.checkDataSource()))
		{
			String info =  null;
			switch(returnValue)
			{
				case uciConst.E_DBMSTYPE: info = "DBMSTYPE"; break;
				case uciConst.E_NETWORK: info = "NETWORK"; break;
				case uciConst.E_SERVICE: info = "SERVICE"; break;
				case uciConst.E_HOST: info = "HOST"; break;
				default: info = "Error"; 
			}
			ucilog.println("checkDataSource: "+returnValue);
			int option;

				// A Yes answer keeps saving despite the warning. Closing the confirm box returns
				// CLOSED_OPTION, which is not a listed case, so the save also continues.
				option = JOptionPane.showConfirmDialog( UCICfgEd.mainFrame,
		"Data Source " + thisData.toString() + 
					" possible error in "+ info);
			switch (option)
			{
				case JOptionPane.NO_OPTION:
				case JOptionPane.CANCEL_OPTION:
						return false;
				
			}	
			
		}
		//replace the old lines
		thisData.removeAllElements();
		// thisData keeps its identity, so the tree node and the config list still refer to the
		// same object after its lines are replaced; the checkDataSource call after the loop
		// recomputes its type from the new lines.
		for ( pos = 0; pos< newSource.size(); pos++)
			thisData.addLines( newSource.getLine(pos));  
		//also adjust type
		thisData.checkDataSource();

		// A new source only needs a leaf. An existing one is touched only when the saved lines
		// changed its DBMS type.
		if (addNew)
		{	//add the new
			uciRootPanel.fileTree.addLeaf(thisData);
		}
		else 
		{
			if (dbmsType != thisData.getDbmstype())
			{
				//need remove this node
				int sourceSize = uciRootPanel.configFile.odbc.odbcSize();
				// The loop finds this source's position by name. If no name matches, pos ends at
				// sourceSize and the insert below goes at that index.
				for ( pos = 0; pos < sourceSize; pos++)
				{
					if (uciRootPanel.configFile.odbc.getSourceAt(pos).toString().equals(thisData.toString()))
					{
						uciRootPanel.configFile.odbc.remove(pos);
						uciRootPanel.configFile.setChanged();
						break;
					}
				}	
				// thisData is put back at the same position, so the source keeps its place in the
				// file while its tree node is replaced by a leaf built from the updated data.
				uciRootPanel.configFile.odbc.insertElementAt(thisData, pos);
				uciRootPanel.fileTree.removeNode(thisNode);
				uciRootPanel.fileTree.addLeaf(thisData);
			}
		}
		// Marks the config file as changed on every successful save, even when no line differs.
		uciRootPanel.configFile.setChanged();
		return true;

    }
	
	/* returns one parameter/value row per input line */
	private Object [][] parseInput(Vector inputData)
	{
		int size = 0;
		//for ODBC
		int pos = 0;
		String strData;
		Object [][] dbmsData;
		// Cleared on every call, so the table shows only what this parse produces.
		dataVector = new Vector();
		
		//no lines yet: ask for type and host, then build the defaults
		if (inputData == null || inputData.size() ==0)
		{
			// Becomes the checkDialog title after "DataSource ".
			String dataSrcName = inputData.toString();
			dbmsData = new Object[4][column];		
			checkD =  new checkDialog(dataSrcName);
			checkD.pack();
			checkD.setLocationRelativeTo(this);
			checkD.setResizable(true);
			// Modal, so this call returns only after Ok, Cancel or close. After Cancel or close,
			// dbType keeps the last radio choice and hostName keeps its earlier value, which is
			// null on a new frame.
			checkD.setVisible(true);
			
			dbmsData[0][0] = "DBMSTYPE";
			// For OTHERS the type and service are both written as "??" for the user to replace.
			if (dbType.equals("OTHERS"))
			{
				dbmsData[0][1] = "??";
			}
			else
			{
				dbmsData[0][1] = dbType;
			}
			uci_DbmsInfo pDbmstype = new uci_DbmsInfo(dbmsData[0]); 
			dataVector.addElement(pDbmstype);	
					
			dbmsData[1][0] = "NETWORK";
			dbmsData[1][1] = "TCP/IP";
			uci_DbmsInfo pNetwork	= new uci_DbmsInfo(dbmsData[1]);
			dataVector.addElement(pNetwork);		
			
			dbmsData[2][0] = "SERVICE";
			// The service follows the chosen type: UNIDATA gives udserver, UNIVERSE gives
			// uvserver, and anything else gives "??".
			if (dbType.equals("UNIDATA"))
				dbmsData[2][1] = "udserver";
			else if (dbType.equals("UNIVERSE"))
				dbmsData[2][1] = "uvserver";
			else
				dbmsData[2][1] = "??";
			
			uci_DbmsInfo pService	= new uci_DbmsInfo(dbmsData[2]);
			dataVector.addElement(pService);
			
			dbmsData[3][0] = "HOST";
			// Whatever checkDoOk stored in hostName, or null if Ok was never pressed.
			dbmsData[3][1] = hostName;	
			uci_DbmsInfo pHost		= new uci_DbmsInfo(dbmsData[3]);
			dataVector.addElement(pHost);		
			return dbmsData;
		}
		// The array has one row per input line, but only lines with '=' fill their row; rows for
		// comment and empty lines stay null.
		size = inputData.size();
		dbmsData = new Object[size][column];
		for (int k=0; k<size; k++)
		{
			strData = (String) inputData.elementAt(k);
			// Empty lines are neither tabled nor kept as comments, so a save drops them.
			if (strData.length() >0)
			{
				char aCh = strData.charAt(0);
				// Only the first character is checked for '#'; a line that merely contains '#' but
				// has an '=' becomes a row.
				if (aCh == '#' || strData.indexOf('=') < 0)
				{
					//comment lines, and lines with no '=', are kept aside
					ucilog.println("init inComment:"+strData);
					if (inComment == null)
						inComment = new Vector();
					inComment.addElement(strData);
				}
				else
				{
					// Splits at the first '=', so "a=b=c" gives parameter "a" and value "b=c",
					// both trimmed.
					pos = strData.indexOf('=');
					dbmsData[k][0] = strData.substring(0, pos).trim();
					dbmsData[k][1] = strData.substring(pos+1, strData.length()).trim();		
					uci_DbmsInfo pInfo = new uci_DbmsInfo(dbmsData[k]);
					dataVector.addElement(pInfo);
				}	
			}
		}
		return dbmsData;
	}
		
	//following are tableModel-related stuff
	class myDataModel extends AbstractTableModel
	{
		/**
		 * The column count follows titles, which the constructor sets to the two-entry titlesLine.
		 */
		public int getColumnCount()
		{
			return titles.length;
		}
		
		public int getRowCount()
		{
			if (data ==null)
				return 0;
			return data.length;
		}

		public Object getValueAt(int row, int column    )
		{
			return data[row][column];
		}

		public String getColumnName(int column)
		{
			return titles[column];
		}

		public Class getColumnClass(int column)
		{
			// The column's class is taken from the value in row 0 of that column.
			return getValueAt(0,column).getClass();
		}

		//everyone is non-editable, changes are done via formated way
		public boolean isCellEditable(int row, int col)
		{
			// Edits go through the editor fields and the add dialog instead of in-cell editing.
			return false;
		}

		public void setValueAt(Object aValue, int row, int column)
		{
			ucilog.println("odbcConfig: setValueAt row"+row+
					 "value="+aValue);
			// Writes into the shared data array and then notifies listeners of that single cell.
			data[row][column] = aValue;
			fireTableCellUpdated(row, column);
		}
		
		public void myfireTableDataChanged()
		{
			super.fireTableDataChanged();
		}
	}//end of model***************************************
	
	/**
	 * Static, so it needs no instance; threeD adds the shared lowered bevel border around a
	 * left-to-right BoxLayout panel.
	 */
	public static JPanel createHorizontalPanel(boolean threeD)
	{
	    JPanel p = new JPanel();
	    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
	    if (threeD)
	        p.setBorder(loweredBorder);
	    return p;
	}

	/**********Here is dialog Boxes *****************************/
	private class addDialog extends JDialog
	{
		private JButton db_Cancel ,
				db_Set;	
		private JTextArea descText;
		private JLabel descLabel;
		private JPanel labelPane, fieldPane, setPane, 
				 valPane, vPane;
		private JLabel labelP, labelV;
		private Dimension dm;
		private JScrollPane scrollPane;
		private int selectIndex;
		
		//4 reflects how many existing keyword
		//in ODBCInfo for combox box
		private int existCount = uciConst.MustHaveItems;

		/**
		 * Built anew for every Add. It replaces the outer keys, addParameter and addValue each
		 * time, so those fields always refer to the latest dialog.
		 */
		private addDialog(JFrame parent, String title)
		{
			// Modal on the given frame, which makes doAdd's setVisible block until the dialog is
			// hidden.
			super( parent, title, true);
			if (helpInfo == null)
				helpInfo = new uciHelp("ucicfg.txt");
			// selectIndex starts at existCount, the index preselected in the combo, and doOneAdd
			// uses it to choose which entry to show after each add.
			selectIndex =existCount;
			
			descLabel = new JLabel("Parameter Description:");
			labelP = new JLabel("Parameter:");
			labelV = new JLabel( "Value:");
			keys = new Vector();
			for (int k=0; k< keyWord.length; k++)
			{
				keys.addElement(keyWord[k]);
			}
			// "New Items" must stay last: several checks treat keys.size()-1 as the typed-name
			// entry.
			keys.addElement("New Items");
			addParameter = new JComboBox(keys);
			addParameter.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			addParameter.setEditable(false);
			addParameter.setToolTipText("Pre-defined data source parameters");
			// Set before the item listener is attached, so this first selection fires no event and
			// selectIndex is not advanced; doOneAdd makes up for this.
			addParameter.setSelectedIndex(existCount);
			addValue = new JTextField(20);
			// The combo is sized to match the value field's preferred size, so the two line up in
			// the grid.
			dm = addValue.getPreferredSize();
			addParameter.setPreferredSize(dm);
			descText = new JTextArea(2, 30);
			descText.setFont(uciConst.textFont);
			descText.setLineWrap(true);
			descText.setWrapStyleWord(true);
			descText.setEditable(false);
			descText.setText(helpInfo.lookup(
				(String) addParameter.getItemAt(existCount)));
			scrollPane = new JScrollPane(descText);
			db_Set = new JButton("Set");
			db_Cancel = new JButton("Cancel");
			
			vPane = new JPanel();
			vPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			vPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			
			constraints.insets = new Insets(4,3,4,3);
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridheight = 1;
			constraints.weightx = 0;
			constraints.weighty = 0;
			vPane.add(labelP, constraints);
			constraints.gridy = 2;
			constraints.fill = GridBagConstraints.BOTH;
			vPane.add(labelV, constraints);
			//param field
			
			constraints.gridy = 1;
			constraints.gridx = 15;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridy = 2;
			vPane.add(addValue,constraints);
			
			constraints.gridy = 1;
			vPane.add(addParameter,constraints);
			
			//buttons
			constraints.gridx = 40;
			constraints.gridy = 1;
			constraints.weightx = 0;
			constraints.weighty = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			vPane.add(db_Set,constraints);
			constraints.gridy = GridBagConstraints.RELATIVE;
			vPane.add(db_Cancel,constraints);
			// loc gives location, width/height handles how much space
			//width =REMAINDER means it's endOfLine
			constraints.anchor  = GridBagConstraints.EAST;
			constraints.gridx = 0;
			constraints.gridy = 4;
			constraints.gridwidth  = 0;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.BOTH;
			vPane.add(descLabel,constraints);

			constraints.gridy = GridBagConstraints.RELATIVE;
			constraints.gridheight = 2;
			vPane.add(scrollPane,constraints);
			
			this.getContentPane().add( vPane, BorderLayout.CENTER);
			pack();
			
			addParameter.addItemListener(
				new ItemListener()
				{
					 public void itemStateChanged(ItemEvent e)
					 {
						ucilog.println("###itemStateChanged");
						if (e.getStateChange() == e.SELECTED)
						{
							// After this block, selectIndex is one past the chosen index, ready
							// for doOneAdd to move to the next keyword. For example, choosing
							// index 5 sets selectIndex to 6.
							selectIndex = addParameter.getSelectedIndex();
							ucilog.println("selectIndex="+selectIndex);
							ucilog.println("itemStateChange: getValue="
								+addValue.getText());
							int lookIndex=selectIndex;
							if ( selectIndex < keys.size() -1)
							{
								//actually the selected Index should +1
								selectIndex++;
							}
							// selectIndex ends at the last index when "New Items" is chosen. The
							// combo is then made editable so the user can type a name, and
							// doOneAdd turns editing off again.
							if (selectIndex == keys.size() -1)
							{
								ucilog.println("editable = true");
								addParameter.setEditable(true);
							}
							else if (lookIndex != -1)
							{		
								// lookIndex is -1 when the combo holds typed text that is not in
								// the list; in that case the value field is simply cleared.
								String value = (String) addParameter.getItemAt(lookIndex);
					ucilog.println("lookIndex="+lookIndex+"set params="+value);
								descText.setText(helpInfo.lookup(value));
								// Prefills the value field with a default for keywords that have
								// one; SecureMode starts as "false", and that default passes
								// checkOneParam.
								if (value.equals("SecureMode"))
								{
									ucilog.println("addValue set to false");
									addValue.setText("false");
									ucilog.println("addValue getText="+
										addValue.getText());
								}
								else if (value.equals("MAXFETCHBUFF"))
								{
									ucilog.println("addValue set to 8192");
									addValue.setText(uciConst.defaultMAXBUFF);
									ucilog.println("addValue getText="+
										addValue.getText());
								}
								else if (value.equals("MAXFETCHCOLS"))
								{
									ucilog.println("addValue set to 400");
									addValue.setText(uciConst.defaultMAXCOLS);
									ucilog.println("addValue getText="+
										addValue.getText());
								}
								else if (value.equals("NETWORK"))
								{
									addValue.setText("TCP/IP");
								}
								else
									addValue.setText("");
							}
							else
								addValue.setText("");
							// Focus returns to the value field after every selection, so the user
							// can type the value at once.
							addValue.requestFocus();
						} //end stateChange
					}//end itemStateChanged
				}//end itemListener					 
			);
			
			addWindowListener( 
				new WindowAdapter()
				{
					// Hiding the dialog ends the modal wait in doAdd, which then disposes the
					// dialog.
					public void windowClosing(WindowEvent e)
					{
						setVisible(false);
						dialogReturn = JOptionPane.CLOSED_OPTION;
					}
				
			   		public void WindowOpened(WindowEvent e)
					{
				ucilog.println("WindowOpened for addDialog");
						addValue.requestFocus();
					}		
				}
			);
			ActionListener buttonAction = new ActionListener() 
			{
			    public void actionPerformed(ActionEvent e) 
			    {
				JButton initiator =(JButton) e.getSource();
				// Listeners are matched by button identity, not by label, because the outer frame
				// also has a "Cancel" command.
				if ( initiator == db_Set)
				{
					doOneAdd();
				}
				else if ( initiator == db_Cancel)
				{
					// As with closing the window, hiding the dialog returns control to doAdd.
					setVisible(false);
					dialogReturn = JOptionPane.CANCEL_OPTION;
				}
			    }
			};		
		
			db_Set.addActionListener(buttonAction);
			db_Cancel.addActionListener(buttonAction);
			ucilog.println("addValue.is?="+
						addValue.isRequestFocusEnabled());
			addValue.requestFocus();
		}		
		
	
	
		/**
		 * Handles Set. Typed names starting with '#' become comments, other typed names must start
		 * with 'C', and the value must be non-empty, not a duplicate, and pass checkOneParam
		 * before the row is added.
		 */
		private void doOneAdd()
		{
			// Editing is turned off first, so the typed text is read as it stands and the combo
			// goes back to a fixed list.
			addParameter.setEditable(false);	
			int index = addParameter.getSelectedIndex();
			String params = (String) addParameter.getSelectedItem();
			ucilog.println("doOneAdd: index="+index+"param="+params);
			// Index -1 means the combo holds typed text that matches no list entry.
			if (index == -1)
			{
				char aCh;
				if (params.length() >0)
					aCh = params.charAt(0);
				else
					aCh = ' ';
					
				ucilog.println("doOneAdd: aCh="+aCh);
				// A '#' entry is stored as the name and value joined together, for example "#note"
				// and " text" give "#note text". It goes into inComment and never into the table.
				if ( aCh == '#' )
				{
				
					if (inComment == null)
						inComment = new Vector();
					ucilog.println("doOneAdd comment:"+params+addValue.getText());
					inComment.addElement(params + addValue.getText());
					selectIndex = keys.size() -1;
					addParameter.setSelectedIndex(selectIndex);
					ucilog.println("doOneAdd: addValue set to null");
					addValue.setText("");
					return;
				}
				else if (aCh != 'C') 
				{
					// For any other typed name that doesn't start with 'C', an empty value returns
					// silently; otherwise a warning is shown and the value is cleared.
					if (addValue.getText().length() == 0)
						return;
					uci_WarningDialog wd = new uci_WarningDialog(
					"An illegal parameter cannot be added into" +
					" config file.", "Add a new Item");
					wd.setLocationRelativeTo( UCICfgEd.mainFrame);
					wd.pack();
					wd.setVisible(true);
					addValue.setText("");
					return;		
				}	
				// A typed name starting with 'C' continues as a normal parameter, with "New Items"
				// chosen as the next entry.
				selectIndex = keys.size() -1;
				if (addValue.getText().length() ==0 )
				{
						addParameter.setSelectedIndex(selectIndex);
						return;
				}

			}
			// An empty value for a listed keyword adds nothing and gives no message.
			if (addValue.getText().length() ==0 )
			{
				ucilog.println("doOneAdd addValue.length=0");
				return;
			}
			// A duplicate name is reported and its value cleared, so one parameter can't appear on
			// two lines.
			if ( checkDuplicate(params))
			{
				uci_WarningDialog wd = new uci_WarningDialog(
				"A line with identical parameter already exists.",
				"Inserting a new line ");
				wd.setLocationRelativeTo( UCICfgEd.mainFrame);
				wd.pack();
				wd.setVisible(true);
ucilog.println("addValue setto null");
				addValue.setText(null);
				return;
			}

			if (checkOneParam(params, addValue.getText()) ) 
			{	
				uci_DbmsInfo oConfig = new uci_DbmsInfo(params, 
						addValue.getText());
				tableScrollPane.appendData(oConfig);
				// This bump makes up for the initial selection, which fired no item event.
				// Otherwise, after adding keyword i, the combo moves to i+1 and the listener sets
				// selectIndex to i+2 and fills the default for i+1.
				if (selectIndex  == existCount && index == existCount)
					selectIndex++;
				if (selectIndex == -1)
					selectIndex = keys.size()-1;
			
ucilog.println("doOneAdd:setselectIndex="+selectIndex);
				// Selecting a new index fires the item listener, which loads the help text and the
				// default value for the next entry.
				addParameter.setSelectedIndex(selectIndex);
			}
			else
			{
ucilog.println("doOneAdd: addValue set to null");
				addValue.setText(null);
			}
		}//end doOneAdd
	
	}
	
	/**
	 * Validates a single parameter and value, showing a warning and returning false on rejection.
	 * The names are matched exactly, so only "NETWORK" and "SecureMode" are checked, and every
	 * other name passes.
	 */
	private boolean checkOneParam(String id, String value)
	{
ucilog.println("checkOneParam: param="+id+",value="+value);
		// The NETWORK value must be exactly "TCP/IP" or "LAN", with case significant.
		if (id.equals("NETWORK"))
		{
			if ( value.equals("TCP/IP") )
				return true;
			if (value.equals("LAN") )
				return true;
			uciConst.displayWarning(
			"NETWORK can only be TCP/IP or LAN",
			"Please check again");
			return false;
		}
		if (id.equals("SecureMode") )
		{
			// SecureMode accepts true or false in any letter case.
			if (value.toLowerCase().equals("true") )
				return true;
			if (value.toLowerCase().equals("false") )
				return true;
			uciConst.displayWarning(
			"SecureMode can only be true or false",
			"Please check again");
			return false;
		}
		return true;
	}
	
	/**
	 * Modal prompt used by parseInput for a source with no lines; it writes the outer dbType,
	 * hostName and returnValue.
	 */
	private class checkDialog extends JDialog
	{
		JPanel checkPanel;
		JPanel namePanel = new JPanel();
		JPanel buttonPanel;
		JLabel dbtypeLabel;
		JRadioButton udCheck;
		JRadioButton uvCheck;
		JRadioButton otherCheck;
		ButtonGroup grp;
		
		JLabel nameLabel;
		JLabel hostLabel;
		JTextField hostField;
		JTextField nameField;
		JButton okBtn = new JButton("Ok");
		JButton cancelBtn = new JButton("Cancel");
		JPanel hostPanel;

		checkDialog(String name)
		{
			// Modal on the main frame, which makes parseInput wait until this dialog is disposed.
			super( UCICfgEd.mainFrame,
				"DataSource "+name, true );
			hostLabel = new JLabel("Please enter host Name");
			hostField = new JTextField(20);
			hostPanel = new JPanel();
			hostPanel.setBorder(uciConst.emptyBorder10);
			hostPanel.setLayout(new BorderLayout(1,1));
			hostPanel.add( hostLabel, BorderLayout.NORTH);
			hostPanel.add( hostField, BorderLayout.SOUTH);
		
			buttonPanel = new JPanel();
			buttonPanel.setBorder(uciConst.emptyBorder15);
			buttonPanel.setLayout(new BorderLayout(4,4));
			buttonPanel.add(okBtn, BorderLayout.NORTH);
			buttonPanel.add(cancelBtn, BorderLayout.SOUTH);

			ActionListener dialogActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String actionCommand = e.getActionCommand();
					// Matched by label; Cancel records false in returnValue and disposes without
					// touching hostName.
					if ( actionCommand.equals("Ok") )
						doOk();
					else if ( actionCommand.equals("Cancel") )
					{
						returnValue= false;
						dispose();
					}
				}
			};
			okBtn.addActionListener(dialogActionListener);
			cancelBtn.addActionListener(dialogActionListener);
			grp		= new ButtonGroup();
			udCheck = new JRadioButton("UNIDATA");
			udCheck.setMnemonic('D');
			udCheck.addItemListener(
				new ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
ucilog.println("itemStateChanged");
						if (e.getStateChange() == e.SELECTED)
						{
							dbType = "UNIDATA";
						}

					}
				}
			);
			dbtypeLabel		 = new JLabel("DBMSTYPE");
			uvCheck = new JRadioButton("UNIVERSE");
			uvCheck.setMnemonic('V');
			uvCheck.addItemListener(
				new ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
ucilog.println("itemStateChanged");
						if (e.getStateChange() == e.SELECTED)
						{
							dbType = "UNIVERSE";
						}

					}
				}
			);
			otherCheck 	= new JRadioButton("OTHERS");
			otherCheck.setMnemonic('O');
			otherCheck.addItemListener(
				new ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
ucilog.println("itemStateChanged");
						if (e.getStateChange() == e.SELECTED)
						{
							dbType = "UNIDATA";
						}

					}
				}
			);
ucilog.println("in CheckDialog after get other");	
			// A click first fires the item listeners when the selection changes and then this
			// action listener, so the value set here is the one left in dbType; OTHERS is set only
			// here.
			ActionListener rbChanged= new ActionListener()
			{
				 public void actionPerformed(ActionEvent e)
				 {
					JRadioButton button = (JRadioButton) e.getSource();

					if ( button == uvCheck ) 
						dbType = "UNIVERSE";
					else if ( button == udCheck)
						dbType = "UNIDATA";
					else if ( button == otherCheck)
						dbType = "OTHERS";
				 }
			};
			otherCheck.addActionListener(rbChanged);
			uvCheck.addActionListener(rbChanged);
			udCheck.addActionListener(rbChanged);
ucilog.println("in CheckDialog after addActionListener ");			
			
			checkPanel = new JPanel();
			checkPanel.setBorder(uciConst.emptyBorder10);
			checkPanel.setLayout(new BoxLayout(checkPanel, BoxLayout.Y_AXIS));
			grp.  add( udCheck);
			grp.add(uvCheck);
			grp.add(otherCheck);
			// Selecting UNIDATA fires its item listener, and dbType is also set directly so the
			// default holds whatever the listeners do.
			udCheck.setSelected(true);
			dbType = "UNIDATA";
			checkPanel.add( dbtypeLabel);
			checkPanel.add( udCheck);
			checkPanel.add( uvCheck);
			checkPanel.add( otherCheck);
			
			getContentPane().add(buttonPanel, BorderLayout.EAST);
			getContentPane().add( checkPanel, BorderLayout.WEST);
			getContentPane().add( hostPanel, BorderLayout.SOUTH);
			
			addWindowListener(
				new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						dispose();
					}
					
					public void WindowOpened(WindowEvent e)
					{
						requestFocus();
						setVisible(true);
					}
				}
			);
				
		}
		
		/**
		 * Stores the host text, records success and disposes, which ends the modal wait in
		 * parseInput.
		 */
		private void doOk()
		{
			hostName = hostField.getText();
			returnValue= true;
			dispose();	
		}



	}

}
