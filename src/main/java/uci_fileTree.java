/*
 * A Swing panel with a tree of the loaded configuration on the left and a desktop pane for
 * internal frames on the right. The constructor makes sure a configuration exists, and init builds
 * the tree and the split pane. The tree's root holds the configuration, with an odbc node below
 * it. Under that node, UNIDATA, UNIVERSE and OTHERS group nodes are created only when the first
 * source of that type arrives, and the haveUd/haveUv/haveOther flags track them. A double-click on
 * a data source opens an editing frame on the desktop, and a popup trigger shows a context menu
 * for the node under the pointer.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class uci_fileTree extends JPanel
{
	/**  Instance Variables  */
        private uciRootPanel rootPanel;
	/**
	 * Inserts go through this model so the JTree is notified; removeNode edits nodes directly and
	 * then calls reload for the same effect.
	 */
	protected DefaultTreeModel treeModel;
	protected JTree tree;
        protected DefaultMutableTreeNode top;
	protected JScrollPane treeView;
	protected JDesktopPane jdesktop; 
	protected uciPopupMenu popup; 
	uciStruct configFile;
        protected JSplitPane jsplitpane;
        /**
         * odbc is the odbc node added most recently; addLeaf hangs its group nodes under it.
         */
        DefaultMutableTreeNode ud,uv,odbc;
        /**
         * The group nodes are inserted into the tree lazily, and the flags below record whether
         * each one is currently attached.
         */
        DefaultMutableTreeNode udlink=new DefaultMutableTreeNode("UNIDATA"); 
        DefaultMutableTreeNode uvlink=new DefaultMutableTreeNode("UNIVERSE");
        DefaultMutableTreeNode other=new DefaultMutableTreeNode("OTHERS");  

        boolean haveUd=false;
        boolean haveUv=false;
        boolean haveOther=false;

        /**
         * The row under the pointer at the last mouse event, shared by the listener methods; it is
         * -1 when the pointer is not on a row.
         */
        private int selRow;

        /** Constructor */
        public uci_fileTree(uciRootPanel par)
        {
              // The configuration is read from the static field on uciRootPanel, not from par.
              rootPanel=par;
	      configFile=uciRootPanel.configFile;
        if(configFile==null){
           // When no configuration is loaded yet, the main menu bar is asked for the first file;
           // the field is read again afterwards so that a configuration set by that call is used.
           rootPanel.mainMenuBar.getFirstFile(true);
           }
        configFile=uciRootPanel.configFile;
	init();
        }

     private void createTreeView(uciStruct config)
        {
         // The root's user object is the whole configuration, so its toString gives the root
         // label.
         top=new DefaultMutableTreeNode(config);
         treeModel=new DefaultTreeModel(top);
	 tree=new JTree(treeModel);
         tree.putClientProperty("JTree.lineStyle","Angled");
         
//Update tree to display Data Sources 
         updateTreeNode(config,top);

         tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
// call back for selecting a Tree Node
         tree.addTreeSelectionListener(new TreeSelectionListener()
          {
             public void valueChanged(TreeSelectionEvent e)
               {
		TreePath tp=e.getPath();
                Object menuItem=null;
                if(tp!=null){
                   if(tp.getPathCount()>1){
			// Path component 1 is the child of the root, so for any node below the root, menuItem
			// is that top-level node's object; for the root alone, it stays null.
			Object parentData=((DefaultMutableTreeNode)tp.getPathComponent(1)).getUserObject();
                	menuItem=parentData;
                   }
		   if(menuItem!=null){
			ucilog.println("New Tree Node: "+menuItem+" to trigger menu");
		   }
		   DefaultMutableTreeNode nodeNote=(DefaultMutableTreeNode)tp.getLastPathComponent();
		   Object nodeInfo=nodeNote.getUserObject();
		   ucilog.println(" parent of nodeInfo "+nodeInfo.toString());
                }
                    }});

	/** Create the TreeView listener and insert it  
	    into a scroll pane  */
	tree.addMouseListener(new selectListener());
	treeView=new JScrollPane(tree);
	/******  Give minimum size so we can resize */
	Dimension minSize=new Dimension(100,50);
	treeView.setMinimumSize(minSize);
	treeView.setPreferredSize(new Dimension(100,100));
        // Only the root path is expanded here; addNode and addLeaf expand the deeper levels as
        // they insert.
        tree.expandPath( new TreePath(top.getPath()) );
             }
/** Initialize the splitterPane and TreeView  */
	private void init()
	{
	 setLayout(new BorderLayout());
	 // Without a configuration, no tree is built and treeView stays null, so the split pane's left
	 // side gets a null component.
	 if(configFile!=null){
	   createTreeView(configFile);
	   }
	/** Create the Desktop so we can display frames  */
	 jdesktop=new JDesktopPane();
	 jdesktop.setOpaque(false);
         jsplitpane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,true);
	 jsplitpane.setLeftComponent(treeView);
	 jsplitpane.setRightComponent(jdesktop);
	 // Puts the divider 200 pixels from the left so the tree gets that much width at start.
	 jsplitpane.setDividerLocation(200);
	/******  Add everything to our panel and return   ******/
	add("Center",jsplitpane);
	}

	/**
	 * Builds a completely new tree and model for odbCfg and swaps it into the split pane, keeping
	 * the user's current divider position.
	 */
	public void resetPanel(uciRootPanel par,uciStruct odbCfg)
	{
         createTreeView(odbCfg);

         int dbl=jsplitpane.getDividerLocation();
         jsplitpane.setLeftComponent(treeView);
         jsplitpane.setDividerLocation(dbl);

	 // Assigned after the tree is built; popups read this field only when they are triggered.
	 configFile=odbCfg;
	}

	public JDesktopPane getDisplayPane()
	{   return jdesktop;
	}
	public JScrollPane getTreeView() { return treeView; }

	private void addNode(JTree atree,DefaultMutableTreeNode parent,DefaultMutableTreeNode child)
	{
          // Appends the child as the last child of parent, then expands the parent and scrolls the
          // new child into view.
          treeModel.insertNodeInto(child,parent,parent.getChildCount());
          ucilog.println("Node " +child+ " added");
          atree.expandPath(new TreePath(parent.getPath()));
          atree.scrollPathToVisible(new TreePath(child.getPath()));
	}
 
	/**
	 * Returns null when nothing is selected.
	 */
	public DefaultMutableTreeNode getTreeNode()
	{DefaultMutableTreeNode node=null;
         TreePath tp=tree.getSelectionPath();
	 if(tp!=null){
	    node=(DefaultMutableTreeNode)tp.getLastPathComponent();
	    }
	 return node;
	}

	/** MouseListener for the JTree   */ 
	class selectListener extends MouseAdapter 
	{ 
	public void mouseClicked(MouseEvent e) 
	{ 
	   selRow=tree.getRowForLocation(e.getX(),e.getY());
	   TreePath selPath=tree.getPathForLocation(e.getX(),e.getY()); 
	   // Reacts only when the click lands on a row with a count of two or more; single clicks are
	   // ignored here.
	   if((selRow!=-1)&&(e.getClickCount() >=2)) {
		 DefaultMutableTreeNode nodeNotes=(DefaultMutableTreeNode)selPath.getLastPathComponent(); 
		 // check node type
		 Object nodeInfo = nodeNotes.getUserObject();  
		 // Odbc nodes only log a message. Data sources open the editor, looked up by their display
		 // name, and group nodes do nothing.
		 if( nodeInfo instanceof uciOdbc ) {
		     ucilog.println("Odbc selected");
		 } else if(nodeInfo instanceof uciDataSource){
		         editing(nodeNotes, nodeInfo.toString());    
			} else { nodeInfo=null;}
	    }
	   }
	   public void mousePressed(MouseEvent e){ maybeShowPopup(e); }
	   public void mouseReleased(MouseEvent e) {maybeShowPopup(e); }
              /**
               * Called on both press and release because Swing platforms differ in which of the
               * two events is the popup trigger.
               */
              private void maybeShowPopup(MouseEvent e){
	      selRow=tree.getRowForLocation(e.getX(),e.getY());
	      TreePath selPath=tree.getPathForLocation(e.getX(),e.getY());
	      if((selRow!=-1)){
		 DefaultMutableTreeNode nodeNotes=(DefaultMutableTreeNode)selPath.getLastPathComponent();
                   if(e.isPopupTrigger()){
                   // The clicked row is selected first, so getTreeNode and getNodeObject report
                   // the node the menu was opened for.
                   tree.clearSelection();
                   tree.addSelectionRow(selRow);
                   Object nodeInfo=nodeNotes.getUserObject();
                   popup=new uciPopupMenu(rootPanel,nodeNotes,nodeInfo,nodeInfo.toString(),configFile);
                   // When the menu reports itself inactive, nothing is shown.
                   if(!popup.activeFlag) return;
		   treeView.add(popup);
                   JScrollBar sb= treeView.getVerticalScrollBar();
                   if(sb!=null){
		      // The click is in tree coordinates but the menu is shown relative to the scroll
		      // pane, so the scroll offsets are subtracted: a click at y=450 with the bar at 300
		      // shows the menu at y=150.
		      popup.show(treeView,e.getX()-treeView.getHorizontalScrollBar().getValue(),e.getY()-sb.getValue());
                      }else{
		        popup.show(treeView,e.getX(),e.getY());
			}
	      }
	      }
	   } 
      }

public Object getNodeObject()
	{
	 TreePath tp=tree.getSelectionPath();
	 if(tp!=null){
	   return ((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject();
	   }
	 return null;
	}
	public void collapsePath()
	{
	 TreePath tp=tree.getSelectionPath();
	 if(tp!=null){
	 tree.collapsePath(tp);
	   }
	}
	public void expandPath()
	{
	 TreePath tp=tree.getSelectionPath();
	 if(tp!=null){
	 tree.expandPath(tp);
	   }
	}

  /**
   * Clears the flags and creates fresh group nodes so that a new tree starts with no groups. It
   * then adds one odbc node under parent and passes each source through addLeaf. When child.odbc
   * is null, nothing is added.
   */
  public void updateTreeNode(uciStruct child,DefaultMutableTreeNode parent)
  {
        haveUd=false;
        haveUv=false;
        haveOther=false;
        udlink=new DefaultMutableTreeNode("UNIDATA"); 
        uvlink=new DefaultMutableTreeNode("UNIVERSE");
        other=new DefaultMutableTreeNode("OTHERS");  
        if(child.odbc!=null){
           odbc=new DefaultMutableTreeNode(child.odbc);
           addNode(tree,parent,odbc);
           int odbcSize=child.odbc.size();
           for(int i=0;i<odbcSize;i++){
              addLeaf(child.odbc.getSourceAt(i));
              }
         }
  }
   /**
    * reload collapses everything below top. The loop then re-expands two levels: each child of
    * top, and each child of those children that is not expanded yet (for example root, then the
    * odbc node, then its groups).
    */
   void redisplayTree(DefaultMutableTreeNode top){
        treeModel.reload(top);
        int indexTop=top.getChildCount();
        ucilog.println("redisplayTree: index top="+indexTop);

        for(int i=0;i<indexTop;i++){
            DefaultMutableTreeNode tb=(DefaultMutableTreeNode)top.getChildAt(i);
            TreePath tpb=new TreePath(tb.getPath());
            if(!tree.isExpanded(tpb)){
                   tree.expandPath(tpb);
                   tree.scrollPathToVisible(tpb);
                   int subIndex=tb.getChildCount();
                   ucilog.println("redisplayTree: subindex ="+subIndex);
                   for(int j=0;j<subIndex;j++){
                      DefaultMutableTreeNode tc=(DefaultMutableTreeNode)tb.getChildAt(j);
                      TreePath tpc=new TreePath(tc.getPath());
                      if(!tree.isExpanded(tpc)){
                         tree.expandPath(tpc);
                         tree.scrollPathToVisible(tpc);
                         }
                   }
               }
            }
         }

     /**
      * Later addLeaf calls place their groups under this new node, because they use the odbc
      * field.
      */
     void addOdbcNode(uciOdbc thisSource)
     {
      odbc=new DefaultMutableTreeNode(thisSource);
      addNode(tree,top,odbc);
     }

	/**
	 * Groups sources under the odbc node by getDbmstype: UniData goes to UNIDATA, UniVerse to
	 * UNIVERSE, any other value to OTHERS. Needs odbc already set by updateTreeNode or addOdbcNode.
	 */
	void addLeaf(uciDataSource thisSource)
	{ 
        DefaultMutableTreeNode aNode;     
        if(thisSource.getDbmstype()==uciConst.UniData){
ucilog.println("Unidata");
	   if(!haveUd) {
ucilog.println("!haveUD, odbc.getChildCount="+odbc.getChildCount());
	      haveUd=true;
	      treeModel.insertNodeInto(udlink,odbc,odbc.getChildCount());
	      }
	      aNode=udlink;
	} else if(thisSource.getDbmstype()==uciConst.UniVerse){ 
		if(!haveUv) {
		  haveUv=true;
		  treeModel.insertNodeInto(uvlink,odbc,odbc.getChildCount());
		  }
		aNode=uvlink;
		}
		  else { 
		   if(!haveOther){
			haveOther=true;
			treeModel.insertNodeInto(other,odbc,odbc.getChildCount());
			}
		    aNode=other;
		   } 

          // The source is appended as the last leaf of its group.
          DefaultMutableTreeNode leaf=new DefaultMutableTreeNode(thisSource);
	  treeModel.insertNodeInto(leaf,aNode,aNode.getChildCount());

          ucilog.println("aNode ="+aNode.toString());
          TreePath tp=new TreePath(aNode.getPath());
          if(!tree.isExpanded(tp)){
                   tree.expandPath(tp);
                   tree.scrollPathToVisible(tp);
                 }

          tree.expandPath(new TreePath(leaf.getPath()));
          tree.scrollPathToVisible(new TreePath(leaf.getPath()));	
          treeModel.reload(aNode);
        }
       
	/**
	 * The node is detached directly rather than through the model, so each branch below ends with
	 * a reload to update the view.
	 */
	void removeNode(DefaultMutableTreeNode dNode)
        {
         if(dNode!=null){
         DefaultMutableTreeNode parentNode=(DefaultMutableTreeNode)dNode.getParent();
         Object o=dNode.getUserObject();
         ucilog.println("removeNode: "+o.toString());
         ucilog.println("parenta="+parentNode.toString());
        
         dNode.removeFromParent();

         // Removing a child of the root (an odbc node) also discards its groups, so all flags are
         // cleared and fresh group nodes are made for the next addLeaf.
         if(parentNode==top){
           haveUv=false;
           haveUd=false;
           haveOther=false;
           udlink=new DefaultMutableTreeNode("UNIDATA"); 
           uvlink=new DefaultMutableTreeNode("UNIVERSE");
           other=new DefaultMutableTreeNode("OTHERS");
           treeModel.reload(parentNode);
           } else {

             // When the removed leaf was the last one in its group, the group is also detached and
             // its flag cleared. For example, deleting the only UniVerse source leaves UNIVERSE
             // with 0 children, so haveUv becomes false and the next UniVerse source inserts a new
             // UNIVERSE node.
             int ccount=parentNode.getChildCount();
             if(ccount==0){
               ucilog.println("removeNode, getChildCount=0");
                 if(parentNode==udlink){
                    ucilog.println("removeNode: parentNode is udlink ");
                    haveUd=false;
                    parentNode.removeFromParent();
                    udlink=new DefaultMutableTreeNode("UNIDATA"); 
                    } else if(parentNode==uvlink){
                    ucilog.println("removeNode: parentNode is udlinkm and childcount==0");
                    haveUv=false;
                    parentNode.removeFromParent();
                    uvlink=new DefaultMutableTreeNode("UNIVERSE");
                    } else if(parentNode==other){
                    haveOther=false;
                    parentNode.removeFromParent();
                    other=new DefaultMutableTreeNode("OTHERS");
                    }
                 redisplayTree(top);
                 } else {
                     treeModel.reload(parentNode);
                    }
            }
           }
          }

	/**
	 * Scans the configured sources in order for one whose toString equals name. At the first match
	 * where searchSource reports false, it opens an editing frame on the desktop and returns.
	 * Matches where searchSource reports true are skipped, and the scan goes on.
	 */
	void editing(DefaultMutableTreeNode dNode,String name)
	{ 
	int odbcSize=configFile.odbc.odbcSize();
	int i=0;
	 while(i<odbcSize){
	    uciDataSource tSource=configFile.odbc.getSourceAt(i);
	    if(tSource.toString().equals(name)){
	      if(!rootPanel.mainMenuBar.searchSource(tSource)) {
                 ucilog.println("from uci_fileTree: call uci_odbcConfig");
                 uci_OdbcConfig ot = new uci_OdbcConfig(rootPanel,"Data Source Editing - "+ tSource.toString(),tSource,dNode);
		      jdesktop.add(ot);
		      try{
		      // A vetoed selection is ignored, and the frame is still shown.
		      ot.setSelected(true); }  catch(PropertyVetoException PV){}
		      ot.show();
	              return; 
		 }
	      }
		  i++;
		 }
    
        }


	}
